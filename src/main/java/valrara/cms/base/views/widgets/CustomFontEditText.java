/*
 * Text input field that uses the asset font named by the custom_font string resource, and skips it
 * when that resource is exactly "None". Each of the three constructors covers one way the view is
 * created. Each loads the typeface into the instance field before init applies it, so every field
 * creates its own Typeface.
 */
package valrara.cms.base.views.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import valrara.cms.base.R;

public class CustomFontEditText extends AppCompatEditText {
    private Typeface customFont;
    public CustomFontEditText(Context context) {
        super(context);
        if(!context.getString(R.string.custom_font).equals("None")) {
            customFont = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.custom_font));
        }
        init();
    }

    public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!context.getString(R.string.custom_font).equals("None")) {
            customFont = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.custom_font));
        }
        init();
    }

    public CustomFontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(!context.getString(R.string.custom_font).equals("None")) {
            customFont = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.custom_font));
        }
        init();
    }

    /**
     * Leaves the default typeface in place when no custom font was loaded.
     */
    private void init() {
        if (customFont != null) {
            this.setTypeface(customFont);
        }
    }
}
