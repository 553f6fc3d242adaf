/*
 * Wraps the simple_alertdialog_image layout, whose root must be a RelativeLayout, and exposes its
 * single ImageView to callers. Both inflate methods end in bind. bind looks the image view up by
 * id and either builds the binding or throws a NullPointerException that names the missing id.
 */
package valrara.cms.base.databinding;

import valrara.cms.base.R;

/**
 * Use the static factory methods {@link SimpleAlertdialogImageBinding#inflate(android.view.LayoutInflater)}, {@link SimpleAlertdialogImageBinding#inflate(android.view.LayoutInflater, android.view.ViewGroup, boolean)}, or {@link SimpleAlertdialogImageBinding#bind(android.view.View)} to create a new instance.
 */
public final class SimpleAlertdialogImageBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final android.widget.RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.ImageView imageView;

  private SimpleAlertdialogImageBinding(@androidx.annotation.NonNull
      android.widget.RelativeLayout rootView, @androidx.annotation.NonNull
      android.widget.ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @androidx.annotation.NonNull
  @Override
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SimpleAlertdialogImageBinding inflate(@androidx.annotation.NonNull
      android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SimpleAlertdialogImageBinding inflate(@androidx.annotation.NonNull
      android.view.LayoutInflater inflater, @androidx.annotation.Nullable
      android.view.ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so the parent only supplies layout parameters, and attaching
    // is done by hand below. If attachToParent is true with a null parent, addView throws a
    // NullPointerException.
    android.view.View root = inflater.inflate(R.layout.simple_alertdialog_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SimpleAlertdialogImageBinding bind(@androidx.annotation.NonNull
      android.view.View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the view that was not
    // found, so the code after the block can report that id.
    missingId: {
      id = R.id.imageView;
      android.widget.ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the given root is not a RelativeLayout, even when
      // the image view was found.
      return new SimpleAlertdialogImageBinding((android.widget.RelativeLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
