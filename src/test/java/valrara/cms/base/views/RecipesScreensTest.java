/*
 * Starts the recipe activities under Robolectric with TestSupport's test backend and a reset
 * database, then checks what each screen shows, which activity it starts next with which extras,
 * and what the add-ingredient buttons write to the local list. Helpers build the intents, read
 * text and visibility, collect adapter rows as Recipe descriptions, and build the action-bar menu
 * by calling onCreateOptionsMenu on a fresh MenuBuilder. Paging is driven by laying out a scrolled
 * list, then waiting until AsyncTask's thread pool and the main looper are idle. The filters test
 * first sets RecipeListActivity.filterHash and RecipeLanding.categoryList, static state those
 * screens read.
 */
package valrara.cms.base.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import valrara.cms.base.R;
import valrara.cms.base.TestSupport;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.CustomItem;
import valrara.cms.base.models.Recipe;
import valrara.cms.base.models.RecipeCategory;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.views.activities.RecipeDetail;
import valrara.cms.base.views.activities.RecipeDetailSTC;
import valrara.cms.base.views.activities.RecipeFilters;
import valrara.cms.base.views.activities.RecipeGridActivity;
import valrara.cms.base.views.activities.RecipeLanding;
import valrara.cms.base.views.activities.RecipeListActivity;

/**
 * The recipe jobs as the app starts them, on recipes.json: twelve recipes (1001..1012), the
 * ShopToCook categories 11 Beef (1001, 1002) .. 16 Desserts (1011, 1012). This flavour uses the
 * ShopToCook service, so the list pages by ranges of 11 and hides its filter button.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipesScreensTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts with the test backend in place and an empty local list, which the
        // ingredient counts depend on.
        TestSupport.backend();
        TestSupport.resetDatabase();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent extras) {
        // putExtras copies the extras of the given intent onto one aimed at the screen, so callers
        // pass a bare Intent that holds only extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity activity, int id) {
        // Compares only the view's own visibility flag, not its parents'.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The recipe names of the list's or grid's rows. */
    private static List<String> rows(AbsListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A null adapter gives an empty list, so wait conditions can poll before the screen has
        // set one.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each adapter item must be a Recipe, or the cast fails.
            names.add(((Recipe) adapter.getItem(i)).Description);
        }
        return names;
    }

    /** Scrolls to the last row as a user's fling does: the list lays out and tells its scroll listener. */
    private static void scrollToEnd(AbsListView list) {
        // setSelection only records the position; the measure and layout in a fixed 480 by 800
        // frame place the rows so the last one is on screen.
        list.setSelection(list.getAdapter().getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** Waits until no AsyncTask runs or waits and the main thread has taken their results. */
    private static void awaitLoads() throws InterruptedException {
        // AsyncTask.THREAD_POOL_EXECUTOR is a ThreadPoolExecutor. Its active count and queue cover
        // running and waiting tasks, and the idle main looper shows their results have been
        // delivered.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        TestSupport.await(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The action bar's menu as the screen makes it. */
    private static Menu menu(Activity activity) {
        // Each call builds a new menu, so items from one call are not the ones another call sees.
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    /** Types the term into the action bar's search and submits it. */
    private static void search(Activity activity, String term) {
        // Submitting with true fires the query listener the screen attached to this newly built
        // SearchView.
        SearchView searchView = (SearchView) menu(activity).findItem(R.id.search_widget).getActionView();
        searchView.setQuery(term, true);
    }

    private static List<String> listNames(SQLDbHelper db) {
        List<String> names = new ArrayList<>();
        for (Object entry : db.getListContents()) {
            // getListContents gives untyped entries, and each one is cast to CustomItem.
            names.add(((CustomItem) entry).Description);
        }
        return names;
    }

    @Test
    public void landingShowsTheFeaturedRecipeAndOpensCategoriesAndSearches() throws Exception {
        RecipeLanding landing = start(RecipeLanding.class, new Intent());
        ViewGroup featured = landing.findViewById(R.id.stcFeaturedRecipe);
        // The featured view is filled once its load returns, so the test waits for a child before
        // reading it.
        TestSupport.await(() -> featured.getChildCount() > 0);
        TextView details = featured.findViewById(R.id.featuredRecipeDetails);
        assertTrue(details.getText().toString().startsWith("Beef and Broccoli Stir-Fry \n\nPhoto: test kitchen"));
        featured.performClick();
        Intent next = shadowOf(landing).getNextStartedActivity();
        assertEquals(RecipeDetailSTC.class.getName(), next.getComponent().getClassName());
        // The featured recipe is 1001, opened on the detail screen by id.
        assertEquals("1001", next.getStringExtra("recipeID"));

        // the categories: the six tiles by name, the rest in the groups of the expandable list
        ExpandableListView groups = landing.findViewById(R.id.recipeCategoryEL);
        TestSupport.await(() -> groups.getExpandableListAdapter() != null);
        // the recipe of the week is in the window, and so is the Seafood tile once the user scrolls to it
        assertTrue(details.isShown() && details.getGlobalVisibleRect(new Rect()));
        View seafood = landing.findViewById(R.id.gridSeafood);
        // Asks the scrolling parents to bring the whole tile into view before its visible area is
        // checked.
        seafood.requestRectangleOnScreen(new Rect(0, 0, seafood.getWidth(), seafood.getHeight()), true);
        assertTrue(seafood.isShown() && seafood.getGlobalVisibleRect(new Rect()));
        landing.findViewById(R.id.gridDessert).performClick();
        next = shadowOf(landing).getNextStartedActivity();
        assertEquals(RecipeListActivity.class.getName(), next.getComponent().getClassName());
        RecipeCategory desserts = next.getParcelableExtra("recipeCategory");
        // The dessert tile passes category 16 as a parcelable.
        assertEquals("16", desserts.RecipeCategoryID);

        // A search from the landing screen opens the list screen, carrying the term.
        search(landing, "chicken");
        next = shadowOf(landing).getNextStartedActivity();
        assertEquals(RecipeListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("chicken", next.getStringExtra("searchTerm"));
    }

    @Test
    public void listPagesAsTheUserScrollsAndSaysWhenASearchFindsNothing() throws Exception {
        RecipeListActivity screen = start(RecipeListActivity.class, new Intent());
        AbsListView list = screen.findViewById(R.id.recipeListView);
        // The first page holds 11 of the twelve recipes.
        TestSupport.await(() -> rows(list).size() == 11);
        assertEquals("Beef and Broccoli Stir-Fry", rows(list).get(0));
        // ShopToCook has no filters: the button is hidden in this flavour
        assertFalse(menu(screen).findItem(R.id.filter_button).isVisible());

        scrollToEnd(list);
        // each scroll event that shows the last row starts a load; the search below waits for them all
        awaitLoads();
        // Index 11 is the twelfth recipe, brought in by the second page.
        assertEquals("Chocolate Chip Cookies", rows(list).get(11));

        // Position 2 is the third row, recipe 1003.
        list.performItemClick(list, 2, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RecipeDetailSTC.class.getName(), next.getComponent().getClassName());
        assertEquals("1003", next.getStringExtra("recipeID"));

        search(screen, "zucchini");
        TestSupport.await(() -> shown(screen, R.id.no_search_results));
        // When a search finds nothing, the no-results view replaces the list.
        assertFalse(shown(screen, R.id.recipeListView));

        // a category from the landing, with a search term: only its matching recipes
        RecipeListActivity beef = start(RecipeListActivity.class, new Intent()
                .putExtra("recipeCategory", new RecipeCategory("11", "Beef", null)).putExtra("searchTerm", "chili"));
        AbsListView beefList = beef.findViewById(R.id.recipeListView);
        TestSupport.await(() -> rows(beefList).size() > 0);
        assertEquals("[Classic Beef Chili]", rows(beefList).toString());
    }

    /** Filters apply to the CMS service: started by its intent, over the categories the standard landing leaves. */
    @Test
    public void filtersCountTheRecipesThatTheirPicksMatch() throws Exception {
        // Both statics are replaced so that picks and categories from another test do not carry
        // over. The list begins with an All Recipes entry of id 0, followed by the categories the
        // service returns for "12".
        RecipeListActivity.filterHash = new java.util.HashMap<>();
        RecipeLanding.categoryList = new ArrayList<>();
        RecipeLanding.categoryList.add(new RecipeCategory("0", "All Recipes", null));
        RecipeLanding.categoryList.addAll(WebService.fetchRecipeCategories("12"));
        RecipeFilters filters = start(RecipeFilters.class, new Intent());
        // With no picks, all twelve recipes match.
        TestSupport.await(() -> text(filters, R.id.recipeCount).equals("12 recipes match these filters"));

        AbsListView categories = filters.findViewById(R.id.recipeFiltersList);
        // Clicking category row 0 opens its list of values.
        categories.performItemClick(categories, 0, 0);
        AbsListView values = filters.findViewById(R.id.subCategoryFilterList);
        assertTrue(shown(filters, R.id.subCategoryFilterList));
        // Picking value row 1 stores Chicken under key 1 in filterHash, and the count drops to 2.
        values.performItemClick(values, 1, 0);
        TestSupport.await(() -> text(filters, R.id.recipeCount).equals("2 recipes match these filters"));
        assertEquals("[Chicken]", RecipeListActivity.filterHash.get("1").toString());

        // The first back goes from the values to the category list; the second finishes the
        // screen.
        filters.onBackPressed();
        assertTrue(shown(filters, R.id.recipeFiltersList));
        filters.onBackPressed();
        assertTrue(filters.isFinishing());
    }

    @Test
    public void gridPagesACategoryAndSaysWhenASearchFindsNothing() throws Exception {
        RecipeGridActivity grid = start(RecipeGridActivity.class, new Intent());
        AbsListView cells = grid.findViewById(R.id.recipeGridView);
        // The grid pages as the list does: 11 cells, then 12 after the scroll. Cell 11 opens
        // recipe 1012.
        TestSupport.await(() -> rows(cells).size() == 11);
        scrollToEnd(cells);
        TestSupport.await(() -> rows(cells).size() == 12);
        cells.performItemClick(cells, 11, 0);
        assertEquals("1012", shadowOf(grid).getNextStartedActivity().getStringExtra("recipeID"));

        // A search term given as an extra that matches nothing shows the no-results view.
        RecipeGridActivity none = start(RecipeGridActivity.class, new Intent().putExtra("searchTerm", "zucchini"));
        TestSupport.await(() -> shown(none, R.id.no_search_results));
    }

    @Test
    public void shopToCookDetailShowsTheRecipeAndAddsItsIngredients() throws Exception {
        RecipeDetailSTC screen = start(RecipeDetailSTC.class, new Intent().putExtra("recipeID", "1001"));
        // The test waits on the wine list's children to know the detail has loaded.
        TestSupport.await(() -> ((ViewGroup) screen.findViewById(R.id.wineList)).getChildCount() > 0);
        assertEquals("Beef and Broccoli Stir-Fry", text(screen, R.id.recipeNameTV));
        assertTrue(text(screen, R.id.directionsTV).startsWith("Whisk the soy sauce"));
        assertTrue(text(screen, R.id.nutritionText).contains("Calories: 320"));
        // Recipe 1001 has a single wine pairing.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.wineList)).getChildCount());

        screen.findViewById(R.id.addIngredientButton).performClick();
        assertEquals("4 ingredients added to list!", ShadowToast.getTextOfLatestToast());
        SQLDbHelper db = SQLDbHelper.getDbHelper(screen);
        // Adding all ingredients of 1001 writes four rows to the local list.
        assertEquals(4, listNames(db).size());
        assertTrue(listNames(db).contains("1 lb flank steak, sliced thin"));

        RecipeDetailSTC chili = start(RecipeDetailSTC.class, new Intent().putExtra("recipeID", "1002"));
        TestSupport.await(() -> shown(chili, R.id.directionsTV));
        // Recipe 1002 has no pairing, so its pairing text stays hidden.
        assertFalse(shown(chili, R.id.winePairingsText));

        RecipeDetailSTC missing = start(RecipeDetailSTC.class, new Intent().putExtra("recipeID", "9999"));
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // An unknown id shows an alert with the recipe_detail_message text.
        assertEquals(missing.getString(R.string.recipe_detail_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void cmsDetailShowsTheRecipeAndAddsIngredientsButNotTheirTitles() throws Exception {
        Recipe chili = new Recipe("1001", "Beef and Broccoli Stir-Fry", "https://images.example/recipes/beef-broccoli.png");
        // This screen gets the whole Recipe as a parcelable extra rather than an id.
        RecipeDetail screen = start(RecipeDetail.class, new Intent().putExtra("recipe", chili));
        ViewGroup ingredients = screen.findViewById(R.id.ingredientList);
        TestSupport.await(() -> ingredients.getChildCount() > 0);
        assertEquals("4", text(screen, R.id.servesNum));
        assertTrue(text(screen, R.id.directionsTV).startsWith("1. Whisk the soy sauce"));
        // Five rows: four ingredients plus the For the sauce title.
        assertEquals(5, ingredients.getChildCount());

        // one row's own button, then all of them: the "For the sauce:" title is no item
        Button oneButton = (Button) ((ViewGroup) ingredients.getChildAt(1)).getChildAt(1);
        oneButton.performClick();
        assertEquals("Added: 4 cups broccoli florets", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.addIngredientButton).performClick();
        assertEquals("4 ingredients added to list!", ShadowToast.getTextOfLatestToast());
        List<String> names = listNames(SQLDbHelper.getDbHelper(screen));
        // One single add plus four from add-all makes five; the title row is never written.
        assertEquals(5, names.size());
        assertFalse(names.toString().contains("For the sauce"));

        // Recipe 9999 is unknown, so the screen shows an alert instead of the recipe.
        start(RecipeDetail.class, new Intent().putExtra("recipe", new Recipe("9999", "Gone", null)));
        TestSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
