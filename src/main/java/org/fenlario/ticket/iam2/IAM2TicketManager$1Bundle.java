/*
 * Plain holder, filled by a database batch, for a target collection uuid and the ticket uuids to
 * move to it.
 */
package org.fenlario.ticket.iam2;

import java.util.List;

class IAM2TicketManager$1Bundle {
    String collectionUuid;
    final IAM2TicketManager manager;
    List<String> ticketUuids;

    IAM2TicketManager$1Bundle(final IAM2TicketManager manager) {
        this.manager = manager;
    }
}
