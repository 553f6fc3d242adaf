/*
 * Calls the recipe WebService methods against the local backend: the paged list with its filters
 * and search in two variants, categories and featured recipes, and the detail calls.
 * fetchOneRecipe also writes a recipe's ingredients and instructions into SQLDbHelper, and only
 * that test resets the database first. Recipe ids go through the ids helper, so the assertions
 * check order as well as content.
 */
package valrara.cms.base.networks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import valrara.cms.base.TestSupport;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.Ingredient;
import valrara.cms.base.models.Instruction;
import valrara.cms.base.models.Recipe;
import valrara.cms.base.models.RecipeCategorySTC;
import valrara.cms.base.models.RecipeSTC;

/** The recipe calls: paging, filters and search as the recipe list sends them, one recipe stored for its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class RecipesWebServiceTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        // There is no database reset here, because only
        // oneRecipeIsStoredWithItsIngredientsAndInstructions uses the database and it resets it
        // itself.
        TestSupport.backend();
        context = RuntimeEnvironment.getApplication();
    }

    private static List<String> ids(List<Recipe> recipes) {
        List<String> ids = new ArrayList<>();
        for (Recipe recipe : recipes) {
            ids.add(recipe.RecipeID);
        }
        return ids;
    }

    @Test
    public void recipesComePageByPageInBothServices() {
        HashMap<String, List<String>> none = new HashMap<>();
        // Pages are numbered from "0" and hold 10 recipes each, so the 12 recipes give 10 on page
        // 0, 2 on page 1 and none on page 2.
        List<Recipe> first = WebService.fetchRecipesWebService("0", null, none, "12");
        List<Recipe> second = WebService.fetchRecipesWebService("1", null, none, "12");
        assertEquals(10, first.size());
        assertEquals(Arrays.asList("1011", "1012"), ids(second));
        assertTrue(WebService.fetchRecipesWebService("2", null, none, "12").isEmpty());
        assertEquals("Beef and Broccoli Stir-Fry", first.get(0).Description);

        // ShopToCook ranges count both ends: 0-10 is 11 recipes, 11-21 the rest.
        assertEquals(11, WebService.fetchRecipesWebServiceSTC("0", "10", null, null, context).size());
        assertEquals(Arrays.asList("1012"), ids(WebService.fetchRecipesWebServiceSTC("11", "21", null, null, context)));
    }

    @Test
    public void filtersAndSearchTermNarrowTheQuery() {
        HashMap<String, List<String>> filters = new HashMap<>();
        // The map key is a category id. Values under one key are ORed (Beef or Chicken gives four
        // recipes), and keys are ANDed, so adding the time filter narrows the result to two.
        filters.put("1", Arrays.asList("Beef", "Chicken"));
        assertEquals(Arrays.asList("1001", "1002", "1003", "1004"), ids(WebService.fetchRecipesWebService("0", null, filters, "12")));
        filters.put("3", Arrays.asList("Under 30 Minutes"));
        assertEquals(Arrays.asList("1001", "1004"), ids(WebService.fetchRecipesWebService("0", null, filters, "12")));
        // A search term narrows the filtered result further, to 1004.
        assertEquals(Arrays.asList("1004"), ids(WebService.fetchRecipesWebService("0", "soup", filters, "12")));

        // The search ignores case, since "CHICKEN" matches.
        assertEquals(Arrays.asList("1003", "1004"), ids(WebService.fetchRecipesWebService("0", "CHICKEN", new HashMap<>(), "12")));
        // The fourth argument is a category, which narrows the list to 1011 and 1012.
        assertEquals(Arrays.asList("1011", "1012"), ids(WebService.fetchRecipesWebServiceSTC("0", "10", null, "16", context)));

        // a search with no match gives an empty page, which the list shows as "no results"
        assertTrue(WebService.fetchRecipesWebService("0", "zucchini", new HashMap<>(), "12").isEmpty());
        assertTrue(WebService.fetchRecipesWebServiceSTC("0", "10", "zucchini", null, context).isEmpty());
    }

    @Test
    public void oneRecipeIsStoredWithItsIngredientsAndInstructions() throws Exception {
        TestSupport.resetDatabase();
        SQLDbHelper db = SQLDbHelper.getDbHelper(context);
        // Besides returning the recipe, the call stores its ingredients and instructions under its
        // id for the detail screen.
        Recipe recipe = WebService.fetchOneRecipe("12", "1001", db);
        assertEquals("4", recipe.Servings);

        List<Ingredient> ingredients = db.getIngredientsForRecipeID("1001");
        assertEquals(5, ingredients.size());
        assertEquals("1 lb", ingredients.get(0).Amount);
        // Section headings such as "For the sauce:" are stored as ingredient rows, in their place
        // in the list.
        assertEquals("For the sauce:", ingredients.get(2).Ingredient);
        List<Instruction> instructions = db.getInstructionsForRecipeID("1001");
        assertEquals(3, instructions.size());
        assertEquals("1", instructions.get(0).InstructionStep);
        assertTrue(instructions.get(2).Instruction.startsWith("Add the broccoli"));
        // steps come in number order, so a tenth step follows the ninth
        for (int step = 1; step <= 10; step++) {
            db.addInstruction("7001", new Instruction("7001", "I" + step, String.valueOf(step), "Step " + step, "False"));
        }
        assertEquals("2", db.getInstructionsForRecipeID("7001").get(1).InstructionStep);

        // An unknown recipe id returns null and stores no rows.
        assertNull(WebService.fetchOneRecipe("12", "9999", db));
        assertTrue(db.getIngredientsForRecipeID("9999").isEmpty());
    }

    @Test
    public void landingAndDetailGetCategoriesFeaturedAndShopToCookRecipes() {
        assertEquals(3, WebService.fetchRecipeCategories("12").size());
        // Each category carries its choices in Values, and those are the strings used as filter
        // values above.
        assertEquals(Arrays.asList("Under 30 Minutes", "30 to 60 Minutes"), WebService.fetchRecipeCategories("12").get(2).Values);
        assertEquals("1003", WebService.fetchFeaturedRecipes("12").get(1).ReferenceID);
        // An unknown app id gives an empty list, not null.
        assertTrue(WebService.fetchFeaturedRecipes("99").isEmpty());

        // the landing's six tiles are found by these names
        Set<String> names = new HashSet<>();
        for (RecipeCategorySTC category : WebService.fetchRecipeCategoriesSTC(context)) {
            names.add(category.category_name);
        }
        assertTrue(names.containsAll(Arrays.asList("Beef", "Chicken", "Pork", "Seafood", "Vegetarian", "Desserts")));

        RecipeSTC featured = WebService.getFeaturedRecipeSTC(context);
        assertEquals("1001", featured.id);
        assertEquals("Cabernet Sauvignon", featured.wine_pairings.get(0));
        assertEquals("320", featured.nutrition.get(0).display_value);
        // Flags such as can_add come back as strings, "0" or otherwise.
        assertEquals("0", featured.ingredients.get(2).can_add);

        RecipeSTC chicken = WebService.fetchOneRecipeSTC(context, "1003");
        assertEquals("4 lb whole chicken", chicken.ingredients.get(0).name);
        assertEquals("Roast for 50 minutes.", chicken.instructions.get(2).line);
        assertEquals("Servings", chicken.header.get(2).display_name);
        // An unknown recipe id returns null.
        assertNull(WebService.fetchOneRecipeSTC(context, "9999"));
    }
}
