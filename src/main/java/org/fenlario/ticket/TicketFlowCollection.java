/*
 * Contract for a collection of ticket flows that handles messages sent to it and offers a
 * deleteHook callback.
 */
package org.fenlario.ticket;

import org.fenlario.header.message.Message;

public interface TicketFlowCollection {

    void handleMessage(Message msg);

    void deleteHook();
}
