// Stand-in of the host (management node): does the host's part of the host actions of HostActionMessages: removes or
// changes the host rows, and calls the plug-in the way the host does (deletion cascade, IAM2 canonical events,
// attribute-removal extensions, project retirement, SNS global property event).
package org.fenlario.portal.action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import org.fenlario.core.Platform;
import org.fenlario.core.cascade.AbstractCascadeExtension;
import org.fenlario.core.cascade.CascadeAction;
import org.fenlario.core.cascade.CascadeConstant;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.cloudbus.EventFacade;
import org.fenlario.core.componentloader.PluginRegistry;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.header.AbstractService;
import org.fenlario.header.core.Completion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.errorcode.OperationFailureException;
import org.fenlario.header.identity.AccountInventory;
import org.fenlario.header.identity.AccountResourceRefVO;
import org.fenlario.header.identity.AccountResourceRefVO_;
import org.fenlario.header.identity.AccountVO;
import org.fenlario.header.message.Message;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.iam2.IAM2CanonicalEvents;
import org.fenlario.iam2.RemoveSystemVirtualIDAttributeExtension;
import org.fenlario.iam2.entity.IAM2AttributeAO_;
import org.fenlario.iam2.entity.IAM2ProjectAccountRefVO;
import org.fenlario.iam2.entity.IAM2ProjectAccountRefVO_;
import org.fenlario.iam2.entity.IAM2ProjectVO;
import org.fenlario.iam2.entity.IAM2ProjectVirtualIDRefVO;
import org.fenlario.iam2.entity.IAM2ProjectVirtualIDRefVO_;
import org.fenlario.iam2.entity.IAM2VirtualIDAttributeInventory;
import org.fenlario.iam2.entity.IAM2VirtualIDAttributeVO;
import org.fenlario.iam2.entity.IAM2VirtualIDAttributeVO_;
import org.fenlario.iam2.entity.IAM2VirtualIDVO;
import org.fenlario.iam2.entity.IAM2VirtualIDVO_;
import org.fenlario.iam2.entity.State;
import org.fenlario.iam2.retire.StopResourceRetire;
import org.fenlario.portal.HostApiEvent;
import org.fenlario.sns.SNSCommands;
import org.springframework.beans.factory.annotation.Autowired;

import static org.fenlario.portal.action.HostActionMessages.*;

/**
 * Handles each action message against the database, then publishes one HostApiEvent with a result
 * map. Account deletion runs the cascade once per code, check, delete, then cleanup, and removes
 * the account's resource refs and row only after all three succeed. Each cascade and retire call
 * blocks on a CompletableFuture that completion fills with null or the error. State changes fire
 * one event per previous state: two Enabled IDs and one Disabled ID set to Disabled give two
 * events. Adding to a project first deletes the listed IDs' refs, then persists one per entry.
 * Retirement records "stopped" or the error per resource UUID.
 */
public class HostActionService extends AbstractService {
    public static final String SERVICE_ID = "host.action";

    @Autowired
    private CloudBus bus;
    @Autowired
    private DatabaseFacade dbf;
    @Autowired
    private EventFacade evtf;
    @Autowired
    private PluginRegistry pluginRgty;

    @Override
    public void handleMessage(Message msg) {
        Map<String, Object> result = new LinkedHashMap<>();
        if (msg instanceof APIDeleteAccountMsg) {
            AccountVO account = exists(dbf.findByUuid(((APIDeleteAccountMsg) msg).uuid, AccountVO.class), "account", ((APIDeleteAccountMsg) msg).uuid);
            List<AccountInventory> accounts = new ArrayList<>(List.of(AccountInventory.valueOf(account)));
            for (String code : List.of(CascadeConstant.DELETION_CHECK_CODE, CascadeConstant.DELETION_DELETE_CODE, CascadeConstant.DELETION_CLEANUP_CODE)) {
                cascade(AccountVO.class.getSimpleName(), new CascadeAction().setActionCode(code)
                        .setParentIssuer(AccountVO.class.getSimpleName()).setParentIssuerContext(accounts));
            }
            SQL.New(AccountResourceRefVO.class).eq(AccountResourceRefVO_.ownerAccountUuid, account.getUuid()).delete();
            SQL.New(AccountVO.class).eq(ResourceVO_.uuid, account.getUuid()).delete();
            result.put("uuid", account.getUuid());
        } else if (msg instanceof APIDeleteIAM2VirtualIDMsg) {
            String uuid = ((APIDeleteIAM2VirtualIDMsg) msg).uuid;
            exists(dbf.findByUuid(uuid, IAM2VirtualIDVO.class), "virtual ID", uuid);
            SQL.New(IAM2ProjectVirtualIDRefVO.class).eq(IAM2ProjectVirtualIDRefVO_.virtualIDUuid, uuid).delete();
            SQL.New(IAM2VirtualIDAttributeVO.class).eq(IAM2VirtualIDAttributeVO_.virtualIDUuid, uuid).delete();
            SQL.New(IAM2VirtualIDVO.class).eq(ResourceVO_.uuid, uuid).delete();
            IAM2CanonicalEvents.IAM2VirtualIDDeletedData d = new IAM2CanonicalEvents.IAM2VirtualIDDeletedData();
            d.setUuid(uuid);
            evtf.fire("/iam2/virtualID/delete", d);
            result.put("uuid", uuid);
        } else if (msg instanceof APIChangeIAM2VirtualIDsStateMsg) {
            APIChangeIAM2VirtualIDsStateMsg cmsg = (APIChangeIAM2VirtualIDsStateMsg) msg;
            Map<State, List<String>> byFrom = new HashMap<>();
            for (String uuid : cmsg.virtualIDUuids) {
                IAM2VirtualIDVO vid = exists(dbf.findByUuid(uuid, IAM2VirtualIDVO.class), "virtual ID", uuid);
                byFrom.computeIfAbsent(vid.getState(), s -> new ArrayList<>()).add(uuid);
            }
            SQL.New(IAM2VirtualIDVO.class).in(ResourceVO_.uuid, cmsg.virtualIDUuids).set(IAM2VirtualIDVO_.state, cmsg.state).update();
            byFrom.forEach((from, uuids) -> {
                IAM2CanonicalEvents.IAM2VirtualIDStateChangedData d = new IAM2CanonicalEvents.IAM2VirtualIDStateChangedData();
                d.setVirtualIDUuids(uuids);
                d.setFrom(from);
                d.setTo(cmsg.state);
                evtf.fire("/iam2/virtualIDs/state/changed", d);
            });
            result.put("virtualIDUuids", cmsg.virtualIDUuids);
            result.put("state", cmsg.state);
        } else if (msg instanceof APIAddIAM2VirtualIDsToProjectMsg || msg instanceof APIRemoveIAM2VirtualIDsFromProjectMsg) {
            boolean remove = msg instanceof APIRemoveIAM2VirtualIDsFromProjectMsg;
            String projectUuid = remove ? ((APIRemoveIAM2VirtualIDsFromProjectMsg) msg).projectUuid : ((APIAddIAM2VirtualIDsToProjectMsg) msg).projectUuid;
            List<String> vids = remove ? ((APIRemoveIAM2VirtualIDsFromProjectMsg) msg).virtualIDUuids : ((APIAddIAM2VirtualIDsToProjectMsg) msg).virtualIDUuids;
            exists(dbf.findByUuid(projectUuid, IAM2ProjectVO.class), "project", projectUuid);
            SQL.New(IAM2ProjectVirtualIDRefVO.class).eq(IAM2ProjectVirtualIDRefVO_.projectUuid, projectUuid)
                    .in(IAM2ProjectVirtualIDRefVO_.virtualIDUuid, vids).delete();
            if (!remove) {
                for (String vid : vids) {
                    IAM2ProjectVirtualIDRefVO ref = new IAM2ProjectVirtualIDRefVO();
                    ref.setProjectUuid(projectUuid);
                    ref.setVirtualIDUuid(vid);
                    dbf.persist(ref);
                }
            }
            IAM2CanonicalEvents.IAM2VirtualIDsProjectData d = new IAM2CanonicalEvents.IAM2VirtualIDsProjectData();
            d.setProjectUuid(projectUuid);
            d.setVirtualIDs(vids);
            d.setRemove(remove);
            evtf.fire("/iam2/virtualIDs/project", d);
            result.put("projectUuid", projectUuid);
            result.put("virtualIDUuids", vids);
        } else if (msg instanceof APIRemoveIAM2VirtualIDAttributeMsg) {
            APIRemoveIAM2VirtualIDAttributeMsg rmsg = (APIRemoveIAM2VirtualIDAttributeMsg) msg;
            List<IAM2VirtualIDAttributeVO> attrs = Q.New(IAM2VirtualIDAttributeVO.class)
                    .eq(IAM2VirtualIDAttributeVO_.virtualIDUuid, rmsg.virtualIDUuid).eq(IAM2AttributeAO_.name, rmsg.name).list();
            if (attrs.isEmpty()) {
                throw fail("no attribute[name:%s] of the virtual ID[uuid:%s]", rmsg.name, rmsg.virtualIDUuid);
            }
            for (IAM2VirtualIDAttributeVO attr : attrs) {
                IAM2VirtualIDAttributeInventory inv = IAM2VirtualIDAttributeInventory.valueOf(attr);
                pluginRgty.getExtensionList(RemoveSystemVirtualIDAttributeExtension.class).forEach(ext -> ext.beforeRemoveAttribute(inv));
                dbf.remove(attr);
            }
            result.put("virtualIDUuid", rmsg.virtualIDUuid);
            result.put("name", rmsg.name);
        } else if (msg instanceof APIRetireIAM2ProjectMsg) {
            String projectUuid = ((APIRetireIAM2ProjectMsg) msg).uuid;
            exists(dbf.findByUuid(projectUuid, IAM2ProjectVO.class), "project", projectUuid);
            List<String> accountUuids = Q.New(IAM2ProjectAccountRefVO.class).select(IAM2ProjectAccountRefVO_.accountUuid)
                    .eq(IAM2ProjectAccountRefVO_.projectUuid, projectUuid).listValues();
            for (StopResourceRetire retire : pluginRgty.getExtensionList(StopResourceRetire.class)) {
                List<String> uuids = accountUuids.isEmpty() ? List.of() : Q.New(AccountResourceRefVO.class).select(AccountResourceRefVO_.resourceUuid)
                        .in(AccountResourceRefVO_.ownerAccountUuid, accountUuids)
                        .eq(AccountResourceRefVO_.resourceType, retire.getResourceName()).listValues();
                for (String uuid : uuids) {
                    CompletableFuture<ErrorCode> outcome = new CompletableFuture<>();
                    retire.stop(uuid, completion(outcome));
                    ErrorCode err = outcome.join();
                    result.put(uuid, err == null ? "stopped" : err);
                }
            }
        } else if (msg instanceof APIUpdateSNSGlobalPropertyMsg) {
            SNSCommands.UpdateSNSGlobalPropertyCmd cmd = new SNSCommands.UpdateSNSGlobalPropertyCmd();
            cmd.ticketTopicHttpURL = ((APIUpdateSNSGlobalPropertyMsg) msg).ticketTopicHttpURL;
            evtf.fire("/sns/global-property/updated", cmd);
            result.put("ticketTopicHttpURL", cmd.ticketTopicHttpURL);
        } else {
            bus.dealWithUnknownMessage(msg);
            return;
        }
        bus.publish(new HostApiEvent(msg.getId(), result));
    }

    // Runs the extensions whose edge names hold the issuer, each to its end, then hands their child actions down.
    private void cascade(String issuer, CascadeAction action) {
        for (AbstractCascadeExtension ext : pluginRgty.getExtensionList(AbstractCascadeExtension.class)) {
            if (!ext.getEdgeNames().contains(issuer)) {
                continue;
            }
            CompletableFuture<ErrorCode> outcome = new CompletableFuture<>();
            ext.asyncCascade(action, completion(outcome));
            ErrorCode err = outcome.join();
            if (err != null) {
                throw new OperationFailureException(err);
            }
            CascadeAction child = ext.createActionForChildResource(action);
            if (child != null) {
                cascade(ext.getCascadeResourceName(), child);
            }
        }
    }

    private static Completion completion(CompletableFuture<ErrorCode> outcome) {
        return new Completion(null) {
            @Override
            public void success() {
                outcome.complete(null);
            }

            @Override
            public void fail(ErrorCode errorCode) {
                outcome.complete(errorCode);
            }
        };
    }

    private static <T> T exists(T vo, String what, String uuid) {
        if (vo == null) {
            throw fail("no %s[uuid:%s]", what, uuid);
        }
        return vo;
    }

    private static OperationFailureException fail(String fmt, Object... args) {
        return new OperationFailureException(Platform.operr(fmt, args));
    }

    @Override
    public String getId() {
        return SERVICE_ID;
    }

    @Override
    public boolean start() {
        return true;
    }

    @Override
    public boolean stop() {
        return true;
    }
}
