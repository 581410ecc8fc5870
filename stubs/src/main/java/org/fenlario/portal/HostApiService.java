// Stand-in of the host (management node): does the host's part of the host APIs that tickets carry. VMs (each with a
// root volume), quotas and retire policies are kept in memory; an API on a resource that does not exist fails.
package org.fenlario.portal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.fenlario.core.Platform;
import org.fenlario.core.cloudbus.CloudBus;
import org.fenlario.core.db.Q;
import org.fenlario.header.AbstractService;
import org.fenlario.header.identity.APIUpdateQuotaMsg;
import org.fenlario.header.identity.AccountVO;
import org.fenlario.header.message.Message;
import org.fenlario.header.vm.APIAttachL3NetworkToVmMsg;
import org.fenlario.header.vm.APICreateVmInstanceEvent;
import org.fenlario.header.vm.APICreateVmInstanceMsg;
import org.fenlario.header.vm.APIDestroyVmInstanceMsg;
import org.fenlario.header.vm.APIDetachL3NetworkFromVmMsg;
import org.fenlario.header.vm.APIUpdateVmInstanceMsg;
import org.fenlario.header.vm.VmInstanceInventory;
import org.fenlario.header.vo.ResourceVO_;
import org.fenlario.header.volume.APIResizeDataVolumeMsg;
import org.fenlario.header.volume.APIResizeRootVolumeMsg;
import org.fenlario.iam2.api.APISetIAM2ProjectRetirePolicyMsg;
import org.fenlario.iam2.entity.IAM2ProjectVO;
import org.fenlario.utils.gson.JSONObjectUtil;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Serves each handled host API from in-memory maps and publishes an event carrying the message id:
 * APICreateVmInstanceEvent for a created VM, otherwise a HostApiEvent holding the VM or a small
 * result map. Creating a VM registers a fresh root volume of size 0; volumeSizes has no other
 * entries, so either resize API succeeds only on such a volume and never shrinks it (0 to 10
 * passes, then 10 to 5 fails). Destroying a VM drops its volume too. Quota and retire-policy
 * updates first require the account or project row. Rejected requests throw
 * OperationFailureException instead of publishing.
 */
public class HostApiService extends AbstractService {
    public static final String SERVICE_ID = "host";

    @Autowired
    private CloudBus bus;

    private final Map<String, Map<String, Object>> vms = new ConcurrentHashMap<>();
    private final Map<String, Long> volumeSizes = new ConcurrentHashMap<>();
    private final Map<String, Long> quotas = new ConcurrentHashMap<>();
    private final Map<String, String> retirePolicies = new ConcurrentHashMap<>();

    @Override
    public void handleMessage(Message msg) {
        if (msg instanceof APICreateVmInstanceMsg) {
            APICreateVmInstanceMsg cmsg = (APICreateVmInstanceMsg) msg;
            String rootVolumeUuid = Platform.getUuid();
            VmInstanceInventory vm = new VmInstanceInventory(cmsg.getResourceUuid() != null ? cmsg.getResourceUuid() : Platform.getUuid(), cmsg, rootVolumeUuid);
            vms.put(vm.getUuid(), JSONObjectUtil.rehashObject(vm, LinkedHashMap.class));
            volumeSizes.put(rootVolumeUuid, 0L);
            APICreateVmInstanceEvent evt = new APICreateVmInstanceEvent(msg.getId());
            evt.setInventory(vm);
            bus.publish(evt);
        } else if (msg instanceof APIDestroyVmInstanceMsg) {
            Map<String, Object> vm = vm(((APIDestroyVmInstanceMsg) msg).getUuid());
            vms.remove(vm.get("uuid"));
            volumeSizes.remove(vm.get("rootVolumeUuid"));
            bus.publish(new HostApiEvent(msg.getId(), vm));
        } else if (msg instanceof APIUpdateVmInstanceMsg) {
            Map<String, Object> vm = vm(((APIUpdateVmInstanceMsg) msg).getUuid());
            if (((APIUpdateVmInstanceMsg) msg).getName() != null) {
                vm.put("name", ((APIUpdateVmInstanceMsg) msg).getName());
            }
            bus.publish(new HostApiEvent(msg.getId(), vm));
        } else if (msg instanceof APIAttachL3NetworkToVmMsg) {
            APIAttachL3NetworkToVmMsg amsg = (APIAttachL3NetworkToVmMsg) msg;
            Map<String, Object> vm = vm(amsg.getVmInstanceUuid());
            List<String> l3s = vm.get("l3NetworkUuids") == null ? new ArrayList<>() : new ArrayList<>((List<String>) vm.get("l3NetworkUuids"));
            l3s.add(amsg.getL3NetworkUuid());
            vm.put("l3NetworkUuids", l3s);
            bus.publish(new HostApiEvent(msg.getId(), vm));
        } else if (msg instanceof APIDetachL3NetworkFromVmMsg) {
            APIDetachL3NetworkFromVmMsg dmsg = (APIDetachL3NetworkFromVmMsg) msg;
            Map<String, Object> vm = vm(dmsg.getVmInstanceUuid());
            List<String> l3s = vm.get("l3NetworkUuids") == null ? new ArrayList<>() : new ArrayList<>((List<String>) vm.get("l3NetworkUuids"));
            if (!l3s.remove(dmsg.getL3NetworkUuid())) {
                throw fail("the L3 network[uuid:%s] is not attached to the VM[uuid:%s]", dmsg.getL3NetworkUuid(), dmsg.getVmInstanceUuid());
            }
            vm.put("l3NetworkUuids", l3s);
            bus.publish(new HostApiEvent(msg.getId(), vm));
        } else if (msg instanceof APIResizeRootVolumeMsg) {
            resize(msg, ((APIResizeRootVolumeMsg) msg).getUuid(), ((APIResizeRootVolumeMsg) msg).getSize());
        } else if (msg instanceof APIResizeDataVolumeMsg) {
            resize(msg, ((APIResizeDataVolumeMsg) msg).getUuid(), ((APIResizeDataVolumeMsg) msg).getSize());
        } else if (msg instanceof APIUpdateQuotaMsg) {
            APIUpdateQuotaMsg qmsg = (APIUpdateQuotaMsg) msg;
            if (!Q.New(AccountVO.class).eq(ResourceVO_.uuid, qmsg.getIdentityUuid()).isExists()) {
                throw fail("no account[uuid:%s]", qmsg.getIdentityUuid());
            }
            quotas.put(qmsg.getIdentityUuid() + "/" + qmsg.getName(), qmsg.getValue());
            bus.publish(new HostApiEvent(msg.getId(), Map.of("identityUuid", qmsg.getIdentityUuid(), "name", String.valueOf(qmsg.getName()), "value", qmsg.getValue())));
        } else if (msg instanceof APISetIAM2ProjectRetirePolicyMsg) {
            APISetIAM2ProjectRetirePolicyMsg rmsg = (APISetIAM2ProjectRetirePolicyMsg) msg;
            if (!Q.New(IAM2ProjectVO.class).eq(ResourceVO_.uuid, rmsg.getUuid()).isExists()) {
                throw fail("no project[uuid:%s]", rmsg.getUuid());
            }
            retirePolicies.put(rmsg.getUuid(), String.valueOf(rmsg.getRetirePolicy()));
            bus.publish(new HostApiEvent(msg.getId(), Map.of("uuid", rmsg.getUuid(), "retirePolicy", String.valueOf(rmsg.getRetirePolicy()))));
        } else {
            bus.dealWithUnknownMessage(msg);
        }
    }

    private void resize(Message msg, String volumeUuid, long size) {
        Long old = volumeUuid == null ? null : volumeSizes.get(volumeUuid);
        if (old == null) {
            throw fail("no volume[uuid:%s]", volumeUuid);
        }
        if (size < old) {
            throw fail("the volume[uuid:%s] cannot shrink from %s to %s", volumeUuid, old, size);
        }
        volumeSizes.put(volumeUuid, size);
        bus.publish(new HostApiEvent(msg.getId(), Map.of("uuid", volumeUuid, "size", size)));
    }

    private Map<String, Object> vm(String uuid) {
        Map<String, Object> vm = uuid == null ? null : vms.get(uuid);
        if (vm == null) {
            throw fail("no VM[uuid:%s]", uuid);
        }
        return vm;
    }

    private static RuntimeException fail(String fmt, Object... args) {
        return new org.fenlario.header.errorcode.OperationFailureException(Platform.operr(fmt, args));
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
