// Stand-in of the host (management node): a NoErrorCompletion whose end nobody waits for.
package org.fenlario.header.core;

public class NopeNoErrorCompletion extends NoErrorCompletion {
    @Override
    public void done() {
    }
}
