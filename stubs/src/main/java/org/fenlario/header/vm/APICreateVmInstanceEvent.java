// Stand-in of the host (management node): the event of APICreateVmInstanceMsg.
package org.fenlario.header.vm;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventory")
public class APICreateVmInstanceEvent extends APIEvent {
    private VmInstanceInventory inventory;

    public APICreateVmInstanceEvent() {
    }

    public APICreateVmInstanceEvent(String apiId) {
        super(apiId);
    }

    public VmInstanceInventory getInventory() {
        return inventory;
    }

    public void setInventory(VmInstanceInventory inventory) {
        this.inventory = inventory;
    }
}
