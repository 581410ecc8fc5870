// Stand-in of the host (management node): the SNS global property update command.
package org.fenlario.sns;

public class SNSCommands {
    public static class UpdateSNSGlobalPropertyCmd {
        public String ticketTopicHttpURL;
    }
}
