/*
 * Fills a list widget with one row per ShopToCookCircular, each showing the circular_name and its
 * first page's thumbnail, loaded by Picasso. Rows are recycled: a ViewHolder is stored on each
 * inflated view as a keyed tag, so getView inflates and looks up child views only when no recycled
 * view is handed in. Every row whose circular has no thumbnail falls back to the logo drawable.
 */
package valrara.cms.base.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import valrara.cms.base.R;
import valrara.cms.base.models.ShopToCookCircular;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter that shows one row per ShopToCook circular, with its first page's thumbnail and its
 * name. It reads the list it was given and never copies it.
 */
public class STCFlyerListAdapter extends BaseAdapter {

    private Context myContext;
    private List<ShopToCookCircular> resultsList;

    public STCFlyerListAdapter(Context context, List<ShopToCookCircular> results) {
        myContext = context;
        resultsList = results;
    }

    @Override
    public int getCount() {
        return resultsList.size();
    }

    @Override
    public ShopToCookCircular getItem(int i) {
        return resultsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are the list positions, so an id follows the position, not the circular, when the
        // list changes.
        return i;
    }

    static class ViewHolder {
        ImageView VHimage;
        TextView VHtitle;
    }

    @Override
    public View getView(final int position, View layoutView, ViewGroup group) {
        ShopToCookCircular currentRecord = getItem(position);
        ViewHolder viewHolder;

        if (layoutView == null) {
            LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutView = inflater.inflate(R.layout.stc_flyer_selection_list_item, group, false);

            viewHolder = new ViewHolder();
            viewHolder.VHimage = layoutView.findViewById(R.id.stcFlyerImage);
            viewHolder.VHtitle = layoutView.findViewById(R.id.stcFlyerName);
            // The tag key is the layout resource id, and the else branch below reads the holder
            // back with that same key.
            layoutView.setTag(R.layout.stc_flyer_selection_list_item, viewHolder);
        } else {
            viewHolder = (ViewHolder) layoutView.getTag(R.layout.stc_flyer_selection_list_item);
        }

        // The first page's thumbnail stands for the circular; relative names get the flyer
        // image host, as the flyer screen does for its pages.
        if (currentRecord.pages != null && !currentRecord.pages.isEmpty() && currentRecord.pages.get(0).image_thumb != null) {
            String url = currentRecord.pages.get(0).image_thumb;
            // Any address containing "http" is taken as complete; a bare name such as "p1.jpg" is
            // prefixed with the shoptocook_flyer_image_url string.
            if (!url.contains("http")) {
                url = myContext.getString(R.string.shoptocook_flyer_image_url) + url;
            }
            // Spaces are escaped as %20 before loading. The logo shows while the image loads and
            // again if the load fails.
            Picasso.get().load(url.replace(" ", "%20")).fit().centerInside()
                    .placeholder(myContext.getResources().getDrawable(R.drawable.logo))
                    .error(myContext.getResources().getDrawable(R.drawable.logo))
                    .into(viewHolder.VHimage);
        } else {
            // A recycled row may still have a load pending for the circular it showed before;
            // cancelling it keeps that image from replacing the logo set next.
            Picasso.get().cancelRequest(viewHolder.VHimage);
            viewHolder.VHimage.setImageResource(R.drawable.logo);
        }

        viewHolder.VHtitle.setText(currentRecord.circular_name);

        return layoutView;
    }
}
