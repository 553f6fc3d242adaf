/*
 * Button that uses a font loaded from app assets, with the file named by the custom_font string
 * resource, unless that resource reads "None". Each constructor loads the typeface into an
 * instance field and then calls init, which applies it only when one was loaded. Every button
 * therefore creates its own Typeface object.
 */
package valrara.cms.base.views.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import valrara.cms.base.R;

public class CustomFontButton extends AppCompatButton {
    private Typeface customFont;
    public CustomFontButton(Context context) {
        super(context);
        // The comparison is exact and case-sensitive, so only the literal "None" turns the custom
        // font off.
        if(!context.getString(R.string.custom_font).equals("None")) {
            customFont = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.custom_font));
        }
       init();
    }

    public CustomFontButton (Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!context.getString(R.string.custom_font).equals("None")) {
            customFont = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.custom_font));
        }
        init();
    }

    public CustomFontButton(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        if(!context.getString(R.string.custom_font).equals("None")) {
            customFont = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.custom_font));
        }
        init();
    }

    private void init() {
        // With no font loaded, the theme's default typeface stays in place.
        if(customFont != null) {
            this.setTypeface(customFont);
        }
    }
}
