/*
 * Holds the ticket topic's HTTP URL, username and password as static fields loaded from global
 * properties; each defaults to an empty string, which the manager treats as unset.
 */
package org.fenlario.ticket.sns;

import org.fenlario.core.GlobalProperty;
import org.fenlario.core.GlobalPropertyDefinition;

@GlobalPropertyDefinition
public class TicketSNSGlobalProperty {
    @GlobalProperty(name="ticket.sns.topic.http.url", defaultValue = "")
    public static String HTTP_URL;
    @GlobalProperty(name="ticket.sns.topic.http.username", defaultValue = "")
    public static String HTTP_USERNAME;
    @GlobalProperty(name="ticket.sns.topic.http.password", defaultValue = "")
    public static String HTTP_PASSWORD;
}
