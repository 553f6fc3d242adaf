/* Part of the backend stand-in (see Backend): registration. */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Registration: the membership checks of the landing screen (a card and name, an e-mail), the
 * charities, the coupon-provider sign-up, and the loyalty service that registers a new customer,
 * completes an existing card's account, and sets its security answer and password. A new
 * customer is added to the stored customers, so logging in works after. A taken e-mail or phone
 * number, a bad zip code or phone number come back as the service's codes (14, 23, 24, 419) in
 * FrqShopperNo; an empty required field is refused.
 */
final class Registration extends Area {
    private static final String[] REQUIRED = {"Email", "Password", "FirstName", "LastName", "Phone", "Address1", "ZipCode"};

    Registration(Backend backend) {
        super(backend);
    }

    @Override
    Backend.Reply route(Request request) {
        String[] m;
        if ((m = request.match("GET", "/api/cms/([^/]+)/customers/verify")) != null) {
            return knownApp(m[1]) ? verify(request) : null;
        }
        if ((m = request.match("GET", "/api/cms/([^/]+)/customers/number")) != null) {
            if (!knownApp(m[1])) {
                return null;
            }
            JsonObject customer = byEmail(request.query.get("email"));
            return customer == null ? Backend.error(404, "No account for this e-mail") : Backend.ok(number(customer));
        }
        if ((m = request.match("GET", "/api/cms/([^/]+)/charities")) != null) {
            return knownApp(m[1]) ? Backend.ok(data.getAsJsonArray("registrationCharities")) : null;
        }
        if ((m = request.match("PUT", "/api/cms/([^/]+)/customers/([^/]+)/charity")) != null) {
            return knownApp(m[1]) ? charity(m[2], request.body) : null;
        }
        if ((m = request.match("POST", "/api/cms/([^/]+)/quotient/users")) != null) {
            return knownApp(m[1]) ? quotientUser(request.body) : null;
        }
        if (request.path.startsWith("/loyalty/customers/") || request.path.startsWith("/customers/")) {
            if (!backend.validToken(request.auth)) {
                return Backend.error(401, "Unauthorized");
            }
            if ((m = request.match("POST", "/loyalty/customers/([^/]+)/register")) != null) {
                return knownApp(m[1]) ? register(request.body) : null;
            }
            if ((m = request.match("PUT", "/loyalty/customers/([^/]+)/([^/]+)")) != null) {
                return knownApp(m[1]) ? update(m[2], request.body) : null;
            }
            if ((m = request.match("PUT", "/customers/([^/]+)/securityquestions/([^/]+)/answer")) != null) {
                return knownApp(m[1]) ? securityAnswer(m[2], request.body) : null;
            }
            if ((m = request.match("PUT", "/customers/([^/]+)/([^/]+)/changepassword")) != null) {
                return knownApp(m[1]) ? changePassword(m[2], request.body) : null;
            }
        }
        return null;
    }

    private static String text(JsonObject o, String key) {
        String value = Backend.string(o, key);
        return value == null ? "" : value.trim();
    }

    private JsonObject byEmail(String email) {
        for (JsonElement e : data.getAsJsonArray("customers")) {
            if (email != null && !email.isEmpty() && text(e.getAsJsonObject(), "EmailAddress").equalsIgnoreCase(email.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject byPhone(String phone) {
        return phone.isEmpty() ? null : Backend.find(data.getAsJsonArray("customers"), "PhoneNumber", phone);
    }

    private static JsonObject number(JsonObject customer) {
        JsonObject reply = new JsonObject();
        reply.addProperty("CustomerNum", text(customer, "CustomerNum"));
        return reply;
    }

    /**
     * The card with this number, if the name is its holder's: "Code1" in both names when no card
     * matches, "Code2" when the card already has an app login (a password).
     */
    private Backend.Reply verify(Request request) {
        JsonObject customer = backend.customer(request.query.get("card"));
        boolean matches = customer != null
                && text(customer, "FirstName").equalsIgnoreCase(String.valueOf(request.query.get("first")).trim())
                && text(customer, "LastName").equalsIgnoreCase(String.valueOf(request.query.get("last")).trim());
        String code = !matches ? "Code1" : !text(customer, "Password").isEmpty() ? "Code2" : null;
        if (code == null) {
            JsonObject reply = customer.deepCopy();
            reply.remove("Password");
            reply.remove("SecurityAnswer");
            return Backend.ok(reply);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("FirstName", code);
        reply.addProperty("LastName", code);
        return Backend.ok(reply);
    }

    private Backend.Reply charity(String card, JsonObject body) {
        if (backend.customer(card) == null) {
            return Backend.error(404, "Customer not found");
        }
        String id = Backend.string(body, "CharityID");
        if (id == null || Backend.find(data.getAsJsonArray("registrationCharities"), "CharityID", id) == null) {
            return Backend.error(400, "Unknown charity");
        }
        data.getAsJsonObject("registrationCharityChoices").addProperty(card, id);
        return Backend.ok(true);
    }

    /** Signs the customer up with the coupon provider: the zip must be the customer's; gives the user token. */
    private Backend.Reply quotientUser(JsonObject body) {
        JsonObject customer = backend.customer(Backend.string(body, "FrqShopperNo"));
        if (customer == null || !text(customer, "Zip").equals(text(body, "ZipCode"))) {
            return Backend.error(400, "Unknown customer or zip code");
        }
        JsonObject users = data.getAsJsonObject("registrationQuotientUsers");
        String card = text(customer, "CustomerNum");
        if (!users.has(card)) {
            users.addProperty(card, "QU-" + card + "-" + users.size());
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("UserToken", users.get(card).getAsString());
        return Backend.ok(reply);
    }

    /** The service's code for a body it can't take, or null when it is good. */
    private String code(JsonObject body, JsonObject self) {
        JsonObject byEmail = byEmail(text(body, "Email"));
        JsonObject byPhone = byPhone(text(body, "Phone"));
        if ((byEmail != null && byEmail != self) || (byPhone != null && byPhone != self)) {
            return "14";
        }
        if (!text(body, "ZipCode").isEmpty() && !text(body, "ZipCode").matches("\\d{5}")) {
            return "23";
        }
        if (!text(body, "SecondaryPhone").isEmpty() && !text(body, "SecondaryPhone").matches("\\d{10}")) {
            return "24";
        }
        if (!text(body, "Phone").isEmpty() && !text(body, "Phone").matches("\\d{10}")) {
            return "419";
        }
        return null;
    }

    private static JsonObject answer(String frqShopperNo, JsonObject customer) {
        JsonObject reply = new JsonObject();
        reply.addProperty("FrqShopperNo", frqShopperNo);
        if (customer != null) {
            reply.addProperty("Email", text(customer, "EmailAddress"));
            reply.addProperty("FirstName", text(customer, "FirstName"));
            reply.addProperty("LastName", text(customer, "LastName"));
            reply.addProperty("Phone", text(customer, "PhoneNumber"));
            reply.addProperty("Zip", text(customer, "Zip"));
        }
        return reply;
    }

    /** Sets the customer's fields from the body's non-empty values. */
    private static void fill(JsonObject customer, JsonObject body) {
        String[][] names = {{"FirstName", "FirstName"}, {"LastName", "LastName"}, {"Email", "EmailAddress"},
                {"Password", "Password"}, {"Phone", "PhoneNumber"}, {"Address1", "Address1"}, {"Address2", "Address2"},
                {"ZipCode", "Zip"}, {"Birthday", "DateOfBirth"}, {"MyStore", "StoreNum"},
                {"SecurityQuestion", "SecurityQuestion"}, {"SecurityAnswer", "SecurityAnswer"}};
        for (String[] name : names) {
            if (!text(body, name[0]).isEmpty()) {
                customer.addProperty(name[1], text(body, name[0]));
            }
        }
        if (body.has("RewardSubscriptions") && body.getAsJsonArray("RewardSubscriptions").size() > 0) {
            customer.add("RewardSubscriptions", body.get("RewardSubscriptions"));
        }
    }

    private Backend.Reply register(JsonObject body) {
        for (String field : REQUIRED) {
            if (text(body, field).isEmpty()) {
                return Backend.error(400, field + " is required");
            }
        }
        String code = code(body, null);
        if (code != null) {
            return Backend.ok(answer(code, null));
        }
        long last = 0;
        for (JsonElement e : data.getAsJsonArray("customers")) {
            last = Math.max(last, Long.parseLong(text(e.getAsJsonObject(), "CustomerNum")));
        }
        JsonObject customer = new JsonObject();
        customer.addProperty("CustomerNum", String.valueOf(last + 1));
        for (String key : new String[]{"FirstName", "LastName", "EmailAddress", "Password", "PhoneNumber", "Address1",
                "Address2", "City", "State", "Zip", "DateOfBirth", "StoreNum"}) {
            customer.addProperty(key, "");
        }
        customer.addProperty("PointsTotal", "0");
        customer.addProperty("SecurityQuestion", "");
        customer.addProperty("SecurityAnswer", "");
        fill(customer, body);
        data.getAsJsonArray("customers").add(customer);
        return Backend.ok(answer(text(customer, "CustomerNum"), customer));
    }

    /** Completes the account of an existing card. */
    private Backend.Reply update(String card, JsonObject body) {
        JsonObject customer = backend.customer(card);
        if (customer == null) {
            return Backend.error(404, "Customer not found");
        }
        String code = code(body, customer);
        if (code != null) {
            return Backend.ok(answer(code, null));
        }
        fill(customer, body);
        return Backend.ok(answer(card, customer));
    }

    private Backend.Reply securityAnswer(String card, JsonObject body) {
        JsonObject customer = backend.customer(card);
        if (customer == null || text(body, "securityQuestion").isEmpty() || text(body, "securityAnswer").isEmpty()) {
            return Backend.ok(false);
        }
        customer.addProperty("SecurityQuestion", text(body, "securityQuestion"));
        customer.addProperty("SecurityAnswer", text(body, "securityAnswer"));
        return Backend.ok(true);
    }

    /** Sets a new password; the e-mail must be the account's. */
    private Backend.Reply changePassword(String card, JsonObject body) {
        JsonObject customer = backend.customer(card);
        if (customer == null || text(body, "newpassword").isEmpty()
                || !text(customer, "EmailAddress").equalsIgnoreCase(text(body, "email"))) {
            return Backend.ok(false);
        }
        customer.addProperty("Password", text(body, "newpassword"));
        return Backend.ok(true);
    }
}
