// Stand-in of the host (management node): a VM made by the host stand-in.
package org.fenlario.header.vm;

import java.util.List;

public class VmInstanceInventory {
    private String uuid;
    private String name;
    private String instanceOfferingUuid;
    private String imageUuid;
    private List<String> l3NetworkUuids;
    private String rootVolumeUuid;

    public VmInstanceInventory(String uuid, APICreateVmInstanceMsg msg, String rootVolumeUuid) {
        this.uuid = uuid;
        this.name = msg.getName();
        this.instanceOfferingUuid = msg.getInstanceOfferingUuid();
        this.imageUuid = msg.getImageUuid();
        this.l3NetworkUuids = msg.getL3NetworkUuids();
        this.rootVolumeUuid = rootVolumeUuid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }
}
