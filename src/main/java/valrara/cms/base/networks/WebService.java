/*
 * Every public call goes through call(). It builds the URL from the base address, the path and the
 * query pairs, adds a Bearer header when a token is given, and runs the request synchronously on
 * one shared OkHttpClient. parse, list and field then turn the answer into models, falling back to
 * null or an empty list. Several fetches also rewrite SQLDbHelper tables, but only once a body has
 * arrived. fetchToken and accelitecRequestToken write tokens to SharedPreferences; they must run
 * before the calls that read those tokens.
 */
package valrara.cms.base.networks;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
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
import valrara.cms.base.models.AccelitecAccess;
import valrara.cms.base.models.AccelitecPromotions;
import valrara.cms.base.models.AccelitecReceipt;
import valrara.cms.base.models.AccelitecWallet;
import valrara.cms.base.models.AdGroup;
import valrara.cms.base.models.Ads;
import valrara.cms.base.models.Banner;
import valrara.cms.base.models.Charity;
import valrara.cms.base.models.Coupon;
import valrara.cms.base.models.Customer;
import valrara.cms.base.models.EcomValraRaAd;
import valrara.cms.base.models.EmailProgram;
import valrara.cms.base.models.FeaturedRecipe;
import valrara.cms.base.models.FrqShopperData;
import valrara.cms.base.models.Ingredient;
import valrara.cms.base.models.Instruction;
import valrara.cms.base.models.Item;
import valrara.cms.base.models.LocationInfo;
import valrara.cms.base.models.MiscImage;
import valrara.cms.base.models.PDFContainer;
import valrara.cms.base.models.Recipe;
import valrara.cms.base.models.RecipeCategory;
import valrara.cms.base.models.RecipeCategorySTC;
import valrara.cms.base.models.RecipeListItemSTC;
import valrara.cms.base.models.RecipeSTC;
import valrara.cms.base.models.Segment;
import valrara.cms.base.models.ShopToCookCircular;
import valrara.cms.base.models.ShopToCookStore;
import valrara.cms.base.models.SplashImage;
import valrara.cms.base.models.StoreFlag;
import valrara.cms.base.models.StoreHours;
import valrara.cms.base.models.Stores;
import valrara.cms.base.models.UserDetail;
import valrara.cms.base.models.ValraRaAPIAccountDetails;
import valrara.cms.base.models.ValraRaAPIShoppingList;
import valrara.cms.base.models.ValraRaAPIShoppingListDetails;
import valrara.cms.base.models.ValraRaAPIStore;
import valrara.cms.base.models.ValraRaLoyaltyOverviewResponse;
import valrara.cms.base.models.ValraRaLoyaltyReceipt;
import valrara.cms.base.models.YoutechCoupon;

/**
 * The app's blocking web-service calls, made from its AsyncTasks and background threads: plain
 * HTTP to the CMS web services at RetrofitServiceGenerator's base URL, the JSON read into the
 * models with Gson (their field names are the JSON names). The CMS calls name the app by its id;
 * the ValraRa API calls carry the token that valraraAPIFetchToken stored. A call that fails gives
 * null (an empty list where a list is asked for, false for a check).
 */
public class WebService {

    /**
     * Handed to RetrofitServiceGenerator.baseUrl, and its result is the base of every request,
     * token requests included.
     */
    private static final String PROD_URL = "https://webservices.vendor.example/";
    /**
     * Content type of every body sent; RequestBody.create with this type encodes the text as
     * UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One Gson is shared by all methods; Gson instances are thread-safe, so concurrent background
     * calls can use it.
     */
    private static final Gson gson = new Gson();
    /**
     * Built lazily by client() and then reused, so all requests share one connection pool; read it
     * only through client().
     */
    private static OkHttpClient client;

    /**
     * Synchronized so two threads making the first call cannot each build a client. A request can
     * wait up to one minute to connect and five minutes to read before failing.
     */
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
            // If the base does not parse, HttpUrl.parse returns null and the call ends in the
            // catch with null. addPathSegments splits path on "/" and encodes each piece, so ids
            // joined into path land as path segments.
            HttpUrl.Builder url = HttpUrl.parse(RetrofitServiceGenerator.baseUrl(PROD_URL)).newBuilder().addPathSegments(path);
            // Pairs are read two at a time and an odd trailing name is ignored; for example
            // ("store", "12", "deleted", null) adds only store=12.
            for (int i = 0; i + 1 < query.length; i += 2) {
                if (query[i + 1] != null) {
                    url.addQueryParameter(query[i], query[i + 1]);
                }
            }
            Request.Builder request = new Request.Builder().url(url.build());
            if (token != null) {
                request.header("Authorization", "Bearer " + token);
            }
            // A String body is sent as it is, for callers that already hold JSON text; any other
            // object goes through Gson, which leaves out null fields.
            RequestBody content = body == null ? null : RequestBody.create(JSON, body instanceof String ? (String) body : gson.toJson(body));
            // OkHttp rejects POST and PUT without a body, so those get an empty JSON body. GET and
            // DELETE with no body send none.
            if (content == null && !method.equals("GET") && !method.equals("DELETE")) {
                content = RequestBody.create(JSON, "");
            }
            request.method(method, content);
            // try-with-resources closes the response and releases the connection whether or not
            // the body was read.
            try (Response response = client().newCall(request.build()).execute()) {
                // A non-2xx status or a missing body gives null, the same as a network failure. An
                // empty 2xx body gives "", which parse treats as no answer but the Boolean checks
                // count as success.
                return response.isSuccessful() && response.body() != null ? response.body().string() : null;
            }
        } catch (Exception e) {
            // Every failure, from a bad base URL to an IOException or timeout, is printed and
            // turned into null.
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
            // Gson syntax and type errors are RuntimeExceptions, caught below; a 200 answer
            // carrying non-JSON text therefore comes back as null.
            return json == null || json.isEmpty() ? null : gson.fromJson(json, type);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A JSON array read as a list of the given model; empty when the call failed. */
    static <T> ArrayList<T> list(String json, Class<T> model) {
        // TypeToken builds ArrayList<model> at runtime, because T's element type is not known
        // inside this method.
        ArrayList<T> list = parse(json, TypeToken.getParameterized(ArrayList.class, model).getType());
        return list == null ? new ArrayList<T>() : list;
    }

    /** A small JSON body of name, value pairs (a null value is left out). */
    static JsonObject body(String... pairs) {
        JsonObject body = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            // A null value is added as JSON null, and call's Gson serialization then leaves it out
            // of the sent text; an odd trailing name is dropped, as in call's query.
            body.addProperty(pairs[i], pairs[i + 1]);
        }
        return body;
    }

    /** A field of a JSON object answer, or null. */
    static String field(String json, String name) {
        JsonObject object = parse(json, JsonObject.class);
        // Primitive values come back as text, so a number 12 is read as "12"; a missing key or
        // JSON null gives null.
        return object == null || !object.has(name) || object.get(name).isJsonNull() ? null : object.get(name).getAsString();
    }

    /**
     * HMAC-SHA256 of data keyed by key, both taken as UTF-8, then Base64 without line breaks so
     * the result fits in one header value.
     */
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
            // Any value other than "0" in api_app_id_override replaces app_id in both the appid
            // header and the signed string.
            if (!context.getString(R.string.api_app_id_override).equals("0")) {
                appId = context.getString(R.string.api_app_id_override);
            }
            // Seconds since the epoch; the same value is sent as a header and signed, so the two
            // always agree.
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            Request request = new Request.Builder()
                    .url(HttpUrl.parse(RetrofitServiceGenerator.baseUrl(PROD_URL)).newBuilder().addPathSegments("api/loyalty/token").build())
                    .header("clientid", clientId).header("appid", appId).header("timestamp", timestamp)
                    .header("signature", sign(context.getString(R.string.valrara_api_pass), clientId + appId + timestamp))
                    .build();
            try (Response response = client().newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    // Nothing is written on failure, so an earlier token and expiry stay in the
                    // preferences.
                    return;
                }
                JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
                // ExpiresIn is seconds sent as text; for example "3600" gives an expiry 3,600,000
                // ms after now.
                long expires = System.currentTimeMillis() + Long.parseLong(answer.get("ExpiresIn").getAsString()) * 1000;
                // Only the day of the expiry is stored, so a token ending later today is saved
                // with today's date and the time of day is lost.
                settings.edit()
                        .putString(tokenKey, answer.get("JWTAccessToken").getAsString())
                        .putString(expirationKey, new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(new Date(expires)))
                        .apply();
            }
        } catch (Exception e) {
            // A missing field, an answer that is not an object, or a number that fails to parse
            // all end here, and nothing is stored.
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
            // MyStore is taken out first so Gson reads only the remaining fields. A MyStore that
            // is missing, null or not an object leaves the result's MyStore null.
            JsonObject store = object.has("MyStore") && object.get("MyStore").isJsonObject() ? object.remove("MyStore").getAsJsonObject() : null;
            ValraRaAPIAccountDetails details = gson.fromJson(object, ValraRaAPIAccountDetails.class);
            // The Gson subtree is written back to text and parsed again by org.json.
            details.MyStore = store == null ? null : new org.json.JSONObject(store.toString());
            return details;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // region stores
    /**
     * Replaces the Stores table with the app's stores from the CMS (deleted ones left out); a
     * failed call leaves the stored stores in place.
     */
    public static void fetchStoreWebService(String appId, SQLDbHelper db) {
        // No token: the CMS paths name the app by its id instead.
        String json = get("api/cms/" + appId + "/stores", null);
        if (json == null) {
            return;
        }
        // Cleared only once a body arrived. A body that then fails to parse still empties the
        // table, since list gives an empty list.
        db.deleteAllStores();
        for (Stores store : list(json, Stores.class)) {
            if (!store.getDeleted()) {
                store.populateStringFlags();
                db.addStore(store);
            }
        }
    }

    /** Replaces the Stores table with the stores of the ValraRa API; a failed call changes nothing. */
    public static void valraraAPIFetchStores(Context context, String token, SQLDbHelper db) {
        String json = get("api/valrara/stores", token);
        if (json == null) {
            return;
        }
        db.deleteAllStores();
        for (ValraRaAPIStore store : list(json, ValraRaAPIStore.class)) {
            // Each API store is turned into the CMS Stores model, so the rest of the app reads one
            // Stores table whichever service filled it.
            db.addStore(store.convertToStores());
        }
    }

    /** Replaces the StoreFlags table with the app's store flags (deleted ones are not stored). */
    public static void getStoreFlags(String appId, SQLDbHelper db) {
        String json = get("api/cms/" + appId + "/storeflags", null);
        if (json == null) {
            return;
        }
        db.deleteAllStoreFlags();
        for (StoreFlag flag : list(json, StoreFlag.class)) {
            db.addStoreFlag(flag);
        }
    }

    /** The store's opening hours (one entry per kind of hours); empty when the call failed. */
    public static List<StoreHours> getStoreHours(Context context, String appId, String storeId) {
        return list(get("api/cms/" + appId + "/stores/" + storeId + "/hours", null), StoreHours.class);
    }

    /**
     * Updates the signed-in shopper's account; a null argument leaves that field unchanged.
     * @return true when the API took the change
     */
    public static Boolean valraraAPIUpdateAccount(Context context, String token, String frqShopperNum,
                                                  String firstName, String lastName, String address1, String address2,
                                                  String city, String state, String zipCode, String homeStore,
                                                  String phone, String secondaryPhone, String email, String birthday,
                                                  Boolean optOutEmail) {
        JsonObject body = new JsonObject();
        body.addProperty("FirstName", firstName);
        body.addProperty("LastName", lastName);
        body.addProperty("Address1", address1);
        body.addProperty("Address2", address2);
        body.addProperty("City", city);
        body.addProperty("State", state);
        body.addProperty("ZipCode", zipCode);
        // MyStore goes as a nested object, the shape account() reads back, and is left out when no
        // home store is given.
        if (homeStore != null) {
            JsonObject store = new JsonObject();
            store.addProperty("MyStoreNumber", homeStore);
            body.add("MyStore", store);
        }
        body.addProperty("Phone", phone);
        body.addProperty("SecondaryPhone", secondaryPhone);
        body.addProperty("Email", email);
        body.addProperty("Birthday", birthday);
        body.addProperty("OptOutEmail", optOutEmail);
        // Passed as a String, so call sends body.toString() unchanged. That text keeps null fields
        // as JSON null instead of leaving them out as a Gson-serialized JsonObject would.
        return call("PUT", "api/valrara/customers/" + frqShopperNum, token, body.toString()) != null;
    }
    // endregion stores

    // region account
    /** Legacy login by e-mail and password: the shopper's card number, or null when refused. */
    public static String loginWebService(String appId, String email, String password) {
        // field gives null both when the login is refused and when the answer has no FrqShopperNo.
        return field(call("POST", "api/cms/" + appId + "/login", null, body("Email", email, "Password", password)), "FrqShopperNo");
    }

    /**
     * ValraRa API login. errCode stays null on success; a refused login gives only an errCode
     * ("10": no account with this e-mail, "11": wrong password).
     */
    public static ValraRaAPIAccountDetails valraraAPILogin(Context context, String email, String password, String token) {
        String json = call("POST", "api/valrara/customers/login", token, body("Email", email, "Password", password));
        // An errCode in the answer takes precedence over the rest of it. A failed call gives a
        // null json, and then account(null) returns null rather than an error object.
        String errCode = field(json, "errCode");
        return errCode != null ? new ValraRaAPIAccountDetails(errCode) : account(json);
    }

    /** The shopper's details for the legacy account screens (no password). */
    public static UserDetail acctDetailsFetchDetails(Context context, String appId, String frqShopperNum) {
        return parse(get("api/cms/" + appId + "/accounts/" + frqShopperNum, null), UserDetail.class);
    }

    /** Whether the password is the shopper's current one. */
    public static Boolean acctDetailsCheckPassword(Context context, String appId, String frqShopperNum, String password) {
        // As in the other Boolean checks below, success is a 2xx answer with a body; the body
        // itself is never read.
        return call("POST", "api/cms/" + appId + "/accounts/" + frqShopperNum + "/password/check", null, body("Password", password)) != null;
    }

    /** The shopper's points; 0 when they can't be read. */
    public static double iss45GetPoints(Context context, String appId, String frqShopperNum) {
        String points = field(get("api/cms/" + appId + "/accounts/" + frqShopperNum + "/points", null), "Points");
        // For example, a Points of "125.5" gives 125.5; an answer without Points, or a failed
        // call, gives 0.
        return points == null ? 0 : Double.parseDouble(points);
    }

    /** The security question of the account with this e-mail, or null. */
    public static String forgotPassFetchSQWebService(String appId, String email) {
        // The email goes as a query parameter, so it is URL-encoded by the builder in call.
        return field(get("api/cms/" + appId + "/accounts/security-question", null, "email", email), "Question");
    }

    /** Whether the answer is the one on file for this e-mail. */
    public static Boolean forgotPassValidateSQWebService(String appId, String email, String answer) {
        return call("POST", "api/cms/" + appId + "/accounts/security-question", null, body("Email", email, "Answer", answer)) != null;
    }

    /** Sets a new password after the security answer; gives the card number to sign in with, or null. */
    public static String changePassSQWebService(String appId, String email, String answer, String newPassword) {
        return field(call("POST", "api/cms/" + appId + "/accounts/password", null, body("Email", email, "Answer", answer, "NewPassword", newPassword)), "FrqShopperNo");
    }

    /**
     * With an e-mail, that account's security question (a list of one); without one, the
     * questions a shopper may choose from. Empty when the call fails.
     */
    public static List<String> valraraAPIFetchSecurityQuestions(Context context, String token, String email) {
        // A null email drops the email parameter in call, and that missing parameter is what asks
        // for the full list of questions.
        return list(get("api/valrara/security-questions", token, "email", email), String.class);
    }

    /** Whether the answer to the question is the one on file for this e-mail. */
    public static Boolean valraraAPIVerifySecurityQuestion(Context context, String token, String email, String question, String answer) {
        return call("POST", "api/valrara/security-questions/verify", token, body("Email", email, "Question", question, "Answer", answer)) != null;
    }

    /**
     * Changes the password: with the old password, or with none right after the security answer
     * was verified.
     */
    public static Boolean valraraAPIChangePassword(Context context, String token, String email, String oldPassword, String newPassword) {
        // A null oldPassword is left out of the body when Gson writes it.
        return call("POST", "api/valrara/customers/password", token, body("Email", email, "OldPassword", oldPassword, "NewPassword", newPassword)) != null;
    }

    /** Asks for the password-reset e-mail (its link opens PasswordReset); whether it was sent. */
    public static Boolean passwordResetRequest(String appId, Context context, String email) {
        return call("POST", "api/cms/" + appId + "/accounts/password-reset", null, body("Email", email)) != null;
    }

    /** Sets the new password of a card whose reset was requested; whether it was set. */
    public static Boolean passwordResetChangePass(String appId, Context context, String frqShopperNum, String newPassword) {
        return call("POST", "api/cms/" + appId + "/accounts/" + frqShopperNum + "/password-reset", null, body("NewPassword", newPassword)) != null;
    }
    // endregion account

    // region registration
    /**
     * The membership of this card number when the names are its holder's. The service marks a
     * card that matches nothing with "Code1" in both names, and one that already has an app login
     * with "Code2".
     */
    public static Customer verifyUserWebService(Context context, String appId, String firstName, String lastName, String frqShopperNum) {
        // Each query pair with a null value is dropped, so a missing name sends no first or last
        // parameter at all.
        return parse(get("api/cms/" + appId + "/customers/verify", null, "first", firstName, "last", lastName, "card", frqShopperNum), Customer.class);
    }

    /** The card number of the membership with this e-mail, or null when there is none. */
    public static String verifyUserGetCustomerNumber(Context context, String appId, String email) {
        Customer customer = parse(get("api/cms/" + appId + "/customers/number", null, "email", email), Customer.class);
        // The card number is CustomerNum of the parsed answer; a failed call or an empty body
        // gives null.
        return customer == null ? null : customer.CustomerNum;
    }

    /** The charities a member can support. */
    public static List<Charity> fetchCharities(Context context) {
        return list(get("api/cms/" + context.getString(R.string.app_id) + "/charities", null), Charity.class);
    }

    /** Records the charity the member chose. */
    public static void updateCharity(Context context, String frqShopperNum, Charity charity) {
        // The Charity object is written by Gson as the body. The answer is not returned, so the
        // caller cannot see whether the update took.
        call("PUT", "api/cms/" + context.getString(R.string.app_id) + "/customers/" + frqShopperNum + "/charity", null, charity);
    }

    /**
     * Signs the new member up for digital coupons and gives the member's coupon user token, or
     * null.
     */
    public static String quotientRegisterUser(Context context, String appId, String frqShopperNum, String zip, String phone, SharedPreferences settings) {
        // The answer's UserToken field is returned; the settings argument is not touched here.
        return field(call("POST", "api/cms/" + appId + "/quotient/users", null,
                body("FrqShopperNo", frqShopperNum, "ZipCode", zip, "Phone", phone)), "UserToken");
    }
    // endregion registration

    // region coupons
    /**
     * The store's current coupons (deleted and expired ones are left out by the CMS). They replace
     * the stored coupons, so the shopping list finds them, and come back as the db keeps them
     * valid; a failed call keeps the stored ones.
     */
    public static List<Coupon> fetchCouponWebService(Context context, String appId, String storeId, SQLDbHelper db) {
        String json = get("api/cms/" + appId + "/stores/" + storeId + "/coupons", null);
        if (json != null) {
            // couponClear runs only when a body arrived. The result is read from the db either
            // way, so a failed call still returns the coupons stored before.
            db.couponClear();
            for (Coupon coupon : list(json, Coupon.class)) {
                db.addCoupon(coupon);
            }
        }
        return db.getValidCoupons();
    }

    /** Every Youtech coupon on show today, none marked clipped yet. */
    public static List<YoutechCoupon> youtechGetCoupons(Context context) {
        // The app id comes from the app_id string resource, not a parameter, as in the other
        // context-only calls.
        return list(get("api/cms/" + context.getString(R.string.app_id) + "/youtech/coupons", null), YoutechCoupon.class);
    }

    /** The given coupons, those the shopper has clipped marked so. */
    public static List<YoutechCoupon> youtechGetAssociations(Context context, String frqShopperNum, List<YoutechCoupon> coupons) {
        // clipped holds coupon ids. A failed call gives an empty list, which marks every coupon
        // unclipped.
        List<String> clipped = list(get("api/cms/" + context.getString(R.string.app_id) + "/youtech/shoppers/" + frqShopperNum + "/clipped", null), String.class);
        for (YoutechCoupon coupon : coupons) {
            // contains compares with equals, so coupon_id must match the server's id text exactly.
            // The passed list is changed in place and then returned.
            coupon.setClipped(clipped.contains(coupon.coupon_id));
        }
        return coupons;
    }

    /** Clips the coupon to the shopper's card; false when the CMS refused it. */
    public static Boolean youtechClipCoupon(Context context, String couponId, String frqShopperNum) {
        // No body is passed, so call supplies an empty JSON body for this POST.
        return call("POST", "api/cms/" + context.getString(R.string.app_id) + "/youtech/shoppers/" + frqShopperNum + "/clipped/" + couponId, null, null) != null;
    }

    /** The store's current frequent-shopper prices. */
    public static List<FrqShopperData> fetchFrqShopperDiscounts(Context context, String appId, String storeId) {
        return list(get("api/cms/" + appId + "/stores/" + storeId + "/frqshopperdiscounts", null), FrqShopperData.class);
    }
    // endregion coupons

    // region rewards
    /** The shopper's loyalty overview: points, credits, fuel rewards, offers and premiums; null when it can't be had. */
    public static ValraRaLoyaltyOverviewResponse valraraLoyaltyGetOverview(Context context, String frqShopperNum, String token) {
        // Reads the loyalty token passed by the caller, not the one kept in ConnectPreferences.
        return parse(get("api/valrara/loyalty/" + frqShopperNum + "/overview", token), ValraRaLoyaltyOverviewResponse.class);
    }

    /** The shopper's receipts, newest first. */
    public static List<ValraRaLoyaltyReceipt> valraraLoyaltyGetReceipts(Context context, String frqShopperNum, String token) {
        return list(get("api/valrara/loyalty/" + frqShopperNum + "/receipts", token), ValraRaLoyaltyReceipt.class);
    }

    /**
     * Asks the wallet service for an access token with the app's API client, and stores it in
     * accelitecToken with its expiry time (milliseconds) under accelitec_expiration.
     */
    public static void accelitecRequestToken(Context context) {
        JsonObject credentials = body("client_id", context.getString(R.string.valrara_api_client_id),
                "client_secret", context.getString(R.string.valrara_api_pass));
        // credentials is a JsonObject, so call writes it through Gson. A refused request or
        // unreadable answer leaves the stored token untouched.
        AccelitecAccess access = parse(call("POST", "api/accelitec/token", null, credentials), AccelitecAccess.class);
        if (access != null) {
            // Stored in ConnectPreferences, the file that accelitecToken() reads. The token key is
            // literal, while the expiry key comes from a string resource.
            context.getSharedPreferences("ConnectPreferences", 0).edit()
                    .putString("accelitecToken", access.access_token)
                    .putLong(context.getString(R.string.accelitec_expiration), System.currentTimeMillis() + access.expires_in * 1000)
                    .apply();
        }
    }

    private static String accelitecToken(Context context) {
        // null when no token was stored yet, in which case call sends the request without an
        // Authorization header.
        return context.getSharedPreferences("ConnectPreferences", 0).getString("accelitecToken", null);
    }

    /** The shopper's wallet; one without points when the wallet can't be had, which the rewards screen reports. */
    public static AccelitecWallet accelitecWalletOpen(Context context, String frqShopperNum) {
        AccelitecWallet wallet = parse(get("api/accelitec/wallets/" + frqShopperNum, accelitecToken(context)), AccelitecWallet.class);
        // A failed call or unreadable answer gives a new, empty AccelitecWallet, so this never
        // returns null.
        return wallet == null ? new AccelitecWallet() : wallet;
    }

    /** The shopper's receipts, with the points each earned. */
    public static List<AccelitecReceipt> accelitecOrderTransactionSummary(Context context, String frqShopperNum) {
        // Sent with the stored wallet token; an expired one makes the call fail and the list come
        // back empty.
        return list(get("api/accelitec/wallets/" + frqShopperNum + "/transactions", accelitecToken(context)), AccelitecReceipt.class);
    }

    /** The store's current instant promotions. */
    public static List<AccelitecPromotions> accelitecInstantPromotions(Context context, String storeId) {
        return list(get("api/accelitec/stores/" + storeId + "/promotions", accelitecToken(context)), AccelitecPromotions.class);
    }

    /** The promotions available to the shopper at the store (level promotions carry LevelFlag "True"). */
    public static List<AccelitecPromotions> accelitecPromotionAvailable(Context context, String frqShopperNum, String storeId) {
        return accelitecPromotions(context, frqShopperNum, "available", storeId);
    }

    /** The shopper's progress in each level promotion at the store. */
    public static List<AccelitecPromotions> accelitecPromotionLevels(Context context, String frqShopperNum, String storeId) {
        return accelitecPromotions(context, frqShopperNum, "levels", storeId);
    }

    /** The promotions the shopper has redeemed. */
    public static List<AccelitecPromotions> accelitecPromotionRedeemed(Context context, String frqShopperNum) {
        return accelitecPromotions(context, frqShopperNum, "redeemed", null);
    }

    /** The promotions made for this shopper. */
    public static List<AccelitecPromotions> accelitecPromotionTargeted(Context context, String frqShopperNum) {
        return accelitecPromotions(context, frqShopperNum, "targeted", null);
    }

    private static List<AccelitecPromotions> accelitecPromotions(Context context, String frqShopperNum, String kind, String storeId) {
        // A null storeId drops the store parameter, which the redeemed and targeted lists rely on.
        // kind becomes the last path segment, e.g. ".../promotions/levels".
        return list(get("api/accelitec/wallets/" + frqShopperNum + "/promotions/" + kind, accelitecToken(context), "store", storeId),
                AccelitecPromotions.class);
    }

    /** Adds the given (signed) number of points to the shopper's balance; the server refuses to go below zero. */
    public static void pointAdjustment(Context context, String appId, String frqShopperNum, long points) {
        // The signed count is sent as text in the JSON body, so -50 goes as "-50". The answer is
        // ignored.
        call("PUT", "api/cms/" + appId + "/customers/" + frqShopperNum + "/points", null, body("points", String.valueOf(points)));
    }
    // endregion rewards

    // region weekly ad
    /**
     * The store's current weekly ads (each with its ad groups); the ads and their groups replace
     * the stored ones in the db, where the shopping list reads them back. Gives the ad groups.
     */
    public static List<AdGroup> fetchAdsWebService(Context context, String appId, String storeId, SQLDbHelper db) {
        // The store goes as a query parameter here, whereas the coupon call puts it in the path.
        String json = get("api/cms/" + appId + "/ads", null, "store", storeId);
        List<AdGroup> groups = new ArrayList<>();
        if (json == null) {
            return groups;
        }
        // adClear runs only once a body arrived; a failed call returns an empty list and leaves
        // the stored ads.
        db.adClear();
        for (Ads ad : list(json, Ads.class)) {
            ad.populateAdGroupsString();
            db.addAd(ad);
            // Each group is both stored and collected, so the returned list holds every ad's
            // groups in the order the ads came.
            for (AdGroup group : ad.AdGroups) {
                db.addAdGroup(group);
                groups.add(group);
            }
        }
        return groups;
    }

    /** Where the item (by UPC) sits in the store: aisle, section, shelf and position; null when unknown. */
    public static LocationInfo getItemLocation(Context context, String appId, String upc, String storeId) {
        return parse(get("api/cms/" + appId + "/item-location", null, "upc", upc, "store", storeId), LocationInfo.class);
    }

    /**
     * The store's current e-commerce flyers: ECommXML is the address of the flyer's XML, Image maps
     * each page's image name to its address (Gson can't build Image's org.json object itself).
     */
    public static List<EcomValraRaAd> fetchEcomAdsWebService(Context context, String appId, String storeId) {
        List<EcomValraRaAd> ads = new ArrayList<>();
        try {
            String json = get("api/cms/" + appId + "/ecom-ads", null, "store", storeId);
            if (json == null) {
                return ads;
            }
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                JsonObject object = e.getAsJsonObject();
                // Image is taken out before Gson reads the object, then rebuilt as an org.json
                // object from its text; a missing or null Image becomes an empty object.
                JsonElement image = object.remove("Image");
                EcomValraRaAd ad = gson.fromJson(object, EcomValraRaAd.class);
                ad.Image = new org.json.JSONObject(image == null || image.isJsonNull() ? "{}" : image.toString());
                ads.add(ad);
            }
        } catch (Exception e) {
            // A malformed element stops the loop, and the ads read before it are still returned.
            e.printStackTrace();
        }
        return ads;
    }

    /** The ShopToCook circulars of the app, each with its pages (and their items) and store groups. */
    public static List<ShopToCookCircular> fetchShopToCookCircular(Context context) {
        return list(get("api/cms/" + context.getString(R.string.app_id) + "/shoptocook/circulars", null), ShopToCookCircular.class);
    }

    /** The ShopToCook stores of the app, each naming its circular group. */
    public static List<ShopToCookStore> fetchShopToCookStores(Context context) {
        return list(get("api/cms/" + context.getString(R.string.app_id) + "/shoptocook/stores", null), ShopToCookStore.class);
    }

    /** The store's current PDF ads and menus, each with its priority; deleted ones only when asked for. */
    public static List<PDFContainer> fetchPDFWebService(String appId, String storeId, Context context, boolean withDeleted) {
        // withDeleted goes as "true" or "false", so this parameter is always sent, unlike the
        // null-dropped ones.
        return list(get("api/cms/" + appId + "/pdfs", null, "store", storeId, "deleted", String.valueOf(withDeleted)), PDFContainer.class);
    }

    /** The app's current misc images ("What's for Dinner?"...), each also stored in the db. */
    public static List<MiscImage> fetchMiscImages(Context context, String appId, SQLDbHelper db) {
        // Each image is added to the db; the table is not cleared here first.
        List<MiscImage> images = list(get("api/cms/" + appId + "/misc-images", null), MiscImage.class);
        for (MiscImage image : images) {
            db.addMiscImage(image);
        }
        return images;
    }
    // endregion weekly ad

    // region recipes
    /** The featured recipes of the recipe landing's rotator; ReferenceID is the recipe's id. */
    public static List<FeaturedRecipe> fetchFeaturedRecipes(String appId) {
        return list(get("api/cms/" + appId + "/recipes/featured", null), FeaturedRecipe.class);
    }

    /** The recipe categories, each with the values a recipe can have in it (the filters). */
    public static ArrayList<RecipeCategory> fetchRecipeCategories(String appId) {
        // An empty list when the call fails, so the filter screen shows no categories rather than
        // failing.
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
            // Ingredients and instructions are stored keyed by the recipe's RecipeID and added
            // without clearing earlier rows.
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
        // null when the call fails or the answer is empty.
        return parse(get("api/cms/" + context.getString(R.string.app_id) + "/stc/recipes/featured", null), RecipeSTC.class);
    }

    /**
     * The ShopToCook recipe categories of the app named by the app_id resource; an empty list when
     * the call fails.
     */
    public static ArrayList<RecipeCategorySTC> fetchRecipeCategoriesSTC(Context context) {
        return list(get("api/cms/" + context.getString(R.string.app_id) + "/stc/recipes/categories", null), RecipeCategorySTC.class);
    }

    /** The ShopToCook recipes from start to end (both counted) of those matching the term and category (null for any). */
    public static List<Recipe> fetchRecipesWebServiceSTC(String start, String end, String searchTerm, String categoryID, Context context) {
        List<Recipe> recipes = new ArrayList<>();
        for (RecipeListItemSTC item : list(get("api/cms/" + context.getString(R.string.app_id) + "/stc/recipes", null,
                "start", start, "end", end, "term", searchTerm, "category", categoryID), RecipeListItemSTC.class)) {
            // Each list entry is turned into a Recipe, so callers get the same type as from
            // fetchRecipesWebService.
            recipes.add(RecipeListItemSTC.convertToRecipe(item));
        }
        return recipes;
    }

    /**
     * One ShopToCook recipe by id; null when the call fails or the answer cannot be read.
     */
    public static RecipeSTC fetchOneRecipeSTC(Context context, String recipeID) {
        return parse(get("api/cms/" + context.getString(R.string.app_id) + "/stc/recipes/" + recipeID, null), RecipeSTC.class);
    }
    // endregion recipes

    // region shopping lists
    /** The item suggestions of the shopping list for the typed text (more than two letters). */
    public static List<Item> fetchItemWebService(String appId, String search) {
        // The text goes as the search query parameter.
        return list(get("api/cms/" + appId + "/items", null, "search", search), Item.class);
    }

    /** The shopper's server shopping lists, each with its items; empty when the call failed. */
    public static List<ValraRaAPIShoppingList> valraraAPIGetShoppingList(Context context, String token, String frqShopperNum) {
        // The ValraRa API token is sent as the Bearer header.
        return list(get("api/valrara/customers/" + frqShopperNum + "/shoppinglists", token), ValraRaAPIShoppingList.class);
    }

    /** Creates an empty list of the given name; the new list, or null. */
    public static ValraRaAPIShoppingList valraraAPICreateShoppingList(Context context, String frqShopperNum, String token, String listName) {
        // The name is sent as the Description field of the body.
        return parse(call("POST", "api/valrara/customers/" + frqShopperNum + "/shoppinglists", token, body("Description", listName)),
                ValraRaAPIShoppingList.class);
    }

    /** Deletes a list; the shopper's remaining lists (empty when the call failed). */
    public static List<ValraRaAPIShoppingList> valraraAPIDeleteShoppingList(Context context, String frqShopperNum, String token, String listId) {
        // DELETE with no body sends none; the remaining lists are read from the answer.
        return list(call("DELETE", "api/valrara/customers/" + frqShopperNum + "/shoppinglists/" + listId, token, null), ValraRaAPIShoppingList.class);
    }

    /**
     * Adds an item to a list, or sets the quantity of the list's item of that description; the
     * whole list's items, the added or edited one last, or null when the call failed.
     */
    public static ArrayList<ValraRaAPIShoppingListDetails> valraraAPIAddItemToList(Context context, String frqShopperNum, String token, String listId, String description, String quantity) {
        // The answer is read as ArrayList<ValraRaAPIShoppingListDetails>, built at runtime through
        // TypeToken.
        return parse(call("POST", "api/valrara/customers/" + frqShopperNum + "/shoppinglists/" + listId + "/items", token,
                body("ItemDescription", description, "Quantity", quantity)),
                TypeToken.getParameterized(ArrayList.class, ValraRaAPIShoppingListDetails.class).getType());
    }

    /** Removes the given items from the shopper's lists; the type of removal given when done, else 0. */
    public static Integer valraraAPIDeleteItemFromList(Context context, String frqShopperNum, String token, ArrayList<String> itemIds, Integer typeOfRemoval) {
        JsonObject body = new JsonObject();
        // The ids go as a JSON array in a DELETE body; call sends it because the body is not null.
        body.add("ShoppingListItemIDs", gson.toJsonTree(itemIds));
        // Returns the caller's typeOfRemoval unchanged on success, so the caller can tell which
        // removal finished; for example 2 in gives 2 back, and a failure gives 0.
        return call("DELETE", "api/valrara/customers/" + frqShopperNum + "/shoppinglists/items", token, body) == null ? 0 : typeOfRemoval;
    }
    // endregion shopping lists

    // region item finder
    // endregion item finder

    // region interests and e-mail
    /** The interest segments, each with whether the signed-in shopper is enrolled in it. */
    public static List<Segment> fetchSegments(Context context, String appId, SQLDbHelper db) {
        // The shopper number is read from the db, so a signed-in shopper must be stored there
        // before this runs.
        return list(get("api/cms/" + appId + "/segments/" + db.getFrqShopperNum(), null), Segment.class);
    }

    /** Saves the signed-in shopper's enrolment: the segments whose EnrollmentStatus is true. */
    public static void segmentEnrollment(Context context, String appId, SQLDbHelper db, List<Segment> segments) {
        // The whole segment list, enrolled or not, is written by Gson as the body.
        call("PUT", "api/cms/" + appId + "/segments/" + db.getFrqShopperNum(), null, segments);
    }

    /** The e-mail programs a shopper can subscribe to. */
    public static List<EmailProgram> valraraAPIFetchEmailPrograms(Context context, String token) {
        return list(get("api/valrara/emailprograms", token), EmailProgram.class);
    }

    /** Subscribes the shopper to the programs whose optoutemail is false, and to no other. */
    public static void valraraAPIEmailUpdate(Context context, String token, String frqShopperNum, List<EmailProgram> programs) {
        // The whole program list is written by Gson as the body. The answer is ignored.
        call("PUT", "api/valrara/customers/" + frqShopperNum + "/emailsubscriptions", token, programs);
    }
    // endregion interests and e-mail

    // region main menu
    /** The lowest version code that may still run; 0 when unknown. */
    public static int checkVersionWebService(String appId) {
        // The body is read as a bare JSON number, so "42" gives 42; an empty or failed answer
        // gives 0.
        Integer version = parse(get("api/cms/" + appId + "/version", null), Integer.class);
        return version == null ? 0 : version;
    }

    /** The spotlight image shown once per new id, or null. */
    public static SplashImage getSplashImagesWS(String appId) {
        return parse(get("api/cms/" + appId + "/splash", null), SplashImage.class);
    }

    /** Registers the device's push registration id with the backend. */
    public static void registerDeviceWebService(String appId, String registrationId) {
        // Platform is always "Android". The answer is ignored.
        call("POST", "api/cms/" + appId + "/devices", null, body("RegistrationID", registrationId, "Platform", "Android"));
    }

    /** Logs an event of the app (its launch) for the device and, when logged on, the shopper. */
    public static void logActivity(Context context, String appId, String deviceId, String frqShopperNum, String activity) {
        // A null frqShopperNum is left out of the sent body when Gson writes it.
        call("POST", "api/cms/" + appId + "/log", null, body("DeviceID", deviceId, "FrqShopperNum", frqShopperNum, "Activity", activity));
    }

    /** The banners of the AFS custom banner service, in the order it gives them. */
    public static List<Banner> fetchAFSBanners(Context context) {
        // An empty list when the call fails.
        return list(get("api/cms/" + context.getString(R.string.app_id) + "/afsbanners", null), Banner.class);
    }

    /** Today's banners, each also kept in the db. */
    public static List<Banner> callBannerWebService(Context context, String appId, SQLDbHelper db) {
        // Today's date as yyyy-MM-dd, by the device clock and default time zone, goes as the d
        // parameter.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        List<Banner> banners = list(get("api/cms/" + appId + "/banners", null, "d", today), Banner.class);
        for (Banner banner : banners) {
            // Each banner is added to the db; the table is not cleared first.
            db.addBanner(banner);
        }
        return banners;
    }
    // endregion main menu
}
