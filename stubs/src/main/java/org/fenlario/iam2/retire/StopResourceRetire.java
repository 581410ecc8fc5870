// Stand-in of the host (management node): stops one resource of a retired project.
package org.fenlario.iam2.retire;

import org.fenlario.header.core.Completion;

public interface StopResourceRetire {
    void stop(String uuid, Completion completion);

    String getResourceName();
}
