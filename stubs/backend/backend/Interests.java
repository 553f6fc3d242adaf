/* Part of the backend stand-in (see Backend): interests and e-mail programs. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * The interest segments and e-mail programs of the stored data (interests.json), and which of
 * them each shopper (by card number) is enrolled in (none for a shopper with none stored): what
 * is saved is what the next call returns.
 * A shopper's e-mail programs are also his account's EmailSubscriptions, which Accounts sends.
 */
final class Interests extends Area {

    Interests(Backend backend) {
        super(backend);
        for (String card : data.getAsJsonObject("interestsEmailEnrolment").keySet()) {
            subscriptions(card);
        }
    }

    @Override
    Backend.Reply route(Request request) {
        String[] m;
        if ((m = request.match("GET", "/api/cms/([^/]+)/segments/([^/]+)")) != null
                || (m = request.match("PUT", "/api/cms/([^/]+)/segments/([^/]+)")) != null) {
            JsonArray enrolled = data.getAsJsonObject("interestsSegmentEnrolment").getAsJsonArray(m[2]);
            if (enrolled == null && backend.customer(m[2]) != null) {
                enrolled = new JsonArray(); // a shopper who has stored none has none ticked
            }
            if (!knownApp(m[1]) || enrolled == null) {
                return Backend.error(404, "Unknown app or shopper");
            }
            if (request.method.equals("PUT")) {
                JsonArray saved = chosen(request.raw, "interestsSegments", "SegmentID", "EnrollmentStatus", true);
                if (saved == null) {
                    return Backend.error(400, "Unknown segment");
                }
                data.getAsJsonObject("interestsSegmentEnrolment").add(m[2], enrolled = saved);
            }
            JsonArray segments = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("interestsSegments")) {
                JsonObject segment = e.getAsJsonObject().deepCopy();
                segment.addProperty("EnrollmentStatus", enrolled.contains(segment.get("SegmentID")));
                segments.add(segment);
            }
            return Backend.ok(segments);
        }
        if (request.match("GET", "/api/valrara/emailprograms") != null) {
            return backend.validToken(request.auth) ? Backend.ok(data.get("interestsEmailPrograms")) : Backend.error(401, "Unauthorized");
        }
        if ((m = request.match("PUT", "/api/valrara/customers/([^/]+)/emailsubscriptions")) != null) {
            if (!backend.validToken(request.auth)) {
                return Backend.error(401, "Unauthorized");
            }
            if (backend.customer(m[1]) == null) {
                return Backend.error(404, "Customer not found");
            }
            JsonArray saved = chosen(request.raw, "interestsEmailPrograms", "EmailSubscriptionID", "optoutemail", false);
            if (saved == null) {
                return Backend.error(400, "Unknown e-mail program");
            }
            data.getAsJsonObject("interestsEmailEnrolment").add(m[1], saved);
            return Backend.ok(subscriptions(m[1]));
        }
        return null;
    }

    /**
     * The ids of the sent entries whose flag has the given value, or null when the body is not a
     * list or names an entry that the stored list lacks.
     */
    private JsonArray chosen(String raw, String list, String idKey, String flag, boolean value) {
        if (!raw.trim().startsWith("[")) {
            return null;
        }
        JsonArray ids = new JsonArray();
        for (JsonElement e : JsonParser.parseString(raw).getAsJsonArray()) {
            JsonObject entry = e.getAsJsonObject();
            if (Backend.find(data.getAsJsonArray(list), idKey, Backend.string(entry, idKey)) == null) {
                return null;
            }
            if (entry.has(flag) && !entry.get(flag).isJsonNull() && entry.get(flag).getAsBoolean() == value) {
                ids.add(new JsonPrimitive(Backend.string(entry, idKey)));
            }
        }
        return ids;
    }

    /** Sets the customer's EmailSubscriptions to the programs he is enrolled in, and gives them. */
    private JsonArray subscriptions(String card) {
        JsonArray enrolled = data.getAsJsonObject("interestsEmailEnrolment").getAsJsonArray(card);
        JsonArray programs = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("interestsEmailPrograms")) {
            if (enrolled.contains(e.getAsJsonObject().get("EmailSubscriptionID"))) {
                programs.add(e.getAsJsonObject().deepCopy());
            }
        }
        JsonObject customer = backend.customer(card);
        if (customer != null) {
            customer.add("EmailSubscriptions", programs);
        }
        return programs;
    }
}
