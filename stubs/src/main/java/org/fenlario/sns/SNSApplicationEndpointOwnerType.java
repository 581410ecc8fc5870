// Stand-in of the host (management node): who owns an SNS endpoint.
package org.fenlario.sns;

public enum SNSApplicationEndpointOwnerType {
    System
}
