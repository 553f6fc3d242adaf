/* Part of the backend stand-in (see Backend): the stores, their flags and hours. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The chain's stores (data/stores.json: "stores", each with its flag names and hours, and
 * "storeFlags"), as the CMS sends them to app 12 and as the ValraRa API sends them; and the
 * ValraRa API's account update, which changes the stored customer.
 */
final class Stores extends Area {
    /** The account fields the update takes (ValraRa API names) and the customer fields they change. */
    private static final String[][] ACCOUNT_FIELDS = {
            {"FirstName", "FirstName"}, {"LastName", "LastName"}, {"Address1", "Address1"}, {"Address2", "Address2"},
            {"City", "City"}, {"State", "State"}, {"ZipCode", "Zip"}, {"Phone", "PhoneNumber"},
            {"SecondaryPhone", "SecondaryPhone"}, {"Email", "EmailAddress"}, {"Birthday", "DateOfBirth"}};

    Stores(Backend backend) {
        super(backend);
    }

    @Override
    Backend.Reply route(Request request) {
        String[] m;
        if ((m = request.match("GET", "/api/cms/([^/]+)/stores")) != null) {
            return knownApp(m[1]) ? Backend.ok(cmsStores()) : Backend.error(404, "Unknown app");
        }
        if ((m = request.match("GET", "/api/cms/([^/]+)/storeflags")) != null) {
            return knownApp(m[1]) ? Backend.ok(data.getAsJsonArray("storeFlags")) : Backend.error(404, "Unknown app");
        }
        if ((m = request.match("GET", "/api/cms/([^/]+)/stores/([^/]+)/hours")) != null) {
            JsonObject store = Backend.find(data.getAsJsonArray("stores"), "StoreID", m[2]);
            if (!knownApp(m[1]) || store == null) {
                return Backend.error(404, "Unknown store");
            }
            return Backend.ok(store.getAsJsonArray("Hours"));
        }
        if (request.match("GET", "/api/connectapp/storeflags") != null) {
            return backend.cmsClient(request.auth) ? Backend.ok(data.getAsJsonArray("storeFlags")) : Backend.error(401, "Unauthorized");
        }
        if (request.match("GET", "/api/valrara/stores") != null) {
            return backend.validToken(request.auth) ? Backend.ok(apiStores()) : Backend.error(401, "Unauthorized");
        }
        if ((m = request.match("PUT", "/api/valrara/customers/([^/]+)")) != null) {
            if (!backend.validToken(request.auth)) {
                return Backend.error(401, "Unauthorized");
            }
            JsonObject customer = backend.customer(m[1]);
            return customer == null ? Backend.error(404, "Customer not found") : updateAccount(customer, request.body);
        }
        return null;
    }

    /** Every store as the CMS sends it, deleted ones marked; the hours come on their own call. */
    private JsonArray cmsStores() {
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("stores")) {
            JsonObject store = e.getAsJsonObject().deepCopy();
            store.remove("Hours");
            result.add(store);
        }
        return result;
    }

    /** The open stores as the ValraRa API sends them. */
    private JsonArray apiStores() {
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("stores")) {
            JsonObject store = e.getAsJsonObject();
            if (store.get("Deleted").getAsString().equals("True")) {
                continue;
            }
            JsonObject api = new JsonObject();
            api.addProperty("StoreNumber", Backend.string(store, "StoreID"));
            api.addProperty("StoreName", Backend.string(store, "Description"));
            api.addProperty("StoreAddress1", Backend.string(store, "Address"));
            api.addProperty("StoreAddress2", Backend.string(store, "Address2"));
            api.addProperty("StoreAddress3", "");
            api.addProperty("StoreCity", Backend.string(store, "City"));
            api.addProperty("StoreState", Backend.string(store, "State"));
            api.addProperty("StoreZip", Backend.string(store, "Zip"));
            api.addProperty("StorePhone", Backend.string(store, "Phone"));
            api.addProperty("StoreLatitude", Backend.string(store, "Latitude"));
            api.addProperty("StoreLongitude", Backend.string(store, "Longitude"));
            result.add(api);
        }
        return result;
    }

    /**
     * Changes the fields the update names (null or absent ones stay as they are). A home store
     * must be an open store and an e-mail address must look like one; else nothing changes.
     */
    private Backend.Reply updateAccount(JsonObject customer, JsonObject body) {
        String homeStore = null;
        if (body.has("MyStore") && body.get("MyStore").isJsonObject()) {
            homeStore = Backend.string(body.getAsJsonObject("MyStore"), "MyStoreNumber");
            JsonObject store = Backend.find(data.getAsJsonArray("stores"), "StoreID", homeStore);
            if (store == null || store.get("Deleted").getAsString().equals("True")) {
                return Backend.error(400, "Unknown store " + homeStore);
            }
        }
        String email = Backend.string(body, "Email");
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Backend.error(400, "Invalid e-mail address");
        }
        for (String[] field : ACCOUNT_FIELDS) {
            String value = Backend.string(body, field[0]);
            if (value != null) {
                customer.addProperty(field[1], value);
            }
        }
        if (homeStore != null) {
            customer.addProperty("StoreNum", homeStore);
        }
        if (body.has("OptOutEmail") && !body.get("OptOutEmail").isJsonNull()) {
            customer.addProperty("OptOutEmail", body.get("OptOutEmail").getAsBoolean());
        }
        return Backend.ok(Accounts.details(customer));
    }
}
