package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend (http://app.paygate.example/interData/NAME.action), which can't
 * be had here. Form POSTs in, UTF-8 JSON out. It keeps real state, started from data.json in the
 * stubs folder, and serves the files under stubs/files at /files/. Any other path is a page of
 * another host that the hosts file points here, served from stubs/pages (GoogleNews reads one).
 */
public class StubServer {

    private static StubServer running;

    private final File dir;
    private final JSONObject data;
    private HttpServer server;

    StubServer(File dir) throws IOException {
        this.dir = dir;
        this.data = new JSONObject(new String(Files.readAllBytes(new File(dir, "data.json").toPath()),
                StandardCharsets.UTF_8));
    }

    /**
     * Starts the server once in this JVM on port 80 (stub.port), from the folder in stubs.dir. A
     * port already taken is taken to be a server that is running.
     */
    public static synchronized void ensureStarted() throws IOException {
        if (running == null) {
            StubServer stub = new StubServer(new File(System.getProperty("stubs.dir", "stubs")));
            stub.start(Integer.getInteger("stub.port", 80));
            running = stub;
        }
    }

    void start(int port) throws IOException {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            System.out.println("stub server: port " + port + " is taken, using the server there");
            return;
        }
        server.createContext("/interData/", this::action);
        server.createContext("/files/", this::file);
        server.createContext("/", this::page);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    private void action(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".action", "");
        Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
        JSONObject reply;
        synchronized (this) {
            reply = reply(name, form);
        }
        if (reply == null) {
            send(exchange, 404, "text/plain", "no such action".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void file(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        serve(exchange, path, new File(new File(dir, "files"), path.substring("/files/".length())));
    }

    private void page(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        serve(exchange, path, new File(new File(dir, "pages"), path));
    }

    private void serve(HttpExchange exchange, String path, File file) throws IOException {
        if (path.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            String type = path.endsWith(".png") ? "image/png" : path.endsWith(".html") ? "text/html;charset=UTF-8" : "application/octet-stream";
            send(exchange, 200, type, Files.readAllBytes(file.toPath()));
        }
    }

    /** The reply to one action, computed from the state and the form; null for an unknown one. */
    JSONObject reply(String name, Map<String, String> form) {
        switch (name) {
        case "login":
            return login(form);
        case "getStartImage":
            return startImage();
        default:
            return null;
        }
    }

    private JSONObject login(Map<String, String> form) {
        JSONObject user = user(form.get("user.username"));
        if (user == null || !user.getString("password").equals(form.get("user.password"))) {
            return rsp("0001", "用户名或密码错误！");
        }
        return rsp("0000", "登录成功");
    }

    private JSONObject startImage() {
        JSONObject image = data.getJSONObject("start_image");
        return status(1, "").put("name", image.getString("name")).put("url", image.getString("url"));
    }

    /** The user with this phone, or null. */
    JSONObject user(String username) {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("username").equals(username)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /** The {status, msg} reply style. */
    static JSONObject status(int status, String msg) {
        return new JSONObject().put("status", status).put("msg", msg);
    }

    /** The {rsp_code, rsp_msg} reply style. */
    static JSONObject rsp(String code, String msg) {
        return new JSONObject().put("rsp_code", code).put("rsp_msg", msg);
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server alone: java stubs.server.StubServer [stubs folder]. */
    public static void main(String[] args) throws IOException {
        if (args.length > 0) {
            System.setProperty("stubs.dir", args[0]);
        }
        ensureStarted();
        System.out.println("stub server listening on port " + Integer.getInteger("stub.port", 80));
    }
}
