// Stand-in of the host (management node): the state of an IAM2 virtual ID.
package org.fenlario.iam2.entity;

public enum State {
    Enabled,
    Disabled,
    Staled
}
