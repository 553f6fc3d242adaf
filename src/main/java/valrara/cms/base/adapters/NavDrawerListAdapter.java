/*
 * Adapts a list of NavDrawerItem objects for the navigation drawer, one row per item in list
 * order. The nav_drawer_style resource picks the row layout. "Text" rows get a title, an optional
 * custom font and an icon scaled to 75x75 pixels. Other styles show the item's icon beside an
 * image taken by position from the navigation_drawer_text_images array. A custom font, when
 * enabled, is loaded once in the constructor and reused for every row.
 */
package valrara.cms.base.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import valrara.cms.base.R;
import valrara.cms.base.models.NavDrawerItem;

import java.util.ArrayList;

public class NavDrawerListAdapter extends BaseAdapter {


    private Context context;
    private ArrayList<NavDrawerItem> navDrawerItems;
    /**
     * Stays null unless using_nav_drawer_custom_font is "1"; getView treats null as a signal to
     * keep the layout's own font and colour.
     */
    private Typeface navFont = null;

    public NavDrawerListAdapter(Context context, ArrayList<NavDrawerItem> navDrawerItems) {
        this.context = context;
        // The caller's list is kept, not copied, so changes the caller makes appear once the
        // adapter is notified.
        this.navDrawerItems = navDrawerItems;
        if (context.getString(R.string.using_nav_drawer_custom_font).equals("1")) {
            navFont = Typeface.createFromAsset(this.context.getAssets(), this.context.getString(R.string.nav_drawer_custom_font));
        }
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = view;
        if (v == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is chosen only at inflation, and recycled views are reused as they are.
            // This works because the style resource gives the same answer on every call.
            if (context.getResources().getString(R.string.nav_drawer_style).equals("Text")) {
                v = mInflater.inflate(R.layout.drawer_list_item,
                        null);
            } else {
                v = mInflater.inflate(R.layout.drawer_list_item_full,
                        null);
            }
        }

        ImageView imgIcon = (ImageView) v.findViewById(R.id.navigationIcon);

        if (context.getResources().getString(R.string.nav_drawer_style).equals("Text")) {
            TextView txtTitle = (TextView) v.findViewById(R.id.navigationText);
            txtTitle.setText(navDrawerItems.get(i).getTitle());

            if (navFont != null) {
                txtTitle.setTypeface(navFont);
                txtTitle.setTextColor(context.getResources().getColor(R.color.navDrawerColor));
            }

            // An icon id of -1 marks an item with no icon. The icon is hidden with GONE, and it is
            // made visible again on a recycled view.
            if (navDrawerItems.get(i).getIcon() == -1) {
                imgIcon.setVisibility(View.GONE);
            } else {
                imgIcon.setVisibility(View.VISIBLE);
                try {
                    Bitmap bitmapOrg = BitmapFactory.decodeResource(context.getResources(), navDrawerItems.get(i).getIcon());
                    // Every icon is scaled to exactly 75x75 pixels with filtering, whatever its
                    // source size or aspect ratio.
                    Bitmap resizedbitmap = Bitmap.createScaledBitmap(bitmapOrg, 75, 75, true);
                    imgIcon.setImageBitmap(resizedbitmap);
                    // The scaled bitmap may be the original when it already has the target size
                    if (resizedbitmap != bitmapOrg) {
                        bitmapOrg.recycle();
                    }
                } catch (NullPointerException npe) {
                    // A NullPointerException in this block is logged, and the row is still
                    // returned.
                    npe.printStackTrace();
                }
            }

        } else {
            ImageView textImg = (ImageView) v.findViewById(R.id.textImgView);

            // For an icon id of -1 both images are hidden; the else branch makes textImg visible
            // again on a recycled view.
            if (navDrawerItems.get(i).getIcon() == -1) {
                textImg.setVisibility(View.GONE);
                imgIcon.setVisibility(View.GONE);
            } else {
                textImg.setVisibility(View.VISIBLE);

                try {

                    imgIcon.setImageResource(navDrawerItems.get(i).getIcon());

                    TypedArray textImgs = context.getResources().obtainTypedArray(R.array.navigation_drawer_text_images);
                    // The text image is looked up by row position, not by item, so the array must
                    // list its images in the same order as navDrawerItems. A position with no
                    // entry yields -1.
                    textImg.setImageResource(textImgs.getResourceId(i, -1));

                    // App 12 keeps the layout's own bounds and scale type for the text image.
                    if (!context.getString(R.string.app_id).equals("12")) {
                        textImg.setAdjustViewBounds(true);
                        textImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }

                    // A TypedArray is obtained on every bind, so it is recycled right after its
                    // one lookup.
                    textImgs.recycle();

                    imgIcon.setVisibility(View.VISIBLE);
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                }
            }
        }

        return v;
    }

}
