/* Part of the backend stand-in (see Backend): the base of its areas. */
package backend;

import com.google.gson.JsonObject;

/**
 * One area of the backend (stores, accounts, coupons...): answers the requests that are its own,
 * from the backend's stored data, and gives null for any other.
 */
abstract class Area {
    final Backend backend;
    final JsonObject data;

    Area(Backend backend) {
        this.backend = backend;
        this.data = backend.data;
    }

    abstract Backend.Reply route(Request request);

    /** Whether the legacy CMS call names the app the stored data is for (app id 12). */
    static boolean knownApp(String appId) {
        return "12".equals(appId);
    }
}
