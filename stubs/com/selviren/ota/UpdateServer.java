/*
 * Stand-in for the over-the-air update server (the app asks app-api.../api/ota_bff), for runs on
 * this machine; it listens on localhost only. It serves the bundles in a directory: each
 * subdirectory is a release, named by its bundle version, holding the release's chunk files (e.g.
 * 2/index.android.bundle); the newest release is the last name in sort order.
 *   GET /api/ota_bff/v1/update/<flavor>/android/<nativeVersion>/<bundleVersion>?deviceId=ID
 *       the update metadata: {"bundleVersion", "diffDownloadUrl" (absent when the release holds
 *       no files), "isMandatory"}; 204 when there is no release, 500 when the directory is missing
 *   GET /bundles/<bundleVersion>.zip   the release's files as a zip archive
 * Alone: java stubs/com/selviren/ota/UpdateServer.java DIR [PORT], then run the app with -Dota.port=PORT.
 */
package com.selviren.ota;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class UpdateServer {
    private UpdateServer() {}

    /** Starts serving [root] on localhost ([port] 0 picks a free one); the server's port is getAddress().getPort(). */
    public static HttpServer start(File root, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://localhost:" + server.getAddress().getPort();
        server.createContext("/api/ota_bff/v1/update/", ex -> {
            File[] releases = root.listFiles(File::isDirectory);
            if (releases == null) {
                send(ex, 500, "text/plain", "no bundle directory " + root);
            } else if (releases.length == 0) {
                send(ex, 204, "text/plain", "");
            } else {
                Arrays.sort(releases);
                File newest = releases[releases.length - 1];
                String version = newest.getName();
                File[] files = newest.listFiles(File::isFile);
                send(ex, 200, "application/json", "{\"bundleVersion\":\"" + version + "\""
                    + (files != null && files.length > 0 ? ",\"diffDownloadUrl\":\"" + base + "/bundles/" + version + ".zip\"" : "")
                    + ",\"isMandatory\":false}");
            }
        });
        server.createContext("/bundles/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/bundles/".length());
            File[] files = name.endsWith(".zip") ? new File(root, name.substring(0, name.length() - 4)).listFiles(File::isFile) : null;
            if (files == null) {
                send(ex, 404, "text/plain", "no release " + name);
                return;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                for (File file : files) {
                    zip.putNextEntry(new ZipEntry(file.getName()));
                    Files.copy(file.toPath(), zip);
                    zip.closeEntry();
                }
            }
            send(ex, 200, "application/zip", bytes.toByteArray());
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange ex, int code, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        System.out.println("update server: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code
            + " (User-Agent " + ex.getRequestHeaders().getFirst("User-Agent") + ")");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8090);
        System.out.println("update server on http://localhost:" + server.getAddress().getPort() + " serving " + args[0]);
    }
}
