/*
 * Wraps the simple_alertdialog_view layout, whose root must be a ScrollView, and exposes one
 * CustomFontTextView inside it. Inflating always runs through bind. bind finds the text view by
 * id, returns a binding holding it and the root, or throws a NullPointerException naming the
 * missing id.
 */
package valrara.cms.base.databinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

/**
 * Use the static factory methods {@link SimpleAlertdialogViewBinding#inflate(android.view.LayoutInflater)}, {@link SimpleAlertdialogViewBinding#inflate(android.view.LayoutInflater, android.view.ViewGroup, boolean)}, or {@link SimpleAlertdialogViewBinding#bind(android.view.View)} to create a new instance.
 */
public final class SimpleAlertdialogViewBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final android.widget.ScrollView rootView;

  @androidx.annotation.NonNull
  public final CustomFontTextView tvFirstBox;

  private SimpleAlertdialogViewBinding(@androidx.annotation.NonNull
      android.widget.ScrollView rootView, @androidx.annotation.NonNull
      CustomFontTextView tvFirstBox) {
    this.rootView = rootView;
    this.tvFirstBox = tvFirstBox;
  }

  @androidx.annotation.NonNull
  @Override
  public android.widget.ScrollView getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SimpleAlertdialogViewBinding inflate(@androidx.annotation.NonNull
      android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SimpleAlertdialogViewBinding inflate(@androidx.annotation.NonNull
      android.view.LayoutInflater inflater, @androidx.annotation.Nullable
      android.view.ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false, so the parent only shapes the layout
    // parameters, and it is added afterwards only when asked. A true flag with a null parent makes
    // addView throw.
    android.view.View root = inflater.inflate(R.layout.simple_alertdialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SimpleAlertdialogViewBinding bind(@androidx.annotation.NonNull
      android.view.View rootView) {
    int id;
    // Breaking out of this block skips the return and lands on the error path, with id holding the
    // identifier that findViewById could not resolve.
    missingId: {
      id = R.id.tvFirstBox;
      CustomFontTextView tvFirstBox = rootView.findViewById(id);
      if (tvFirstBox == null) {
        break missingId;
      }

      // The root is cast to ScrollView here, so binding a view of any other type fails with a
      // ClassCastException rather than the missing-id error.
      return new SimpleAlertdialogViewBinding((android.widget.ScrollView) rootView, tvFirstBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
