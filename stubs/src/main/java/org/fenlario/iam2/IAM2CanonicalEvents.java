// Stand-in of the host (management node): the IAM2 canonical events' data.
package org.fenlario.iam2;

import java.util.List;

import org.fenlario.iam2.entity.State;

public class IAM2CanonicalEvents {
    public static class IAM2VirtualIDDeletedData {
        private String uuid;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }

    public static class IAM2VirtualIDStateChangedData {
        private List<String> virtualIDUuids;
        private State from;
        private State to;

        public List<String> getVirtualIDUuids() {
            return virtualIDUuids;
        }

        public void setVirtualIDUuids(List<String> virtualIDUuids) {
            this.virtualIDUuids = virtualIDUuids;
        }

        public State getFrom() {
            return from;
        }

        public void setFrom(State from) {
            this.from = from;
        }

        public State getTo() {
            return to;
        }

        public void setTo(State to) {
            this.to = to;
        }
    }

    public static class IAM2VirtualIDsProjectData {
        private String projectUuid;
        private List<String> virtualIDs;
        private boolean remove;

        public String getProjectUuid() {
            return projectUuid;
        }

        public void setProjectUuid(String projectUuid) {
            this.projectUuid = projectUuid;
        }

        public List<String> getVirtualIDs() {
            return virtualIDs;
        }

        public void setVirtualIDs(List<String> virtualIDs) {
            this.virtualIDs = virtualIDs;
        }

        public boolean isRemove() {
            return remove;
        }

        public void setRemove(boolean remove) {
            this.remove = remove;
        }
    }
}
