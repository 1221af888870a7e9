// Stands in for the programs' backend servers (the PDF store's index.php API, paytm/*.php pages and admin/ files;
// the maths app's quiz, feedback, referrer and push-registration endpoints). One HTTPS server on 443 for every host
// in stubs/hosts; answers are computed from server/catalogue.json and the requests; payments answer unpaid.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class ReplacementServer {
    public static final int PORT = 443;
    private static final String PASSWORD = "changeit";
    /** Shared state lives in JDK types under this system-property key, so that every class loader (Robolectric
     *  sandboxes load this class once each) sees the one server and its data. */
    private static final String STATE = "stubs.server.state";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static ReplacementServer instance;
    private final JsonObject catalogue;
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Random random = new Random();

    private ReplacementServer(JsonObject catalogue) {
        this.catalogue = catalogue;
        for (JsonElement e : catalogue.getAsJsonArray("products")) {
            JsonObject product = e.getAsJsonObject();
            String title = string(product, "title");
            String[][] parts = {{"file", ""}, {"file2", " (part 2)"}, {"sample", " - sample"}, {"sample2", " - sample 2"}};
            for (String[] part : parts) {
                if (!string(product, part[0]).isEmpty()) {
                    int pages = part[0].startsWith("sample") ? 1 : Integer.parseInt(string(product, "pages"));
                    files.put(string(product, part[0]), pdf(title + part[1], pages));
                }
            }
        }
    }

    // ---------------------------------------------------------------- API for tests and start commands

    /** Starts the server once per JVM (idempotent) and returns it. */
    public static ReplacementServer start() {
        synchronized (System.getProperties()) {
            if (instance == null) instance = new ReplacementServer(loadCatalogue());
            if (state() == null) {
                Map<String, Object> shared = new ConcurrentHashMap<>();
                shared.put("requests", new CopyOnWriteArrayList<Map<String, String>>());
                shared.put("purchases", new ConcurrentHashMap<String, Set<String>>());
                shared.put("users", new ConcurrentHashMap<String, String>());
                shared.put("orders", new ConcurrentHashMap<String, Map<String, String>>());
                shared.put("devices", new ConcurrentHashMap<String, Map<String, String>>());
                shared.put("counter", new AtomicInteger(1000));
                shared.put("paymentType", string(instance.catalogue, "payment_type"));
                List<String> quizzes = new CopyOnWriteArrayList<>();
                instance.catalogue.getAsJsonArray("quizzes").forEach(quiz -> quizzes.add(GSON.toJson(quiz)));
                shared.put("quizzes", quizzes);
                shared.put("server", instance.listen());
                System.getProperties().put(STATE, shared);
            }
            return instance;
        }
    }

    /** Every request received, oldest first: keys method, host, path, query, body, reply (text replies) and each
     *  form, JSON-body or query field. The live list: tests may clear it. */
    public static List<Map<String, String>> requests() {
        return start().log();
    }

    /** The server's data, shared in JDK types: requests (as {@link #requests()}), purchases (phone number to the
     *  product ids it bought), users, orders, devices, paymentType (what get_payment_type answers) and quizzes (the
     *  quiz host's tests, each as JSON text). */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> state() {
        return (Map<String, Object>) System.getProperties().get(STATE);
    }

    // ---------------------------------------------------------------- server plumbing

    @SuppressWarnings("unchecked")
    private List<Map<String, String>> log() {
        return (List<Map<String, String>>) state().get("requests");
    }

    private static JsonObject loadCatalogue() {
        try (InputStream in = ReplacementServer.class.getResourceAsStream("/server/catalogue.json")) {
            return GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static File keyStore() {
        String path = System.getProperty("stubs.server.keystore");
        if (path != null) return new File(path);
        String trust = System.getProperty("javax.net.ssl.trustStore");
        String beside = trust == null ? "" : new File(new File(trust).getAbsoluteFile().getParentFile(), "server.p12").getPath();
        for (String c : new String[]{"stubs/target/server.p12", "../stubs/target/server.p12", "target/server.p12", beside}) {
            if (new File(c).isFile()) return new File(c);
        }
        throw new IllegalStateException("No key store: build the stubs module or set -Dstubs.server.keystore");
    }

    /** The address that the JVM's hosts file (-Djdk.net.hosts.file, stubs/hosts) gives the names: 127.0.0.1 as
     *  committed; another checkout on this machine may give another loopback address and run at the same time. */
    private static String address() throws IOException {
        String hosts = System.getProperty("jdk.net.hosts.file");
        return hosts == null ? "127.0.0.1" : Files.readAllLines(Path.of(hosts)).get(0).split("\\s+")[0];
    }

    private HttpsServer listen() {
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore())) {
                ks.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD.toCharArray());
            // The first provider's TLS: under Robolectric that is Conscrypt, with which the JDK's own TLS engine
            // cannot start (its curve table fails on Conscrypt's EC parameters).
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer server = null;
            // Another test JVM on this machine may hold the port for a while: wait for it (up to 3 minutes).
            for (int i = 0; server == null; i++) {
                try {
                    server = HttpsServer.create(new InetSocketAddress(address(), PORT), 50);
                } catch (java.net.BindException e) {
                    if (i == 360) throw e;
                    Thread.sleep(500);
                }
            }
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "replacement-server");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/", this::handle);
            // Started from a daemon thread so that the dispatcher thread is a daemon too and never holds the JVM.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("Replacement server could not start", e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> record = new LinkedHashMap<>();
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            String body = new String(raw, StandardCharsets.UTF_8);
            String query = ex.getRequestURI().getRawQuery();
            Map<String, String> fields = new LinkedHashMap<>();
            if (query != null) fields.putAll(form(query));
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("json") || body.trim().startsWith("{")) {
                Map<String, Object> json = GSON.fromJson(body, new TypeToken<Map<String, Object>>() { }.getType());
                if (json != null) json.forEach((k, v) -> fields.put(k, String.valueOf(v)));
            } else {
                fields.putAll(form(body));
            }
            record.putAll(fields);
            String path = ex.getRequestURI().getPath();
            record.put("method", ex.getRequestMethod());
            record.put("host", String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", ""));
            record.put("path", path);
            record.put("query", query == null ? "" : query);
            record.put("body", body);
            Object[] reply = route(path, fields);
            byte[] out = reply[1] instanceof byte[] ? (byte[]) reply[1] : String.valueOf(reply[1]).getBytes(StandardCharsets.UTF_8);
            record.put("reply", reply[1] instanceof byte[] ? "" : String.valueOf(reply[1]));
            log().add(record);
            ex.getResponseHeaders().set("Content-Type", (String) reply[0]);
            ex.sendResponseHeaders(reply[2] == null ? 200 : (Integer) reply[2], out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException e) {
            record.put("error", String.valueOf(e));
            log().add(record);
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(decode(k), decode(v));
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** Returns {content type, String or byte[] body, status or null}. */
    private Object[] route(String path, Map<String, String> fields) {
        final String json = "application/json; charset=utf-8", html = "text/html; charset=utf-8";
        if (path.endsWith("/index.php")) return new Object[]{json, GSON.toJson(api(fields)), null};
        if (path.endsWith("/paytm/pgRedirect_gpay.php")) {
            Map<String, String> order = order(fields.get("phonenumber"), fields.get("productid"), fields.get("campaign"));
            return new Object[]{json, GSON.toJson(List.of(Map.of("ORDER_ID", order.get("ORDER_ID"), "last_id", order.get("last_id")))), null};
        }
        if (path.endsWith("/paytm/response_gpay.php")) {
            return new Object[]{json, GSON.toJson(List.of(Map.of("ORDERID", String.valueOf(fields.get("ORDERID")), "STATUS", "TXN_FAILURE"))), null};
        }
        if (path.endsWith("/paytm/pgRedirect_app.php")) {
            return new Object[]{html, paymentPage(order(fields.get("phonenumber"), fields.get("productid"), fields.get("campaign"))), null};
        }
        if (path.endsWith("/paytm/pgResponse.php")) {
            Map<String, String> order = orders().get(String.valueOf(fields.getOrDefault("ORDERID", fields.get("ORDER_ID"))));
            return new Object[]{html, paymentPage(order == null ? Map.of("ORDER_ID", "", "productid", "") : order), null};
        }
        int admin = path.indexOf("/pdf_store/admin/");
        if (admin >= 0) {
            String file = path.substring(admin + "/pdf_store/admin/".length());
            if (files.containsKey(file)) return new Object[]{"application/pdf", files.get(file), null};
            if (file.startsWith("images/") && file.endsWith(".png")) {
                JsonObject product = product(file.substring(7, file.length() - 4));
                if (product != null) return new Object[]{"image/png", png(string(product, "colour")), null};
            }
        }
        if (path.endsWith("/apps/referrer.php") || path.endsWith("/apps/appfeedback.php")) {
            return new Object[]{json, GSON.toJson(Map.of("status", "success", "received", String.valueOf(count(path)))), null};
        }
        if (path.matches(".*/apps/gcm/(register|unregister|gcmpost|gcmupdate)\\.php")) {
            @SuppressWarnings("unchecked")
            Map<String, Map<String, String>> devices = (Map<String, Map<String, String>>) state().get("devices");
            String regId = String.valueOf(fields.get("regId"));
            if (path.endsWith("/unregister.php")) devices.remove(regId);
            else devices.put(regId, new LinkedHashMap<>(fields));
            return new Object[]{json, GSON.toJson(Map.of("success", "1", "devices", String.valueOf(devices.size()))), null};
        }
        if (path.endsWith("/quizapt/getquiz.php")) {
            List<Map<String, String>> names = new ArrayList<>();
            for (JsonObject q : quizzes()) {
                if (string(q, "type").equalsIgnoreCase(String.valueOf(fields.get("type")))) {
                    names.add(Map.of("testname", string(q, "testname"), "questions", String.valueOf(q.getAsJsonArray("questions").size())));
                }
            }
            return new Object[]{json, GSON.toJson(names), null};
        }
        if (path.endsWith("/quizapt/showquiz.php")) {
            String page = quizPage(String.valueOf(fields.get("tname")));
            return page == null ? new Object[]{html, "<html><body><p>No such test.</p></body></html>", 404} : new Object[]{html, page, null};
        }
        return new Object[]{"text/plain; charset=utf-8", "Not found: " + path, 404};
    }

    private long count(String path) {
        return log().stream().filter(r -> path.equals(r.get("path"))).count() + 1;
    }

    // ---------------------------------------------------------------- the store API (index.php, field "action")

    private List<Map<String, String>> api(Map<String, String> fields) {
        String action = String.valueOf(fields.get("action"));
        String lang = fields.getOrDefault("language", "");
        List<Map<String, String>> out = new ArrayList<>();
        switch (action) {
            case "check": {
                String mobile = fields.getOrDefault("mobile", "");
                Map<String, String> m = new LinkedHashMap<>();
                m.put("userid", mobile.isEmpty() ? "" : users().computeIfAbsent(mobile, k -> String.valueOf(users().size() + 1)));
                m.put("purchased_books", String.join(",", purchases(mobile)));
                int digits = catalogue.get("otp_digits").getAsInt();
                m.put("otp", "1".equals(fields.get("send_otp")) && !mobile.isEmpty()
                        ? String.format("%0" + digits + "d", random.nextInt((int) Math.pow(10, digits))) : "");
                m.put("status", mobile.isEmpty() ? "Failed" : "Success");
                out.add(m);
                break;
            }
            case "language":
                for (JsonElement e : catalogue.getAsJsonArray("languages")) {
                    out.add(Map.of("id", string(e.getAsJsonObject(), "id"), "language", string(e.getAsJsonObject(), "language")));
                }
                break;
            case "category":
                for (JsonElement e : catalogue.getAsJsonArray("categories")) {
                    String id = string(e.getAsJsonObject(), "id");
                    boolean used = products().stream().anyMatch(product -> string(product, "category").equals(id) && (lang.isEmpty() || string(product, "language").equals(lang)));
                    if (used) out.add(Map.of("id", id, "category", string(e.getAsJsonObject(), "category")));
                }
                break;
            case "get_product_list": {
                String category = fields.getOrDefault("category", "0");
                List<Map<String, String>> all = new ArrayList<>();
                for (JsonObject product : products()) {
                    if ((lang.isEmpty() || string(product, "language").equals(lang)) && (category.isEmpty() || category.equals("0") || string(product, "category").equals(category))) {
                        all.add(row(product));
                    }
                }
                return page(all, fields);
            }
            case "my_product_list": {
                List<Map<String, String>> mine = new ArrayList<>();
                for (String id : new ArrayList<>(purchases(fields.getOrDefault("mobile", "")))) {
                    JsonObject product = product(id);
                    if (product != null) mine.add(row(product));
                }
                return page(mine, fields);
            }
            case "product_list":
                for (String id : fields.getOrDefault("book_ids", "").split(",")) {
                    JsonObject product = product(id.trim());
                    if (product != null) out.add(row(product));
                }
                break;
            case "get_payment_type":
                out.add(Map.of("status", "success", "type", String.valueOf(state().get("paymentType"))));
                break;
            case "payment": {
                JsonObject product = product(fields.getOrDefault("productid", ""));
                Map<String, String> m = new LinkedHashMap<>();
                if (product == null) {
                    m.put("token", "");
                } else {
                    Map<String, String> order = order(fields.get("phonenumber"), fields.get("productid"), fields.get("campaign"));
                    m.put("token", Long.toHexString(random.nextLong() & Long.MAX_VALUE));
                    m.put("CALLBACK_URL", string(catalogue, "callback_url") + "?ORDER_ID=" + order.get("ORDER_ID"));
                    m.put("mid", string(catalogue, "merchant_id"));
                    m.put("ORDER_ID", order.get("ORDER_ID"));
                    m.put("TXN_AMOUNT", order.get("TXN_AMOUNT"));
                }
                out.add(m);
                break;
            }
            default:
                break;
        }
        return out;
    }

    private List<Map<String, String>> page(List<Map<String, String>> all, Map<String, String> fields) {
        int from;
        try {
            from = Math.max(0, Integer.parseInt(fields.getOrDefault("count", "0").trim()));
        } catch (NumberFormatException e) {
            from = 0;
        }
        int size = catalogue.get("page_size").getAsInt();
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** A product row as the apps read it: every value a string, absent files as "". */
    private Map<String, String> row(JsonObject product) {
        Map<String, String> m = new LinkedHashMap<>();
        String id = string(product, "id"), amount = string(product, "amount"), discount = string(product, "discount_amount");
        m.put("id", id);
        m.put("title", string(product, "title"));
        m.put("description", string(product, "description"));
        m.put("language", string(product, "language"));
        m.put("amount", amount);
        m.put("discount_amount", discount);
        double a = Double.parseDouble(amount);
        m.put("percentage", a == 0 ? "0" : String.valueOf(Math.round((a - Double.parseDouble(discount)) * 100 / a)));
        m.put("free_text", string(product, "free_text"));
        m.put("pages", string(product, "pages"));
        m.put("image_url", string(catalogue, "file_base") + "images/" + id + ".png");
        m.put("url", string(catalogue, "product_page") + string(product, "title").toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "") + "-" + id);
        String[][] keys = {{"filename", "file"}, {"filename1", "file2"}, {"spdf_filename", "sample"}, {"spdf_filename1", "sample2"}};
        for (String[] k : keys) {
            String path = string(product, k[1]);
            m.put(k[0], path);
            m.put(k[0] + "_size", path.isEmpty() ? "0" : String.valueOf(files.get(path).length));
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> quizzes() {
        List<JsonObject> list = new ArrayList<>();
        for (String quiz : (List<String>) state().get("quizzes")) list.add(GSON.fromJson(quiz, JsonObject.class));
        return list;
    }

    private List<JsonObject> products() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray("products")) list.add(e.getAsJsonObject());
        return list;
    }

    private JsonObject product(String id) {
        return products().stream().filter(product -> string(product, "id").equals(id)).findFirst().orElse(null);
    }

    private static String string(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    @SuppressWarnings("unchecked")
    private Set<String> purchases(String phone) {
        Map<String, Set<String>> all = (Map<String, Set<String>>) state().get("purchases");
        return all.computeIfAbsent(String.valueOf(phone), k -> Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> users() {
        return (Map<String, String>) state().get("users");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Map<String, String>> orders() {
        return (Map<String, Map<String, String>>) state().get("orders");
    }

    // ---------------------------------------------------------------- payments (no money moves here: every order stays unpaid)

    private Map<String, String> order(String phone, String productId, String campaign) {
        int n = ((AtomicInteger) state().get("counter")).incrementAndGet();
        JsonObject product = product(String.valueOf(productId));
        Map<String, String> order = new LinkedHashMap<>();
        order.put("ORDER_ID", "ORD" + n);
        order.put("last_id", String.valueOf(n));
        order.put("phonenumber", String.valueOf(phone));
        order.put("productid", String.valueOf(productId));
        order.put("campaign", String.valueOf(campaign));
        order.put("TXN_AMOUNT", product == null ? "0.00" : String.format(Locale.ROOT, "%.2f", Double.parseDouble(string(product, "discount_amount"))));
        orders().put(order.get("ORDER_ID"), order);
        return order;
    }

    private String paymentPage(Map<String, String> order) {
        return "<html><body><h3>Order " + order.get("ORDER_ID") + "</h3><p>Payment status: TXN_FAILURE</p>"
                + "<script>if (window.Android) Android.showToast('TXN_FAILURE');</script></body></html>";
    }

    // ---------------------------------------------------------------- quiz page, PDF and PNG makers

    private String quizPage(String name) {
        for (JsonObject q : quizzes()) {
            if (!string(q, "testname").equals(name)) continue;
            StringBuilder b = new StringBuilder("<html><head><title>" + esc(name) + "</title></head><body><h2>" + esc(name) + "</h2><form>");
            StringBuilder answers = new StringBuilder();
            JsonArray qs = q.getAsJsonArray("questions");
            for (int i = 0; i < qs.size(); i++) {
                JsonObject one = qs.get(i).getAsJsonObject();
                b.append("<p>").append(i + 1).append(". ").append(esc(string(one, "q"))).append("</p>");
                JsonArray opts = one.getAsJsonArray("options");
                for (int j = 0; j < opts.size(); j++) {
                    b.append("<label><input type='radio' name='q").append(i).append("' value='").append(j).append("'> ")
                            .append(esc(opts.get(j).getAsString())).append("</label><br>");
                }
                answers.append(i == 0 ? "" : ",").append(one.get("answer").getAsInt());
            }
            return b.append("</form><button onclick=\"var a=[").append(answers).append("],s=0;for(var i=0;i<a.length;i++){")
                    .append("var c=document.querySelector('input[name=q'+i+']:checked');if(c&&+c.value===a[i])s++;}")
                    .append("document.getElementById('score').textContent='Score: '+s+' / '+a.length;\">Submit</button>")
                    .append("<p id='score'></p></body></html>").toString();
        }
        return null;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A small valid PDF: one page per page count, each showing the title and its page number. */
    static byte[] pdf(String title, int pages) {
        String text = title.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        List<String> objs = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) kids.append(4 + 2 * i).append(" 0 R ");
        objs.add("<< /Type /Catalog /Pages 2 0 R >>");
        objs.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages; i++) {
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * i) + " 0 R >>");
            String s = "BT /F1 20 Tf 60 760 Td (" + text + ") Tj 0 -30 Td /F1 12 Tf (Page " + (i + 1) + " of " + pages + ") Tj ET";
            objs.add("<< /Length " + s.length() + " >>\nstream\n" + s + "\nendstream");
        }
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.size(); i++) {
            offsets.add(b.length());
            b.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objs.size() + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) b.append(String.format("%010d 00000 n \n", off));
        b.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A solid-colour cover image. */
    static byte[] png(String colour) {
        BufferedImage img = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(colour.isEmpty() ? Color.GRAY : Color.decode(colour));
        g.fillRect(0, 0, 120, 160);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
