/* Part of the backend stand-in (see Backend): the main menu: banners, version, devices, launch log. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class MainMenu extends Area {
    /** The devices registered for push messages and the events logged, as sent. */
    public final JsonArray devices = new JsonArray();
    public final JsonArray log = new JsonArray();

    MainMenu(Backend backend) {
        super(backend);
    }

    /** The main menu's stored settings (minVersion, splash, afsBanners), which a test may change. */
    public JsonObject settings() {
        return data.getAsJsonObject("mainMenu");
    }

    @Override
    Backend.Reply route(Request request) {
        String[] m = request.match(request.method, "/api/cms/([^/]+)/(version|splash|devices|log|afsbanners|banners)");
        if (m == null) {
            return null;
        }
        JsonObject menu = data.getAsJsonObject("mainMenu");
        if (!knownApp(m[1])) {
            return Backend.error(404, "Unknown app " + m[1]);
        }
        switch (request.method + " " + m[2]) {
            case "GET version":
                return Backend.ok(menu.get("minVersion"));
            case "GET splash":
                return Backend.ok(menu.get("splash"));
            case "GET afsbanners":
                return Backend.ok(menu.get("afsBanners"));
            case "GET banners":
                return backend.banners(request.query.get("d"));
            case "POST devices":
                if (Backend.string(request.body, "RegistrationID") == null) {
                    return Backend.error(400, "RegistrationID required");
                }
                devices.add(request.body);
                return Backend.ok(request.body);
            case "POST log":
                log.add(request.body);
                return Backend.ok(request.body);
            default:
                return Backend.error(405, "Method not allowed");
        }
    }
}
