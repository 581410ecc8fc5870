/*
 * Registers access control for the ticket module. It defines a permission named ticket over
 * TicketVO and TicketFlowVO that covers every API under org.fenlario.ticket.api, a role of the
 * same name granting that permission, and global read access to TicketFlowCollectionVO;
 * contributeToRoles adds nothing.
 */
package org.fenlario.ticket.api;

import org.fenlario.header.identity.rbac.RBACDescription;
import org.fenlario.ticket.entity.TicketFlowCollectionVO;
import org.fenlario.ticket.entity.TicketFlowVO;
import org.fenlario.ticket.entity.TicketVO;

public class RBACInfo implements RBACDescription {
    @Override
    public void permissions() {
        permissionBuilder()
                .name("ticket")
                .targetResources(TicketVO.class, TicketFlowVO.class)
                .normalAPIs("org.fenlario.ticket.api.**")
                .build();
    }

    @Override
    public void contributeToRoles() {

    }

    @Override
    public void roles() {
        roleBuilder()
                .uuid("0666bf6c056d4982b33cb0bbc033ab3d")
                .name("ticket")
                .permissionsByName("ticket")
                .build();
    }

    @Override
    public void globalReadableResources() {
        globalReadableResourceBuilder()
                .resources(TicketFlowCollectionVO.class)
                .build();
    }
}
