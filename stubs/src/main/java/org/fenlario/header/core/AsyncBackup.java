// Stand-in of the host (management node): marks an object that async work may fall back on (messages, completions).
package org.fenlario.header.core;

public interface AsyncBackup {
}
