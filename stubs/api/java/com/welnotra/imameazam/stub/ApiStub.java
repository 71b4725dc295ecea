// Stand-in for the app's web API (not part of the app): a small HTTP server on 127.0.0.1 that
// answers the paths of Callbacks/APICalls from stubs/api/data.json, computing every answer from
// the request, and serves the placeholder images and PDFs its answers link to.
package com.welnotra.imameazam.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welnotra.imameazam.stub.StubData.Department;
import com.welnotra.imameazam.stub.StubData.Group;
import com.welnotra.imameazam.stub.StubData.Item;
import com.welnotra.imameazam.stub.StubData.Menu;
import com.welnotra.imameazam.stub.StubData.Service;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.stream.Collectors;

/**
 * Start with {@link #start()} (a free port) or {@link #start(int)}, point the app at
 * {@link #baseUrl()} through the system property {@value #API_URL_PROPERTY}, and {@link #stop()}
 * after. The data file is {@value #DEFAULT_DATA} under the working directory unless the system
 * property {@value #DATA_PROPERTY} names another.
 */
public final class ApiStub {
    /** The system property RetrofitInitialize reads its base URL from. */
    public static final String API_URL_PROPERTY = "imameazam.api.url";
    public static final String DATA_PROPERTY = "imameazam.stub.data";
    public static final String DEFAULT_DATA = "stubs/api/data.json";

    private static final String API = "/ur/api/";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final StubData data;
    private final Set<String> images;
    private final Set<String> pdfs;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final ExecutorService executor;

    private ApiStub(int port, StubData data) throws IOException {
        this.data = data;
        this.images = data.imageNames();
        this.pdfs = data.pdfNames();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiStub start() throws IOException {
        return start(0);
    }

    /** Port 0 takes a free port. */
    public static ApiStub start(int port) throws IOException {
        return start(port, Paths.get(System.getProperty(DATA_PROPERTY, DEFAULT_DATA)));
    }

    public static ApiStub start(int port, Path dataFile) throws IOException {
        return new ApiStub(port, StubData.load(dataFile));
    }

    /** For example http://127.0.0.1:8099/ (ends in "/", as Retrofit's base URL must). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** java ... com.welnotra.imameazam.stub.ApiStub [port]: runs until killed. */
    public static void main(String[] args) throws Exception {
        ApiStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
        System.out.println(stub.baseUrl());
        System.out.println("point the app at it with -D" + API_URL_PROPERTY + "=" + stub.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    /** A request the stand-in refuses with 400. */
    private static final class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;

        BadRequest(String message) {
            super(message);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (!"GET".equals(ex.getRequestMethod())) {
                send(ex, 405, "application/json; charset=utf-8", json(error("only GET")));
                return;
            }
            String path = ex.getRequestURI().getPath();
            String base = base(ex);
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                byte[] png = image(path.substring(5, path.length() - 4));
                send(ex, png == null ? 404 : 200, "image/png", png);
            } else if (path.startsWith("/pdf/") && path.endsWith(".pdf")) {
                String name = path.substring(5, path.length() - 4);
                byte[] pdf = pdfs.contains(name) ? files.computeIfAbsent("pdf:" + name, k -> StubFiles.pdf(name)) : null;
                send(ex, pdf == null ? 404 : 200, "application/pdf", pdf);
            } else {
                Object body = path.startsWith(API) ? api(path.substring(API.length()), query(ex), base) : null;
                send(ex, body == null ? 404 : 200, "application/json; charset=utf-8",
                        json(body == null ? error("no such path: " + path) : body));
            }
        } catch (BadRequest e) {
            send(ex, 400, "application/json; charset=utf-8", json(error(e.getMessage())));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8", json(error(String.valueOf(e))));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (body == null) {
            body = new byte[0];
            type = "text/plain";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private byte[] json(Object body) {
        return gson.toJson(body).getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, Object> error(String message) {
        return obj("error", message);
    }

    /** Base of the absolute URLs in answers, from the request's Host header. */
    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host) + "/";
    }

    /** NAME-thumb is a small variant of NAME; only names that the data uses are served. */
    private byte[] image(String name) {
        boolean thumb = name.endsWith("-thumb") && !images.contains(name);
        String original = thumb ? name.substring(0, name.length() - "-thumb".length()) : name;
        if (!images.contains(original)) return null;
        return files.computeIfAbsent("img:" + name, k -> StubFiles.png(original, thumb));
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> params = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.putIfAbsent(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String req(Map<String, String> q, String name) {
        String value = q.get(name);
        if (value == null) throw new BadRequest("missing parameter " + name);
        return value;
    }

    /** A non-negative int parameter, or fallback when it is absent. */
    private static int num(Map<String, String> q, String name, int fallback) {
        String value = q.get(name);
        if (value == null) return fallback;
        try {
            int n = Integer.parseInt(value.trim());
            if (n < 0) throw new BadRequest(name + " must not be negative");
            return n;
        } catch (NumberFormatException e) {
            throw new BadRequest(name + " is not a number: " + value);
        }
    }

    // ---------------------------------------------------------------- the API

    /** The answer to ur/api/NAME, or null for a path the API doesn't have. */
    private Object api(String name, Map<String, String> q, String base) {
        switch (name) {
            case "web-menu":
                return webMenu(q, base);
            case "web-common":
                return webCommon(q);
            case "web-service-related-menu":
                return relatedMenu(q);
            case "web-service-home":
                return serviceHome(q, base);
            case "web-service-multi-list":
                return multiList(q, base);
            case "web-service-common":
                return serviceCommon(q, base);
            case "web-service-list":
                return serviceList(q, base);
            case "web-service-detail":
                return serviceDetail(q, base);
            case "web-service-related-list":
                return relatedList(q, base);
            case "web-simple-search":
                return search(q, base);
            case "web-service-department-list":
                return departmentList();
            case "web-service-product-detail":
                return productDetail(q);
            default:
                return null;
        }
    }

    /** web-menu?slug: the scholar's services with their item counts. */
    private Object webMenu(Map<String, String> q, String base) {
        boolean ours = data.isScholar(req(q, "slug"));
        List<Object> services = new ArrayList<>();
        for (Service s : ours ? data.services : Collections.<Service>emptyList()) {
            services.add(obj("name", s.name, "slug", s.slug, "thumb", img(base, s.thumb),
                    "total", data.itemsOf(s.slug).size()));
        }
        return obj("scholarServicesList", obj("services", services));
    }

    /** web-common?slug: each service's tickers (the app reads the last service's). */
    private Object webCommon(Map<String, String> q) {
        boolean ours = data.isScholar(req(q, "slug"));
        List<Object> services = new ArrayList<>();
        for (Service s : ours ? data.services : Collections.<Service>emptyList()) {
            services.add(obj("name", s.name, "slug", s.slug,
                    "tickers", map(s.tickers, t -> obj("name", t))));
        }
        return obj("scholar", obj("services", services));
    }

    /** web-service-related-menu?service&slug: the related menu of scholar, books or poetry. */
    private Object relatedMenu(Map<String, String> q) {
        String service = req(q, "service");
        List<Menu> menus = data.isScholar(req(q, "slug")) ? data.menus(service) : Collections.emptyList();
        return obj("menu", map(menus, m -> obj("name", m.name, "slug", m.slug,
                "total", data.relatedItems(service, m.slug).size())));
    }

    /** web-service-home?service&slug&latest_limit&featured_limit&most_views_limit. */
    private Object serviceHome(Map<String, String> q, String base) {
        List<Item> items = serviceItems(q);
        Map<String, Object> scholar = obj("name", data.scholar.name);
        scholar.put("latestProduct", full(page(StubData.ordered(items, "latest"), 0, num(q, "latest_limit", Integer.MAX_VALUE)), base));
        scholar.put("featuredProduct", full(page(StubData.ordered(items, "featured"), 0, num(q, "featured_limit", Integer.MAX_VALUE)), base));
        scholar.put("mostViewProduct", full(page(StubData.ordered(items, "most_view"), 0, num(q, "most_views_limit", Integer.MAX_VALUE)), base));
        return obj("scholar", scholar);
    }

    /** web-service-multi-list?service&slug&limit&offset&order: one page of a service's items. */
    private Object multiList(Map<String, String> q, String base) {
        List<Item> items = orderedPage(serviceItems(q), q);
        return obj("scholar", obj("products", brief(items, base)));
    }

    /** web-service-common?service&slug&featured_limit: drawer groups and featured items. */
    private Object serviceCommon(Map<String, String> q, String base) {
        List<Item> items = serviceItems(q);
        Service service = data.service(q.get("service"));
        List<Group> groups = service == null ? Collections.<Group>emptyList() : service.sidebar;
        Map<String, Object> scholar = obj("name", data.scholar.name, "banner", img(base, data.scholar.banner));
        scholar.put("sidebar", map(groups, g -> obj("name", g.name,
                "masterProducts", map(g.children, c -> obj("name", c.name, "slug", c.slug)))));
        scholar.put("featureProducts", full(page(StubData.ordered(items, "featured"), 0, num(q, "featured_limit", Integer.MAX_VALUE)), base));
        return obj("scholar", scholar);
    }

    /** web-service-list?service&slug&limit&offset&order&filter: one page of a drawer child. */
    private Object serviceList(Map<String, String> q, String base) {
        String filter = q.getOrDefault("filter", "");
        List<Item> items = serviceItems(q).stream()
                .filter(i -> filter.isEmpty() || i.categories.contains(filter))
                .collect(Collectors.toList());
        return obj("scholar", obj("products", brief(orderedPage(items, q), base)));
    }

    /**
     * web-service-detail?service&slug&slug-detail: one item's detail; service "scholar" with the
     * scholar's own slug as slug-detail gives the scholar's introduction. No detail when unknown.
     */
    private Object serviceDetail(Map<String, String> q, String base) {
        String service = req(q, "service");
        String slugDetail = req(q, "slug-detail");
        Map<String, Object> scholar = obj("name", data.scholar.name);
        if (data.isScholar(req(q, "slug"))) {
            if ("scholar".equals(service) && data.isScholar(slugDetail)) {
                scholar.put("detail", introduction(base));
            } else {
                Item item = data.item(service, slugDetail);
                if (item != null) scholar.put("detail", full(item, base));
            }
        }
        return obj("scholar", scholar);
    }

    /** web-service-related-list?service&slug&limit&offset&filter: one page of a related menu. */
    private Object relatedList(Map<String, String> q, String base) {
        String service = req(q, "service");
        String filter = req(q, "filter");
        Menu menu = data.isScholar(req(q, "slug")) ? data.menu(service, filter) : null;
        List<Item> items = menu == null ? Collections.<Item>emptyList() : data.relatedItems(service, filter);
        items = page(items, num(q, "offset", 0), num(q, "limit", Integer.MAX_VALUE));
        return obj("scholarRelated", obj("relatedDetail", menu == null || menu.desc == null ? "" : menu.desc,
                "relatedList", brief(items, base)));
    }

    /** web-simple-search?key&slug: items whose name or description holds key, with their detail. */
    private Object search(Map<String, String> q, String base) {
        String key = req(q, "key").trim();
        boolean ours = data.isScholar(req(q, "slug"));
        List<Item> found = ours && !key.isEmpty() ? data.search(key) : Collections.<Item>emptyList();
        return obj("scholar", obj("products", full(found, base)));
    }

    /** web-service-department-list: the departments. */
    private Object departmentList() {
        return obj("menu", map(data.departments, d -> obj("name", d.name, "productId", d.productId)));
    }

    /** web-service-product-detail?service&id: a department's description (service "departments"). */
    private Object productDetail(Map<String, String> q) {
        String service = req(q, "service");
        int id = num(q, "id", -1);
        if (id < 0) throw new BadRequest("missing parameter id");
        Department d = "departments".equals(service) ? data.department(id) : null;
        Map<String, Object> scholar = new LinkedHashMap<>();
        if (d != null) scholar.put("detail", obj("name", d.name, "desc", d.desc));
        return obj("scholar", scholar);
    }

    // ---------------------------------------------------------------- helpers

    /** The items of request's service, none when slug is not the scholar's or service unknown. */
    private List<Item> serviceItems(Map<String, String> q) {
        String service = req(q, "service");
        return data.isScholar(req(q, "slug")) ? data.itemsOf(service) : Collections.<Item>emptyList();
    }

    /** The items in the request's order ("latest" when absent), paged by its offset and limit. */
    private static List<Item> orderedPage(List<Item> items, Map<String, String> q) {
        String order = q.getOrDefault("order", "latest");
        List<Item> ordered = StubData.ordered(items, order);
        if (ordered == null) throw new BadRequest("unknown order " + order + " (latest, featured, most_view)");
        return page(ordered, num(q, "offset", 0), num(q, "limit", Integer.MAX_VALUE));
    }

    private static <T> List<T> page(List<T> list, int offset, int limit) {
        int from = Math.min(offset, list.size());
        int to = (int) Math.min((long) from + limit, list.size());
        return new ArrayList<>(list.subList(from, to));
    }

    private static String img(String base, String name) {
        return base + "img/" + name + ".png";
    }

    /** The short form of a list row: id, name, slug, thumb, big. */
    private List<Object> brief(List<Item> items, String base) {
        return map(items, i -> obj("id", i.id, "name", i.name, "slug", i.slug,
                "thumb", img(base, i.image + "-thumb"), "big", img(base, i.image)));
    }

    private List<Object> full(List<Item> items, String base) {
        return map(items, i -> full(i, base));
    }

    /** The detail form (also used for home, featured and search rows): the short form and more. */
    private Map<String, Object> full(Item i, String base) {
        Map<String, Object> m = obj("id", i.id, "name", i.name, "slug", i.slug,
                "thumb", img(base, i.image + "-thumb"), "big", img(base, i.image), "image", img(base, i.image));
        m.put("desc", i.desc);
        m.put("style", data.style);
        m.put("masters", map(i.masters, x -> obj("name", x.name, "value", x.value)));
        m.put("mostView", i.mostView);
        m.put("createdDate", i.createdDate);
        m.put("media", obj("media", !i.media.isEmpty(),
                "attributes", map(i.media, html -> obj("value", withImages(html, base)))));
        m.put("pdf", i.pdf == null ? obj("pdf", false) : obj("pdf", true, "pdfLink", base + "pdf/" + i.pdf + ".pdf"));
        return m;
    }

    private Map<String, Object> introduction(String base) {
        StubData.Scholar s = data.scholar;
        Map<String, Object> m = obj("name", s.name, "slug", s.slug, "thumb", img(base, s.banner + "-thumb"),
                "big", img(base, s.banner), "image", img(base, s.banner));
        m.put("desc", s.introduction);
        m.put("style", data.style);
        m.put("masters", new ArrayList<>());
        m.put("mostView", s.mostView);
        m.put("createdDate", s.createdDate);
        m.put("media", obj("media", false, "attributes", new ArrayList<>()));
        m.put("pdf", obj("pdf", false));
        return m;
    }

    private static String withImages(String html, String base) {
        Matcher m = StubData.IMG_TOKEN.matcher(html);
        StringBuffer out = new StringBuffer();
        while (m.find()) m.appendReplacement(out, Matcher.quoteReplacement(img(base, m.group(1))));
        return m.appendTail(out).toString();
    }

    /** Always a new ArrayList: Gson 2.8 can't serialize the JDK's immutable lists on Java 17. */
    private static <T> List<Object> map(List<T> list, Function<T, Object> f) {
        return list.stream().map(f).collect(Collectors.toCollection(ArrayList::new));
    }

    /** A JSON object from name, value pairs, keys in the given order. */
    private static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }
}
