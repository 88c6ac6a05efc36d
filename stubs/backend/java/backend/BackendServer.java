/*
 * Stand-in for the app's backend API server, which can't be had. A small HTTP server on loopback
 * that answers the calls of network/ApiInterface by real work on its own in-memory state (accounts,
 * sessions, and what each area's calls create, change and remove). The records the app only reads
 * are seeded from stubs/backend/data.json. Each area's calls live in a class of its own (FaqApi,
 * ...), registered in the constructor.
 *
 * Start it alone: java backend.BackendServer [port]   (see the README)
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import signal.SignalServer;

public class BackendServer {

    /** The seed file, relative to the project directory. */
    public static final String DATA_FILE = "stubs/backend/data.json";

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** A call's handler: the request in, the JSON reply out. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer server;
    /** The seed records, by section. */
    final JsonObject seed;
    /** Accounts and sessions shared by the areas. */
    final Accounts accounts;
    /** The signalling stand-in beside this one, whose OTPs open the sessions' rooms; or null. */
    SignalServer signal;

    public BackendServer(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        accounts = new Accounts(seed);
        FaqApi.register(this);
        MainApi.register(this);
        MindNoteApi.register(this);
        AccountApi.register(this);
        SettingsApi.register(this);
        PsychologicalApi.register(this);
        CounselorApi.register(this);
        HomeApi.register(this);
        MyHelloApi.register(this);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::dispatch);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The address the app's "bese_url" setting takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Accounts accounts() {
        return accounts;
    }

    /** Runs beside the signalling stand-in: a room's OTP is then one that it issued. */
    public BackendServer useSignal(SignalServer signal) {
        this.signal = signal;
        return this;
    }

    /**
     * Adds a call. The path may hold {name} parts, which the request then gives as path values.
     */
    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        int code = 200;
        Object reply;
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
            Route found = null;
            Matcher matcher = null;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (route.method.equals(exchange.getRequestMethod()) && m.matches()) {
                    found = route;
                    matcher = m;
                    break;
                }
            }
            if (found == null) {
                code = 404;
                reply = Json.fail(404, "No such call: " + exchange.getRequestMethod() + " " + path);
            } else {
                Request request = new Request(exchange);
                for (int i = 0; i < found.names.size(); i++) {
                    request.pathValues.put(found.names.get(i), URLDecoder.decode(matcher.group(i + 1), "UTF-8"));
                }
                reply = found.handler.handle(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            reply = Json.fail(500, String.valueOf(e));
        }
        // A byte array is a picture (PNG); anything else goes out as JSON.
        byte[] body = reply instanceof byte[] ? (byte[]) reply
                : (reply instanceof String ? (String) reply : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static final class Route {
        final String method;
        final Handler handler;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            String text = path.startsWith("/") ? path : "/" + path;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(text);
            StringBuilder regex = new StringBuilder();
            int last = 0;
            while (m.find()) {
                regex.append(Pattern.quote(text.substring(last, m.start()))).append("([^/]+)");
                names.add(m.group(1));
                last = m.end();
            }
            regex.append(Pattern.quote(text.substring(last)));
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    /** One HTTP call: its query, form fields, JSON body, headers and path values. */
    public static final class Request {
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final Map<String, String> pathValues = new LinkedHashMap<>();
        final String body;
        private final HttpExchange exchange;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            parse(exchange.getRequestURI().getRawQuery(), query);
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body, form);
            }
        }

        private static void parse(String text, Map<String, String> into) throws IOException {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A query or form value, or null. */
        public String param(String name) {
            String value = form.get(name);
            return value != null ? value : query.get(name);
        }

        public int intParam(String name, int otherwise) {
            String value = param(name);
            try {
                return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        public String path(String name) {
            return pathValues.get(name);
        }

        public JsonObject json() {
            JsonElement element = JsonParser.parseString(body.isEmpty() ? "{}" : body);
            return element.getAsJsonObject();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer backend = new BackendServer(port).start();
        System.out.println("Backend stand-in listening at " + backend.baseUrl());
    }
}
