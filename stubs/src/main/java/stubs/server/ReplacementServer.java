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
    private final JsonObject cat;
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Random random = new Random();

    private ReplacementServer(JsonObject cat) {
        this.cat = cat;
        for (JsonElement e : cat.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            String title = s(p, "title");
            String[][] parts = {{"file", ""}, {"file2", " (part 2)"}, {"sample", " - sample"}, {"sample2", " - sample 2"}};
            for (String[] part : parts) {
                if (!s(p, part[0]).isEmpty()) {
                    int pages = part[0].startsWith("sample") ? 1 : Integer.parseInt(s(p, "pages"));
                    files.put(s(p, part[0]), pdf(title + part[1], pages));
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
                Map<String, Object> st = new ConcurrentHashMap<>();
                st.put("requests", new CopyOnWriteArrayList<Map<String, String>>());
                st.put("purchases", new ConcurrentHashMap<String, Set<String>>());
                st.put("users", new ConcurrentHashMap<String, String>());
                st.put("orders", new ConcurrentHashMap<String, Map<String, String>>());
                st.put("devices", new ConcurrentHashMap<String, Map<String, String>>());
                st.put("counter", new AtomicInteger(1000));
                st.put("paymentType", s(instance.cat, "payment_type"));
                st.put("server", instance.listen());
                System.getProperties().put(STATE, st);
            }
            return instance;
        }
    }

    public static void stop() {
        synchronized (System.getProperties()) {
            Map<String, Object> st = state();
            if (st != null) {
                ((HttpsServer) st.get("server")).stop(0);
                System.getProperties().remove(STATE);
            }
        }
    }

    /** Every request received, oldest first: keys method, host, path, query, body, reply (text replies) and each
     *  form, JSON-body or query field. The live list: tests may clear it. */
    public static List<Map<String, String>> requests() {
        return start().log();
    }

    /** Records on the server's data that the user with this phone number has bought the product. */
    public static void markPurchased(String phone, String productId) {
        start().purchases(phone).add(productId);
    }

    /** The type get_payment_type answers ("new": Paytm token flow; anything else: the older payment dialog). */
    public static void setPaymentType(String type) {
        start().st().put("paymentType", type);
    }

    /** While true, the quiz host offers no online tests (getquiz.php answers an empty list). */
    public static void setQuizzesWithdrawn(boolean withdrawn) {
        start().st().put("quizzesWithdrawn", withdrawn);
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Replacement server listening on https port " + PORT);
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- server plumbing

    @SuppressWarnings("unchecked")
    private static Map<String, Object> state() {
        return (Map<String, Object>) System.getProperties().get(STATE);
    }

    private Map<String, Object> st() {
        return state();
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, String>> log() {
        return (List<Map<String, String>>) st().get("requests");
    }

    private static JsonObject loadCatalogue() {
        try (InputStream in = ReplacementServer.class.getResourceAsStream("/server/catalogue.json")) {
            return GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static File keyStore() {
        String p = System.getProperty("stubs.server.keystore");
        if (p != null) return new File(p);
        String trust = System.getProperty("javax.net.ssl.trustStore");
        String beside = trust == null ? "" : new File(new File(trust).getAbsoluteFile().getParentFile(), "server.p12").getPath();
        for (String c : new String[]{"stubs/target/server.p12", "../stubs/target/server.p12", "target/server.p12", beside}) {
            if (new File(c).isFile()) return new File(c);
        }
        throw new IllegalStateException("No key store: build the stubs module or set -Dstubs.server.keystore");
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
                    server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 50);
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
        Map<String, String> rec = new LinkedHashMap<>();
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            String body = new String(raw, StandardCharsets.UTF_8);
            String query = ex.getRequestURI().getRawQuery();
            Map<String, String> f = new LinkedHashMap<>();
            if (query != null) f.putAll(form(query));
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("json") || body.trim().startsWith("{")) {
                Map<String, Object> json = GSON.fromJson(body, new TypeToken<Map<String, Object>>() { }.getType());
                if (json != null) json.forEach((k, v) -> f.put(k, String.valueOf(v)));
            } else {
                f.putAll(form(body));
            }
            rec.putAll(f);
            String path = ex.getRequestURI().getPath();
            rec.put("method", ex.getRequestMethod());
            rec.put("host", String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", ""));
            rec.put("path", path);
            rec.put("query", query == null ? "" : query);
            rec.put("body", body);
            Object[] reply = route(path, f);
            byte[] out = reply[1] instanceof byte[] ? (byte[]) reply[1] : String.valueOf(reply[1]).getBytes(StandardCharsets.UTF_8);
            rec.put("reply", reply[1] instanceof byte[] ? "" : String.valueOf(reply[1]));
            log().add(rec);
            ex.getResponseHeaders().set("Content-Type", (String) reply[0]);
            ex.sendResponseHeaders(reply[2] == null ? 200 : (Integer) reply[2], out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException e) {
            rec.put("error", String.valueOf(e));
            log().add(rec);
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
    private Object[] route(String path, Map<String, String> f) {
        final String json = "application/json; charset=utf-8", html = "text/html; charset=utf-8";
        if (path.endsWith("/index.php")) return new Object[]{json, GSON.toJson(api(f)), null};
        if (path.endsWith("/paytm/pgRedirect_gpay.php")) {
            Map<String, String> o = order(f.get("phonenumber"), f.get("productid"), f.get("campaign"));
            return new Object[]{json, GSON.toJson(List.of(Map.of("ORDER_ID", o.get("ORDER_ID"), "last_id", o.get("last_id")))), null};
        }
        if (path.endsWith("/paytm/response_gpay.php")) {
            Map<String, String> o = orders().get(String.valueOf(f.get("ORDERID")));
            String status = o == null ? "TXN_FAILURE" : status(o);
            return new Object[]{json, GSON.toJson(List.of(Map.of("ORDERID", String.valueOf(f.get("ORDERID")), "STATUS", status))), null};
        }
        if (path.endsWith("/paytm/pgRedirect_app.php")) {
            return new Object[]{html, paymentPage(order(f.get("phonenumber"), f.get("productid"), f.get("campaign"))), null};
        }
        if (path.endsWith("/paytm/pgResponse.php")) {
            Map<String, String> o = orders().get(String.valueOf(f.getOrDefault("ORDERID", f.get("ORDER_ID"))));
            return new Object[]{html, paymentPage(o == null ? Map.of("ORDER_ID", "", "productid", "") : o), null};
        }
        int admin = path.indexOf("/pdf_store/admin/");
        if (admin >= 0) {
            String file = path.substring(admin + "/pdf_store/admin/".length());
            if (files.containsKey(file)) return new Object[]{"application/pdf", files.get(file), null};
            if (file.startsWith("images/") && file.endsWith(".png")) {
                JsonObject p = product(file.substring(7, file.length() - 4));
                if (p != null) return new Object[]{"image/png", png(s(p, "colour")), null};
            }
        }
        if (path.endsWith("/apps/referrer.php") || path.endsWith("/apps/appfeedback.php")) {
            return new Object[]{json, GSON.toJson(Map.of("status", "success", "received", String.valueOf(count(path)))), null};
        }
        if (path.matches(".*/apps/gcm/(register|unregister|gcmpost|gcmupdate)\\.php")) {
            @SuppressWarnings("unchecked")
            Map<String, Map<String, String>> devices = (Map<String, Map<String, String>>) st().get("devices");
            String regId = String.valueOf(f.get("regId"));
            if (path.endsWith("/unregister.php")) devices.remove(regId);
            else devices.put(regId, new LinkedHashMap<>(f));
            return new Object[]{json, GSON.toJson(Map.of("success", "1", "devices", String.valueOf(devices.size()))), null};
        }
        if (path.endsWith("/quizapt/getquiz.php")) {
            List<Map<String, String>> names = new ArrayList<>();
            for (JsonElement e : cat.getAsJsonArray("quizzes")) {
                JsonObject q = e.getAsJsonObject();
                if (s(q, "type").equalsIgnoreCase(String.valueOf(f.get("type"))) && !Boolean.TRUE.equals(st().get("quizzesWithdrawn"))) {
                    names.add(Map.of("testname", s(q, "testname"), "questions", String.valueOf(q.getAsJsonArray("questions").size())));
                }
            }
            return new Object[]{json, GSON.toJson(names), null};
        }
        if (path.endsWith("/quizapt/showquiz.php")) {
            String page = quizPage(String.valueOf(f.get("tname")));
            return page == null ? new Object[]{html, "<html><body><p>No such test.</p></body></html>", 404} : new Object[]{html, page, null};
        }
        JsonObject pages = cat.getAsJsonObject("pages");
        if (pages.has(path)) return new Object[]{html, "<html><body>" + pages.get(path).getAsString() + "</body></html>", null};
        return new Object[]{"text/plain; charset=utf-8", "Not found: " + path, 404};
    }

    private long count(String path) {
        return log().stream().filter(r -> path.equals(r.get("path"))).count() + 1;
    }

    // ---------------------------------------------------------------- the store API (index.php, field "action")

    private List<Map<String, String>> api(Map<String, String> f) {
        String action = String.valueOf(f.get("action"));
        String lang = f.getOrDefault("language", "");
        List<Map<String, String>> out = new ArrayList<>();
        switch (action) {
            case "check": {
                String mobile = f.getOrDefault("mobile", "");
                Map<String, String> m = new LinkedHashMap<>();
                m.put("userid", mobile.isEmpty() ? "" : users().computeIfAbsent(mobile, k -> String.valueOf(users().size() + 1)));
                m.put("purchased_books", String.join(",", purchases(mobile)));
                int digits = cat.get("otp_digits").getAsInt();
                m.put("otp", "1".equals(f.get("send_otp")) && !mobile.isEmpty()
                        ? String.format("%0" + digits + "d", random.nextInt((int) Math.pow(10, digits))) : "");
                m.put("status", mobile.isEmpty() ? "Failed" : "Success");
                out.add(m);
                break;
            }
            case "language":
                for (JsonElement e : cat.getAsJsonArray("languages")) {
                    out.add(Map.of("id", s(e.getAsJsonObject(), "id"), "language", s(e.getAsJsonObject(), "language")));
                }
                break;
            case "category":
                for (JsonElement e : cat.getAsJsonArray("categories")) {
                    String id = s(e.getAsJsonObject(), "id");
                    boolean used = products().stream().anyMatch(p -> s(p, "category").equals(id) && (lang.isEmpty() || s(p, "language").equals(lang)));
                    if (used) out.add(Map.of("id", id, "category", s(e.getAsJsonObject(), "category")));
                }
                break;
            case "get_product_list": {
                String category = f.getOrDefault("category", "0");
                List<Map<String, String>> all = new ArrayList<>();
                for (JsonObject p : products()) {
                    if ((lang.isEmpty() || s(p, "language").equals(lang)) && (category.isEmpty() || category.equals("0") || s(p, "category").equals(category))) {
                        all.add(row(p));
                    }
                }
                return page(all, f);
            }
            case "my_product_list": {
                List<Map<String, String>> mine = new ArrayList<>();
                for (String id : new ArrayList<>(purchases(f.getOrDefault("mobile", "")))) {
                    JsonObject p = product(id);
                    if (p != null) mine.add(row(p));
                }
                return page(mine, f);
            }
            case "product_list":
                for (String id : f.getOrDefault("book_ids", "").split(",")) {
                    JsonObject p = product(id.trim());
                    if (p != null) out.add(row(p));
                }
                break;
            case "get_payment_type":
                out.add(Map.of("status", "success", "type", String.valueOf(st().get("paymentType"))));
                break;
            case "payment": {
                JsonObject p = product(f.getOrDefault("productid", ""));
                Map<String, String> m = new LinkedHashMap<>();
                if (p == null) {
                    m.put("token", "");
                } else {
                    Map<String, String> o = order(f.get("phonenumber"), f.get("productid"), f.get("campaign"));
                    m.put("token", Long.toHexString(random.nextLong() & Long.MAX_VALUE));
                    m.put("CALLBACK_URL", s(cat, "callback_url") + "?ORDER_ID=" + o.get("ORDER_ID"));
                    m.put("mid", s(cat, "merchant_id"));
                    m.put("ORDER_ID", o.get("ORDER_ID"));
                    m.put("TXN_AMOUNT", o.get("TXN_AMOUNT"));
                }
                out.add(m);
                break;
            }
            default:
                break;
        }
        return out;
    }

    private List<Map<String, String>> page(List<Map<String, String>> all, Map<String, String> f) {
        int from;
        try {
            from = Math.max(0, Integer.parseInt(f.getOrDefault("count", "0").trim()));
        } catch (NumberFormatException e) {
            from = 0;
        }
        int size = cat.get("page_size").getAsInt();
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** A product row as the apps read it: every value a string, absent files as "". */
    private Map<String, String> row(JsonObject p) {
        Map<String, String> m = new LinkedHashMap<>();
        String id = s(p, "id"), amount = s(p, "amount"), discount = s(p, "discount_amount");
        m.put("id", id);
        m.put("title", s(p, "title"));
        m.put("description", s(p, "description"));
        m.put("language", s(p, "language"));
        m.put("amount", amount);
        m.put("discount_amount", discount);
        double a = Double.parseDouble(amount);
        m.put("percentage", a == 0 ? "0" : String.valueOf(Math.round((a - Double.parseDouble(discount)) * 100 / a)));
        m.put("free_text", s(p, "free_text"));
        m.put("pages", s(p, "pages"));
        m.put("image_url", s(cat, "file_base") + "images/" + id + ".png");
        m.put("url", s(cat, "product_page") + s(p, "title").toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "") + "-" + id);
        String[][] keys = {{"filename", "file"}, {"filename1", "file2"}, {"spdf_filename", "sample"}, {"spdf_filename1", "sample2"}};
        for (String[] k : keys) {
            String path = s(p, k[1]);
            m.put(k[0], path);
            m.put(k[0] + "_size", path.isEmpty() ? "0" : String.valueOf(files.get(path).length));
        }
        return m;
    }

    private List<JsonObject> products() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : cat.getAsJsonArray("products")) list.add(e.getAsJsonObject());
        return list;
    }

    private JsonObject product(String id) {
        return products().stream().filter(p -> s(p, "id").equals(id)).findFirst().orElse(null);
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    @SuppressWarnings("unchecked")
    private Set<String> purchases(String phone) {
        Map<String, Set<String>> all = (Map<String, Set<String>>) st().get("purchases");
        return all.computeIfAbsent(String.valueOf(phone), k -> Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> users() {
        return (Map<String, String>) st().get("users");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Map<String, String>> orders() {
        return (Map<String, Map<String, String>>) st().get("orders");
    }

    // ---------------------------------------------------------------- payments (always unpaid unless marked)

    private Map<String, String> order(String phone, String productId, String campaign) {
        int n = ((AtomicInteger) st().get("counter")).incrementAndGet();
        JsonObject p = product(String.valueOf(productId));
        Map<String, String> o = new LinkedHashMap<>();
        o.put("ORDER_ID", "ORD" + n);
        o.put("last_id", String.valueOf(n));
        o.put("phonenumber", String.valueOf(phone));
        o.put("productid", String.valueOf(productId));
        o.put("campaign", String.valueOf(campaign));
        o.put("TXN_AMOUNT", p == null ? "0.00" : String.format(Locale.ROOT, "%.2f", Double.parseDouble(s(p, "discount_amount"))));
        orders().put(o.get("ORDER_ID"), o);
        return o;
    }

    /** No money moves here: an order counts as paid only when a test marked the purchase on the server's data. */
    private String status(Map<String, String> o) {
        return purchases(o.get("phonenumber")).contains(o.get("productid")) ? "TXN_SUCCESS" : "TXN_FAILURE";
    }

    private String paymentPage(Map<String, String> o) {
        String status = o.containsKey("phonenumber") ? status(o) : "TXN_FAILURE";
        return "<html><body><h3>Order " + o.get("ORDER_ID") + "</h3><p>Payment status: " + status + "</p>"
                + "<script>if (window.Android) Android.showToast('" + status + "');</script></body></html>";
    }

    // ---------------------------------------------------------------- quiz page, PDF and PNG makers

    private String quizPage(String name) {
        for (JsonElement e : cat.getAsJsonArray("quizzes")) {
            JsonObject q = e.getAsJsonObject();
            if (!s(q, "testname").equals(name)) continue;
            StringBuilder b = new StringBuilder("<html><head><title>" + esc(name) + "</title></head><body><h2>" + esc(name) + "</h2><form>");
            StringBuilder answers = new StringBuilder();
            JsonArray qs = q.getAsJsonArray("questions");
            for (int i = 0; i < qs.size(); i++) {
                JsonObject one = qs.get(i).getAsJsonObject();
                b.append("<p>").append(i + 1).append(". ").append(esc(s(one, "q"))).append("</p>");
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
