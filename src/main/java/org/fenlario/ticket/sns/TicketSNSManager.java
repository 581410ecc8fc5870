/*
 * Fixes the UUID of the SNS topic that carries ticket notifications.
 */
package org.fenlario.ticket.sns;

public interface TicketSNSManager {
    String TICKET_TOPIC_UUID = "0db3c1800dd64df5a2c3a34c008e37b7";
}
