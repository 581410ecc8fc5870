// Stand-in of the host (management node): the start. Boots the node with the plug-in, then reads standard input, one
// JSON object a line, {"<class name>": {<fields>}}: an API message goes through the API entry and its event or reply is
// printed as one JSON line once all the work it started is done; an @Entity (host data) is persisted and printed.
package org.fenlario.core;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.persistence.Entity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.fenlario.core.cloudbus.CloudBusImpl;
import org.fenlario.core.db.DatabaseFacade;
import org.fenlario.header.message.APIMessage;
import org.fenlario.header.message.Message;
import org.fenlario.portal.apimediator.ApiMediator;
import org.fenlario.utils.gson.JSONObjectUtil;

public class ManagementNodeMain {
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        Platform.boot();
        Platform.waitForIdle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                out.println(handle(line));
            }
        }
        System.exit(0);
    }

    /** Runs one input line and returns its answer as {"<class name>": {<fields>}}. */
    public static String handle(String line) {
        try {
            JsonObject obj = JsonParser.parseString(line).getAsJsonObject();
            Map.Entry<String, com.google.gson.JsonElement> entry = obj.entrySet().iterator().next();
            Class<?> clz = Class.forName(entry.getKey());
            Object value = JSONObjectUtil.toObject(entry.getValue().toString(), clz);
            Object answer;
            if (value instanceof APIMessage) {
                answer = call((APIMessage) value);
            } else if (clz.isAnnotationPresent(Entity.class)) {
                Platform.getComponentLoader().getComponent(DatabaseFacade.class).persist(value);
                answer = value;
            } else {
                throw new IllegalArgumentException(String.format("%s is neither an API message nor an entity", clz.getName()));
            }
            return JSONObjectUtil.toJsonString(Map.of(answer.getClass().getName(), answer));
        } catch (Exception e) {
            return JSONObjectUtil.toJsonString(Map.of("error", String.valueOf(e.getMessage() != null ? e.getMessage() : e)));
        }
    }

    /** Sends an API through the API entry and waits for its event or reply, then for all the work it started. */
    public static Message call(APIMessage msg) throws Exception {
        CompletableFuture<Message> answer = new CompletableFuture<>();
        msg.setServiceId(ApiMediator.SERVICE_ID);
        Platform.getComponentLoader().getComponent(CloudBusImpl.class).call(msg, answer::complete);
        Message m = answer.get(60, TimeUnit.SECONDS);
        Platform.waitForIdle();
        return m;
    }
}
