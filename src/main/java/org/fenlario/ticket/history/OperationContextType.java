/*
 * Kinds of context recorded in ticket history: request updates, completions, status changes.
 */
package org.fenlario.ticket.history;

public enum OperationContextType {
    RequestUpdated,
    RequestCompleted,
    StatusChanged
    ;
}
