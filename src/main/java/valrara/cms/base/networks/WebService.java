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
import java.util.HashMap;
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
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.EmailProgram;
import valrara.cms.base.models.FeaturedRecipe;
import valrara.cms.base.models.Ingredient;
import valrara.cms.base.models.Instruction;
import valrara.cms.base.models.Recipe;
import valrara.cms.base.models.RecipeCategory;
import valrara.cms.base.models.RecipeCategorySTC;
import valrara.cms.base.models.RecipeListItemSTC;
import valrara.cms.base.models.RecipeSTC;
import valrara.cms.base.models.Segment;
import valrara.cms.base.models.ValraRaAPIAccountDetails;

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
    /** The featured recipes of the recipe landing's rotator; ReferenceID is the recipe's id. */
    public static List<FeaturedRecipe> fetchFeaturedRecipes(String appId) {
        return list(get("api/cms/" + appId + "/recipes/featured", null), FeaturedRecipe.class);
    }

    /** The recipe categories, each with the values a recipe can have in it (the filters). */
    public static ArrayList<RecipeCategory> fetchRecipeCategories(String appId) {
        return list(get("api/cms/" + appId + "/recipes/categories", null), RecipeCategory.class);
    }

    /**
     * One page (from 0) of the recipes whose name holds the search term (null for all) and that
     * have, in every category of the filters, one of its values. The filters go as one JSON map.
     */
    public static List<Recipe> fetchRecipesWebService(String page, String searchTerm, HashMap<String, List<String>> filters, String appId) {
        return list(get("api/cms/" + appId + "/recipes", null, "page", page, "term", searchTerm,
                "filters", filters == null || filters.isEmpty() ? null : gson.toJson(filters)), Recipe.class);
    }

    /** One recipe with its ingredients and instructions, which are stored in the db for RecipeDetail. */
    public static Recipe fetchOneRecipe(String appId, String recipeID, SQLDbHelper db) {
        Recipe recipe = parse(get("api/cms/" + appId + "/recipes/" + recipeID, null), Recipe.class);
        if (recipe != null) {
            for (Ingredient ingredient : recipe.Ingredients) {
                db.addIngredient(recipe.RecipeID, ingredient);
            }
            for (Instruction instruction : recipe.Instructions) {
                db.addInstruction(recipe.RecipeID, instruction);
            }
        }
        return recipe;
    }

    /** The ShopToCook recipe of the week, whole. */
    public static RecipeSTC getFeaturedRecipeSTC(Context context) {
        return parse(get("api/cms/" + context.getString(R.string.app_id) + "/stc/recipes/featured", null), RecipeSTC.class);
    }

    public static ArrayList<RecipeCategorySTC> fetchRecipeCategoriesSTC(Context context) {
        return list(get("api/cms/" + context.getString(R.string.app_id) + "/stc/recipes/categories", null), RecipeCategorySTC.class);
    }

    /** The ShopToCook recipes from start to end (both counted) of those matching the term and category (null for any). */
    public static List<Recipe> fetchRecipesWebServiceSTC(String start, String end, String searchTerm, String categoryID, Context context) {
        List<Recipe> recipes = new ArrayList<>();
        for (RecipeListItemSTC item : list(get("api/cms/" + context.getString(R.string.app_id) + "/stc/recipes", null,
                "start", start, "end", end, "term", searchTerm, "category", categoryID), RecipeListItemSTC.class)) {
            recipes.add(RecipeListItemSTC.convertToRecipe(item));
        }
        return recipes;
    }

    public static RecipeSTC fetchOneRecipeSTC(Context context, String recipeID) {
        return parse(get("api/cms/" + context.getString(R.string.app_id) + "/stc/recipes/" + recipeID, null), RecipeSTC.class);
    }
    // endregion recipes

    // region shopping lists
    // endregion shopping lists

    // region item finder
    // endregion item finder

    // region interests and e-mail
    /** The interest segments, each with whether the signed-in shopper is enrolled in it. */
    public static List<Segment> fetchSegments(Context context, String appId, SQLDbHelper db) {
        return list(get("api/cms/" + appId + "/segments/" + db.getFrqShopperNum(), null), Segment.class);
    }

    /** Saves the signed-in shopper's enrolment: the segments whose EnrollmentStatus is true. */
    public static void segmentEnrollment(Context context, String appId, SQLDbHelper db, List<Segment> segments) {
        call("PUT", "api/cms/" + appId + "/segments/" + db.getFrqShopperNum(), null, segments);
    }

    /** The e-mail programs a shopper can subscribe to. */
    public static List<EmailProgram> valraraAPIFetchEmailPrograms(Context context, String token) {
        return list(get("api/valrara/emailprograms", token), EmailProgram.class);
    }

    /** Subscribes the shopper to the programs whose optoutemail is false, and to no other. */
    public static void valraraAPIEmailUpdate(Context context, String token, String frqShopperNum, List<EmailProgram> programs) {
        call("PUT", "api/valrara/customers/" + frqShopperNum + "/emailsubscriptions", token, programs);
    }
    // endregion interests and e-mail

    // region main menu
    // endregion main menu
}
