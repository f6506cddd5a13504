// Stand-in for the app's backend (outside code, not available here): one HTTP server on the loopback
// interface. The app calls {host}{apiName}/index (GET with a query, or POST with a form or multipart
// body); each API name is answered by the ApiModule of its area (com.peltelin.backend.api), with the
// errno/errmsg/data envelope. /admin/{name} are test and set-up calls, /static/{file} serves the
// files of the data folder (ad images). Start: java ... com.peltelin.backend.BackendServer [port].
package com.peltelin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class BackendServer {
    public static final String DATA_PROPERTY = "backend.data";
    private static final String DEFAULT_DATA_DIR = "stubs/com/peltelin/backend/data";
    private static final String MODULE_PACKAGE = "com.peltelin.backend.api";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private volatile Routes routes;
    private volatile BackendState state;

    private BackendServer(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
        reset();
    }

    /** Starts on the loopback interface; port 0 picks a free port (see port()). */
    public static BackendServer start(int port) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend");
            thread.setDaemon(true);
            return thread;
        });
        BackendServer backend = new BackendServer(httpServer, executor);
        httpServer.createContext("/", backend::handle);
        httpServer.setExecutor(executor);
        httpServer.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the app's host setting: http://localhost:{port}/. */
    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public BackendState state() {
        return state;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Forgets all state: fresh BackendState, fresh modules (which reload their data files). */
    public synchronized void reset() {
        BackendState freshState = new BackendState();
        Routes freshRoutes = new Routes();
        freshRoutes.admin("reset", request -> {
            reset();
            return ApiResult.ok(null);
        });
        freshRoutes.admin("requests", request -> ApiResult.ok(freshState.requests(request.param("api"))));
        for (ApiModule module : loadModules()) {
            module.register(freshRoutes, freshState);
        }
        state = freshState;
        routes = freshRoutes;
    }

    /** The data folder: the backend.data system property, else stubs/com/peltelin/backend/data. */
    public static File dataDir() {
        return new File(System.getProperty(DATA_PROPERTY, DEFAULT_DATA_DIR));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/static/")) {
                serveFile(exchange, path.substring("/static/".length()));
                return;
            }
            Routes current = routes;
            BackendState currentState = state;
            ApiResult result;
            if (path.startsWith("/admin/")) {
                ApiRequest request = readRequest(exchange, path.substring("/admin/".length()));
                ApiHandler handler = current.admins.get(request.name());
                result = handler == null
                        ? ApiResult.error(ApiResult.ERRNO_UNKNOWN_API, "Unknown admin call: " + request.name())
                        : handler.handle(request);
            } else {
                ApiRequest request = readRequest(exchange, apiName(path));
                currentState.logRequest(request);
                ApiHandler handler = current.apis.get(request.name());
                result = handler == null
                        ? ApiResult.error(ApiResult.ERRNO_UNKNOWN_API, "Unknown API: " + request.name())
                        : handler.handle(request);
            }
            send(exchange, 200, "application/json; charset=utf-8",
                    GSON.toJson(result.toJson()).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** "/dLogin/index" and "/some/prefix/dLogin/index" both give "dLogin". */
    static String apiName(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        if (segments.isEmpty()) {
            return "";
        }
        int last = segments.size() - 1;
        if ("index".equals(segments.get(last)) && last > 0) {
            last--;
        }
        return segments.get(last);
    }

    private static ApiRequest readRequest(HttpExchange exchange, String name) throws IOException {
        URI uri = exchange.getRequestURI();
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(uri.getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8);
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(text, params);
        } else if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType, params);
        } else if (contentType != null && contentType.startsWith("application/json") && !text.trim().isEmpty()) {
            JsonElement json = JsonParser.parseString(text);
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : ((JsonObject) json).entrySet()) {
                    JsonElement value = entry.getValue();
                    params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        String baseUrl = "http://" + (host != null ? host : "localhost:" + exchange.getLocalAddress().getPort()) + "/";
        return new ApiRequest(name, exchange.getRequestMethod(), baseUrl, params, text);
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Text parts become parameters; a file part gives its file name as the value. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> into) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = "--" + contentType.substring(at + "boundary=".length()).replace("\"", "").trim();
        // ISO-8859-1 keeps one char per byte, so offsets stay byte offsets.
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headerValue(headers, "name");
            if (name == null) {
                continue;
            }
            String fileName = headerValue(headers, "filename");
            into.put(name, fileName != null ? fileName
                    : new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static String headerValue(String headers, String key) {
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static void serveFile(HttpExchange exchange, String name) throws IOException {
        try {
            File file = new File(dataDir(), name);
            if (name.contains("..") || !file.isFile()) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8"
                    : name.endsWith(".json") ? "application/json" : "application/octet-stream";
            send(exchange, 200, type, Files.readAllBytes(file.toPath()));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /** Every ApiModule class in com.peltelin.backend.api (class folder or jar), by class name. */
    private static List<ApiModule> loadModules() {
        ClassLoader loader = ApiModule.class.getClassLoader();
        String dir = MODULE_PACKAGE.replace('.', '/');
        List<String> names = new ArrayList<>();
        try {
            Enumeration<URL> urls = loader.getResources(dir);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    File[] files = new File(url.toURI()).listFiles();
                    for (File file : files == null ? new File[0] : files) {
                        addClassName(names, file.getName());
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    String jarPath = url.getPath().substring("file:".length(), url.getPath().indexOf('!'));
                    try (JarFile jar = new JarFile(URLDecoder.decode(jarPath, StandardCharsets.UTF_8))) {
                        for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                            String entry = entries.nextElement().getName();
                            if (entry.startsWith(dir + "/") && entry.indexOf('/', dir.length() + 1) < 0) {
                                addClassName(names, entry.substring(dir.length() + 1));
                            }
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Cannot list " + MODULE_PACKAGE, e);
        }
        Collections.sort(names);
        List<ApiModule> modules = new ArrayList<>();
        for (String name : names) {
            try {
                Class<?> type = Class.forName(MODULE_PACKAGE + "." + name, true, loader);
                if (ApiModule.class.isAssignableFrom(type) && !type.isInterface()
                        && !java.lang.reflect.Modifier.isAbstract(type.getModifiers())) {
                    modules.add((ApiModule) type.getDeclaredConstructor().newInstance());
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot make module " + name, e);
            }
        }
        return modules;
    }

    private static void addClassName(List<String> names, String fileName) {
        if (fileName.endsWith(".class") && !fileName.contains("$")) {
            String name = fileName.substring(0, fileName.length() - ".class".length());
            if (!names.contains(name)) {
                names.add(name);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer backend = start(port);
        System.out.println("Backend listening on " + backend.baseUrl()
                + " (data: " + dataDir().getAbsolutePath() + ")");
        System.out.println("Point the app at it with -D" + "driver.api.host=" + backend.baseUrl());
    }
}
