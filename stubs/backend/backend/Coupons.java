/* Part of the backend stand-in (see Backend): the coupons. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * The store coupons of the CMS (per store, with their dates), the Youtech coupons with what each
 * shopper clipped, the frequent-shopper prices per store, and the Quotient offers with what each
 * shopper activated (data/coupons.json). Only what is current today is sent; clipping and
 * activating are kept, so the next call shows them.
 */
final class Coupons extends Area {
    private static final DateTimeFormatter CMS_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    Coupons(Backend backend) {
        super(backend);
    }

    @Override
    Backend.Reply route(Request request) {
        String[] m;
        if ((m = request.match("GET", "/api/cms/([^/]+)/stores/([^/]+)/coupons")) != null) {
            return knownApp(m[1]) ? Backend.ok(storeCoupons(m[2])) : Backend.error(404, "Unknown app");
        }
        if ((m = request.match("GET", "/api/cms/([^/]+)/stores/([^/]+)/frqshopperdiscounts")) != null) {
            return knownApp(m[1]) ? Backend.ok(discounts(m[2])) : Backend.error(404, "Unknown app");
        }
        if ((m = request.match("GET", "/api/cms/([^/]+)/youtech/coupons")) != null) {
            return knownApp(m[1]) ? Backend.ok(youtechCoupons()) : Backend.error(404, "Unknown app");
        }
        if ((m = request.match("GET", "/api/cms/([^/]+)/youtech/shoppers/([^/]+)/clipped")) != null) {
            if (!knownApp(m[1]) || backend.customer(m[2]) == null) {
                return Backend.error(404, "Unknown shopper");
            }
            return Backend.ok(shopperList("couponsYoutechClipped", m[2]));
        }
        if ((m = request.match("POST", "/api/cms/([^/]+)/youtech/shoppers/([^/]+)/clipped/([^/]+)")) != null) {
            return youtechClip(m[1], m[2], m[3]);
        }
        if ((m = request.match("GET", "/api/loyalty/([^/]+)/quotient/([^/]+)/offers")) != null) {
            return quotientOffers(request, m[1], m[2]);
        }
        if ((m = request.match("POST", "/api/loyalty/([^/]+)/quotient/([^/]+)/offers/activate")) != null) {
            return quotientActivate(request, m[1], m[2]);
        }
        return null;
    }

    private static boolean current(String from, String to, DateTimeFormatter format) {
        try {
            LocalDate today = LocalDate.now();
            return !LocalDate.parse(from, format).isAfter(today) && !LocalDate.parse(to, format).isBefore(today);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The store's coupons that run today, deleted ones left out. */
    private JsonArray storeCoupons(String store) {
        JsonArray result = new JsonArray();
        JsonArray coupons = data.getAsJsonObject("couponsByStore").getAsJsonArray(store);
        for (JsonElement e : coupons == null ? new JsonArray() : coupons) {
            JsonObject c = e.getAsJsonObject();
            if (!"True".equalsIgnoreCase(Backend.string(c, "Deleted"))
                    && current(Backend.string(c, "StartDate"), Backend.string(c, "EndDate"), CMS_DATE)) {
                result.add(c);
            }
        }
        return result;
    }

    /** The store's frequent-shopper prices that run today. */
    private JsonArray discounts(String store) {
        JsonArray result = new JsonArray();
        JsonArray items = data.getAsJsonObject("couponsFrqShopperDiscounts").getAsJsonArray(store);
        for (JsonElement e : items == null ? new JsonArray() : items) {
            JsonObject d = e.getAsJsonObject();
            if (current(Backend.string(d, "FrqStartDate"), Backend.string(d, "FrqEndDate"), DateTimeFormatter.ISO_LOCAL_DATE_TIME)) {
                result.add(d);
            }
        }
        return result;
    }

    /** The enabled Youtech coupons whose display dates cover today. */
    private JsonArray youtechCoupons() {
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("couponsYoutech")) {
            JsonObject c = e.getAsJsonObject();
            if ("Y".equals(Backend.string(c, "enabled"))
                    && current(Backend.string(c, "display_start_date"), Backend.string(c, "display_end_date"), CMS_DATE)) {
                result.add(c);
            }
        }
        return result;
    }

    /** The ids kept for the shopper under the given key, made empty on first use. */
    private JsonArray shopperList(String key, String cardNumber) {
        JsonObject byShopper = data.getAsJsonObject(key);
        if (!byShopper.has(cardNumber)) {
            byShopper.add(cardNumber, new JsonArray());
        }
        return byShopper.getAsJsonArray(cardNumber);
    }

    private Backend.Reply youtechClip(String appId, String cardNumber, String couponId) {
        if (!knownApp(appId) || backend.customer(cardNumber) == null) {
            return Backend.error(404, "Unknown shopper");
        }
        if (Backend.find(youtechCoupons(), "coupon_id", couponId) == null) {
            return Backend.error(404, "No such coupon");
        }
        JsonArray clipped = shopperList("couponsYoutechClipped", cardNumber);
        if (clipped.contains(new JsonPrimitive(couponId))) {
            return Backend.error(409, "Already clipped");
        }
        clipped.add(couponId);
        JsonObject reply = new JsonObject();
        reply.addProperty("coupon_id", couponId);
        reply.addProperty("clipped", true);
        return Backend.ok(reply);
    }

    /** The Quotient offers running today. */
    private JsonArray quotientCurrent() {
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("couponsQuotientOffers")) {
            JsonObject o = e.getAsJsonObject();
            if (current(Backend.string(o, "offerActiveDate"), Backend.string(o, "offerExpiryDate"), DateTimeFormatter.ISO_LOCAL_DATE)) {
                result.add(o);
            }
        }
        return result;
    }

    private Backend.Reply quotientCheck(Request request, String appId, String cardNumber) {
        if (!backend.validToken(request.auth)) {
            return Backend.error(401, "Unauthorized");
        }
        if (!knownApp(appId) || backend.customer(cardNumber) == null) {
            return Backend.error(404, "Unknown shopper");
        }
        return null;
    }

    /** The current offers, split into those the shopper can still activate and those activated. */
    private Backend.Reply quotientOffers(Request request, String appId, String cardNumber) {
        Backend.Reply refused = quotientCheck(request, appId, cardNumber);
        if (refused != null) {
            return refused;
        }
        JsonArray activatedIds = shopperList("couponsQuotientActivated", cardNumber);
        JsonArray available = new JsonArray();
        JsonArray activated = new JsonArray();
        for (JsonElement e : quotientCurrent()) {
            boolean done = activatedIds.contains(e.getAsJsonObject().get("offerId"));
            (done ? activated : available).add(e);
        }
        JsonObject reply = new JsonObject();
        reply.add("Available", available);
        reply.add("Activated", activated);
        return Backend.ok(reply);
    }

    /** Activates the offers named; those unknown, expired or already activated come back as failures. */
    private Backend.Reply quotientActivate(Request request, String appId, String cardNumber) {
        Backend.Reply refused = quotientCheck(request, appId, cardNumber);
        if (refused != null) {
            return refused;
        }
        if (!request.body.has("offers") || !request.body.get("offers").isJsonArray()) {
            return Backend.error(400, "offers required");
        }
        JsonArray activatedIds = shopperList("couponsQuotientActivated", cardNumber);
        JsonArray failure = new JsonArray();
        for (JsonElement id : request.body.getAsJsonArray("offers")) {
            String error = Backend.find(quotientCurrent(), "offerId", id.getAsString()) == null ? "OFFER_NOT_FOUND"
                    : activatedIds.contains(id) ? "ALREADY_ACTIVATED" : null;
            if (error == null) {
                activatedIds.add(id.getAsString());
            } else {
                JsonObject f = new JsonObject();
                f.addProperty("offerId", id.getAsString());
                f.addProperty("errorCode", error);
                failure.add(f);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("failure", failure);
        return Backend.ok(reply);
    }
}
