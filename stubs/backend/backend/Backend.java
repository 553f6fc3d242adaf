/*
 * Stand-in for the app's backend (the chain's CMS web services, its loyalty host and the
 * self-checkout service), which can't be reached from here: one small HTTP server on loopback,
 * at a free port, answering from its own data (stubs/backend/data.json) with the rules the app
 * relies on. start() also points the app at it (the valrara.cms.base_url setting), and has the
 * image hosts that the code and the data name reach it too (see imageHosts): it answers an image
 * with a plain placeholder picture.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class Backend {
    public static final String BASE_URL_SETTING = "valrara.cms.base_url";

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    final JsonObject data;
    private final HttpServer server;
    /** The tokens the token service gave out; the ValraRa API and loyalty calls carry one. */
    private final List<String> tokens = new ArrayList<>();
    /** The backend's parts, each answering its own area's calls (see Area). */
    private final List<Area> areas = new ArrayList<>();
    /** The main-menu area: the devices it registered and the events it logged. */
    public final MainMenu mainMenu;
    private final List<String> scoTokens = new ArrayList<>();
    private final Map<String, JsonObject> scoOrders = new HashMap<>();
    /** Every request answered, as "METHOD path code", in the order they came. */
    public final List<String> answered = java.util.Collections.synchronizedList(new ArrayList<>());
    /** The orders that self checkout posted to the cloud service, as sent. */
    public final List<JsonObject> submittedOrders = new ArrayList<>();
    private int nextOrderId = 1000;

    private Backend(JsonObject data) throws IOException {
        this.data = data;
        areas.add(new Accounts(this));
        areas.add(new Stores(this));
        areas.add(new Registration(this));
        areas.add(new Coupons(this));
        areas.add(new Rewards(this));
        areas.add(new Ads(this));
        areas.add(new Recipes(this));
        areas.add(new Lists(this));
        areas.add(new Items(this));
        areas.add(new Interests(this));
        areas.add(mainMenu = new MainMenu(this));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private static Backend shared;

    /**
     * The one server of this process: the app builds its web-service clients once, from the
     * setting as it is then, so every test of a run talks to the same server.
     */
    public static synchronized Backend shared() throws IOException {
        if (shared == null) {
            shared = start();
        }
        return shared;
    }

    /**
     * Starts a server with a fresh copy of the stored data (data.json, and each area's file in
     * data/, whose keys are added to it) and points the app at it.
     */
    public static Backend start() throws IOException {
        JsonObject data = read(new File("stubs/backend/data.json"));
        File[] parts = new File("stubs/backend/data").listFiles((dir, name) -> name.endsWith(".json"));
        for (File part : parts == null ? new File[0] : parts) {
            for (Map.Entry<String, JsonElement> e : read(part).entrySet()) {
                data.add(e.getKey(), e.getValue());
            }
        }
        Backend backend = new Backend(data);
        System.setProperty(BASE_URL_SETTING, backend.url());
        ProxySelector.setDefault(backend.imageHosts());
        return backend;
    }

    /**
     * Sends the plain-http requests for other hosts (the image hosts that the code and the data
     * name, which can't be reached from here) to this server as their proxy; OkHttp (Picasso) and
     * HttpURLConnection follow it. Everything else goes direct.
     */
    private ProxySelector imageHosts() {
        List<Proxy> self = List.of(new Proxy(Proxy.Type.HTTP, server.getAddress()));
        return new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                boolean away = "http".equals(uri.getScheme()) && !uri.getHost().equals("127.0.0.1") && !uri.getHost().equals("localhost");
                return away ? self : List.of(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        };
    }

    private static JsonObject read(File file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    static final class Reply {
        final int code;
        final Object body;

        Reply(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    static Reply ok(Object body) {
        return new Reply(200, body);
    }

    static Reply error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        return new Reply(code, body);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            synchronized (this) {
                reply = route(exchange);
            }
        } catch (RuntimeException e) {
            reply = error(400, String.valueOf(e.getMessage()));
        }
        answered.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + reply.code);
        // a String body (a document such as a flyer's XML) is sent as it is, bytes as a PNG, anything else as JSON
        byte[] bytes = reply.body == null ? new byte[0] : reply.body instanceof byte[] ? (byte[]) reply.body
                : reply.body instanceof String ? ((String) reply.body).getBytes(StandardCharsets.UTF_8)
                : gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.body instanceof byte[] ? "image/png"
                : (reply.body instanceof String ? "text/plain" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(reply.code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private Reply route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String raw = new String(readAll(exchange), StandardCharsets.UTF_8);
        JsonObject body = raw.trim().startsWith("{") ? JsonParser.parseString(raw).getAsJsonObject() : new JsonObject();
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        Matcher m;

        if (method.equals("GET") && path.matches("(?i).*\\.(png|jpe?g|gif)")) {
            return ok(placeholder(path));
        }
        // self checkout: the cloud service takes finished orders without a login
        if (method.equals("POST") && path.equals("/api/sco/orders/post")) {
            return submitScoOrder(body);
        }
        if (method.equals("POST") && path.equals("/api/accounts/external-login")) {
            return scoLogin(body);
        }
        if (path.startsWith("/api/orders/sco") || path.startsWith("/api/order/sco")) {
            if (auth == null || !scoTokens.contains(auth.replaceFirst("^Bearer ", ""))) {
                return error(401, "Unauthorized");
            }
            if ((m = Pattern.compile("/api/orders/sco/item/([^/]+)/([^/]+)").matcher(path)).matches() && method.equals("GET")) {
                return scoLookup(m.group(1), m.group(2));
            }
            switch (method + " " + path) {
                case "POST /api/orders/sco":
                    return scoCreateOrder(body);
                case "POST /api/orders/sco/item":
                    return scoAddItem(body);
                case "DELETE /api/orders/sco/item":
                    return scoDeleteItem(body);
                case "POST /api/orders/sco/subtotal":
                    return scoSetState(body, "Subtotal");
                case "POST /api/order/sco/suspend":
                    return scoSetState(body, "Suspended");
                case "DELETE /api/order/sco/order":
                    return scoSetState(body, "Voided");
                case "POST /api/order/sco/tender":
                    return scoTender(body);
                default:
                    return error(404, "Not found");
            }
        }

        if (method.equals("GET") && path.equals("/api/loyalty/token")) {
            return token(exchange);
        }
        Request request = new Request(method, path, query, raw, body, auth);
        for (Area area : areas) {
            Reply reply = area.route(request);
            if (reply != null) {
                return reply;
            }
        }

        // the CMS web services: Basic authentication with an API client of the stored data
        if (!cmsClient(auth)) {
            return error(401, "Unauthorized");
        }
        if (method.equals("GET") && path.equals("/api/connectapp/BannerImages")) {
            return banners(query.get("d"));
        }
        if (method.equals("GET") && path.equals("/api/connectapp/ElectrumLocations")) {
            return ok(data.getAsJsonArray("fuelStores"));
        }
        if ((m = Pattern.compile("/api/connectapp/Customer/([^/]+)(/PointsAdjustment)?").matcher(path)).matches()) {
            JsonObject customer = find(data.getAsJsonArray("customers"), "CustomerNum", m.group(1));
            if (customer == null) {
                return error(404, "Customer not found");
            }
            if (m.group(2) == null && method.equals("GET")) {
                return ok(customer);
            }
            if (m.group(2) != null && method.equals("PUT")) {
                return adjustPoints(customer, body.get("points").getAsString());
            }
        }
        return error(404, "Not found");
    }

    boolean cmsClient(String auth) {
        if (auth == null || !auth.startsWith("Basic ")) {
            return false;
        }
        String[] pair = new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        JsonElement pass = data.getAsJsonObject("apiClients").get(pair[0]);
        return pair.length == 2 && pass != null && pass.getAsString().equals(pair[1]);
    }

    /**
     * The token service: the API client signs clientid + appid + timestamp with its password
     * (HMAC-SHA256, Base64); a good signature gets a new token, valid for a day.
     */
    private Reply token(HttpExchange exchange) {
        String client = exchange.getRequestHeaders().getFirst("clientid");
        String app = exchange.getRequestHeaders().getFirst("appid");
        String timestamp = exchange.getRequestHeaders().getFirst("timestamp");
        JsonElement pass = client == null ? null : data.getAsJsonObject("apiClients").get(client);
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            if (pass == null || app == null || timestamp == null) {
                return error(401, "Unknown API client");
            }
            mac.init(new javax.crypto.spec.SecretKeySpec(pass.getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String expected = Base64.getEncoder().encodeToString(mac.doFinal((client + app + timestamp).getBytes(StandardCharsets.UTF_8)));
            if (!expected.equals(exchange.getRequestHeaders().getFirst("signature"))) {
                return error(401, "Bad signature");
            }
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        JsonObject reply = new JsonObject();
        reply.addProperty("JWTAccessToken", token);
        reply.addProperty("ExpiresIn", "86400");
        return ok(reply);
    }

    /**
     * A plain placeholder picture: one solid colour, its hue taken from the path so that images
     * differ, and as large as a flyer page's items reach.
     */
    private static byte[] placeholder(String path) throws IOException {
        int rgb = java.awt.Color.HSBtoRGB((path.hashCode() & 0xffff) / 65536f, 0.5f, 0.85f);
        // one bit a pixel, every pixel the palette's one colour
        IndexColorModel colour = new IndexColorModel(1, 1, new byte[] {(byte) (rgb >> 16)}, new byte[] {(byte) (rgb >> 8)}, new byte[] {(byte) rgb});
        BufferedImage image = new BufferedImage(800, 1000, BufferedImage.TYPE_BYTE_BINARY, colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Adds the (signed) points to the customer's total, never below zero; answers the customer. */
    static Reply adjustPoints(JsonObject customer, String points) {
        long total = Long.parseLong(customer.get("PointsTotal").getAsString()) + Long.parseLong(points);
        if (total < 0) {
            return error(400, "Not enough points");
        }
        customer.addProperty("PointsTotal", String.valueOf(total));
        return ok(customer);
    }

    /** Whether the request carries a token that the token service gave out. */
    boolean validToken(String auth) {
        return auth != null && tokens.contains(auth.replaceFirst("^Bearer ", ""));
    }

    /** The customer of the stored data with the given card number, or null. */
    JsonObject customer(String cardNumber) {
        return find(data.getAsJsonArray("customers"), "CustomerNum", cardNumber);
    }

    /** The banners showing on the given day (yyyy-MM-dd), deleted ones left out. */
    Reply banners(String day) {
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("banners")) {
            JsonObject banner = e.getAsJsonObject();
            boolean deleted = "True".equalsIgnoreCase(banner.get("Deleted").getAsString());
            boolean showing = day == null || (banner.get("FromDate").getAsString().compareTo(day) <= 0
                    && banner.get("ToDate").getAsString().compareTo(day) >= 0);
            if (!deleted && showing) {
                result.add(banner);
            }
        }
        return ok(result);
    }

    private Reply scoLogin(JsonObject body) {
        JsonObject provider = data.getAsJsonObject("sco").getAsJsonObject("provider");
        if (!provider.get("email").getAsString().equals(string(body, "externalProviderLogin"))
                || !provider.get("password").getAsString().equals(string(body, "externalProviderPassword"))) {
            return error(401, "Invalid provider login");
        }
        String token = UUID.randomUUID().toString();
        scoTokens.add(token);
        JsonObject reply = new JsonObject();
        reply.addProperty("id", string(body, "userToAuthEmail"));
        reply.addProperty("authToken", token);
        reply.addProperty("expiresIn", "3600");
        return ok(reply);
    }

    private JsonObject product(String store, String productCode) {
        for (JsonElement e : data.getAsJsonObject("sco").getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("store").getAsString().equals(store) && p.get("productCode").getAsString().equals(productCode)) {
                return p;
            }
        }
        return null;
    }

    private Reply scoLookup(String store, String productCode) {
        JsonObject p = product(store, productCode);
        if (p == null) {
            return error(404, "Item not found");
        }
        boolean scalable = p.get("scalable").getAsBoolean();
        JsonObject reply = new JsonObject();
        reply.addProperty("productCode", productCode);
        reply.addProperty("description", p.get("description").getAsString());
        reply.addProperty("isScalable", scalable);
        reply.addProperty("priceDescription", String.format(Locale.US, scalable ? "$%.2f/lb" : "$%.2f", p.get("price").getAsDouble()));
        return ok(reply);
    }

    private Reply scoCreateOrder(JsonObject body) {
        String store = string(body, "storeNumber");
        if (store == null || store.isEmpty()) {
            return error(400, "storeNumber required");
        }
        String loyalty = string(body, "loyalty");
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(nextOrderId++));
        order.addProperty("transactionCode", "");
        order.addProperty("storeNumber", store);
        order.addProperty("trainingMode", false);
        order.addProperty("loyalty", loyalty == null || loyalty.isEmpty() ? "0" : loyalty);
        order.addProperty("orderState", "Open");
        order.add("orderProducts", new JsonArray());
        totals(order);
        scoOrders.put(order.get("id").getAsString(), order);
        return ok(order);
    }

    private JsonObject openOrder(JsonObject body) {
        JsonObject order = scoOrders.get(string(body, "orderId"));
        if (order == null || !order.get("orderState").getAsString().matches("Open|Subtotal")) {
            throw new IllegalStateException("No open order " + string(body, "orderId"));
        }
        return order;
    }

    /**
     * Adds a product to the order. A product sold by weight needs its weight, one marked
     * quantityRequired its count, and an age-restricted one the customer's birthday (a product
     * modifier) before it is taken; the answer then names what is missing.
     */
    private Reply scoAddItem(JsonObject body) {
        JsonObject order = openOrder(body);
        String code = string(body, "productCode");
        JsonObject p = product(order.get("storeNumber").getAsString(), code);
        if (p == null) {
            return error(404, "Item not found");
        }
        boolean scalable = p.get("scalable").getAsBoolean();
        Double weight = body.has("weight") && !body.get("weight").isJsonNull() ? body.get("weight").getAsDouble() : null;
        Integer quantity = body.has("quantity") && !body.get("quantity").isJsonNull() ? body.get("quantity").getAsInt() : null;
        if (scalable && (weight == null || weight <= 0)) {
            return error(400, "A weight is required for this item");
        }
        if (p.has("quantityRequired") && p.get("quantityRequired").getAsBoolean() && (quantity == null || quantity <= 0)) {
            return error(400, "A quantity is required for this item");
        }
        if (p.has("ageRestricted") && p.get("ageRestricted").getAsBoolean()
                && (!body.has("productModifiers") || !body.get("productModifiers").isJsonArray()
                || body.getAsJsonArray("productModifiers").size() == 0)) {
            return error(400, "The customer's birthday is required for this item");
        }
        JsonArray lines = order.getAsJsonArray("orderProducts");
        JsonObject line = scalable ? null : find(lines, "productCode", code);
        if (line == null) {
            line = new JsonObject();
            line.addProperty("id", String.valueOf(lines.size() + 1));
            line.addProperty("orderId", order.get("id").getAsString());
            line.addProperty("productCode", code);
            line.addProperty("productName", p.get("description").getAsString());
            line.addProperty("quantity", 0);
            line.addProperty("voided", false);
            line.addProperty("image", p.has("image") ? p.get("image").getAsString() : "");
            line.add("productModifiers", body.has("productModifiers") ? body.get("productModifiers") : new JsonArray());
            lines.add(line);
        }
        double unit = p.get("price").getAsDouble();
        if (scalable) {
            line.addProperty("weight", weight);
            line.addProperty("quantity", 1);
            line.addProperty("price", money(unit * weight));
        } else {
            int count = line.get("quantity").getAsInt() + (quantity == null ? 1 : quantity);
            line.addProperty("quantity", count);
            line.addProperty("price", money(unit * count));
        }
        order.addProperty("orderState", "Open");
        totals(order);
        return ok(order);
    }

    private Reply scoDeleteItem(JsonObject body) {
        JsonObject order = openOrder(body);
        JsonArray lines = order.getAsJsonArray("orderProducts");
        JsonObject line = find(lines, "productCode", string(body, "productCode"));
        if (line == null) {
            return error(404, "Item not on the order");
        }
        lines.remove(line);
        totals(order);
        return ok(order);
    }

    private Reply scoSetState(JsonObject body, String state) {
        JsonObject order = openOrder(body);
        order.addProperty("orderState", state);
        return ok(order);
    }

    /** Pays the order: the tender must cover its total. */
    private Reply scoTender(JsonObject body) {
        JsonObject order = openOrder(body);
        double tender = Double.parseDouble(string(body, "tender"));
        double total = order.get("total").getAsDouble();
        if (tender + 0.005 < total) {
            return error(400, "Tender is less than the order total");
        }
        order.addProperty("orderState", "Tendered");
        order.addProperty("transactionCode", "T" + order.get("id").getAsString());
        JsonArray lines = new JsonArray();
        StringBuilder receipt = new StringBuilder();
        for (JsonElement e : order.getAsJsonArray("orderProducts")) {
            JsonObject line = e.getAsJsonObject();
            String text = line.get("productName").getAsString() + " " + line.get("price").getAsString();
            lines.add(text);
            receipt.append(text).append('\n');
        }
        lines.add("Subtotal " + order.get("subTotal").getAsString());
        lines.add("Tax " + order.get("tax").getAsString());
        lines.add("Total " + order.get("total").getAsString());
        receipt.append("Total ").append(order.get("total").getAsString()).append('\n');
        JsonObject reply = new JsonObject();
        reply.addProperty("transactionCode", order.get("transactionCode").getAsString());
        reply.addProperty("receipt", receipt.toString());
        reply.add("orderSubTotal", lines);
        return ok(reply);
    }

    private Reply submitScoOrder(JsonObject body) {
        if (!body.has("OrderID") || !body.has("OrderDetails") || body.getAsJsonArray("OrderDetails").size() == 0) {
            return error(400, "An order with its details is required");
        }
        submittedOrders.add(body);
        return new Reply(200, null);
    }

    private void totals(JsonObject order) {
        double subtotal = 0;
        for (JsonElement e : order.getAsJsonArray("orderProducts")) {
            subtotal += e.getAsJsonObject().get("price").getAsDouble();
        }
        double tax = Math.round(subtotal * data.getAsJsonObject("sco").get("taxRate").getAsDouble() * 100) / 100.0;
        order.addProperty("subTotal", money(subtotal));
        order.addProperty("tax", money(tax));
        order.addProperty("total", money(subtotal + tax));
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (value != null && value.equals(string(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> result = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                result.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return result;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = exchange.getRequestBody().read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
