/*
 * Stand-in for the placements API (the placements SDK's Retrofit RoktApi: v1/init, v1/experiences,
 * v1/events, v1/diagnostics, and the files they name), for runs on this machine; it listens on
 * localhost only, over plain HTTP. It serves a folder:
 *   init.json          the init answer: "defaultLaunchDelayMilliseconds", "clientTimeoutMilliseconds",
 *                      "fonts" to fetch ("fontName", "fontUrl", "fontStyle", "fontWeight", "fontPostScriptName")
 *   VIEW.json          the experience of the view (page) VIEW: {"plugins": [{"id", "name",
 *                      "targetElementSelector", "outerLayoutSchema" (the layout, a JSON object), "slots":
 *                      [{"offer", "layoutVariant"}]}]}; or, in the older format, {"placements": [{"id",
 *                      "placementLayoutCode", "targetElementSelector", "slots": [{"offer"}]}]}; or {"status": CODE,
 *                      "message": TEXT}, an error the server answers for that view
 *   fonts/, images/    the files that the init answer and the layouts name
 * "${server}" in a file stands for the server's address.
 *   GET  /v1/init           init.json
 *   POST /v1/experiences    the experience of the request's "pageIdentifier", as the API sends it: a session id
 *        and session token (the same session while the SDK sends its session id back in rokt-session-token), the page
 *        context, an instance guid and a token for each plugin or placement, slot, creative and response option, and
 *        each plugin's outer layout as a JSON string; a view that has no file gets no plugins
 *   POST /v1/events         a list of signals, each kept (events()) and printed
 *   POST /v1/diagnostics    kept (diagnostics()) and printed
 *   GET  /fonts/NAME, /images/NAME   the file, 404 when there is none
 * An experience request without the rokt-tag-id header is refused (400). Every request is printed with its tag
 * id, colour mode and session token headers.
 */
package com.selviren.placements;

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
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlacementsServer {
    private final HttpServer server;
    private final File root;
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final List<JSONObject> events = new CopyOnWriteArrayList<>();
    private final List<JSONObject> diagnostics = new CopyOnWriteArrayList<>();

    private PlacementsServer(HttpServer server, File root) {
        this.server = server;
        this.root = root;
    }

    /** Starts serving the folder [root] on localhost ([port] 0 picks a free one). */
    public static PlacementsServer start(File root, int port) throws IOException {
        PlacementsServer placements = new PlacementsServer(
            HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0), root);
        placements.server.createContext("/", placements::handle);
        placements.server.start();
        return placements;
    }

    /** The base URL to give the SDK (its custom environment). */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** The signals the SDK has posted, in order. */
    public List<JSONObject> events() {
        return events;
    }

    /** The diagnostics the SDK has posted, in order. */
    public List<JSONObject> diagnostics() {
        return diagnostics;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String note = " (tag " + ex.getRequestHeaders().getFirst("rokt-tag-id")
            + ", colour mode " + ex.getRequestHeaders().getFirst("rokt-color-mode")
            + ", session " + ex.getRequestHeaders().getFirst("rokt-session-token") + ")";
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.equals("/v1/init")) {
                File init = new File(root, "init.json");
                if (init.isFile()) {
                    send(ex, 200, "application/json", read(init).getBytes(StandardCharsets.UTF_8), note);
                } else {
                    send(ex, 500, "application/json", error("no init.json in " + root), note);
                }
            } else if (path.equals("/v1/experiences") && ex.getRequestMethod().equals("POST")) {
                experience(ex, new JSONObject(body), note);
            } else if (path.equals("/v1/events") && ex.getRequestMethod().equals("POST")) {
                JSONArray signals = new JSONArray(body);
                StringBuilder names = new StringBuilder();
                for (int i = 0; i < signals.length(); i++) {
                    JSONObject signal = signals.getJSONObject(i);
                    events.add(signal);
                    names.append(i > 0 ? ", " : " ").append(signal.optString("eventType"))
                        .append(" ").append(signal.optString("instanceGuid"))
                        .append(signal.optString("parentGuid").isEmpty() ? "" : " parent " + signal.optString("parentGuid"))
                        .append(signal.has("attributes") && signal.getJSONArray("attributes").length() > 0 ? " " + signal.get("attributes") : "");
                }
                send(ex, 200, "application/json", new byte[0], names + note);
            } else if (path.equals("/v1/diagnostics") && ex.getRequestMethod().equals("POST")) {
                JSONObject diagnostic = new JSONObject(body);
                diagnostics.add(diagnostic);
                send(ex, 200, "application/json", new byte[0], " " + diagnostic.optString("code") + " "
                    + diagnostic.optString("severity") + " " + firstLine(diagnostic.optString("stackTrace")) + note);
            } else if ((path.startsWith("/fonts/") || path.startsWith("/images/")) && !path.contains("..")) {
                File file = new File(root, path.substring(1));
                if (file.isFile()) {
                    send(ex, 200, path.startsWith("/fonts/") ? "font/ttf" : Files.probeContentType(file.toPath()),
                        Files.readAllBytes(file.toPath()), note);
                } else {
                    send(ex, 404, "application/json", error("no file " + path), note);
                }
            } else {
                send(ex, 404, "application/json", error("no endpoint " + ex.getRequestMethod() + " " + path), note);
            }
        } catch (JSONException e) {
            send(ex, 400, "application/json", error(e.getMessage()), note);
        }
    }

    private void experience(HttpExchange ex, JSONObject request, String note) throws IOException, JSONException {
        String view = request.getString("pageIdentifier");
        File file = new File(root, view + ".json");
        JSONObject given = file.isFile() && !view.contains("/") ? new JSONObject(read(file)) : new JSONObject().put("plugins", new JSONArray());
        String about = " " + view + " attributes " + (request.opt("attributes") == null ? "{}" : request.get("attributes")) + note;
        String tagId = ex.getRequestHeaders().getFirst("rokt-tag-id");
        if (tagId == null) {
            send(ex, 400, "application/json", error("no rokt-tag-id header"), about);
            return;
        }
        if (given.has("status")) {
            send(ex, given.getInt("status"), "application/json", error(given.optString("message")), about);
            return;
        }
        String sessionId = ex.getRequestHeaders().getFirst("rokt-session-token");
        if (sessionId == null || !sessions.containsKey(sessionId)) {
            sessionId = newId();
            sessions.put(sessionId, newId());
        }
        JSONArray plugins = new JSONArray();
        JSONArray givenPlugins = given.optJSONArray("plugins");
        for (int i = 0; givenPlugins != null && i < givenPlugins.length(); i++) {
            JSONObject plugin = givenPlugins.getJSONObject(i);
            JSONArray slots = slots(plugin);
            plugins.put(new JSONObject().put("plugin", new JSONObject()
                .put("id", plugin.getString("id"))
                .put("name", plugin.optString("name", plugin.getString("id")))
                .putOpt("targetElementSelector", plugin.opt("targetElementSelector"))
                .put("config", guid(new JSONObject())
                    .put("outerLayoutSchema", plugin.getJSONObject("outerLayoutSchema").toString())
                    .put("slots", slots))));
        }
        JSONArray placements = given.optJSONArray("placements");
        for (int i = 0; placements != null && i < placements.length(); i++) {
            slots(guid(placements.getJSONObject(i)));
        }
        JSONObject answer = new JSONObject()
            .put("sessionId", sessionId)
            .put("token", sessions.get(sessionId))
            .put("placementContext", new JSONObject()
                .put("roktTagId", tagId)
                .put("pageInstanceGuid", newId())
                .put("token", newId()))
            .put("page", new JSONObject().put("pageId", view).put("pageType", "page").put("platformType", "Android"))
            .put(placements == null ? "plugins" : "placements", placements == null ? plugins : placements);
        send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8),
            about + " -> session " + sessionId + (placements == null ? " plugins " + plugins.length() : " placements " + placements.length()));
    }

    /** Gives the slots of [parent], their creatives and response options (a map or a list) their ids. */
    private static JSONArray slots(JSONObject parent) throws JSONException {
        JSONArray slots = parent.getJSONArray("slots");
        for (int s = 0; s < slots.length(); s++) {
            JSONObject slot = guid(slots.getJSONObject(s));
            JSONObject creative = slot.has("offer") ? guid(slot.getJSONObject("offer").getJSONObject("creative")) : null;
            Object options = creative == null ? null : creative.opt("responseOptions");
            JSONArray list = options instanceof JSONObject ? ((JSONObject) options).toJSONArray(((JSONObject) options).names())
                : (JSONArray) options;
            for (int k = 0; list != null && k < list.length(); k++) {
                guid(list.getJSONObject(k));
            }
        }
        return slots;
    }

    /** Gives [node] an instance guid and a token where the file gives none. */
    private static JSONObject guid(JSONObject node) throws JSONException {
        if (!node.has("instanceGuid")) {
            node.put("instanceGuid", newId());
        }
        if (!node.has("token")) {
            node.put("token", newId());
        }
        return node;
    }

    private static String newId() {
        return UUID.randomUUID().toString();
    }

    private String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("${server}", url());
    }

    private static byte[] error(String message) {
        return ("{\"error\":" + JSONObject.quote(message) + "}").getBytes(StandardCharsets.UTF_8);
    }

    private static String firstLine(String text) {
        int end = text.indexOf('\n');
        return end < 0 ? text : text.substring(0, end);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body, String note) throws IOException {
        System.out.println("placements server: " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + note + " -> " + code);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
