/*
 * Registers a non-admin ticket type whose only request is VM creation, so TicketTypeHelper maps
 * that API class name to this type's id.
 */
package org.fenlario.ticket.type;

import java.util.Arrays;
import java.util.List;

import org.fenlario.header.vm.APICreateVmInstanceMsg;

public class CreateVmInstanceTicket implements TicketDescription{
    public static final String CREATE_VM_INSTANCE_TICKET_UUID = "3b933e9aaf2d49b9a3dcf0c92867790f";
    public static final String CREATE_VM_INSTANCE_TICKET_TYPE = "CREATE_VM_INSTANCE_TICKET_TYPE";

    @Override
    public void ticketTypeInfo() {
        ticketBuilder()
                .uuid(CREATE_VM_INSTANCE_TICKET_UUID)
                .name(CREATE_VM_INSTANCE_TICKET_TYPE)
                .type(CREATE_VM_INSTANCE_TICKET_TYPE)
                .adminOnly(isAdminOnly())
                .requests(getTicketRequestClassNames())
                .build();
    }

    @Override
    public List<String> getTicketRequestClassNames() {
        // Arrays.asList gives a fixed-size list, which is enough because the builder only reads it
        // through addAll.
        return Arrays.asList(APICreateVmInstanceMsg.class.getCanonicalName());
    }

    @Override
    public boolean isAdminOnly() {
        return false;
    }
}
