package valrara.cms.base.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import valrara.cms.base.R;

/**
 * Grid menu adapter. Each cell is drawn from two parallel resource arrays, main_menu_grid_names
 * and main_menu_grid_icons, which must have the same length in the same order.
 */
public class MainMenuGridAdapter extends BaseAdapter {
    //Context
    private Context mContext;

    //Constructor
    public MainMenuGridAdapter(Context c)
    {
        mContext = c;
    }

    @Override
    public int getCount() {
        //Take the values for the main menu grid names to know how many rows we'd have
        return mContext.getResources().getStringArray(R.array.main_menu_grid_names).length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Initiating our fields;
        View gridView;
        ImageView imageView;
        TextView textView;

        // Initiating our View gv
        if (convertView == null || !convertView.isEnabled()) {
            gridView = new View(mContext);

            // Inflating the member in charge of the view. A different view layout is inflated based on the main menu style string value
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // For the default style, a layout with more than six icons switches to the nine-cell
            // item layout. The "Four" and "Honeybee" styles ignore the count.
            if (mContext.getString(R.string.main_menu_style).equals("Four")) {
                gridView = inflater.inflate(R.layout.main_menu_grid_item_4, null);
            } else if (mContext.getString(R.string.main_menu_style).equals("Honeybee")) {
                gridView = inflater.inflate(R.layout.main_menu_grid_item, null);
            } else {
                if (mContext.getResources().getStringArray(R.array.main_menu_grid_icons).length > 6) {
                    gridView = inflater.inflate(R.layout.main_menu_grid_item_9, null);
                }else{
                    gridView = inflater.inflate(R.layout.main_menu_grid_item, null);
                }
            }
        } else {
            gridView = convertView;
        }
        // Instanciating the imageview and textview imageView and textView
        imageView = (ImageView) gridView.findViewById(R.id.gridviewImage);
        textView = (TextView) gridView.findViewById(R.id.gridviewText);

        // Getting an array of all of our icon names
        String[] names = mContext.getResources().getStringArray(R.array.main_menu_grid_names);


        // Getting an array of all of our icons
        TypedArray icons = mContext.getResources().obtainTypedArray(R.array.main_menu_grid_icons);

        // Getting the row position we're on
        int pos = i;
        // Getting the appropriate image
        imageView.setImageResource(icons.getResourceId(pos, -1));
        // Getting the appropriate text
        textView.setText(names[pos]);

        // A blank name turns the cell into a disabled placeholder. A view that was disabled
        // before is not reused; a fresh one is inflated instead.
        if (names[pos].equals("") || names[pos] == null) {
            gridView.setEnabled(false);
            gridView.setClickable(false);
            gridView.setFocusable(false);
        }

        // Recycling our typed array
        icons.recycle();

        //returning our view!
        return gridView;
    }
}
