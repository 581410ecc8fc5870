/*
 * Registers a non-admin ticket type for changes to an existing VM: attaching or detaching an L3
 * network, resizing its root or data volume, and updating the instance. ticketTypeInfo fills a
 * builder and calls build, which adds it to TicketDescription.ticketBuilders, where
 * TicketTypeHelper finds it at static init.
 */
package org.fenlario.ticket.type;

import java.util.ArrayList;
import java.util.List;

import org.fenlario.header.vm.APIAttachL3NetworkToVmMsg;
import org.fenlario.header.vm.APIDetachL3NetworkFromVmMsg;
import org.fenlario.header.vm.APIUpdateVmInstanceMsg;
import org.fenlario.header.volume.APIResizeDataVolumeMsg;
import org.fenlario.header.volume.APIResizeRootVolumeMsg;

public class ChangeVmInstanceTicket implements TicketDescription{
    /**
     * This id becomes the key of the type in TicketTypeHelper's type map, while name and type both
     * reuse the type string below.
     */
    public static final String CHANGE_VM_INSTANCE_TICKET_UUID = "ef064ef45fb446d381db7b7d5f71695c";
    public static final String CHANGE_VM_INSTANCE_TICKET_TYPE = "CHANGE_VM_INSTANCE_TICKET_TYPE";
    @Override
    public void ticketTypeInfo() {
        // Each call to ticketTypeInfo adds another builder to the shared list.
        ticketBuilder()
                .uuid(CHANGE_VM_INSTANCE_TICKET_UUID)
                .name(CHANGE_VM_INSTANCE_TICKET_TYPE)
                .type(CHANGE_VM_INSTANCE_TICKET_TYPE)
                .adminOnly(isAdminOnly())
                .requests(getTicketRequestClassNames())
                .build();
    }

    @Override
    public List<String> getTicketRequestClassNames() {
        // A new list is built on each call, and the builder copies its elements into TicketInfo's
        // requests.
        List<String> requests = new ArrayList<>();
        requests.add(APIAttachL3NetworkToVmMsg.class.getCanonicalName());
        requests.add(APIDetachL3NetworkFromVmMsg.class.getCanonicalName());
        requests.add(APIResizeRootVolumeMsg.class.getCanonicalName());
        requests.add(APIUpdateVmInstanceMsg.class.getCanonicalName());
        requests.add(APIResizeDataVolumeMsg.class.getCanonicalName());
        return requests;
    }

    @Override
    public boolean isAdminOnly() {
        return false;
    }
}
