// Stand-in of the host (management node): the inventory of a virtual ID attribute.
package org.fenlario.iam2.entity;

/**
 * Only valueOf fills it, copying the VO's uuid, name and virtualIDUuid.
 */
public class IAM2VirtualIDAttributeInventory {
    private String uuid;
    private String name;
    private String virtualIDUuid;

    public static IAM2VirtualIDAttributeInventory valueOf(IAM2VirtualIDAttributeVO vo) {
        IAM2VirtualIDAttributeInventory inv = new IAM2VirtualIDAttributeInventory();
        inv.uuid = vo.getUuid();
        inv.name = vo.getName();
        inv.virtualIDUuid = vo.getVirtualIDUuid();
        return inv;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getVirtualIDUuid() {
        return virtualIDUuid;
    }
}
