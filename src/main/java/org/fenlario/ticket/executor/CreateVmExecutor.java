/*
 * Ticket executor for VM-creation requests: it builds executeTimes copies of an
 * APICreateVmInstanceMsg from the ticket, renames them when there are several, and sends each
 * through the CloudBus inside a While loop. Each reply is counted as a success or a failure in one
 * shared result. When every message has been handled, CreateVmExecutor$1 attaches the collected
 * errors and inventories and completes the ticket. The entry method, the send step and the reply
 * handler each run inside AsyncSafeAspect's around advice through their own AroundClosure, and the
 * CloudBus field is filled by Spring's @Configurable injection as the constructor runs.
 */
package org.fenlario.ticket.executor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.springframework.beans.factory.annotation.Autowire;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;
import org.springframework.beans.factory.aspectj.AbstractDependencyInjectionAspect;
import org.springframework.beans.factory.aspectj.AnnotationBeanConfigurerAspect;
import org.springframework.beans.factory.aspectj.ConfigurableObject;
import org.fenlario.core.aspect.AsyncSafeAspect;
import org.fenlario.core.asyncbatch.While;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.header.core.AsyncBackup;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.core.WhileCompletion;
import org.fenlario.header.errorcode.ErrorCodeList;
import org.fenlario.header.message.APIEvent;
import org.fenlario.header.vm.APICreateVmInstanceEvent;
import org.fenlario.header.vm.APICreateVmInstanceMsg;
import org.fenlario.ticket.TicketExecutor;
import org.fenlario.ticket.entity.TicketInventory;
import org.fenlario.ticket.entity.TicketRequest;
import org.fenlario.ticket.history.RequestCompletedContext;
import org.fenlario.utils.Utils;
import org.fenlario.utils.logging.CLogger;

/**
 * preConstruction = true has the injection happen before the constructor body, and by-type
 * autowiring fills bus with the CloudBus bean.
 */
@Configurable(preConstruction = true, autowire = Autowire.BY_TYPE)
public class CreateVmExecutor implements TicketExecutor, ConfigurableObject {
    private static final CLogger logger;

    @Autowired
    private CloudBus bus;

    /**
     * Static join point descriptors built once by initJoinPointParts in the static initializer and
     * reused by every Factory.makeJP call, so they already exist before any constructor or entry
     * method runs.
     */
    private static JoinPoint.StaticPart configurableInitPart;
    private static JoinPoint.StaticPart executeTicketPart;
    private static JoinPoint.StaticPart sendCreateVmPart;
    private static JoinPoint.StaticPart handleEventPart;
    private static JoinPoint.StaticPart initPart;

    static {
        initJoinPointParts();
        logger = Utils.getLogger(CreateVmExecutor.class);
    }

    public CreateVmExecutor() {
        JoinPoint point = Factory.makeJP(initPart, this, this);
        JoinPoint configurablePoint = Factory.makeJP(configurableInitPart, this, this);
        // spring dependency injection for @Configurable objects
        if (getClass().isAnnotationPresent(Configurable.class)
                && AnnotationBeanConfigurerAspect.ajc$if$bb0(getClass().getAnnotation(Configurable.class))) {
            AnnotationBeanConfigurerAspect.aspectOf()
                    .ajc$before$org_springframework_beans_factory_aspectj_AbstractDependencyInjectionAspect$1$e854fa65(this);
        }
        if ((!getClass().isAnnotationPresent(Configurable.class)
                || !AnnotationBeanConfigurerAspect.ajc$if$bb0(getClass().getAnnotation(Configurable.class)))
                && getClass().isAnnotationPresent(Configurable.class)
                && AbstractDependencyInjectionAspect.ajc$if$6f1(configurablePoint)) {
            AnnotationBeanConfigurerAspect.aspectOf()
                    .ajc$afterReturning$org_springframework_beans_factory_aspectj_AbstractDependencyInjectionAspect$2$1ea6722c(this);
        }
        if (!AnnotationBeanConfigurerAspect.ajc$if$bb0(getClass().getAnnotation(Configurable.class))
                && AbstractDependencyInjectionAspect.ajc$if$6f1(point)) {
            AnnotationBeanConfigurerAspect.aspectOf()
                    .ajc$afterReturning$org_springframework_beans_factory_aspectj_AbstractDependencyInjectionAspect$2$1ea6722c(this);
        }
    }

    /**
     * Returns the fully qualified name of APICreateVmInstanceMsg, the request type this executor
     * handles.
     */
    @Override
    public String getTicketRequestType() {
        return APICreateVmInstanceMsg.class.getName();
    }

    /**
     * Packs the ticket, request and completion into a join point and a
     * CreateVmExecutor$AjcClosure1, and lets AsyncSafeAspect's around advice proceed into
     * executeTicket_aroundBody0.
     */
    @Override
    public void executeTicket(TicketInventory ticketInventory, TicketRequest request, ReturnValueCompletion<RequestCompletedContext.RequestResult> completion) {
        // the body runs inside AsyncSafeAspect
        JoinPoint point = Factory.makeJP(executeTicketPart, this, this,
                new Object[]{ticketInventory, request, completion});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new CreateVmExecutor$AjcClosure1(new Object[]{this, ticketInventory, request, completion, point}),
                point);
    }

    /**
     * Same wrapping for a single message: the advice proceeds through CreateVmExecutor$AjcClosure3
     * into lambda$0_aroundBody2. The While step lambda calls this once per message, passing its
     * own WhileCompletion.
     */
    private void sendCreateVmMsg(ErrorCodeList errors, RequestCompletedContext.RequestResult result, List inventories,
            APICreateVmInstanceMsg msg, WhileCompletion com) {
        JoinPoint point = Factory.makeJP(sendCreateVmPart, this, this,
                new Object[]{errors, result, inventories, msg, com});
        AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                new CreateVmExecutor$AjcClosure3(new Object[]{this, errors, result, inventories, msg, com, point}),
                point);
    }

    /**
     * Plans and launches the whole ticket. The request is read here only for executeTimes and
     * requestName; each message's content comes from createAPIMessage.
     */
    static final void executeTicket_aroundBody0(CreateVmExecutor executor, TicketInventory ticketInventory,
            TicketRequest request, ReturnValueCompletion completion, JoinPoint point) {
        // Sized for executeTimes. A negative count makes this ArrayList constructor throw
        // IllegalArgumentException before any message is built, while zero leaves the list empty
        // and the loop below does nothing.
        List<APICreateVmInstanceMsg> msgs = new ArrayList<>(request.executeTimes);
        RequestCompletedContext.RequestResult result = new RequestCompletedContext.RequestResult();
        result.requestName = request.requestName;

        for (int i = 0; i < request.executeTimes; i++) {
            APICreateVmInstanceMsg msg = executor.createAPIMessage(ticketInventory, request, APICreateVmInstanceMsg.class);
            msgs.add(msg);
        }

        // A single message keeps its name. With executeTimes 3 and name vm, the messages become
        // vm-1, vm-2 and vm-3, numbered from 1 in list order.
        if (request.executeTimes > 1) {
            // generate unique vm names
            for (int i = 0; i < msgs.size(); i++) {
                APICreateVmInstanceMsg msg = msgs.get(i);
                msg.setName(String.format("%s-%s", msg.getName(), i + 1));
            }
        }

        // errors, result and inventories are shared by every reply handler and by the final
        // CreateVmExecutor$1; inventories is a synchronized list because replies add to it from
        // several threads.
        ErrorCodeList errors = new ErrorCodeList();
        List inventories = Collections.synchronizedList(new ArrayList());
        // Runs the step for each message and, once the steps have called com.done(), calls done on
        // CreateVmExecutor$1. completion is passed both as its AsyncBackup and as the completion
        // it finally calls success on.
        new While<>(msgs).step((msg, com) -> executor.sendCreateVmMsg(errors, result, inventories, msg, com), 10)
                .run(new CreateVmExecutor$1(executor, completion, new AsyncBackup[0], errors, result, inventories,
                        completion));
    }

    /**
     * Sends one message. The step finishes not here but in the reply callback, which wraps the
     * reply in a join point with no this or target and proceeds through
     * CreateVmExecutor$AjcClosure5 into lambda$1_aroundBody4.
     */
    static final void lambda$0_aroundBody2(CreateVmExecutor executor, ErrorCodeList errors,
            RequestCompletedContext.RequestResult result, List inventories, APICreateVmInstanceMsg msg,
            WhileCompletion com, JoinPoint point) {
        executor.bus.send(msg, evt -> {
            // the event handling runs inside AsyncSafeAspect
            JoinPoint eventPoint = Factory.makeJP(handleEventPart, null, null,
                    new Object[]{errors, result, inventories, com, evt});
            AsyncSafeAspect.aspectOf().ajc$around$org_fenlario_core_aspect_AsyncSafeAspect$1$290c01af(
                    new CreateVmExecutor$AjcClosure5(new Object[]{errors, result, inventories, com, evt, eventPoint}),
                    eventPoint);
        });
    }

    static final void lambda$1_aroundBody4(ErrorCodeList errors, RequestCompletedContext.RequestResult result,
            List inventories, WhileCompletion com, APIEvent evt, JoinPoint point) {
        // Body of the event handler. It must reach com.done() on both paths, or the While never
        // completes and the ticket completion is never called. Up to ten replies arrive at once,
        // so the counts and the error list are changed under one lock.
        synchronized (result) {
            // A failed reply adds its error to errors, which CreateVmExecutor$1 later copies into
            // the result. A successful one must be an APICreateVmInstanceEvent for the cast below
            // to hold.
            if (!evt.isSuccess()) {
                errors.getCauses().add(evt.getError());
                result.failureTimes += 1;
            } else {
                APICreateVmInstanceEvent aevt = (APICreateVmInstanceEvent) evt;
                inventories.add(aevt.getInventory());
                result.successTimes += 1;
            }
        }

        // Being outside the synchronized block, this call does not hold the lock on result while
        // the While reacts to it.
        com.done();
    }

    /**
     * Builds one static descriptor per advised point: the two constructor initializations and the
     * executeTicket, send and reply-handler executions. Each carries its declaring type, parameter
     * types and names, passed to Factory.makeSJP.
     */
    private static void initJoinPointParts() {
        Factory factory = new Factory("CreateVmExecutor.java", CreateVmExecutor.class);
        configurableInitPart = factory.makeSJP("initialization",
                factory.makeConstructorSig("1", "org.springframework.beans.factory.aspectj.ConfigurableObject", "", "",
                        ""), 26);
        executeTicketPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "executeTicket", "org.fenlario.ticket.executor.CreateVmExecutor",
                        "org.fenlario.ticket.entity.TicketInventory:org.fenlario.ticket.entity.TicketRequest:org.fenlario.header.core.ReturnValueCompletion",
                        "ticket:request:completion", "", "void"), 38);
        sendCreateVmPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$0", "org.fenlario.ticket.executor.CreateVmExecutor",
                        "org.fenlario.header.errorcode.ErrorCodeList:org.fenlario.ticket.history.RequestCompletedContext$RequestResult:java.util.List:org.fenlario.header.vm.APICreateVmInstanceMsg:org.fenlario.header.core.WhileCompletion",
                        "arg0:arg1:arg2:msg:com", "", "void"), 57);
        handleEventPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$1", "org.fenlario.ticket.executor.CreateVmExecutor",
                        "org.fenlario.header.errorcode.ErrorCodeList:org.fenlario.ticket.history.RequestCompletedContext$RequestResult:java.util.List:org.fenlario.header.core.WhileCompletion:org.fenlario.header.message.APIEvent",
                        "arg0:arg1:arg2:arg3:e", "", "void"), 58);
        initPart = factory.makeSJP("initialization",
                factory.makeConstructorSig("1", "org.fenlario.ticket.executor.CreateVmExecutor", "", "", ""), 26);
    }
}
