/*
 * Turns the link rows between ticket types and flow collections into API views. The single valueOf
 * reads the four fields of one TicketTypeTicketFlowCollectionRefVO, and the collection form
 * applies it to each row in turn. The view has no uuid field, so a link is told apart only by its
 * pair of type uuid and collection uuid.
 */
package org.fenlario.ticket.entity;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.fenlario.header.search.Inventory;

/**
 * API view of one link between a ticket type and a flow collection.
 */
@Inventory(mappingVOClass = TicketTypeTicketFlowCollectionRefVO.class)
public class TicketTypeTicketFlowCollectionRefInventory {
    private String ticketTypeUuid;
    private String ticketFlowCollectionUuid;
    private Timestamp createDate;
    private Timestamp lastOpDate;

    public static TicketTypeTicketFlowCollectionRefInventory valueOf(TicketTypeTicketFlowCollectionRefVO vo) {
        TicketTypeTicketFlowCollectionRefInventory inv = new TicketTypeTicketFlowCollectionRefInventory();
        inv.ticketTypeUuid = vo.getTicketTypeUuid();
        inv.ticketFlowCollectionUuid = vo.getTicketFlowCollectionUuid();
        // Both timestamps are taken from the entity as they stand; nothing here fills them in when
        // the entity has none.
        inv.createDate = vo.getCreateDate();
        inv.lastOpDate = vo.getLastOpDate();
        return inv;
    }

    public static List<TicketTypeTicketFlowCollectionRefInventory> valueOf(Collection<TicketTypeTicketFlowCollectionRefVO> vos) {
        // Results come back in the input's iteration order; an empty input gives an empty list,
        // and a null input throws.
        return vos.stream().map(TicketTypeTicketFlowCollectionRefInventory::valueOf).collect(Collectors.toList());
    }

    public String getTicketTypeUuid() {
        return ticketTypeUuid;
    }

    public String getTicketFlowCollectionUuid() {
        return ticketFlowCollectionUuid;
    }

    public Timestamp getCreateDate() {
        return createDate;
    }

    public Timestamp getLastOpDate() {
        return lastOpDate;
    }
}
