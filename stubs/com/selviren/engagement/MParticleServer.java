/*
 * Stand-in for mParticle's identity, config and events servers, for runs on this machine; it listens
 * on localhost only. The SDK speaks HTTPS only and pins certificates, so the stand-in makes a
 * self-signed certificate for localhost with the JDK's keytool; the app pins it (certificate(), PEM).
 * It takes any key and secret. Request bodies are gzip'd JSON.
 *   POST /v1/identify, /v1/login, /v1/logout   "known_identities": its user identities (customerid,
 *        email, ...) name a user, or without any the device (device_application_stamp) does; each
 *        distinct set gets an MPID when first seen and keeps it: {"mpid", "is_logged_in"}
 *   POST /v1/<mpid>/modify     applies "identity_changes" (identity_type, new_value) to that user's set
 *   POST /v2/<key>/events      an upload batch ("mpid", "msgs", "ua" user attributes): kept, answered {}
 *   GET  /v4/<key>/config      the SDK's settings: none to give ({})
 */
package com.selviren.engagement;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class MParticleServer {
    private static final List<String> DEVICE_IDENTITIES = List.of("android_aaid", "android_uuid", "push_token", "device_application_stamp");
    private final HttpsServer server;
    private final String certificate;
    /** Each user's identities (as sorted JSON; the device's alone for a user without any) and MPID. */
    private final Map<String, Long> mpids = new ConcurrentHashMap<>();
    private final List<JSONObject> batches = new CopyOnWriteArrayList<>();

    private MParticleServer(HttpsServer server, String certificate) {
        this.server = server;
        this.certificate = certificate;
    }

    /** Starts on localhost ([port] 0 picks a free one) with a new self-signed certificate for localhost. */
    public static MParticleServer start(int port) throws IOException, GeneralSecurityException, InterruptedException {
        File store = File.createTempFile("mparticle-stand-in", ".p12");
        store.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "localhost",
            "-keyalg", "EC", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-validity", "7", "-storetype", "PKCS12",
            "-keystore", store.getPath(), "-storepass", "stand-in").redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed: " + keytool.exitValue());
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, "stand-in".toCharArray());
        }
        store.delete();
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "stand-in".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        // sets up the JDK's TLS classes now: they fail to set up once a provider lacking some EC curves (Conscrypt,
        // which Robolectric installs) comes first
        tls.createSSLEngine();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        MParticleServer mParticle = new MParticleServer(https, "-----BEGIN CERTIFICATE-----\n"
            + Base64.getMimeEncoder().encodeToString(keys.getCertificate("localhost").getEncoded()) + "\n-----END CERTIFICATE-----\n");
        https.createContext("/", mParticle::handle);
        https.start();
        return mParticle;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The server's certificate, PEM, for the app to pin. */
    public String certificate() {
        return certificate;
    }

    /** The upload batches received, in order. */
    public List<JSONObject> batches() {
        return batches;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            JSONObject request = "POST".equals(ex.getRequestMethod())
                ? new JSONObject(new String(new GZIPInputStream(ex.getRequestBody()).readAllBytes(), StandardCharsets.UTF_8)) : new JSONObject();
            if (path.matches("/v1/(identify|login|logout)")) {
                JSONObject known = request.optJSONObject("known_identities");
                TreeMap<String, Object> identities = new TreeMap<>();
                for (Iterator<String> types = known != null ? known.keys() : List.<String>of().iterator(); types.hasNext(); ) {
                    String type = types.next();
                    if (!DEVICE_IDENTITIES.contains(type)) {
                        identities.put(type, known.get(type));
                    }
                }
                boolean loggedIn = !identities.isEmpty();
                if (!loggedIn && known != null) {
                    identities.put("device_application_stamp", known.optString("device_application_stamp"));
                }
                long mpid = mpids.computeIfAbsent(new JSONObject(identities).toString(), set -> mpids.size() + 1L);
                send(ex, 200, new JSONObject().put("mpid", mpid + "").put("is_logged_in", loggedIn), " " + identities);
            } else if (path.matches("/v1/\\d+/modify")) {
                long mpid = Long.parseLong(path.split("/")[2]);
                Map.Entry<String, Long> user = mpids.entrySet().stream().filter(e -> e.getValue() == mpid).findFirst().orElse(null);
                if (user == null) {
                    send(ex, 404, new JSONObject().put("errors", new JSONArray().put(new JSONObject().put("code", "UNKNOWN_MPID").put("message", "no user " + mpid))), "");
                    return;
                }
                JSONObject identities = new JSONObject(user.getKey());
                JSONArray changes = request.optJSONArray("identity_changes");
                for (int i = 0; changes != null && i < changes.length(); i++) {
                    JSONObject change = changes.getJSONObject(i);
                    identities.remove(change.getString("identity_type"));
                    if (!change.isNull("new_value")) {
                        identities.put(change.getString("identity_type"), change.getString("new_value"));
                    }
                }
                mpids.remove(user.getKey());
                mpids.put(identities.toString(), mpid);
                send(ex, 200, new JSONObject(), " " + identities);
            } else if (path.endsWith("/events")) {
                batches.add(request);
                JSONArray messages = request.optJSONArray("msgs");
                StringBuilder types = new StringBuilder();
                for (int i = 0; messages != null && i < messages.length(); i++) {
                    types.append(i > 0 ? "," : "").append(messages.getJSONObject(i).optString("dt"));
                }
                send(ex, 202, new JSONObject(), " mpid " + request.optLong("mpid") + " msgs [" + types + "] ua " + request.optJSONObject("ua"));
            } else {
                send(ex, path.endsWith("/config") ? 200 : 404, new JSONObject(), "");
            }
        } catch (JSONException | RuntimeException e) {
            send(ex, 400, "{\"message\":" + JSONObject.quote(e + "") + "}", "");
        }
    }

    private static void send(HttpExchange ex, int code, Object body, String note) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        System.out.println("mparticle server: " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + note + " -> " + code + " " + body);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
