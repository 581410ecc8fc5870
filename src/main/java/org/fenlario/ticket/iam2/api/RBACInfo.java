package org.fenlario.ticket.iam2.api;

import org.fenlario.header.identity.rbac.RBACDescription;

public class RBACInfo implements RBACDescription {
    @Override
    public void permissions() {
        // Every API in org.fenlario.ticket.iam2.api and its subpackages is admin only, under the
        // "ticket-collections" permission.
        permissionBuilder()
            .name("ticket-collections")
            .adminOnlyAPIs("org.fenlario.ticket.iam2.api.**")
            .build();
    }

    @Override
    public void contributeToRoles() {

    }

    @Override
    public void roles() {

    }

    @Override
    public void globalReadableResources() {

    }
}
