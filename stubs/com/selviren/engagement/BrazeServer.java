/*
 * Stand-in for the Braze SDK API server (the SDK posts JSON to <endpoint>/api/v3/...), for runs on this
 * machine; it listens on localhost only, over plain HTTP (the SDK keeps the scheme of a custom endpoint).
 * It keeps content cards in the SDK's content-card form ("id", "tp" type, "ca" created in s, "tt" title,
 * "ds" description, "u" url, "i" image, "e" extras, ...), read from a JSON array file, and in-app messages
 * as the SDK's triggered actions ("id", "type" inapp, "trigger_condition" e.g. [{"type": "open"}] for a
 * session start, "priority", "data" the in-app message: "type" SLIDEUP, MODAL, HTML..., "message",
 * "trigger_id", "extras"), read from another JSON array file.
 *   POST /api/v3/data                the SDK's data flush: the user ids it names and its events ("name",
 *        "data") are kept; when it asks for the server config ("respond_with": {"config"}), the answer
 *        enables content cards; when it asks for triggers ("respond_with": {"triggers": true}), the
 *        answer holds the triggered actions
 *   POST /api/v3/content_cards/sync  every kept card, as a full sync
 * Any other /api/v3/ request is accepted with an empty answer.
 */
package com.selviren.engagement;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BrazeServer {
    private final HttpServer server;
    private final List<JSONObject> cards = new CopyOnWriteArrayList<>();
    private final List<JSONObject> triggers = new CopyOnWriteArrayList<>();
    private final List<String> userIds = new CopyOnWriteArrayList<>();
    private final List<JSONObject> events = new CopyOnWriteArrayList<>();

    private BrazeServer(HttpServer server) {
        this.server = server;
    }

    /**
     * Starts on localhost ([port] 0 picks a free one), keeping the cards of the JSON array file [cards] and
     * the triggered in-app messages of the JSON array file [messages] (none when null).
     */
    public static BrazeServer start(File cards, File messages, int port) throws IOException, JSONException {
        BrazeServer braze = new BrazeServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
        load(cards, braze.cards);
        if (messages != null) {
            load(messages, braze.triggers);
        }
        braze.server.createContext("/api/v3/", braze::handle);
        braze.server.start();
        return braze;
    }

    private static void load(File file, List<JSONObject> into) throws IOException, JSONException {
        JSONArray loaded = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        for (int i = 0; i < loaded.length(); i++) {
            into.add(loaded.getJSONObject(i));
        }
    }

    /** The custom endpoint to give the SDK. */
    public String endpoint() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** The user ids the SDK has named, in the order first seen. */
    public List<String> userIds() {
        return userIds;
    }

    /** The events the SDK has flushed, in order (e.g. "ccc": content cards clicked, data {"ids"}). */
    public List<JSONObject> events() {
        return events;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            JSONObject request = new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            noteUser(request.optString("user_id"));
            JSONArray sent = request.optJSONArray("events");
            StringBuilder note = new StringBuilder();
            for (int i = 0; sent != null && i < sent.length(); i++) {
                JSONObject event = sent.getJSONObject(i);
                events.add(event);
                noteUser(event.optString("user_id"));
                note.append(i > 0 ? "," : " events [").append(event.optString("name")).append(" ").append(event.opt("data")).append(i == sent.length() - 1 ? "]" : "");
            }
            long now = System.currentTimeMillis() / 1000;
            JSONObject answer = new JSONObject();
            if (path.endsWith("/content_cards/sync")) {
                answer.put("cards", new JSONArray(cards)).put("full_sync", true)
                    .put("last_full_sync_at", now).put("last_card_updated_at", now);
            }
            JSONObject respondWith = request.optJSONObject("respond_with");
            if (respondWith != null && respondWith.has("config")) {
                answer.put("config", new JSONObject().put("time", now).put("content_cards", new JSONObject().put("enabled", true)));
            }
            if (respondWith != null && respondWith.optBoolean("triggers")) {
                answer.put("triggers", new JSONArray(triggers));
            }
            send(ex, 200, answer + "", note + (answer.has("cards") ? " cards " + cards.size() : "")
                + (answer.has("triggers") ? " in-app messages " + triggers.size() : ""));
        } catch (JSONException e) {
            send(ex, 400, "{\"error\":\"" + e.getMessage() + "\"}", "");
        }
    }

    private void noteUser(String userId) {
        if (!userId.isEmpty() && !userIds.contains(userId)) {
            userIds.add(userId);
            System.out.println("braze server: user " + userId);
        }
    }

    private static void send(HttpExchange ex, int code, String body, String note) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        System.out.println("braze server: " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + note + " -> " + code);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
