// Stand-in of the host (management node): told after the SNS global properties are updated.
package org.fenlario.sns;

public interface SNSGlobalPropertyExtension {
    void afterSNSGlobalPropertyUpdated(SNSCommands.UpdateSNSGlobalPropertyCmd cmd);
}
