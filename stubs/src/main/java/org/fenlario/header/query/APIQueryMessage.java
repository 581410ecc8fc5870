// Stand-in of the host (management node): a query API; each condition is "field=value" on the inventory's VO.
package org.fenlario.header.query;

import java.util.ArrayList;
import java.util.List;

import org.fenlario.header.message.APIMessage;

public abstract class APIQueryMessage extends APIMessage {
    private List<String> conditions = new ArrayList<>();

    public List<String> getConditions() {
        return conditions;
    }

    public void setConditions(List<String> conditions) {
        this.conditions = conditions;
    }
}
