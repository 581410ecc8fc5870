// Stand-in of the host (management node): a listener of a canonical event path.
package org.fenlario.core.cloudbus;

import java.util.Map;

public abstract class EventCallback {
    protected abstract void run(Map tokens, Object data);

    void call(Map tokens, Object data) {
        run(tokens, data);
    }
}
