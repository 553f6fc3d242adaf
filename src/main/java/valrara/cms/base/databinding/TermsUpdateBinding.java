/*
 * Wraps the terms_update layout so callers reach its root LinearLayout and its WebView through
 * typed fields. Both inflate overloads build the view tree and pass it to bind, which looks up the
 * WebView once and stores it with the root in a holder whose fields never change. bind can also be
 * used alone on a tree inflated elsewhere.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;

public final class TermsUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView termsUpdateWebView;

  private TermsUpdateBinding(@NonNull LinearLayout rootView, @NonNull WebView termsUpdateWebView) {
    this.rootView = rootView;
    this.termsUpdateWebView = termsUpdateWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, but it still gets parent so the root's layout
    // params are made for that parent. Attaching is done afterwards by hand.
    View root = inflater.inflate(R.layout.terms_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsUpdateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.termsUpdateWebView;
      WebView termsUpdateWebView = rootView.findViewById(id);
      if (termsUpdateWebView == null) {
        break missingId;
      }

      return new TermsUpdateBinding((LinearLayout) rootView, termsUpdateWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
