// Stand-in of the host (management node): the event of the host APIs that the stand-in service answers (VM, volume,
// quota, retire policy), carrying the resource it acted on.
package org.fenlario.portal;

import java.util.Map;

import org.fenlario.header.message.APIEvent;
import org.fenlario.header.rest.RestResponse;

@RestResponse(allTo = "inventory")
public class HostApiEvent extends APIEvent {
    private Map<String, Object> inventory;

    public HostApiEvent() {
    }

    public HostApiEvent(String apiId, Map<String, Object> inventory) {
        super(apiId);
        this.inventory = inventory;
    }

    public Map<String, Object> getInventory() {
        return inventory;
    }
}
