package valrara.cms.base.views.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import valrara.cms.base.R;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.databinding.ShoppingListDetailBinding;
import valrara.cms.base.models.Category;
import valrara.cms.base.models.CustomItem;
import valrara.cms.base.models.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity shows one item of the local shopping list (a typed item or a suggested one, the
 * Parcelable extra "currentItem") and lets the user change its name, quantity and category. The
 * changes are saved when the screen is left; an emptied name keeps the old one.
 */
public class ShoppingListDetail extends AppCompatActivity {

    private SQLDbHelper db;
    private ShoppingListDetailBinding binding;
    private CustomItem customItem;
    private Item item;
    private List<String> categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ShoppingListDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Drawable navBackground = getResources().getDrawable(R.drawable.navigationbar);
        getSupportActionBar().setBackgroundDrawable(navBackground);
        getSupportActionBar().setTitle(getString(R.string.shopping_list_item_details));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);  // show back button in action bar

        db = SQLDbHelper.getDbHelper(this);

        // The item is read again from the database: a checked item arrives with the "Checked
        // Items" category of the list's grouping, not its own.
        Parcelable extra = getIntent().getParcelableExtra("currentItem");
        String description, quantity, category;
        // Anything that is not an Item is taken as a CustomItem. Exactly one of item and
        // customItem is set here, and save() relies on that to pick the table.
        if (extra instanceof Item) {
            item = db.getItem(((Item) extra).getUPC());
            description = item.getDescription();
            quantity = item.getQuantity();
            category = item.getCategory();
        } else {
            customItem = db.getCustomItem(((CustomItem) extra).getItemID());
            description = customItem.getDescription();
            quantity = customItem.getQuantity();
            category = customItem.getCategory();
        }

        binding.nameEditText.setText(description);
        binding.quantityEditText.setText(quantity);

        categories = new ArrayList<>();
        for (Category c : db.getAllCategories()) {
            categories.add(c.getDescription());
        }
        // A blank category is shown as the "added items" label. Because save() reads the category
        // back from the spinner, that label is what gets stored.
        if (category == null || category.equals("")) {
            category = getString(R.string.added_items);
        }
        // A category that is not among the stored ones goes first in the list. This way indexOf
        // below always finds it and the spinner never gets -1.
        if (!categories.contains(category)) {
            categories.add(0, category);
        }
        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(this, R.layout.category_spinner_item, R.id.text1, categories);
        binding.categorySpinner.setAdapter(categoryAdapter);
        binding.categorySpinner.setSelection(categories.indexOf(category));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause runs on every way out of the screen (back, up, switching apps), so edits are
        // saved without a save button.
        save();
    }

    /** Writes the fields back to the item's table. */
    private void save() {
        String description = binding.nameEditText.getText().toString().trim();
        String quantity = binding.quantityEditText.getText().toString().trim();
        String category = categories.get(binding.categorySpinner.getSelectedItemPosition());
        // An emptied name cancels the whole save. Quantity and category changes made at the same
        // time are dropped too.
        if (description.equals("")) {
            Toast.makeText(this, getString(R.string.shopping_list_item_name_required), Toast.LENGTH_SHORT).show();
            binding.nameEditText.setText(item != null ? item.getDescription() : customItem.getDescription());
            return;
        }
        // An empty quantity is stored as "1".
        if (quantity.equals("")) {
            quantity = "1";
        }
        if (item != null) {
            item.setDescription(description);
            item.setQuantity(quantity);
            item.setCategory(category);
            db.updateTable(item);
        } else {
            customItem.setDescription(description);
            customItem.setQuantity(quantity);
            customItem.setCategory(category);
            db.updateTable(customItem);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
