// Stand-in of the host (management node): header keys that let an API skip identity checks.
package org.fenlario.header.identity;

public enum IdentityByPassCheck {
    NoRBACCheck,
    NoSessionEvaluation
}
