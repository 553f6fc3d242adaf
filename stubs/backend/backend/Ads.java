/* Part of the backend stand-in (see Backend): the weekly ads, flyers, PDFs and images. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The legacy CMS calls of the weekly ad area (no auth; they name the app, which must be "12"),
 * answered from data/ads.json: each store's ads with their groups, e-commerce flyers, PDFs and
 * item locations, the ShopToCook circulars and stores, and the misc images. Only what is current
 * today is served.
 */
final class Ads extends Area {
    private static final String AD_DATE = "MM/dd/yyyy hh:mm:ss a";
    private static final String ISO_DATE = "yyyy-MM-dd'T'HH:mm:ss";

    Ads(Backend backend) {
        super(backend);
    }

    @Override
    Backend.Reply route(Request request) {
        String[] m = request.path.startsWith("/api/cms/") ? request.path.split("/") : null;
        if (m == null || m.length < 5 || !request.method.equals("GET")) {
            return null;
        }
        String what = request.path.substring(("/api/cms/" + m[3] + "/").length());
        if (!what.matches("ads|item-location|ecom-ads(/[^/]+/xml)?|shoptocook/circulars|shoptocook/stores|pdfs|misc-images")) {
            return null;
        }
        if (!knownApp(m[3])) {
            return Backend.error(404, "Unknown app");
        }
        String store = request.query.get("store");
        if (what.endsWith("/xml")) {
            // a flyer's XML, at the address its ECommXML gives
            String id = what.split("/")[1];
            for (JsonElement e : data.getAsJsonArray("adsEcomFlyers")) {
                if (e.getAsJsonObject().get("AdID").getAsString().equals(id)) {
                    return Backend.ok(e.getAsJsonObject().get("ECommXML").getAsString());
                }
            }
            return Backend.error(404, "No such flyer");
        }
        switch (what) {
            case "ads":
                return Backend.ok(ads(store));
            case "item-location":
                for (JsonElement e : data.getAsJsonArray("adsItemLocations")) {
                    JsonObject location = e.getAsJsonObject();
                    if (location.get("store").getAsString().equals(store) && location.get("UPC").getAsString().equals(request.query.get("upc"))) {
                        return Backend.ok(location);
                    }
                }
                return Backend.error(404, "No location for this item");
            case "ecom-ads":
                return Backend.ok(ecomAds(store));
            case "shoptocook/circulars":
                return Backend.ok(circulars());
            case "shoptocook/stores":
                return Backend.ok(data.getAsJsonArray("adsShopToCookStores"));
            case "pdfs": {
                JsonArray pdfs = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("adsPdfs")) {
                    JsonObject pdf = e.getAsJsonObject();
                    boolean deleted = "True".equalsIgnoreCase(pdf.get("Deleted").getAsString());
                    if (pdf.get("store").getAsString().equals(store) && (!deleted || "true".equals(request.query.get("deleted")))
                            && current(pdf, "FromDate", "ToDate", ISO_DATE)) {
                        pdfs.add(pdf);
                    }
                }
                return Backend.ok(pdfs);
            }
            default: {
                JsonArray images = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("adsMiscImages")) {
                    if (current(e.getAsJsonObject(), "FromDate", "ToDate", ISO_DATE)) {
                        images.add(e);
                    }
                }
                return Backend.ok(images);
            }
        }
    }

    /** The store's current ads, each with only its current groups. */
    private JsonArray ads(String store) {
        JsonArray ads = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("adsAds")) {
            JsonObject ad = e.getAsJsonObject();
            if (!ad.get("store").getAsString().equals(store) || !current(ad, "AdFromDate", "AdToDate", AD_DATE)) {
                continue;
            }
            JsonObject copy = ad.deepCopy();
            JsonArray groups = new JsonArray();
            for (JsonElement g : ad.getAsJsonArray("AdGroups")) {
                if (current(g.getAsJsonObject(), "AdGroupFromDate", "AdGroupToDate", AD_DATE)) {
                    groups.add(g);
                }
            }
            copy.add("AdGroups", groups);
            ads.add(copy);
        }
        return ads;
    }

    /** The store's current e-commerce flyers, their XML given as its address here (XMLAdView opens it as a URL). */
    private JsonArray ecomAds(String store) {
        JsonArray ads = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("adsEcomFlyers")) {
            JsonObject ad = e.getAsJsonObject();
            if (ad.get("store").getAsString().equals(store) && current(ad, "FromDate", "ToDate", AD_DATE)) {
                JsonObject copy = ad.deepCopy();
                copy.addProperty("ECommXML", backend.url() + "api/cms/12/ecom-ads/" + ad.get("AdID").getAsString() + "/xml");
                ads.add(copy);
            }
        }
        return ads;
    }

    /** The circulars with only their current store groups; a circular with none left is left out. */
    private JsonArray circulars() {
        JsonArray circulars = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("adsShopToCookCirculars")) {
            JsonObject copy = e.getAsJsonObject().deepCopy();
            JsonArray groups = new JsonArray();
            for (JsonElement g : copy.getAsJsonArray("groups")) {
                JsonObject group = g.getAsJsonObject();
                if (before(group.get("active_date").getAsString(), "MM/dd/yyyy hh:mm aa", 0)
                        && !before(group.get("termination_date").getAsString(), "MM/dd/yyyy", 24L * 3600 * 1000)) {
                    groups.add(group);
                }
            }
            if (groups.size() > 0) {
                copy.add("groups", groups);
                circulars.add(copy);
            }
        }
        return circulars;
    }

    private static boolean current(JsonObject o, String from, String to, String pattern) {
        return before(o.get(from).getAsString(), pattern, 0) && !before(o.get(to).getAsString(), pattern, 0);
    }

    /** Whether the date (plus the given milliseconds) is already past. */
    private static boolean before(String date, String pattern, long plus) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(date).getTime() + plus <= new Date().getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("Bad date " + date);
        }
    }
}
