/*
 * Row of indicator bulbs, one per banner, with the bulb at the current position lit. Callers set
 * the banner list and call setup once to inflate the image_counter layout into this view and find
 * its container. After that, each changeHighlight call rebuilds the whole row.
 */
package valrara.cms.base.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;

import valrara.cms.base.R;
import valrara.cms.base.models.Banner;

import java.util.ArrayList;
import java.util.List;

public class ImageSwitcherCounter extends LinearLayout {
    private ImageSwitcher image;
    private Context context;
    private LinearLayout itemContainer;
    private List<ImageView> items;
    private List<Banner> bannerList;

    public ImageSwitcherCounter(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public void setBannerList(List<Banner> bannerList){
        this.bannerList = bannerList;
    }

    /**
     * Keeps the context given first and creates items only once, so later calls reuse both.
     */
    public void setup(Context context){
        if(items == null)
            items = new ArrayList<>();
        if(this.context == null)
            this.context = context;
        LayoutInflater li = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (li != null) {
            li.inflate(R.layout.image_counter, this);
            itemContainer = findViewById(R.id.pager_indicator_container);
        }
    }

    /**
     * Does nothing when no banner list is set. For three banners and position 1, it clears the
     * container and adds unlit, lit and unlit images tagged 0, 1 and 2. A position outside 0 to
     * size-1 leaves every bulb unlit.
     */
    public void changeHighlight(int position){
        if(bannerList != null) {
            itemContainer.removeAllViews();
            for (int j = 0; j < bannerList.size(); j++) {
                ImageView item = new ImageView(context);
                if(j == position)
                    item.setImageResource(R.drawable.bulb_lit);
                else
                    item.setImageResource(R.drawable.bulb_unlit);

                item.setTag(Integer.valueOf(j));
                items.add(item);
                itemContainer.addView(item);
            }
        }
    }
}
