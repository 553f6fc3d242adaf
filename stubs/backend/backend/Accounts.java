/* Part of the backend stand-in (see Backend): the shoppers' accounts. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Each customer of the stored data has an e-mail, a Password, a SecurityQuestion and its
 * SecurityAnswer. A wrong password or answer is refused; a changed password is the one that works
 * next. The legacy CMS calls name the app by id (only "12" is known) and carry no auth; the
 * ValraRa API calls carry a token.
 */
final class Accounts extends Area {
    /** Cards whose password-reset e-mail was sent; the reset link may then set a new password once. */
    private final Set<String> resetRequested = new HashSet<>();
    /** E-mails whose security answer was just verified; the password may then change once without the old one. */
    private final Set<String> answered = new HashSet<>();

    Accounts(Backend backend) {
        super(backend);
    }

    @Override
    Backend.Reply route(Request request) {
        String[] m;
        if ((m = request.match("GET", "/api/valrara/customers/([^/]+)")) != null) {
            if (!backend.validToken(request.auth)) {
                return Backend.error(401, "Unauthorized");
            }
            JsonObject customer = backend.customer(m[1]);
            return customer == null ? Backend.error(404, "Customer not found") : Backend.ok(details(customer));
        }
        if (request.path.matches("/api/valrara/(customers/(login|password)|security-questions(/verify)?)")) {
            return valrara(request);
        }
        if (request.match("GET", "/api/AppUsers/emailPasswordReset") != null) {
            if (!backend.cmsClient(request.auth)) {
                return Backend.error(401, "Unauthorized");
            }
            JsonObject customer = byEmail(request.query.get("e"));
            if (!knownApp(request.query.get("a")) || customer == null) {
                JsonObject notFound = new JsonObject();
                notFound.addProperty("errorCode", 22);
                notFound.addProperty("message", "No account with this e-mail");
                return new Backend.Reply(404, notFound);
            }
            return sendReset(customer);
        }
        if (request.path.matches("/api/cms/[^/]+/(login|accounts(/.*)?)")) {
            if (!request.path.startsWith("/api/cms/12/")) {
                return Backend.error(404, "Unknown app");
            }
            return legacy(request);
        }
        return null;
    }

    /** The legacy CMS account calls. */
    private Backend.Reply legacy(Request request) {
        String[] m;
        JsonObject body = request.body;
        if (request.match("POST", "/api/cms/12/login") != null) {
            JsonObject customer = byEmail(Backend.string(body, "Email"));
            if (customer == null) {
                return Backend.error(404, "No account with this e-mail");
            }
            if (!text(customer, "Password").equals(Backend.string(body, "Password"))) {
                return Backend.error(401, "Wrong password");
            }
            return card(customer);
        }
        if (request.match("GET", "/api/cms/12/accounts/security-question") != null) {
            JsonObject customer = byEmail(request.query.get("email"));
            if (customer == null) {
                return Backend.error(404, "No account with this e-mail");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("Question", text(customer, "SecurityQuestion"));
            return Backend.ok(reply);
        }
        if (request.match("POST", "/api/cms/12/accounts/security-question") != null) {
            JsonObject customer = byEmail(Backend.string(body, "Email"));
            return rightAnswer(customer, Backend.string(body, "Answer")) ? Backend.ok(new JsonObject()) : Backend.error(401, "Wrong answer");
        }
        if (request.match("POST", "/api/cms/12/accounts/password") != null) {
            JsonObject customer = byEmail(Backend.string(body, "Email"));
            if (!rightAnswer(customer, Backend.string(body, "Answer"))) {
                return Backend.error(401, "Wrong answer");
            }
            return setPassword(customer, Backend.string(body, "NewPassword")) ? card(customer) : Backend.error(400, "A new password is required");
        }
        if (request.match("POST", "/api/cms/12/accounts/password-reset") != null) {
            JsonObject customer = byEmail(Backend.string(body, "Email"));
            return customer == null ? Backend.error(404, "No account with this e-mail") : sendReset(customer);
        }
        if ((m = request.match(request.method, "/api/cms/12/accounts/([0-9]+)(/points|/password/check|/password-reset)?")) == null) {
            return Backend.error(404, "Not found");
        }
        JsonObject customer = backend.customer(m[1]);
        if (customer == null) {
            return Backend.error(404, "Customer not found");
        }
        String action = request.method + " " + (m[2] == null ? "" : m[2]);
        switch (action) {
            case "GET ":
                return Backend.ok(userDetail(customer));
            case "GET /points": {
                JsonObject reply = new JsonObject();
                reply.addProperty("Points", text(customer, "PointsTotal"));
                return Backend.ok(reply);
            }
            case "POST /password/check":
                return text(customer, "Password").equals(Backend.string(body, "Password")) ? Backend.ok(new JsonObject()) : Backend.error(401, "Wrong password");
            case "POST /password-reset":
                if (!resetRequested.contains(m[1])) {
                    return Backend.error(403, "No password reset was requested for this card");
                }
                if (!setPassword(customer, Backend.string(body, "NewPassword"))) {
                    return Backend.error(400, "A new password is required");
                }
                resetRequested.remove(m[1]);
                return Backend.ok(new JsonObject());
            default:
                return Backend.error(404, "Not found");
        }
    }

    /** The ValraRa API account calls: each carries a token. */
    private Backend.Reply valrara(Request request) {
        if (!backend.validToken(request.auth)) {
            return Backend.error(401, "Unauthorized");
        }
        JsonObject body = request.body;
        if (request.match("POST", "/api/valrara/customers/login") != null) {
            JsonObject customer = byEmail(Backend.string(body, "Email"));
            JsonObject reply = new JsonObject();
            if (customer == null) {
                reply.addProperty("errCode", "10");
            } else if (!text(customer, "Password").equals(Backend.string(body, "Password"))) {
                reply.addProperty("errCode", "11");
            } else {
                reply = details(customer);
                reply.remove("errCode");
            }
            return Backend.ok(reply);
        }
        if (request.match("GET", "/api/valrara/security-questions") != null) {
            String email = request.query.get("email");
            if (email == null) {
                return Backend.ok(data.getAsJsonArray("accountsSecurityQuestions"));
            }
            JsonObject customer = byEmail(email);
            if (customer == null) {
                return Backend.error(404, "No account with this e-mail");
            }
            JsonArray reply = new JsonArray();
            reply.add(text(customer, "SecurityQuestion"));
            return Backend.ok(reply);
        }
        if (request.match("POST", "/api/valrara/security-questions/verify") != null) {
            JsonObject customer = byEmail(Backend.string(body, "Email"));
            if (!rightAnswer(customer, Backend.string(body, "Answer"))
                    || !text(customer, "SecurityQuestion").equals(Backend.string(body, "Question"))) {
                return Backend.error(401, "Wrong answer");
            }
            answered.add(text(customer, "EmailAddress").toLowerCase());
            return Backend.ok(new JsonObject());
        }
        if (request.match("POST", "/api/valrara/customers/password") != null) {
            JsonObject customer = byEmail(Backend.string(body, "Email"));
            if (customer == null) {
                return Backend.error(404, "No account with this e-mail");
            }
            String old = Backend.string(body, "OldPassword");
            String email = text(customer, "EmailAddress").toLowerCase();
            if (old == null ? !answered.contains(email) : !old.equals(text(customer, "Password"))) {
                return Backend.error(401, old == null ? "Answer the security question first" : "Wrong password");
            }
            if (!setPassword(customer, Backend.string(body, "NewPassword"))) {
                return Backend.error(400, "A new password is required");
            }
            answered.remove(email);
            return Backend.ok(new JsonObject());
        }
        return null;
    }

    private JsonObject byEmail(String email) {
        for (JsonElement e : data.getAsJsonArray("customers")) {
            if (email != null && email.trim().equalsIgnoreCase(text(e.getAsJsonObject(), "EmailAddress"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean rightAnswer(JsonObject customer, String answer) {
        return customer != null && answer != null && answer.trim().equalsIgnoreCase(text(customer, "SecurityAnswer"));
    }

    private static boolean setPassword(JsonObject customer, String password) {
        if (password == null || password.isEmpty()) {
            return false;
        }
        customer.addProperty("Password", password);
        return true;
    }

    private static Backend.Reply card(JsonObject customer) {
        JsonObject reply = new JsonObject();
        reply.addProperty("FrqShopperNo", text(customer, "CustomerNum"));
        return Backend.ok(reply);
    }

    /** "Sends" the reset e-mail: its link (PasswordReset's deep link) names the card. */
    private Backend.Reply sendReset(JsonObject customer) {
        resetRequested.add(text(customer, "CustomerNum"));
        JsonObject reply = new JsonObject();
        reply.addProperty("message", "Password reset e-mail sent");
        reply.addProperty("link", "foodbazaar://passwordreset?frqShopper=" + text(customer, "CustomerNum"));
        return Backend.ok(reply);
    }

    /** A stored customer as the legacy account calls send it (UserDetail's names; no password). */
    private static JsonObject userDetail(JsonObject customer) {
        JsonObject detail = new JsonObject();
        detail.addProperty("FirstName", text(customer, "FirstName"));
        detail.addProperty("LastName", text(customer, "LastName"));
        detail.addProperty("Email", text(customer, "EmailAddress"));
        detail.addProperty("Birthday", text(customer, "DateOfBirth"));
        detail.addProperty("Phone", text(customer, "PhoneNumber"));
        detail.addProperty("Address1", text(customer, "Address1"));
        detail.addProperty("Address2", text(customer, "Address2"));
        detail.addProperty("City", text(customer, "City"));
        detail.addProperty("State", text(customer, "State"));
        detail.addProperty("Zip", text(customer, "Zip"));
        detail.addProperty("Question", text(customer, "SecurityQuestion"));
        detail.addProperty("LoyaltyLevel", text(customer, "LoyaltyLevel"));
        detail.addProperty("availablePoints", text(customer, "PointsTotal"));
        return detail;
    }

    /** A stored customer as the ValraRa API sends an account: text fields blank, never null. */
    static JsonObject details(JsonObject customer) {
        JsonObject details = new JsonObject();
        details.addProperty("errCode", "");
        details.addProperty("FrqShopperNo", text(customer, "CustomerNum"));
        details.addProperty("FirstName", text(customer, "FirstName"));
        details.addProperty("LastName", text(customer, "LastName"));
        details.addProperty("Email", text(customer, "EmailAddress"));
        details.addProperty("Phone", text(customer, "PhoneNumber"));
        details.addProperty("SecondaryPhone", text(customer, "SecondaryPhone"));
        details.addProperty("Address1", text(customer, "Address1"));
        details.addProperty("Address2", text(customer, "Address2"));
        details.addProperty("City", text(customer, "City"));
        details.addProperty("State", text(customer, "State"));
        details.addProperty("ZipCode", text(customer, "Zip"));
        details.addProperty("Birthday", text(customer, "DateOfBirth"));
        details.addProperty("AvailablePoints", text(customer, "PointsTotal"));
        details.addProperty("OptOutEmail", customer.has("OptOutEmail") && customer.get("OptOutEmail").getAsBoolean());
        JsonObject store = new JsonObject();
        store.addProperty("MyStoreNumber", text(customer, "StoreNum"));
        details.add("MyStore", store);
        details.add("UserEmailSubscriptions", customer.has("EmailSubscriptions") ? customer.get("EmailSubscriptions") : new JsonArray());
        details.add("RewardSubscriptions", customer.has("RewardSubscriptions") ? customer.get("RewardSubscriptions") : new JsonArray());
        return details;
    }

    static String text(JsonObject o, String key) {
        String value = Backend.string(o, key);
        return value == null ? "" : value;
    }
}
