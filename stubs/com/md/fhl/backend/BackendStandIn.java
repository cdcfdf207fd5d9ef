package com.md.fhl.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's HTTP backend (which can't be had): a plain JDK server on 127.0.0.1. It
 * holds no rule of the app; it answers each path from the data it is given:
 * - data for a path (put(path, json), or the file DIR/PATH.json): the reply is
 *   {"error_code":0,"error_msg":"","data":"..."} with the data encrypted as the app's AESCryptor
 *   does (AES/ECB/PKCS5, Base64; key: the system property "fhl.aes.key", zero-padded);
 * - a whole reply (putReply(path, body), or the file DIR/PATH.reply, byte for byte): sent as it
 *   is, e.g. an error code, an empty body, bad JSON, or a file to download (a picture, a zip);
 * - anything else: {"error_code":404,"error_msg":"no data for PATH"}.
 * The query string is not part of the path. Every request is recorded (requests()).
 *
 * Run: java stubs/com/md/fhl/backend/BackendStandIn.java DIR [PORT]
 */
public class BackendStandIn {

    public static final String DEFAULT_KEY = "fhl-local-key-16";

    /** One request as the stand-in received it. */
    public static class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final String body;

        Request(String method, String path, String query, Map<String, List<String>> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }
    }

    private final File dir;
    private final Map<String, String> data = new ConcurrentHashMap<>();
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private HttpServer server;

    private BackendStandIn(File dir) {
        this.dir = dir;
    }

    /** Starts on 127.0.0.1 on a free port, reading files from dir (may be null). */
    public static BackendStandIn start(File dir) throws IOException {
        return start(dir, 0);
    }

    public static BackendStandIn start(File dir, int port) throws IOException {
        BackendStandIn s = new BackendStandIn(dir);
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The data (any JSON text) that path answers with. */
    public BackendStandIn put(String path, String json) {
        data.put(norm(path), json);
        return this;
    }

    /** The whole reply body that path answers with, sent as it is. */
    public BackendStandIn putReply(String path, String body) {
        replies.put(norm(path), body);
        return this;
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public Request lastRequest(String path) {
        List<Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.equals(norm(path))) {
                return all.get(i);
            }
        }
        return null;
    }

    private static String norm(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return "/" + p;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = norm(ex.getRequestURI().getPath());
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        requests.add(new Request(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                ex.getRequestHeaders(), body));
        File file = dir == null || replies.containsKey(path) ? null : new File(dir, path.substring(1) + ".reply");
        byte[] out = file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : replyFor(path).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private String replyFor(String path) throws IOException {
        String reply = replies.get(path);
        if (reply == null) {
            reply = readFile(path + ".reply");
        }
        if (reply != null) {
            return reply;
        }
        String json = data.get(path);
        if (json == null) {
            json = readFile(path + ".json");
        }
        if (json == null) {
            return "{\"error_code\":404,\"error_msg\":\"no data for " + path + "\"}";
        }
        return "{\"error_code\":0,\"error_msg\":\"\",\"data\":\"" + encrypt(json.trim()) + "\"}";
    }

    private String readFile(String name) throws IOException {
        if (dir == null) {
            return null;
        }
        File f = new File(dir, name.substring(1));
        return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
    }

    /** As the app's AESCryptor.encrypt, with the key of the system property "fhl.aes.key". */
    public static String encrypt(String text) {
        try {
            byte[] raw = System.getProperty("fhl.aes.key", DEFAULT_KEY).getBytes(StandardCharsets.UTF_8);
            int size = raw.length <= 16 ? 16 : (raw.length <= 24 ? 24 : 32);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(raw, size), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: BackendStandIn DIR [PORT]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        BackendStandIn s = start(new File(args[0]), port);
        System.out.println("backend stand-in on " + s.baseUrl() + " serving " + args[0]);
    }
}
