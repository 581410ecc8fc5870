// Stand-in of the host (management node): the initial admin account and the admin test of a session.
package org.fenlario.header.identity;

public class AccountConstant {
    public static final String INITIAL_SYSTEM_ADMIN_UUID = "36c27e8ff05c4780bf6d2fa65700f22e";

    public static boolean isAdminPermission(SessionInventory session) {
        return session != null && INITIAL_SYSTEM_ADMIN_UUID.equals(session.getAccountUuid());
    }
}
