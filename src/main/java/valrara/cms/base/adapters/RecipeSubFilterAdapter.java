/*
 * Lists the sub-values of one filter category, each with a checkbox that is ticked when the value
 * is among the saved selections for that category. The category is chosen at construction by
 * absolutePosition in the caller's list after its first entry is dropped, so the caller's index 3
 * needs absolutePosition 2. Selections in filtersList are keyed by RecipeCategoryID and are only
 * read here.
 */
package valrara.cms.base.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import valrara.cms.base.R;
import valrara.cms.base.models.RecipeCategory;
import valrara.cms.base.utils.TextFixer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecipeSubFilterAdapter extends BaseAdapter {

    private List<RecipeCategory> recipeCategoryList;
    private Context myContext;
    private HashMap<String, List<String>> filtersList;
    private RecipeCategory currentCat;
    private int absolutePosition;

    public RecipeSubFilterAdapter(Context context, List<RecipeCategory> recipeCategoryList, HashMap<String, List<String>> filtersList, int absolutePosition) {
        this.myContext = context;
        this.filtersList = filtersList;
        // The copy leaves the caller's list unchanged; remove(0) needs a non-empty list, and
        // get(absolutePosition) needs the position to fall inside the shortened list.
        List<RecipeCategory> cats = new ArrayList<RecipeCategory>(recipeCategoryList);
        cats.remove(0);
        this.recipeCategoryList = cats;
        this.absolutePosition = absolutePosition;
        this.currentCat = this.recipeCategoryList.get(absolutePosition);
    }

    @Override
    public String getItem(int position) {
        // Values is read from currentCat, the same object that getCount reaches again through
        // absolutePosition.
        return currentCat.Values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return (recipeCategoryList.get(absolutePosition)).Values.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String recipeValue = getItem(position);

        ViewHolder viewHolder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.recipe_minor_cat_row, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.minorCatName = (TextView) convertView.findViewById(R.id.minorCatName);
            viewHolder.minorCatCB = (CheckBox) convertView.findViewById(R.id.minorCatCB);

            convertView.setTag(R.layout.recipe_minor_cat_row, viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag(R.layout.recipe_minor_cat_row);

        viewHolder.minorCatName.setText(TextFixer.fixText(recipeValue));

        // check the box when the value is among the saved selections
        if (this.filtersList.get(currentCat.RecipeCategoryID) != null) {
            // Each branch sets the checkbox explicitly, because a recycled row may still carry the
            // checked state of another value.
            if (this.filtersList.get(this.currentCat.RecipeCategoryID).contains(recipeValue))
                viewHolder.minorCatCB.setChecked(true);
            else
                viewHolder.minorCatCB.setChecked(false);
        } else
            viewHolder.minorCatCB.setChecked(false);

        return convertView;
    }

    private class ViewHolder {
        public TextView minorCatName;
        public CheckBox minorCatCB;
    }

}
