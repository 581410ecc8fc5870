// Stand-in of the host (management node): the identity service (the plug-in only has it injected).
package org.fenlario.identity;

public class AccountManager {
}
