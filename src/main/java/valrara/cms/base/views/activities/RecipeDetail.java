/*
 * Shows one recipe passed in the intent: the name, image and servings are filled at once from the
 * passed Recipe. RecipeDetailWS then fetches the full recipe by its RecipeID on a background
 * thread. On the main thread it reads that recipe's ingredients and instructions from the local
 * database through SQLDbHelper and builds their views. The fetched recipe replaces thisRecipe, and
 * ingredientList stays null until the fetch finishes, so tapping add-all before then only shows
 * the no-ingredients toast. A string resource decides whether items go to a list kept through the
 * API via Utils.addItemToSSOList or to the local database.
 */
package valrara.cms.base.views.activities;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import valrara.cms.base.R;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.CustomItem;
import valrara.cms.base.models.Ingredient;
import valrara.cms.base.models.Instruction;
import valrara.cms.base.models.ListObject;
import valrara.cms.base.models.Recipe;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.TextFixer;
import valrara.cms.base.utils.Utils;

import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class RecipeDetail extends AppCompatActivity {

    /**
     * Null until onPostExecute loads it from the database; the add-all listener treats null and
     * empty the same way.
     */
    private List<Ingredient> ingredientList = null;

    /**
     * Starts as the recipe from the intent and is overwritten in doInBackground by the fetched
     * one, which may be null; onPostExecute checks for that null before reading any field.
     */
    private Recipe thisRecipe;
    private ImageView recipeImage;

    /**
     * Played on the recipe image after a bulk add to the local database, as feedback.
     */
    public Animation addToListAnim;

    private SQLDbHelper db;
    /**
     * Kept so that onOptionsItemSelected and onDestroy can cancel it; an AsyncTask instance can
     * only be executed once.
     */
    private RecipeDetailWS recipeTask;

    /**
     * Both are looked up in onCreate, before execute() runs, so they are set by the time
     * onPostExecute fills them.
     */
    private LinearLayout ingView;
    private TextView instView;

    /**
     * Starts the fetch after the views are looked up and filled from the passed recipe.
     * onPostExecute only runs on the main thread after onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.recipe_detail);

        Drawable myActionBarImage = getResources().getDrawable(R.drawable.navigationbar);
        getSupportActionBar().setBackgroundDrawable(myActionBarImage);

        Utils.setCustomFontTitle(getApplicationContext(), this, "Recipe Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Show the back arrow in the action bar

        // The same helper is handed to the web fetch and later used by onPostExecute and the
        // listeners to read recipe data and write list items.
        db = SQLDbHelper.getDbHelper(this);

        // Animation for add to list
        addToListAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.detail_add_to_list);

        // Retrieve the keys and values passed in the intent
        final Bundle extras = getIntent().getExtras();

        // Retrieve the Recipe object that was passed
        thisRecipe = extras.getParcelable("recipe");

        // Fetch info for the single Recipe
        recipeTask = new RecipeDetailWS();
        // The fetch is started at the end of onCreate, after the name and image are set from the
        // passed recipe. The passed object still supplies the RecipeID the task reads.

        ((TextView) findViewById(R.id.recipeNameTV)).setText(TextFixer.fixText(thisRecipe.Description));
        recipeImage = findViewById(R.id.recipeImageView);

        if(thisRecipe.Image != null) {
            String URL = thisRecipe.Image;
            // A value without "http" is treated as a path on the CMS host and gets that host
            // prefixed.
            if(!URL.contains("http")) URL = "http://cms.example/" + thisRecipe.Image;

            // Spaces are encoded, so "beef stew.jpg" loads as "beef%20stew.jpg"; the recipes
            // drawable shows while loading and again if the load fails.
            Picasso.get()
                    .load(URL.replace(" ", "%20")) // fix spaces in image URL
                    .placeholder(this.getResources().getDrawable(R.drawable.recipes))
                    .error(this.getResources().getDrawable(R.drawable.recipes))
                    .into(recipeImage);
        } else {
            recipeImage.setVisibility(View.GONE); // Hide the Image View if no image
        }

        TextView servesText = (TextView) findViewById(R.id.servesNum);
        // A null value gives empty text; onPostExecute sets this again from the fetched recipe,
        // but only when that value is non-null.
        if(thisRecipe.Servings != null) servesText.setText(thisRecipe.Servings);
        else servesText.setText("");


        // Declare the linear layout for ingredients
        ingView = findViewById(R.id.ingredientList);

        // Declare the text view for the instructions
        instView = findViewById(R.id.directionsTV);

        // Functionality for Add to List Button
        Button addIngredientButton = findViewById(R.id.addIngredientButton);
        // Adds every ingredient at once. Where it goes depends on the
        // using_valrara_api_shopping_list string resource.
        addIngredientButton.setOnClickListener(view -> {
            // ingredientList is still null if the fetch hasn't finished or no recipe was found.
            if(ingredientList == null || ingredientList.size() <= 0){
                Toast.makeText(RecipeDetail.this, this.getString(R.string.recipe_no_ingredients), Toast.LENGTH_SHORT).show();
                return;
            }

            int numAdded = 0;
            // Shopping list kept through the API
            if(getString(R.string.using_valrara_api_shopping_list).equals("1")){
                HashMap<ListObject, Integer> lists = new HashMap<>();

                for (Ingredient i : ingredientList) {
                    // A line whose lower-cased text contains both "for" and ":", such as "For the
                    // sauce:", is a section heading and is skipped.
                    if(i.Ingredient.toLowerCase().contains("for") && i.Ingredient.toLowerCase().contains(":")) continue;

                    // The item text is Amount and Ingredient joined by a space and run through
                    // TextFixer, e.g. "2 cups" and "flour" give "2 cups flour"; every entry maps
                    // to 1.
                    lists.put(new CustomItem(
                            TextFixer.fixText(i.Amount + " " + i.Ingredient).toString(), "1",
                            this.getString(R.string.added_items)), 1);
                }

                // If every line was a heading the map is empty and nothing is sent; this branch
                // shows no count toast or animation.
                if(lists.size() > 0) Utils.addItemToSSOList(this, db, lists);

            } else { // Using local database
                for (Ingredient i : ingredientList) {
                    if(i.Ingredient.toLowerCase().contains("for") && i.Ingredient.toLowerCase().contains(":")) continue;

                    // Each ingredient is first stored as a custom item, then read back by its new
                    // id and put on the list.
                    long itemID = db.addCustomItem(new CustomItem(i.Amount +" " + i.Ingredient, "1", this.getString(R.string.added_items)));
                    db.addToList(db.getCustomItem(itemID +""));
                    numAdded++;
                }

                // Only the local branch counts what it added: 3 gives "3 ingredients added to
                // list!", 1 gives the singular form.
                if(numAdded == 1) Toast.makeText(RecipeDetail.this, numAdded +" ingredient added to list!", Toast.LENGTH_SHORT).show();
                else Toast.makeText(RecipeDetail.this, numAdded +" ingredients added to list!", Toast.LENGTH_SHORT).show();

                recipeImage.startAnimation(addToListAnim);
            }
        });

        recipeTask.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Cancelling before finish() means onPostExecute is not called for a closing activity; the
        // item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            recipeTask.cancel(true);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Also covers leaving by the back button; cancelling a task that has already finished has
        // no effect.
        recipeTask.cancel(true);
        super.onDestroy();
    }

    /**
     * Does the network fetch off the main thread, then builds the ingredient and instruction views
     * on it.
     */
    private class RecipeDetailWS extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Fetches by this app's app_id and the passed RecipeID, with the shared db;
            // onPostExecute later reads ingredients and instructions from db by RecipeID.
            thisRecipe = WebService.fetchOneRecipe(getResources().getString(R.string.app_id), thisRecipe.RecipeID, db);
            return null;
        }

        protected void onPostExecute(Void result) {

            // With no recipe, a non-cancelable dialog appears whose only button finishes the
            // activity.
            if(thisRecipe == null){
                AlertDialog.Builder adb = new AlertDialog.Builder(RecipeDetail.this);
                adb.setTitle(RecipeDetail.this.getResources().getString(R.string.no_recipe_title));
                adb.setMessage(RecipeDetail.this.getResources().getString(R.string.no_recipe_body));
                adb.setCancelable(false);

                adb.setPositiveButton(RecipeDetail.this.getResources().getString(R.string.ok), (dialogInterface, i) -> RecipeDetail.this.finish());

                final AlertDialog alertDialog = adb.create();
                alertDialog.show();

            } else {
                // Fetch all the ingredients
                ingredientList = db.getIngredientsForRecipeID(thisRecipe.RecipeID);

                // This is for the Ingredient TextView
                try {
                    // With no ingredients, the add-all button, the heading and the list keep the
                    // visibility the layout gives them.
                    if (ingredientList.size() > 0) {
                        findViewById(R.id.addIngredientButton).setVisibility(View.VISIBLE);
                        findViewById(R.id.ingredientsText).setVisibility(View.VISIBLE);
                        ingView.setVisibility(View.VISIBLE);

                        // Each ingredient becomes a RelativeLayout row with its text on the left,
                        // centred vertically, and, unless it is a heading, an add button on the
                        // right.
                        for (Ingredient i : ingredientList) {
                            // Create a relativeLayout
                            RelativeLayout currentLinearLayout = new RelativeLayout(getApplicationContext());

                            // Create a new TextView each time
                            boolean isIngredientTitle = i.Ingredient.toLowerCase().contains("for") && i.Ingredient.toLowerCase().contains(":");

                            final TextView tView = new TextView(getApplicationContext());
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.addRule(RelativeLayout.CENTER_VERTICAL); // Center vertically
                            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT); // Aligns left side
                            tView.setLayoutParams(params);
                            String ingredientStr = "" +  TextFixer.fixText(i.Ingredient);
                            // Amount is prefixed only when non-empty: "1 tsp" and "salt" give "1
                            // tsp salt", while an empty Amount shows just "salt".
                            if(i.Amount != null && !i.Amount.equals("")) ingredientStr = i.Amount + " " + TextFixer.fixText(i.Ingredient);

                            tView.setText(ingredientStr);
                            tView.setTextColor(getResources().getColor(android.R.color.black));
                            currentLinearLayout.addView(tView);

                            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); // Align the button to the right side

                            if(!isIngredientTitle) { // Do not include the add to list button for the ings titles
                                Button addToListButton = new Button(getApplicationContext());
                                addToListButton.setLayoutParams(params2);
                                // Adds this one line using the text shown in tView, so the amount
                                // is included whenever it was displayed.
                                addToListButton.setOnClickListener(v -> {
                                    if(getString(R.string.using_valrara_api_shopping_list).equals("1")){
                                        HashMap<ListObject, Integer> lists = new HashMap<>();

                                        lists.put(new CustomItem(
                                                TextFixer.fixText(tView.getText().toString()).toString(), "1",
                                                getString(R.string.added_items)), 1);

                                        if(lists.size() > 0) Utils.addItemToSSOList(RecipeDetail.this, db, lists);

                                    } else {
                                        // Here the item goes straight to addToList, without the
                                        // addCustomItem step that the add-all path uses.
                                        db.addToList(new CustomItem(
                                                TextFixer.fixText(tView.getText().toString()).toString(), "1",
                                                getString(R.string.added_items)));

                                        Toast.makeText(getApplicationContext(), "Added: " + TextFixer.fixText(tView.getText().toString()).toString(), Toast.LENGTH_SHORT).show();
                                    }

                                });

                                addToListButton.setText(getString(R.string.button_add_to_list_text));
                                currentLinearLayout.addView(addToListButton);
                            }

                            ingView.addView(currentLinearLayout);
                        }
                    }
                }  catch(Exception e){
                    // An error while building rows is printed, and the instructions and servings
                    // below are still filled, possibly next to a partial list.
                    e.printStackTrace();
                }

                // This is for the Instruction TextView
                try {
                    List<Instruction> instructionList = db.getInstructionsForRecipeID(thisRecipe.RecipeID);
                    String instValue = "";

                    if (instructionList.size() > 0) {
                        findViewById(R.id.directionsText).setVisibility(View.VISIBLE);
                        instView.setVisibility(View.VISIBLE);

                        for (Instruction i : instructionList) {
                            // Steps are numbered from InstructionStep and separated by a blank
                            // line: step 2 with "Stir" becomes "2. Stir" followed by two newlines.
                            instValue += i.InstructionStep + ". " + TextFixer.fixText(i.Instruction) + "\n\n";
                        }

                        instView.setText(instValue);
                    }
                } catch(Exception e){
                    e.printStackTrace();
                }

                // Refreshes servings from the fetched recipe; a null value keeps whatever onCreate
                // set.
                TextView servesText = (TextView) findViewById(R.id.servesNum);
                if (thisRecipe.Servings != null)
                    servesText.setText(thisRecipe.Servings);
            }
        }
    }
}
