// Stand-in of the host (management node): the inventory of an account.
package org.fenlario.header.identity;

public class AccountInventory {
    private String uuid;
    private String name;

    public static AccountInventory valueOf(AccountVO vo) {
        AccountInventory inv = new AccountInventory();
        inv.uuid = vo.getUuid();
        inv.name = vo.getName();
        return inv;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }
}
