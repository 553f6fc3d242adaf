/* Part of the backend stand-in (see Backend): the shoppers' accounts. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Accounts extends Area {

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
        return null;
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
