// Stand-in of the host (management node): host API that creates a VM (handled by the host stand-in service).
package org.fenlario.header.vm;

import java.util.List;

import org.fenlario.header.message.APICreateMessage;
import org.fenlario.header.rest.RestRequest;
import org.springframework.http.HttpMethod;

@RestRequest(path = "/vm-instances", method = HttpMethod.POST, parameterName = "params", responseClass = APICreateVmInstanceEvent.class)
public class APICreateVmInstanceMsg extends APICreateMessage {
    private String name;
    private String instanceOfferingUuid;
    private String imageUuid;
    private List<String> l3NetworkUuids;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInstanceOfferingUuid() {
        return instanceOfferingUuid;
    }

    public void setInstanceOfferingUuid(String instanceOfferingUuid) {
        this.instanceOfferingUuid = instanceOfferingUuid;
    }

    public String getImageUuid() {
        return imageUuid;
    }

    public void setImageUuid(String imageUuid) {
        this.imageUuid = imageUuid;
    }

    public List<String> getL3NetworkUuids() {
        return l3NetworkUuids;
    }

    public void setL3NetworkUuids(List<String> l3NetworkUuids) {
        this.l3NetworkUuids = l3NetworkUuids;
    }
}
