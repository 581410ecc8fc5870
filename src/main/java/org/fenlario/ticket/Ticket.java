/*
 * Declares one method through which a ticket component is handed a Message to handle.
 */
package org.fenlario.ticket;

import org.fenlario.header.message.Message;

public interface Ticket {
    void handleMessage(Message msg);
}
