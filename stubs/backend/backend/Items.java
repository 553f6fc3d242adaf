/* Part of the backend stand-in (see Backend): the item finder. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * The item search of the item finder: a store's items with their places in the store. The store
 * comes zero-padded to six digits; a code (digits only) finds the item of that UPC, as the app
 * pads it to 15 digits, and text finds the items whose brand and descriptions hold every word.
 */
final class Items extends Area {

    Items(Backend backend) {
        super(backend);
    }

    @Override
    Backend.Reply route(Request request) {
        if (request.match("GET", "/api/ConnectApp/ItemSearch") == null) {
            return null;
        }
        String store = request.query.get("storeID");
        String terms = request.query.get("searchTerms");
        if (store == null || !store.matches("[0-9]{6}") || terms == null || terms.trim().isEmpty()) {
            return Backend.error(400, "A six-digit storeID and searchTerms are required");
        }
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("itemsByStore")) {
            JsonObject item = e.getAsJsonObject();
            if (Integer.parseInt(item.get("store").getAsString()) == Integer.parseInt(store) && matches(item, terms.trim())) {
                JsonObject found = item.deepCopy();
                found.remove("store");
                result.add(found);
            }
        }
        return Backend.ok(result);
    }

    private static boolean matches(JsonObject item, String terms) {
        if (terms.matches("[0-9]+")) {
            return terms.equals(item.get("upc").getAsString());
        }
        String text = (item.get("brand").getAsString() + " " + item.get("description").getAsString() + " "
                + item.get("advertisingDescription").getAsString()).toLowerCase(Locale.US);
        for (String word : terms.toLowerCase(Locale.US).split("\\s+")) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }
}
