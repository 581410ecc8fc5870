// Stand-in of the host (management node): the HTTP endpoint type.
package org.fenlario.sns.platform.http;

public class SNSHttpEndpointFactory {
    public static final String type = "HTTP";
    public static final String SYSTEM_PLATFORM_UUID = "02d24b9b0a7f4ee1846f15cda248ceb7";
}
