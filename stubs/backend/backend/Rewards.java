/* Part of the backend stand-in (see Backend): rewards and loyalty. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The loyalty overview and receipts (ValraRa loyalty, with a token of the token service), the
 * Accelitec wallet (its own token, given to an API client of the stored data) and the legacy
 * point adjustment. Points are the customer's PointsTotal of the stored data, so a redemption
 * lowers what every later call returns; one the points don't cover is refused.
 */
final class Rewards extends Area {
    private final List<String> walletTokens = new ArrayList<>();

    Rewards(Backend backend) {
        super(backend);
    }

    @Override
    Backend.Reply route(Request request) {
        String[] m;
        if ((m = request.match("GET", "/api/valrara/loyalty/([^/]+)/(overview|receipts)")) != null) {
            if (!backend.validToken(request.auth)) {
                return Backend.error(401, "Unauthorized");
            }
            JsonObject customer = backend.customer(m[1]);
            JsonObject loyalty = shopper("rewardsLoyalty", m[1]);
            if (customer == null || loyalty == null) {
                return Backend.error(404, "Reward account not found");
            }
            return m[2].equals("receipts") ? Backend.ok(loyalty.getAsJsonArray("receipts")) : Backend.ok(overview(customer, loyalty));
        }
        if ((m = request.match("POST", "/api/accelitec/token")) != null) {
            JsonElement pass = data.getAsJsonObject("apiClients").get(Backend.string(request.body, "client_id"));
            if (pass == null || !pass.getAsString().equals(Backend.string(request.body, "client_secret"))) {
                return Backend.error(401, "Unknown API client");
            }
            String token = UUID.randomUUID().toString();
            walletTokens.add(token);
            JsonObject access = new JsonObject();
            access.addProperty("access_token", token);
            access.addProperty("token_type", "Bearer");
            access.addProperty("expires_in", 3600);
            return Backend.ok(access);
        }
        if (request.path.startsWith("/api/accelitec/")) {
            if (request.auth == null || !walletTokens.contains(request.auth.replaceFirst("^Bearer ", ""))) {
                return Backend.error(401, "Unauthorized");
            }
            return wallet(request);
        }
        if ((m = request.match("PUT", "/api/cms/([^/]+)/customers/([^/]+)/points")) != null) {
            JsonObject customer = backend.customer(m[2]);
            if (!knownApp(m[1]) || customer == null) {
                return Backend.error(404, "Customer not found");
            }
            return Backend.adjustPoints(customer, Backend.string(request.body, "points"));
        }
        return null;
    }

    private Backend.Reply wallet(Request request) {
        String[] m;
        if ((m = request.match("GET", "/api/accelitec/stores/([^/]+)/promotions")) != null) {
            JsonArray result = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("rewardsInstantPromotions")) {
                if (m[1].equals(Backend.string(e.getAsJsonObject(), "Store")) && current(e.getAsJsonObject(), "ExpirationDate")) {
                    result.add(e);
                }
            }
            return Backend.ok(result);
        }
        if ((m = request.match("GET", "/api/accelitec/wallets/([^/]+)(/transactions|/promotions/(available|levels|redeemed|targeted))?")) == null) {
            return Backend.error(404, "Not found");
        }
        JsonObject customer = backend.customer(m[1]);
        JsonObject wallet = shopper("rewardsAccelitec", m[1]);
        if (customer == null || wallet == null) {
            return Backend.error(404, "Wallet not found");
        }
        if (m[2] == null) {
            JsonObject reply = new JsonObject();
            reply.addProperty("instore_points", customer.get("PointsTotal").getAsString());
            reply.addProperty("instore_credit", wallet.get("credit").getAsString());
            return Backend.ok(reply);
        }
        if (m[3] == null) {
            return Backend.ok(wallet.getAsJsonArray("receipts"));
        }
        // available and levels: the current ones of the store (levels: those flagged as levels,
        // with the shopper's progress); redeemed: all of them; targeted: the current ones
        String kind = m[3].equals("levels") ? "available" : m[3];
        String store = request.query.get("store");
        JsonArray result = new JsonArray();
        for (JsonElement e : wallet.getAsJsonArray("promotions")) {
            JsonObject p = e.getAsJsonObject();
            boolean storeMatches = store == null || !p.has("Store") || store.equals(Backend.string(p, "Store"));
            if (kind.equals(Backend.string(p, "Kind")) && storeMatches && (kind.equals("redeemed") || current(p, "ExpirationDate"))
                    && (!m[3].equals("levels") || "True".equals(Backend.string(p, "LevelFlag")))) {
                result.add(p);
            }
        }
        return Backend.ok(result);
    }

    private JsonObject overview(JsonObject customer, JsonObject loyalty) {
        JsonObject reply = new JsonObject();
        reply.add("Offers", currentOnly(loyalty.getAsJsonArray("offers"), "OfferEndDate"));
        reply.add("Premiums", currentOnly(loyalty.getAsJsonArray("premiums"), "EndDate"));
        JsonObject points = new JsonObject();
        points.addProperty("LastUpdated", LocalDate.now().toString());
        points.addProperty("Points", Long.parseLong(customer.get("PointsTotal").getAsString()));
        reply.add("Points", single(points));
        JsonObject credits = new JsonObject();
        credits.addProperty("LastUpdated", LocalDate.now().toString());
        credits.add("Balance", loyalty.get("credits"));
        reply.add("Credits", single(credits));
        JsonObject fuel = new JsonObject();
        fuel.addProperty("RewardSubscriptionID", "2");
        fuel.addProperty("RewardSubscriptionName", "Fuel Program");
        fuel.add("RewardSubscriptionAvailableCentsPerGallon", loyalty.get("fuelCentsPerGallon"));
        reply.add("FuelRewards", single(fuel));
        return reply;
    }

    private JsonObject shopper(String key, String cardNumber) {
        JsonElement e = data.getAsJsonObject(key).get(cardNumber);
        return e == null ? null : e.getAsJsonObject();
    }

    /** Whether the date field (yyyy-MM-dd, perhaps with a time) is today or later. */
    private static boolean current(JsonObject o, String dateField) {
        String date = Backend.string(o, dateField);
        return date != null && date.substring(0, 10).compareTo(LocalDate.now().toString()) >= 0;
    }

    private static JsonArray currentOnly(JsonArray array, String dateField) {
        JsonArray result = new JsonArray();
        for (JsonElement e : array) {
            if (current(e.getAsJsonObject(), dateField)) {
                result.add(e);
            }
        }
        return result;
    }

    private static JsonArray single(JsonObject o) {
        JsonArray array = new JsonArray();
        array.add(o);
        return array;
    }
}
