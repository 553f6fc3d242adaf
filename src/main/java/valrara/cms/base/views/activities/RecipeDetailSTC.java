/*
 * Shows one recipe whose recipeID string comes in the intent. RecipeDetailWS fetches it through
 * WebService off the main thread. onPostExecute then fills each section from the returned
 * RecipeSTC (ingredients, instructions, name, image, header lines, nutrition and wine pairings),
 * showing a section only when it has data. Until the fetch finishes ingredientList is null, so the
 * add-all button reports there is nothing to add. All adding goes to the local database through
 * SQLDbHelper, either all non-heading ingredients at once or single ingredients and wines through
 * per-row buttons.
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
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import valrara.cms.base.R;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.CustomItem;
import valrara.cms.base.models.IngredientSTC;
import valrara.cms.base.models.InstructionSTC;
import valrara.cms.base.models.NutritionSTC;
import valrara.cms.base.models.RecipeSTC;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.utils.TextFixer;
import valrara.cms.base.views.widgets.CustomFontTextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class RecipeDetailSTC extends AppCompatActivity {

    /**
     * The only input taken from the intent; the title, image and all lists come from the fetched
     * recipe.
     */
    private String passedRecipeID;
    /**
     * Null until the fetch returns, and stays null if no recipe was found.
     */
    private RecipeSTC thisRecipe;

    private String URL;
    /**
     * Looked up only in onPostExecute, after ingredientList is set there, so the add-all listener
     * only reaches it once it has been assigned.
     */
    private ImageView recipeImage;

    public Animation addToListAnim;

    /**
     * Holds thisRecipe.ingredients once fetched.
     */
    private List<IngredientSTC> ingredientList = null;
    private SQLDbHelper db;
    private RecipeDetailWS recipeTask;

    private LinearLayout ingView;
    private TextView instView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.recipe_detail_stc);

        Drawable myActionBarImage = getResources().getDrawable(R.drawable.navigationbar);
        getSupportActionBar().setBackgroundDrawable(myActionBarImage);

        getSupportActionBar().setTitle(this.getResources().getString(R.string.recipe_detail_title));
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Show the back arrow in the action bar

        db = SQLDbHelper.getDbHelper(this);

        // Animation for add to list
        addToListAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.detail_add_to_list);

        // Retrieve the keys and values passed in the intent
        final Bundle extras = getIntent().getExtras();

        // Retrieve the Recipe ID that was passed
        passedRecipeID = extras.getString("recipeID");

        // Fetch info for the single Recipe
        recipeTask = new RecipeDetailSTC.RecipeDetailWS();
        // execute() comes before the views below are looked up and is still in time, because
        // onPostExecute runs on the main thread only after onCreate returns.
        recipeTask.execute();

        // Declare the linear layout for ingredients
        ingView = findViewById(R.id.ingredientList);

        // Declare the text view for the instructions
        instView = findViewById(R.id.directionsTV);

        // Functionality for Add to List Button
        Button addIngredientButton = findViewById(R.id.addIngredientButton);
        addIngredientButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty list shows the toast and adds nothing.
                if(ingredientList != null && ingredientList.size() > 0) {
                    int numAdded = 0;

                    for (IngredientSTC i : ingredientList) {
                        // Skips headings containing both "for" and ":", such as "For the
                        // dressing:"; the per-row buttons use a looser test.
                        if(i.name.toLowerCase().contains("for") && i.name.toLowerCase().contains(":")) continue;


                        // Each name is stored as a custom item, read back by its id and put on the
                        // list; five lines with one heading give "4 ingredients added to list!".
                        long itemID = db.addCustomItem(new CustomItem(i.name, "1", RecipeDetailSTC.this.getString(R.string.added_items)));
                        db.addToList(db.getCustomItem(itemID +""));
                        numAdded++;
                    }

                    if (numAdded == 1)
                        Toast.makeText(RecipeDetailSTC.this, numAdded + " ingredient added to list!", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(RecipeDetailSTC.this, numAdded + " ingredients added to list!", Toast.LENGTH_SHORT).show();

                    recipeImage.startAnimation(addToListAnim);

                } else {
                    Toast.makeText(RecipeDetailSTC.this, "No Ingredients to add!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Cancelling before finish() keeps onPostExecute from building views for a closing
            // activity.
            recipeTask.cancel(true);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Also covers leaving by the back button; cancelling a finished task has no effect.
        recipeTask.cancel(true);
        super.onDestroy();
    }

    /**
     * Fetches the recipe in the background and fills every section on the main thread.
     */
    private class RecipeDetailWS extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Uses the application context and the passed id; a null result leads to the dialog in
            // onPostExecute.
            thisRecipe = WebService.fetchOneRecipeSTC(getApplicationContext(), passedRecipeID);
            return null;
        }

        protected void onPostExecute(Void result) {

            // Check if a recipe was returned
            if (thisRecipe != null) {
                // Set the ingredientList
                ingredientList = thisRecipe.ingredients;

                // This is for the Ingredient TextView
                try {
                    // If the recipe has no ingredient list this throws, and the catch below leaves
                    // the section hidden.
                    if (ingredientList.size() > 0) {
                        findViewById(R.id.addIngredientButton).setVisibility(View.VISIBLE);
                        findViewById(R.id.ingredientsText).setVisibility(View.VISIBLE);
                        ingView.setVisibility(View.VISIBLE);

                        for (IngredientSTC i : ingredientList) {
                            // Create a table row
                            TableRow ingredientRow = new TableRow(getApplicationContext());

                            // Create a new TextView each time
                            boolean isIngredientTitle = i.name.toLowerCase().contains("for") || i.name.toLowerCase().contains(":");

                            final TextView tView = new CustomFontTextView(getApplicationContext());
                            tView.setText(TextFixer.fixText(i.name));
                            tView.setTextColor(getResources().getColor(android.R.color.black));

                            // Fix linespacing in app 12
                            if(getString(R.string.app_id).equals("12")) tView.setLineSpacing(15f, 1f);

                            ingredientRow.addView(tView);

                            // If it represents a new line, don't allow adding to list
                            boolean disable = isIngredientTitle;
                            // A row holding only a newline acts as a spacer and also gets no
                            // visible button.
                            if(i.name.equals("\n")) disable = true;
                            Button addToListButton = new Button(getApplicationContext());
                            // Adds the shown text, fixed again, directly with addToList, without
                            // first storing a custom item.
                            addToListButton.setOnClickListener(v -> {
                                db.addToList(new CustomItem(
                                        TextFixer.fixText(tView.getText().toString()).toString(), "1",
                                        RecipeDetailSTC.this.getString(R.string.added_items)));

                                Toast.makeText(getApplicationContext(), "Added: " + TextFixer.fixText(tView.getText().toString()).toString(), Toast.LENGTH_SHORT).show();
                            });

                            addToListButton.setText(RecipeDetailSTC.this.getString(R.string.button_add_to_list_text));

                            // INVISIBLE rather than GONE keeps the button's space in the row.
                            if(disable) addToListButton.setVisibility(View.INVISIBLE);

                            // The TableLayout found here is the same R.id.ingredientList view held
                            // in ingView.
                            ingredientRow.addView(addToListButton);
                            ((TableLayout) findViewById(R.id.ingredientList)).addView(ingredientRow);
                        }
                    }
                }  catch(Exception e){
                        // An error here is printed, and the instructions, image and later sections
                        // are still filled.
                        e.printStackTrace();
                    }

                    // This is for the Instruction TextView
                    try {
                        List<InstructionSTC> instructionList = thisRecipe.instructions;

                        if (instructionList.size() > 0) {
                            findViewById(R.id.directionsText).setVisibility(View.VISIBLE);
                            instView.setVisibility(View.VISIBLE);

                            StringBuilder instValue = new StringBuilder();
                            // Each line is followed by a blank line, and no step number is
                            // prefixed.
                            for (InstructionSTC i : instructionList) {
                                instValue.append(TextFixer.fixText(i.line));
                                instValue.append("\n\n");
                            }

                            instView.setText(instValue.toString());

                            // Fix linespacing in app 12
                            if(getString(R.string.app_id).equals("12")) instView.setLineSpacing(15f, 1f);
                        }
                    } catch(Exception e){
                        e.printStackTrace();
                    }

                    TextView rTitle = findViewById(R.id.recipeNameTV);
                    // The title is set only from the fetched recipe, and only if the layout has
                    // this view.
                    if (rTitle != null) rTitle.setText(TextFixer.fixText(thisRecipe.name));

                    recipeImage = findViewById(R.id.recipeImageView);

                    if (thisRecipe.image != null) {
                        URL = thisRecipe.image;
                        // A path without "http" gets the image host prefixed, then spaces are
                        // encoded, so "a b.jpg" ends in "a%20b.jpg".
                        if (!URL.contains("http")) URL = "https://images.shoptocook.com/" + thisRecipe.image;

                        Picasso.get()
                                .load(URL.replace(" ", "%20")) // fix spaces in image URL
                                .placeholder(RecipeDetailSTC.this.getApplicationContext().getResources().getDrawable(R.drawable.recipes))
                                .error(RecipeDetailSTC.this.getApplicationContext().getResources().getDrawable(R.drawable.recipes))
                                .into(recipeImage);
                    } else {
                        // With no image path the view is removed from layout instead of showing
                        // the placeholder.
                        recipeImage.setVisibility(View.GONE); // Hide the Image View if no image
                    }

                    // Populate this according to what is left/available
                    boolean headerExists = thisRecipe.header != null && thisRecipe.header.size() > 0;
                    if (headerExists) {
                        findViewById(R.id.headerText).setVisibility(View.VISIBLE);

                        String headerStr = "";
                        for (NutritionSTC h : thisRecipe.header) {
                            headerStr += h.display_name + ": " + h.display_value + "\n\n";
                        }

                        TextView headerTView = findViewById(R.id.headerText);
                        headerTView.setText(headerStr);
                    }

                    // Populate this according to what is left/available
                    boolean nutritionExists = thisRecipe.nutrition != null && thisRecipe.nutrition.size() > 0;
                    if (nutritionExists) {
                        findViewById(R.id.nutritionText).setVisibility(View.VISIBLE);
                        findViewById(R.id.nutritionInfoText).setVisibility(View.VISIBLE);

                        // Nutrition entries end with a single newline each, so they sit closer
                        // together than header lines.
                        StringBuilder nStr = new StringBuilder();
                        for (NutritionSTC n : thisRecipe.nutrition) {
                            nStr.append(n.display_name);
                            nStr.append(": ");
                            nStr.append(n.display_value);
                            nStr.append("\n");
                        }

                        TextView nutritionTView = findViewById(R.id.nutritionText);
                        nutritionTView.setText(nStr.toString());

                        if(getString(R.string.app_id).equals("12")) ((TextView)findViewById(R.id.nutritionText)).setLineSpacing(15f, 1f);
                    }

                    // Populate this according to what is left/available
                    boolean winePairingExists = thisRecipe.wine_pairings != null && thisRecipe.wine_pairings.size() > 0;
                    if (winePairingExists) {
                        findViewById(R.id.winePairingsText).setVisibility(View.VISIBLE);
                        findViewById(R.id.wineList).setVisibility(View.VISIBLE);

                        for (String w : thisRecipe.wine_pairings) {
                            // Create a table row
                            TableRow wineRow = new TableRow(getApplicationContext());

                            // Create a new TextView each time
                            final TextView tView = new TextView(getApplicationContext());
                            tView.setText(TextFixer.fixText(w));
                            tView.setTextColor(getResources().getColor(android.R.color.black));
                            wineRow.addView(tView);

                            Button addToListButton = new Button(getApplicationContext());
                            addToListButton.setOnClickListener(v -> {
                                db.addToList(new CustomItem(
                                        TextFixer.fixText(tView.getText().toString()).toString(), "1",
                                        RecipeDetailSTC.this.getString(R.string.added_items)));

                                Toast.makeText(getApplicationContext(), "Added: " + TextFixer.fixText(tView.getText().toString()).toString(), Toast.LENGTH_SHORT).show();
                            });

                            addToListButton.setText(RecipeDetailSTC.this.getString(R.string.button_add_to_list_text));
                            wineRow.addView(addToListButton);
                            ((TableLayout) findViewById(R.id.wineList)).addView(wineRow);
                        }
                    }

            } else {
                // With no recipe, a non-cancelable dialog appears whose Cancel button finishes the
                // activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(RecipeDetailSTC.this);
                builder.setMessage(getString(R.string.recipe_detail_message));
                builder.setCancelable(false);
                builder.setNegativeButton("Cancel", (dialog, id) -> RecipeDetailSTC.this.finish());

                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }
}
