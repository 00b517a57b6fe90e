// Stand-in for the app's own server (ad config, templates API, background and art lists, image files), answering from stubs/server/data; not the real service.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PosterServer {
    private static final int PAGE_SIZE = 10;

    private final HttpServer http;
    private final ExecutorService executor;
    private final File dataDir;
    private final Set<String> keys = ConcurrentHashMap.newKeySet();

    private PosterServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public static PosterServer start(int port) {
        return start(port, new File(System.getProperty("postermaker.server.data", "stubs/server/data")));
    }

    public static PosterServer start(int port, File dataDir) {
        try {
            return new PosterServer(port, dataDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        PosterServer server = args.length > 1 ? start(port, new File(args[1])) : start(port);
        System.out.println("PosterServer at " + server.getBaseUrl() + " serving " + server.dataDir.getAbsolutePath());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                if (!exchange.getRequestMethod().equals("GET")) {
                    error(exchange, 405, "GET only");
                } else {
                    serveFile(exchange, path.substring("/files/".length()));
                }
                return;
            }
            if (!exchange.getRequestMethod().equals("POST")) {
                error(exchange, 405, "POST only");
                return;
            }
            Map<String, String> params = params(exchange);
            switch (path) {
                case "/ads/postermobi.php":
                    send(exchange, 200, readJson("ads.json"));
                    break;
                case "/api/poster/key":
                    if (need(exchange, params, "device")) {
                        String key = UUID.randomUUID().toString().replace("-", "");
                        keys.add(key);
                        send(exchange, 200, map("key", key));
                    }
                    break;
                case "/api/poster/list":
                    if (need(exchange, params, "key", "device", "offset", "ratio") && knownKey(exchange, params)) {
                        posterList(exchange, params);
                    }
                    break;
                case "/api/poster/info":
                    if (need(exchange, params, "key", "device", "cat_id", "sub_cat_id") && knownKey(exchange, params)) {
                        posterInfo(exchange, params);
                    }
                    break;
                case "/api/poster/background":
                    if (need(exchange, params, "device")) {
                        send(exchange, 200, imageCategories("backgrounds.json"));
                    }
                    break;
                case "/api/poster/sticker":
                    if (need(exchange, params, "device")) {
                        send(exchange, 200, imageCategories("art.json"));
                    }
                    break;
                default:
                    error(exchange, 404, "no such path: " + path);
            }
        } catch (RuntimeException e) {
            error(exchange, 500, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    @SuppressWarnings("unchecked")
    private void posterList(HttpExchange exchange, Map<String, String> params) throws IOException {
        int offset;
        try {
            offset = Integer.parseInt(params.get("offset"));
        } catch (NumberFormatException e) {
            error(exchange, 400, "bad offset");
            return;
        }
        String ratio = params.get("ratio");
        List<Object> categories = (List<Object>) ((Map<String, Object>) readJson("posters.json")).get("categories");
        List<Object> data = new ArrayList<>();
        for (int i = Math.max(offset, 0); i < categories.size() && data.size() < PAGE_SIZE; i++) {
            Map<String, Object> category = (Map<String, Object>) categories.get(i);
            List<Object> posters = new ArrayList<>();
            for (Object o : (List<Object>) category.get("posters")) {
                Map<String, Object> poster = (Map<String, Object>) o;
                if (ratio.equals("0") || ratio.equals(poster.get("ratio"))) {
                    posters.add(map("post_id", poster.get("post_id"), "post_thumb", posterUrl(poster)));
                }
            }
            if (!posters.isEmpty()) {
                data.add(map("cat_id", category.get("cat_id"), "cat_name", category.get("cat_name"), "poster_list", posters));
            }
        }
        send(exchange, 200, map("data", data));
    }

    @SuppressWarnings("unchecked")
    private void posterInfo(HttpExchange exchange, Map<String, String> params) throws IOException {
        List<Object> categories = (List<Object>) ((Map<String, Object>) readJson("posters.json")).get("categories");
        for (Object c : categories) {
            Map<String, Object> category = (Map<String, Object>) c;
            if (!String.valueOf(category.get("cat_id")).equals(params.get("cat_id"))) {
                continue;
            }
            for (Object o : (List<Object>) category.get("posters")) {
                Map<String, Object> poster = (Map<String, Object>) o;
                if (String.valueOf(poster.get("post_id")).equals(params.get("sub_cat_id"))) {
                    Map<String, Object> info = map("post_id", String.valueOf(poster.get("post_id")), "cat_id", category.get("cat_id"),
                            "back_image", posterUrl(poster), "ratio", poster.get("ratio"),
                            "text_info", poster.get("text_info"), "sticker_info", poster.get("sticker_info"));
                    send(exchange, 200, map("data", Arrays.asList(info)));
                    return;
                }
            }
            error(exchange, 404, "no poster " + params.get("sub_cat_id") + " in category " + params.get("cat_id"));
            return;
        }
        error(exchange, 404, "unknown category " + params.get("cat_id"));
    }

    private String posterUrl(Map<String, Object> poster) {
        return getBaseUrl() + "files/poster/" + poster.get("image");
    }

    @SuppressWarnings("unchecked")
    private Object imageCategories(String name) throws IOException {
        List<Object> list = new ArrayList<>();
        for (Object o : (List<Object>) ((Map<String, Object>) readJson(name)).get("categories")) {
            Map<String, Object> category = (Map<String, Object>) o;
            String folder = (String) category.get("folder");
            String[] files = new File(dataDir, "files/background/Sticker/" + folder).list();
            Arrays.sort(files);
            List<Object> images = new ArrayList<>();
            for (String file : files) {
                images.add(map("image_url", folder + "/" + file));
            }
            list.add(map("category_name", category.get("name"), "category_list", images));
        }
        return map("thumbnail_bg", list);
    }

    private void serveFile(HttpExchange exchange, String relative) throws IOException {
        File file = new File(dataDir, "files/" + relative);
        if (relative.contains("..") || !file.isFile()) {
            error(exchange, 404, "no such file: " + relative);
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", relative.endsWith(".png") ? "image/png" : "application/octet-stream");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    private boolean need(HttpExchange exchange, Map<String, String> params, String... names) throws IOException {
        for (String name : names) {
            if (params.get(name) == null) {
                error(exchange, 400, "missing parameter " + name);
                return false;
            }
        }
        return true;
    }

    private boolean knownKey(HttpExchange exchange, Map<String, String> params) throws IOException {
        if (!keys.contains(params.get("key"))) {
            error(exchange, 404, "unknown key");
            return false;
        }
        return true;
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            body.write(buffer, 0, n);
        }
        parseForm(body.toString("UTF-8"), params);
        return params;
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private Object readJson(String name) throws IOException {
        return new Json(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8)).parse();
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static void error(HttpExchange exchange, int status, String message) throws IOException {
        send(exchange, status, map("error", message));
    }

    private static void send(HttpExchange exchange, int status, Object json) throws IOException {
        byte[] bytes = Json.write(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
    }
}
