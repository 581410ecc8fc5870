// Stand-in of the host (management node): a part that the node starts and stops.
package org.fenlario.header;

public interface Component {
    boolean start();

    boolean stop();
}
