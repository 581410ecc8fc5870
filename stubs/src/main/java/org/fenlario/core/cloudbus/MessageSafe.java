// Stand-in of the host (management node): a handler whose exceptions become the message's error answer (the bus does this here).
package org.fenlario.core.cloudbus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MessageSafe {
}
