/*
 * Stand-in for the in-app browser's back end (the merchant look-ups that the browser's native
 * networking asks at {browserBffBaseUrl}/v4/...), for runs on this machine; it listens on localhost
 * only and prints every request. Its data is a text file, one entry a line, fields split by tabs:
 *   token TOKEN                        an access token it accepts (Authorization: Bearer TOKEN)
 *   HOST BRAND_ID NAME PARTNER CONTENT_TYPE CATEGORY ICON_URL [AFFILIATE_LINK NETWORK_ID TRACKING_ID TAG]
 *                                      a merchant's web site (PARTNER true|false, CATEGORY - for none)
 * A request without a token it accepts gets 401. For the URL of the query's "url" parameter:
 *   GET /v4/merchant-webrisk/     {"risk": {"contentType", "category", "isDeeplink"}} (an unknown host: "unknown", no category)
 *   GET /v4/merchant-branding/    {"brand": {"brandId", "displayName", "icon": {"original", "x1", "x2", "x3"}}, "isKlarnaMerchant"}; 404 for an unknown host
 *   GET /v4/merchant-affiliate/   {"affiliate": {"affiliated", "affiliateLink", "networkId", "trackingId", "tag"}} (not affiliated: only "affiliated": false)
 *   GET /v4/merchant-krn/         {"krn", "websiteKrn"}; 404 for an unknown host
 * Alone: java stubs/com/selviren/browserbff/BrowserBffServer.java FILE [PORT], then set the
 * features config's browserNativeBffConfig.browserBffBaseUrl to http://localhost:PORT.
 */
package com.selviren.browserbff;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class BrowserBffServer {
    private BrowserBffServer() {}

    /** Starts serving the data of [file] on localhost ([port] 0 picks a free one); the server's port is getAddress().getPort(). */
    public static HttpServer start(File file, int port) throws IOException {
        Set<String> tokens = new HashSet<>();
        Map<String, String[]> merchants = new HashMap<>();
        for (String line : Files.readAllLines(file.toPath())) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] fields = line.split("\t");
            if (fields[0].equals("token")) tokens.add(fields[1]);
            else merchants.put(fields[0].toLowerCase(Locale.ROOT), fields);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v4/", ex -> {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String url = query(ex.getRequestURI().getRawQuery()).get("url");
            String kind = ex.getRequestURI().getPath().replaceAll("^/v4/|/$", "");
            if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
                send(ex, 401, "{\"error\":\"unauthorized\"}");
                return;
            }
            URI uri;
            try {
                uri = URI.create(url);
            } catch (RuntimeException e) {
                uri = null;
            }
            if (uri == null || uri.getHost() == null) {
                send(ex, 400, "{\"error\":\"no url\"}");
                return;
            }
            String[] m = merchants.get(uri.getHost().toLowerCase(Locale.ROOT).replaceFirst("^www\\.", ""));
            switch (kind) {
                case "merchant-webrisk":
                    send(ex, 200, "{\"risk\":{\"contentType\":" + text(m == null ? "unknown" : m[4])
                        + ",\"category\":" + (m == null || m[5].equals("-") ? "null" : text(m[5]))
                        + ",\"isDeeplink\":" + !(uri.getScheme().equals("http") || uri.getScheme().equals("https")) + "}}");
                    break;
                case "merchant-branding":
                    if (m == null) {
                        send(ex, 404, "{\"error\":\"unknown merchant\"}");
                        break;
                    }
                    StringBuilder icon = new StringBuilder();
                    String[] sizes = {"original", "x1", "x2", "x3"};
                    int[] widths = {256, 32, 64, 96};
                    for (int i = 0; i < sizes.length; i++) {
                        icon.append(i == 0 ? "" : ",").append(text(sizes[i])).append(":{\"aspectRatio\":1,\"contentType\":\"image/png\",\"height\":")
                            .append(widths[i]).append(",\"width\":").append(widths[i]).append(",\"url\":").append(text(m[6] + "?w=" + widths[i])).append("}");
                    }
                    send(ex, 200, "{\"brand\":{\"brandId\":" + text(m[1]) + ",\"displayName\":" + text(m[2]) + ",\"icon\":{" + icon
                        + "}},\"isKlarnaMerchant\":" + Boolean.parseBoolean(m[3]) + "}");
                    break;
                case "merchant-affiliate":
                    send(ex, 200, m == null || m.length < 11 ? "{\"affiliate\":{\"affiliated\":false}}"
                        : "{\"affiliate\":{\"affiliated\":true,\"affiliateLink\":" + text(m[7]) + ",\"networkId\":" + text(m[8])
                        + ",\"trackingId\":" + text(m[9]) + ",\"tag\":" + text(m[10]) + "}}");
                    break;
                case "merchant-krn":
                    if (m == null) send(ex, 404, "{\"error\":\"unknown merchant\"}");
                    else send(ex, 200, "{\"krn\":" + text("krn:merchant:" + m[1]) + ",\"websiteKrn\":" + text("krn:website:" + m[0]) + "}");
                    break;
                default:
                    send(ex, 404, "{\"error\":\"no such look-up\"}");
            }
        });
        server.start();
        return server;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String text(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        System.out.println("browser back end: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " ("
            + ex.getRequestHeaders().getFirst("Authorization") + ") -> " + code + " " + (body.length() > 120 ? body.substring(0, 120) + "…" : body));
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8091);
        System.out.println("browser back end on http://localhost:" + server.getAddress().getPort() + " serving " + args[0]);
    }
}
