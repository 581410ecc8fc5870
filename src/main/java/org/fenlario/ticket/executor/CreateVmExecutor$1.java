/*
 * Completion handed to the While loop in CreateVmExecutor.executeTicket_aroundBody0. It holds the
 * error list, result and inventory list that the per-message reply handlers fill. Once the loop
 * finishes, it copies the collected errors and inventories into the result and passes that result
 * to the ticket's completion. Its done call is routed through AsyncBackupAspect, which proceeds
 * into done_aroundBody0 via CreateVmExecutor$1$AjcClosure1.
 */
package org.fenlario.ticket.executor;

import java.util.List;

import org.fenlario.core.aspect.AsyncBackupAspect;
import org.fenlario.header.HasThreadContextAspect;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.WhileDoneCompletion;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.ticket.history.RequestCompletedContext;

class CreateVmExecutor$1 extends WhileDoneCompletion {

    final CreateVmExecutor executor;

    private final ErrorCodeList errors;
    private final RequestCompletedContext.RequestResult result;
    private final List inventories;
    private final ReturnValueCompletion completion;

    CreateVmExecutor$1 (CreateVmExecutor executor, AsyncBackup backup, AsyncBackup[] chain,
                        ErrorCodeList errors, RequestCompletedContext.RequestResult result, List inventories,
                        ReturnValueCompletion completion) {
        super(backup, chain);
        this.executor = executor;
        this.errors = errors;
        this.result = result;
        this.inventories = inventories;
        this.completion = completion;
        // Runs HasThreadContextAspect's after advice on the new instance once every field has been
        // assigned.
        HasThreadContextAspect.aspectOf().ajc$after$org_fenlario_header_HasThreadContextAspect$1$82d72a2(this);
    }

    @Override
    public void done(ErrorCodeList errorCodeList) {
        // the body runs inside AsyncBackupAspect
        AsyncBackupAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncBackupAspect$7$dc7c6882(this,
                new CreateVmExecutor$1$AjcClosure1(new Object[]{this, errorCodeList}));
    }

    /**
     * Empty collections leave the result's own values in place, so an all-success run leaves
     * result.errors untouched and an all-failure run leaves result.inventories untouched; the
     * shared list itself, not a copy, is stored.
     */
    static final void done_aroundBody0(CreateVmExecutor$1 doneCompletion, ErrorCodeList errorCodeList) {
        if (!doneCompletion.errors.getCauses().isEmpty()) {
            doneCompletion.result.errors = doneCompletion.errors.getCauses();
        }
        if (!doneCompletion.inventories.isEmpty()) {
            doneCompletion.result.inventories = doneCompletion.inventories;
        }
        doneCompletion.completion.success(doneCompletion.result);
    }
}
