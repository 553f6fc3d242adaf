/* Part of the backend stand-in (see Backend): the recipes. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Locale;
import java.util.Map;

/**
 * The recipes of the stored data (recipes.json), answered in two shapes: the CMS recipe service's
 * (paged by page number, filtered by category values) and the ShopToCook service's (ranges of
 * start and end index, one category).
 */
final class Recipes extends Area {
    /** The recipes of one page of the CMS service. */
    static final int PAGE = 10;

    Recipes(Backend backend) {
        super(backend);
    }

    @Override
    Backend.Reply route(Request request) {
        String[] m = request.match("GET", "/api/cms/([^/]+)/(stc/)?recipes(/[^/]+)?");
        if (m == null) {
            return null;
        }
        if (!knownApp(m[1])) {
            return Backend.error(404, "Unknown app");
        }
        boolean stc = m[2] != null;
        String rest = m[3] == null ? "" : m[3].substring(1);
        if (rest.equals("categories")) {
            return Backend.ok(data.get(stc ? "recipesStcCategories" : "recipesCategories"));
        }
        if (rest.equals("featured")) {
            JsonArray featured = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("recipes")) {
                JsonObject recipe = e.getAsJsonObject();
                if (recipe.get("Featured").getAsBoolean()) {
                    if (stc) {
                        return Backend.ok(stcRecipe(recipe));
                    }
                    featured.add(featured(recipe));
                }
            }
            return Backend.ok(featured);
        }
        if (!rest.isEmpty()) {
            JsonObject recipe = Backend.find(data.getAsJsonArray("recipes"), "RecipeID", rest);
            if (recipe == null) {
                return Backend.error(404, "Recipe not found");
            }
            return Backend.ok(stc ? stcRecipe(recipe) : recipe(recipe, true));
        }
        return stc ? stcSearch(request.query) : search(request.query);
    }

    /** A page of the recipes whose name holds the term and that have one of the filter's values in each of its categories. */
    private Backend.Reply search(Map<String, String> query) {
        int page = Integer.parseInt(query.getOrDefault("page", "0"));
        JsonObject filters = query.containsKey("filters") ? JsonParser.parseString(query.get("filters")).getAsJsonObject() : new JsonObject();
        JsonArray result = new JsonArray();
        int found = 0;
        for (JsonElement e : data.getAsJsonArray("recipes")) {
            JsonObject recipe = e.getAsJsonObject();
            if (named(recipe, query.get("term")) && filtered(recipe, filters) && found++ >= page * PAGE && result.size() < PAGE) {
                result.add(recipe(recipe, false));
            }
        }
        return Backend.ok(result);
    }

    /** The recipes from start to end (both counted) of those whose name holds the term and that are in the category. */
    private Backend.Reply stcSearch(Map<String, String> query) {
        int start = Integer.parseInt(query.getOrDefault("start", "0"));
        int end = Integer.parseInt(query.getOrDefault("end", String.valueOf(start + PAGE)));
        String category = query.get("category");
        JsonArray result = new JsonArray();
        int index = 0;
        for (JsonElement e : data.getAsJsonArray("recipes")) {
            JsonObject recipe = e.getAsJsonObject();
            boolean inCategory = category == null || recipe.getAsJsonArray("StcCategories").contains(new JsonPrimitive(category));
            if (named(recipe, query.get("term")) && inCategory) {
                if (index >= start && index <= end) {
                    JsonObject item = new JsonObject();
                    item.addProperty("recipe_id", recipe.get("RecipeID").getAsString());
                    item.addProperty("recipe_name", recipe.get("Description").getAsString());
                    item.addProperty("image_thumbnail", recipe.get("Image").getAsString());
                    result.add(item);
                }
                index++;
            }
        }
        return Backend.ok(result);
    }

    private static boolean named(JsonObject recipe, String term) {
        return term == null || recipe.get("Description").getAsString().toLowerCase(Locale.US).contains(term.toLowerCase(Locale.US));
    }

    /** Whether the recipe has, in every category of the filters, one of the values picked for it. */
    private static boolean filtered(JsonObject recipe, JsonObject filters) {
        JsonObject categories = recipe.getAsJsonObject("Categories");
        for (Map.Entry<String, JsonElement> filter : filters.entrySet()) {
            JsonArray values = categories.has(filter.getKey()) ? categories.getAsJsonArray(filter.getKey()) : new JsonArray();
            boolean any = false;
            for (JsonElement value : filter.getValue().getAsJsonArray()) {
                any |= values.contains(value);
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject featured(JsonObject recipe) {
        JsonObject featured = new JsonObject();
        featured.addProperty("RecipeCategoryID", recipe.getAsJsonObject("Categories").keySet().iterator().next());
        featured.addProperty("Description", recipe.get("Description").getAsString());
        featured.addProperty("Rating", recipe.get("Rating").getAsString());
        featured.addProperty("Image", recipe.get("Image").getAsString());
        featured.addProperty("ReferenceID", recipe.get("RecipeID").getAsString());
        return featured;
    }

    /** A recipe as the CMS service sends it: the summary, and with whole its ingredients and numbered instructions. */
    private static JsonObject recipe(JsonObject stored, boolean whole) {
        JsonObject recipe = new JsonObject();
        String id = stored.get("RecipeID").getAsString();
        for (String key : new String[] {"RecipeID", "Description", "Image", "PrepTime", "CookTime", "Servings", "ServingInstructions", "Rating"}) {
            recipe.add(key, stored.get(key));
        }
        if (whole) {
            JsonArray ingredients = new JsonArray();
            for (JsonElement e : stored.getAsJsonArray("Ingredients")) {
                JsonObject ingredient = e.getAsJsonObject().deepCopy();
                ingredient.addProperty("RecipeID", id);
                ingredient.addProperty("Deleted", "False");
                ingredients.add(ingredient);
            }
            JsonArray instructions = new JsonArray();
            for (JsonElement e : stored.getAsJsonArray("Instructions")) {
                JsonObject instruction = new JsonObject();
                String step = String.valueOf(instructions.size() + 1);
                instruction.addProperty("RecipeID", id);
                instruction.addProperty("InstructionID", step);
                instruction.addProperty("InstructionStep", step);
                instruction.addProperty("Instruction", e.getAsString());
                instruction.addProperty("Deleted", "False");
                instructions.add(instruction);
            }
            recipe.add("Ingredients", ingredients);
            recipe.add("Instructions", instructions);
        }
        return recipe;
    }

    /** A recipe as the ShopToCook service sends it: times and servings in its header, section titles not addable. */
    private static JsonObject stcRecipe(JsonObject stored) {
        JsonObject recipe = new JsonObject();
        recipe.add("id", stored.get("RecipeID"));
        recipe.add("name", stored.get("Description"));
        recipe.add("image", stored.get("Image"));
        recipe.add("image_featured", stored.get("Image"));
        JsonArray ingredients = new JsonArray();
        for (JsonElement e : stored.getAsJsonArray("Ingredients")) {
            JsonObject stock = e.getAsJsonObject();
            String name = (stock.get("Amount").getAsString() + " " + stock.get("Ingredient").getAsString()).trim();
            JsonObject ingredient = new JsonObject();
            ingredient.addProperty("can_add", name.endsWith(":") ? "0" : "1");
            ingredient.addProperty("name", name);
            ingredients.add(ingredient);
        }
        JsonArray instructions = new JsonArray();
        for (JsonElement e : stored.getAsJsonArray("Instructions")) {
            JsonObject line = new JsonObject();
            line.add("line", e);
            instructions.add(line);
        }
        JsonArray header = new JsonArray();
        for (String[] pair : new String[][] {{"Prep Time", "PrepTime"}, {"Cook Time", "CookTime"}, {"Servings", "Servings"}}) {
            JsonObject entry = new JsonObject();
            entry.addProperty("display_name", pair[0]);
            entry.add("display_value", stored.get(pair[1]));
            header.add(entry);
        }
        recipe.add("ingredients", ingredients);
        recipe.add("instructions", instructions);
        recipe.add("header", header);
        recipe.add("nutrition", stored.get("Nutrition"));
        recipe.add("wine_pairings", stored.get("WinePairings"));
        recipe.add("image_credit", stored.get("ImageCredit"));
        return recipe;
    }
}
