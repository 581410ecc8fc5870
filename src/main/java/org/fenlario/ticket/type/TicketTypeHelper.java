/*
 * Builds, at static init, two lookup tables of ticket types: type id to TicketInfo, and API
 * request class name to type id. staticInit creates each TicketDescription implementation by
 * reflection and calls ticketTypeInfo, which fills TicketDescription.ticketBuilders, and only then
 * reads that list into the maps. The lookup and weighting methods depend on those maps. The
 * flow-collection methods query the database: they first look for a Valid collection of the
 * project that is linked to the ticket type, and otherwise fall back to the collection flagged as
 * default.
 */
package org.fenlario.ticket.type;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.fenlario.core.Platform;
import org.fenlario.core.db.Q;
import org.fenlario.header.core.StaticInit;
import org.fenlario.header.exception.CloudRuntimeException;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.iam2.entity.IAM2ProjectAccountRefVO;
import org.fenlario.iam2.entity.IAM2ProjectAccountRefVO_;
import org.fenlario.ticket.entity.TicketFlowCollectionStatus;
import org.fenlario.ticket.entity.TicketFlowCollectionVO;
import org.fenlario.ticket.entity.TicketFlowCollectionVO_;
import org.fenlario.ticket.entity.TicketRequest;
import org.fenlario.ticket.entity.TicketTypeTicketFlowCollectionRefVO;
import org.fenlario.ticket.entity.TicketTypeTicketFlowCollectionRefVO_;
import org.fenlario.ticket.iam2.entity.IAM2TicketFlowCollectionVO;
import org.fenlario.ticket.iam2.entity.IAM2TicketFlowCollectionVO_;

public class TicketTypeHelper {
    /**
     * Keyed by ticket type id, and filled only in staticInit.
     */
    private static Map<String, TicketInfo> ticketTypeMap = new HashMap<>();
    /**
     * Maps an API class name to a type id; if two types list the same request, the type handled
     * later while iterating the HashMap wins, in no fixed order.
     */
    private static Map<String, String> apiRequestsTicketTypeMap = new HashMap<>();

    @StaticInit
    static void staticInit() {
        // Each subtype is made with its no-arg constructor; an exception while creating or
        // registering one is wrapped in CloudRuntimeException and stops the init.
        Platform.getReflections().getSubTypesOf(TicketDescription.class).forEach(clz->{
            try {
                final TicketDescription ticketDescription = clz.newInstance();
                ticketDescription.ticketTypeInfo();
            }catch (Exception e){
                throw new CloudRuntimeException(e);
            }
        });
        // Reads the builder's package-private ticketInfo field, which is visible because both are
        // in the same package.
        final List<TicketInfo> ticketInfos = TicketDescription.ticketBuilders.stream()
                .map(builder->builder.ticketInfo).collect(Collectors.toList());

        // Types with the same id collapse into one entry, and the later one in the list replaces
        // the earlier.
        ticketInfos.forEach(info->{
            ticketTypeMap.put(info.getUuid(), info);
        });
        ticketTypeMap.forEach((k, v)->{
            v.getRequests().forEach(r->{
                apiRequestsTicketTypeMap.put(r, k);
            });
        });
    }

    /**
     * An unknown apiName gives null from the first map, and that null is then looked up as a key
     * in the second.
     */
    public static TicketInfo getTicketTypeByRequestName(String apiName) {
        return ticketTypeMap.get(apiRequestsTicketTypeMap.get(apiName));
    }

    /**
     * Returns the live map itself, so changes a caller makes also change later lookups.
     */
    public static Map<String, TicketInfo> getPredefinedTicketTypeMap() {
        return ticketTypeMap;
    }

    /**
     * The first request of a type stores 0 and each further request adds 1, so a weight is its
     * count minus one: three create-VM requests and one destroy request give {create id: 2,
     * destroy id: 0}. Requests whose API is unmapped are counted under a null key, and an empty
     * list gives an empty map.
     */
    public static Map<String, Integer> getTicketTypesFromApiRequests(List<TicketRequest> requests) {
        final Map<String, Integer> typeWeightMap = new HashMap<>();

        requests.forEach(request->{
            final String ticketType = apiRequestsTicketTypeMap.get(request.apiName);

            if (typeWeightMap.get(ticketType) == null) {
                typeWeightMap.put(ticketType, 0);
            } else {
                typeWeightMap.put(ticketType, typeWeightMap.get(ticketType) + 1);
            }
        });

        return typeWeightMap;
    }

    public static String getSuitableFlowCollectionByProject(String projectUuid, String ticketTypeUuid) {
        String cuuid = getValidTicketFlowCollectionInProjectByType(projectUuid, ticketTypeUuid);
        if (cuuid != null)
            return cuuid;
        cuuid = Q.New(TicketFlowCollectionVO.class).select(ResourceVO_.uuid)
                .eq(TicketFlowCollectionVO_.isDefault, true).findValue();
        return cuuid;
    }

    public static String getSuitableFlowCollectionByAccount(String accountUuid, String ticketTypeUuid) {
        // The account's project comes from findValue; if the account has no project, the null
        // makes the project lookup return null and the default collection is used.
        final String projectUuid = Q.New(IAM2ProjectAccountRefVO.class)
                .select(IAM2ProjectAccountRefVO_.projectUuid)
                .eq(IAM2ProjectAccountRefVO_.accountUuid, accountUuid)
                .findValue();

        String cuuid = getValidTicketFlowCollectionInProjectByType(projectUuid, ticketTypeUuid);
        if (cuuid != null)
            return cuuid;
        cuuid = Q.New(TicketFlowCollectionVO.class).select(ResourceVO_.uuid)
                .eq(TicketFlowCollectionVO_.isDefault, true).findValue();
        return cuuid;
    }

    private static String getValidTicketFlowCollectionInProjectByType(String projectUuid, String ticketTypeUuid){
        // A missing project or type gives no match, so callers use the default collection.
        if (projectUuid == null || ticketTypeUuid == null)
            return null;
        // Only collections of this project with status Valid are candidates.
        final List<String> ticketFlowCollectionUuids = Q.New(IAM2TicketFlowCollectionVO.class)
                .select(ResourceVO_.uuid)
                .eq(IAM2TicketFlowCollectionVO_.projectUuid, projectUuid)
                .eq(TicketFlowCollectionVO_.status, TicketFlowCollectionStatus.Valid)
                .listValues();

        if (ticketFlowCollectionUuids.isEmpty()) {
            return null;
        } else {
            // Picks a link row that ties this ticket type to one of those candidates; if there is
            // none, findValue's result passes straight to the caller.
            return Q.New(TicketTypeTicketFlowCollectionRefVO.class)
                    .select(TicketTypeTicketFlowCollectionRefVO_.ticketFlowCollectionUuid)
                    .eq(TicketTypeTicketFlowCollectionRefVO_.ticketTypeUuid, ticketTypeUuid)
                    .in(TicketTypeTicketFlowCollectionRefVO_.ticketFlowCollectionUuid, ticketFlowCollectionUuids)
                    .findValue();
        }
    }
}
