// Stand-in of the host (management node): one step of a deletion cascade (its code, and who issued it with what).
package org.fenlario.core.cascade;

public class CascadeAction {
    private String actionCode;
    private String parentIssuer;
    private Object parentIssuerContext;

    public CascadeAction setActionCode(String actionCode) {
        this.actionCode = actionCode;
        return this;
    }

    public String getActionCode() {
        return actionCode;
    }

    public boolean isActionCode(String... codes) {
        for (String c : codes) {
            if (c.equals(actionCode)) {
                return true;
            }
        }
        return false;
    }

    public String getParentIssuer() {
        return parentIssuer;
    }

    public CascadeAction setParentIssuer(String parentIssuer) {
        this.parentIssuer = parentIssuer;
        return this;
    }

    public <T> T getParentIssuerContext() {
        return (T) parentIssuerContext;
    }

    public CascadeAction setParentIssuerContext(Object parentIssuerContext) {
        this.parentIssuerContext = parentIssuerContext;
        return this;
    }

    public CascadeAction copy() {
        return new CascadeAction().setActionCode(actionCode).setParentIssuer(parentIssuer).setParentIssuerContext(parentIssuerContext);
    }
}
