// Stand-in of the host (management node): a plug-in's RBAC declaration; the stand-in enforces no RBAC, so the builders only chain.
package org.fenlario.header.identity.rbac;

public interface RBACDescription {
    void permissions();

    void contributeToRoles();

    void roles();

    void globalReadableResources();

    default Builder permissionBuilder() {
        return new Builder();
    }

    default Builder roleBuilder() {
        return new Builder();
    }

    default Builder globalReadableResourceBuilder() {
        return new Builder();
    }

    class Builder {
        public Builder name(String name) {
            return this;
        }

        public Builder uuid(String uuid) {
            return this;
        }

        public Builder targetResources(Class... classes) {
            return this;
        }

        public Builder resources(Class... classes) {
            return this;
        }

        public Builder normalAPIs(String... apis) {
            return this;
        }

        public Builder adminOnlyAPIs(String... apis) {
            return this;
        }

        public Builder permissionsByName(String... names) {
            return this;
        }

        public void build() {
        }
    }
}
