// Stand-in of the host (management node): a part of the deletion cascade, run for issuers named by its edge names.
package org.fenlario.core.cascade;

import java.util.List;

import org.fenlario.header.core.Completion;

public abstract class AbstractCascadeExtension {
    public abstract void asyncCascade(CascadeAction action, Completion completion);

    public abstract List<String> getEdgeNames();

    public abstract String getCascadeResourceName();

    public abstract CascadeAction createActionForChildResource(CascadeAction action);
}
