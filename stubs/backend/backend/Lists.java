/* Part of the backend stand-in (see Backend): the shopping lists and item suggestions. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The shopping list's item suggestions (CMS, by app id) and the shoppers' server lists (ValraRa
 * API, by card number, with a token): what is created, added, edited or deleted is kept, and the
 * next call answers with it. An item added under a description the list already holds takes the
 * new quantity and moves to the end, as the app reads the last item as the one it changed.
 */
final class Lists extends Area {

    Lists(Backend backend) {
        super(backend);
    }

    @Override
    Backend.Reply route(Request request) {
        String[] m;
        if ((m = request.match("GET", "/api/cms/([^/]+)/items")) != null) {
            return knownApp(m[1]) ? suggestions(request.query.get("search")) : Backend.error(404, "Unknown app");
        }
        if (!request.path.startsWith("/api/valrara/customers/") || !request.path.contains("/shoppinglists")) {
            return null;
        }
        if (!backend.validToken(request.auth)) {
            return Backend.error(401, "Unauthorized");
        }
        if ((m = request.match("GET", "/api/valrara/customers/([^/]+)/shoppinglists")) != null) {
            JsonArray lists = lists(m[1]);
            return lists == null ? Backend.error(404, "Customer not found") : Backend.ok(lists);
        }
        if ((m = request.match("POST", "/api/valrara/customers/([^/]+)/shoppinglists")) != null) {
            return create(m[1], Backend.string(request.body, "Description"));
        }
        if ((m = request.match("DELETE", "/api/valrara/customers/([^/]+)/shoppinglists/items")) != null) {
            return deleteItems(m[1], request.body.getAsJsonArray("ShoppingListItemIDs"));
        }
        if ((m = request.match("DELETE", "/api/valrara/customers/([^/]+)/shoppinglists/([^/]+)")) != null) {
            JsonArray lists = lists(m[1]);
            JsonObject list = lists == null ? null : Backend.find(lists, "ShoppingListID", m[2]);
            if (list == null) {
                return Backend.error(404, "List not found");
            }
            lists.remove(list);
            return Backend.ok(lists);
        }
        if ((m = request.match("POST", "/api/valrara/customers/([^/]+)/shoppinglists/([^/]+)/items")) != null) {
            return addItem(m[1], m[2], Backend.string(request.body, "ItemDescription"), Backend.string(request.body, "Quantity"));
        }
        return Backend.error(404, "Not found");
    }

    /** The suggestions whose description holds the typed text, case aside. */
    private Backend.Reply suggestions(String search) {
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("listsSuggestions")) {
            if (search != null && Backend.string(e.getAsJsonObject(), "Description").toLowerCase(Locale.US).contains(search.toLowerCase(Locale.US))) {
                result.add(e);
            }
        }
        return Backend.ok(result);
    }

    /** The lists of a known shopper (made empty on first use), or null for an unknown card. */
    private JsonArray lists(String cardNumber) {
        if (backend.customer(cardNumber) == null) {
            return null;
        }
        JsonObject byShopper = data.getAsJsonObject("listsByShopper");
        if (!byShopper.has(cardNumber)) {
            byShopper.add(cardNumber, new JsonArray());
        }
        return byShopper.getAsJsonArray(cardNumber);
    }

    private Backend.Reply create(String cardNumber, String name) {
        JsonArray lists = lists(cardNumber);
        if (lists == null) {
            return Backend.error(404, "Customer not found");
        }
        if (name == null || name.trim().isEmpty()) {
            return Backend.error(400, "A list name is required");
        }
        JsonObject list = new JsonObject();
        list.addProperty("ShoppingListID", nextId("ShoppingListID"));
        list.addProperty("Description", name);
        list.add("ShoppingListDetails", new JsonArray());
        list.addProperty("LastUpdated", now());
        list.addProperty("DateCreated", now());
        list.addProperty("FrqShopperNo", cardNumber);
        lists.add(list);
        return Backend.ok(list);
    }

    private Backend.Reply addItem(String cardNumber, String listId, String description, String quantity) {
        JsonArray lists = lists(cardNumber);
        JsonObject list = lists == null ? null : Backend.find(lists, "ShoppingListID", listId);
        if (list == null) {
            return Backend.error(404, "List not found");
        }
        if (description == null || description.trim().isEmpty()) {
            return Backend.error(400, "An item description is required");
        }
        if (quantity == null || !quantity.matches("[1-9][0-9]*")) {
            return Backend.error(400, "The quantity must be a whole number above zero");
        }
        JsonArray items = list.getAsJsonArray("ShoppingListDetails");
        JsonObject item = Backend.find(items, "ItemDescription", description);
        if (item == null) {
            item = new JsonObject();
            item.addProperty("ShoppingListItemID", nextId("ShoppingListItemID"));
            item.addProperty("ItemDescription", description);
            item.addProperty("ShoppingListID", listId);
            item.addProperty("DateAdded", now());
        } else {
            items.remove(item);
        }
        item.addProperty("Quantity", quantity);
        items.add(item);
        list.addProperty("LastUpdated", now());
        return Backend.ok(items);
    }

    /** Removes the shopper's items of the given ids; all of them must be the shopper's. */
    private Backend.Reply deleteItems(String cardNumber, JsonArray ids) {
        JsonArray lists = lists(cardNumber);
        if (lists == null) {
            return Backend.error(404, "Customer not found");
        }
        int found = 0;
        for (JsonElement id : ids) {
            for (JsonElement list : lists) {
                if (Backend.find(list.getAsJsonObject().getAsJsonArray("ShoppingListDetails"), "ShoppingListItemID", id.getAsString()) != null) {
                    found++;
                }
            }
        }
        if (found != ids.size()) {
            return Backend.error(404, "Item not found");
        }
        for (JsonElement id : ids) {
            for (JsonElement list : lists) {
                JsonArray items = list.getAsJsonObject().getAsJsonArray("ShoppingListDetails");
                items.remove(Backend.find(items, "ShoppingListItemID", id.getAsString()));
            }
        }
        return Backend.ok(lists);
    }

    /** One more than the highest id of that name among all shoppers' lists and items. */
    private String nextId(String key) {
        long max = 0;
        for (java.util.Map.Entry<String, JsonElement> shopper : data.getAsJsonObject("listsByShopper").entrySet()) {
            for (JsonElement list : shopper.getValue().getAsJsonArray()) {
                max = Math.max(max, id(list.getAsJsonObject(), key));
                for (JsonElement item : list.getAsJsonObject().getAsJsonArray("ShoppingListDetails")) {
                    max = Math.max(max, id(item.getAsJsonObject(), key));
                }
            }
        }
        return String.valueOf(max + 1);
    }

    private static long id(JsonObject o, String key) {
        return o.has(key) ? Long.parseLong(o.get(key).getAsString()) : 0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }
}
