/*
 * Stand-in for androidx.databinding:adapters (not served here): the text setter that bound
 * layouts call. Like the library's, it leaves the view alone when the text is unchanged, so a
 * rebind does not move the cursor of an EditText being typed in.
 */
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text == null && old.length() == 0)) {
            return;
        }
        // Unlike the library, styled text with equal characters but other spans is skipped too.
        if (text != null && TextUtils.equals(text, old)) {
            return;
        }
        view.setText(text);
    }
}
