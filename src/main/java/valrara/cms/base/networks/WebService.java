package valrara.cms.base.networks;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import valrara.cms.base.R;
import valrara.cms.base.models.Item;
import valrara.cms.base.models.ValraRaAPIAccountDetails;
import valrara.cms.base.models.ValraRaAPIShoppingList;
import valrara.cms.base.models.ValraRaAPIShoppingListDetails;

/**
 * The app's blocking web-service calls, made from its AsyncTasks and background threads: plain
 * HTTP to the CMS web services at RetrofitServiceGenerator's base URL, the JSON read into the
 * models with Gson (their field names are the JSON names). The CMS calls name the app by its id;
 * the ValraRa API calls carry the token that valraraAPIFetchToken stored. A call that fails gives
 * null (an empty list where a list is asked for, false for a check).
 */
public class WebService {

    private static final String PROD_URL = "https://webservices.vendor.example/";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson gson = new Gson();
    private static OkHttpClient client;

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .readTimeout(5, TimeUnit.MINUTES)
                    .build();
        }
        return client;
    }

    /**
     * Sends one request and gives the body of a successful answer, or null.
     * @param path the path under the base URL, e.g. "api/cms/12/stores"
     * @param token the ValraRa API token, sent as a Bearer token; null for none
     * @param body sent as JSON; null for none
     * @param query name, value, name, value... (a null value is left out)
     */
    static String call(String method, String path, String token, Object body, String... query) {
        try {
            HttpUrl.Builder url = HttpUrl.parse(RetrofitServiceGenerator.baseUrl(PROD_URL)).newBuilder().addPathSegments(path);
            for (int i = 0; i + 1 < query.length; i += 2) {
                if (query[i + 1] != null) {
                    url.addQueryParameter(query[i], query[i + 1]);
                }
            }
            Request.Builder request = new Request.Builder().url(url.build());
            if (token != null) {
                request.header("Authorization", "Bearer " + token);
            }
            RequestBody content = body == null ? null : RequestBody.create(JSON, body instanceof String ? (String) body : gson.toJson(body));
            if (content == null && !method.equals("GET") && !method.equals("DELETE")) {
                content = RequestBody.create(JSON, "");
            }
            request.method(method, content);
            try (Response response = client().newCall(request.build()).execute()) {
                return response.isSuccessful() && response.body() != null ? response.body().string() : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static String get(String path, String token, String... query) {
        return call("GET", path, token, null, query);
    }

    /** The JSON read as the given type, or null. */
    static <T> T parse(String json, Type type) {
        try {
            return json == null || json.isEmpty() ? null : gson.fromJson(json, type);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A JSON array read as a list of the given model; empty when the call failed. */
    static <T> ArrayList<T> list(String json, Class<T> model) {
        ArrayList<T> list = parse(json, TypeToken.getParameterized(ArrayList.class, model).getType());
        return list == null ? new ArrayList<T>() : list;
    }

    private static String sign(String key, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
        return Base64.encodeToString(mac.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * Asks the token service for a token, signed with the app's API client and password as the
     * loyalty calls sign it, and stores it with its expiry date under the given preference names.
     */
    private static void fetchToken(Context context, SharedPreferences settings, String tokenKey, String expirationKey) {
        try {
            String clientId = context.getString(R.string.valrara_api_client_id);
            String appId = context.getString(R.string.app_id);
            if (!context.getString(R.string.api_app_id_override).equals("0")) {
                appId = context.getString(R.string.api_app_id_override);
            }
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            Request request = new Request.Builder()
                    .url(HttpUrl.parse(RetrofitServiceGenerator.baseUrl(PROD_URL)).newBuilder().addPathSegments("api/loyalty/token").build())
                    .header("clientid", clientId).header("appid", appId).header("timestamp", timestamp)
                    .header("signature", sign(context.getString(R.string.valrara_api_pass), clientId + appId + timestamp))
                    .build();
            try (Response response = client().newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
                long expires = System.currentTimeMillis() + Long.parseLong(answer.get("ExpiresIn").getAsString()) * 1000;
                settings.edit()
                        .putString(tokenKey, answer.get("JWTAccessToken").getAsString())
                        .putString(expirationKey, new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(new Date(expires)))
                        .apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Stores a new ValraRa API token in apiToken and apiExpiration (MM-dd-yyyy), as ValraRaAPI reads them. */
    public static void valraraAPIFetchToken(Context context, SharedPreferences settings) {
        fetchToken(context, settings, "apiToken", "apiExpiration");
    }

    /** Stores a new loyalty token in loyaltyToken and loyaltyExpiration (MM-dd-yyyy), as ValraRaAPI reads them. */
    public static void valraraLoyaltyFetchToken(Context context, SharedPreferences settings) {
        fetchToken(context, settings, "loyaltyToken", "loyaltyExpiration");
    }

    /**
     * The shopper's account, found by card number. MyStore (the home store) comes as a JSON
     * object; the text fields come blank rather than null.
     */
    public static ValraRaAPIAccountDetails valraraAPIGetUserInformation(Context context, String frqShopperNum, String token) {
        return account(get("api/valrara/customers/" + frqShopperNum, token));
    }

    /** An account as the ValraRa API sends it; Gson can't build MyStore's org.json object itself. */
    static ValraRaAPIAccountDetails account(String json) {
        try {
            if (json == null) {
                return null;
            }
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            JsonObject store = object.has("MyStore") && object.get("MyStore").isJsonObject() ? object.remove("MyStore").getAsJsonObject() : null;
            ValraRaAPIAccountDetails details = gson.fromJson(object, ValraRaAPIAccountDetails.class);
            details.MyStore = store == null ? null : new org.json.JSONObject(store.toString());
            return details;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // region stores
    // endregion stores

    // region account
    // endregion account

    // region registration
    // endregion registration

    // region coupons
    // endregion coupons

    // region rewards
    // endregion rewards

    // region weekly ad
    // endregion weekly ad

    // region recipes
    // endregion recipes

    // region shopping lists
    /** The item suggestions of the shopping list for the typed text (more than two letters). */
    public static List<Item> fetchItemWebService(String appId, String search) {
        return list(get("api/cms/" + appId + "/items", null, "search", search), Item.class);
    }

    /** The shopper's server shopping lists, each with its items; empty when the call failed. */
    public static List<ValraRaAPIShoppingList> valraraAPIGetShoppingList(Context context, String token, String frqShopperNum) {
        return list(get("api/valrara/customers/" + frqShopperNum + "/shoppinglists", token), ValraRaAPIShoppingList.class);
    }

    /** Creates an empty list of the given name; the new list, or null. */
    public static ValraRaAPIShoppingList valraraAPICreateShoppingList(Context context, String frqShopperNum, String token, String listName) {
        JsonObject body = new JsonObject();
        body.addProperty("Description", listName);
        return parse(call("POST", "api/valrara/customers/" + frqShopperNum + "/shoppinglists", token, body), ValraRaAPIShoppingList.class);
    }

    /** Deletes a list; the shopper's remaining lists (empty when the call failed). */
    public static List<ValraRaAPIShoppingList> valraraAPIDeleteShoppingList(Context context, String frqShopperNum, String token, String listId) {
        return list(call("DELETE", "api/valrara/customers/" + frqShopperNum + "/shoppinglists/" + listId, token, null), ValraRaAPIShoppingList.class);
    }

    /**
     * Adds an item to a list, or sets the quantity of the list's item of that description; the
     * whole list's items, the added or edited one last, or null when the call failed.
     */
    public static ArrayList<ValraRaAPIShoppingListDetails> valraraAPIAddItemToList(Context context, String frqShopperNum, String token, String listId, String description, String quantity) {
        JsonObject body = new JsonObject();
        body.addProperty("ItemDescription", description);
        body.addProperty("Quantity", quantity);
        return parse(call("POST", "api/valrara/customers/" + frqShopperNum + "/shoppinglists/" + listId + "/items", token, body),
                TypeToken.getParameterized(ArrayList.class, ValraRaAPIShoppingListDetails.class).getType());
    }

    /** Removes the given items from the shopper's lists; the type of removal given when done, else 0. */
    public static Integer valraraAPIDeleteItemFromList(Context context, String frqShopperNum, String token, ArrayList<String> itemIds, Integer typeOfRemoval) {
        JsonObject body = new JsonObject();
        body.add("ShoppingListItemIDs", gson.toJsonTree(itemIds));
        return call("DELETE", "api/valrara/customers/" + frqShopperNum + "/shoppinglists/items", token, body) == null ? 0 : typeOfRemoval;
    }
    // endregion shopping lists

    // region item finder
    // endregion item finder

    // region interests and e-mail
    // endregion interests and e-mail

    // region main menu
    // endregion main menu
}
