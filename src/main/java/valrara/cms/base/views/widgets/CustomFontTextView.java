/*
 * Text view that uses the asset font named by the custom_font string resource unless that resource
 * is "None". The typeface is held in a static field, so the first successful load is shared by
 * every later instance, and later constructors skip loading once it is set. A failed load is
 * logged and leaves the field null, so the next constructor tries again and this view keeps its
 * default font.
 */
package valrara.cms.base.views.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import valrara.cms.base.R;

public class CustomFontTextView extends AppCompatTextView {
    /**
     * Static, so one loaded Typeface serves every instance in the process instead of being read
     * from assets per view.
     */
    private static Typeface customFont;
    public CustomFontTextView(Context context) {
        super(context);
        if(!context.getString(R.string.custom_font).equals("None") && customFont == null) {
            // createFromAsset throws when the asset cannot be read. Catching it here lets the view
            // still be built, just without the custom font.
            try {
                customFont = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.custom_font));
            }
            catch(Exception e){
                e.printStackTrace();
                Log.e("Custom Font Error", "Can't create typeface?");
            }
        }
       init();
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!context.getString(R.string.custom_font).equals("None") && customFont == null) {
            try {
                customFont = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.custom_font));
            }
            catch(Exception e){
                e.printStackTrace();
                Log.e("Custom Font Error", "Can't create typeface?");
            }
        }
       init();
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        if(!context.getString(R.string.custom_font).equals("None") && customFont == null) {
            try {
                customFont = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.custom_font));
            }
            catch(Exception e){
                e.printStackTrace();
                Log.e("Custom Font Error", "Can't create typeface?");
            }
        }
        init();
    }

    /**
     * Public, so callers can apply the shared font to this view again. It does nothing while the
     * font is still null.
     */
    public void init() {
        if (customFont != null) {
            this.setTypeface(customFont);
        }
    }
}
