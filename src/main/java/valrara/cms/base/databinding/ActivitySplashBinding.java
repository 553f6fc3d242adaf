/*
 * Gives typed access to the splash layout's root RelativeLayout, an animated GIF view and a plain
 * image view. Inflation goes through bind, which looks up both views in a fixed order and stops at
 * the first one it cannot find. A returned binding therefore never holds a null view.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;

import pl.droidsonroids.gif.GifImageView;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GifImageView gifLogo;

  @NonNull
  public final ImageView imgLogo;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull GifImageView gifLogo,
      @NonNull ImageView imgLogo) {
    this.rootView = rootView;
    this.gifLogo = gifLogo;
    this.imgLogo = imgLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree; the caller must add getRoot() to a window or parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is passed, parent only supplies layout parameters here. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its resource name.
    String missingId;
    missingId: {
      // Checked first, so if both views are missing, the error names gifLogo.
      GifImageView gifLogo = rootView.findViewById(R.id.gifLogo);
      if (gifLogo == null) {
        missingId = rootView.getResources().getResourceName(R.id.gifLogo);
        break missingId;
      }
      // Looked up only after gifLogo is found.
      ImageView imgLogo = rootView.findViewById(R.id.imgLogo);
      if (imgLogo == null) {
        missingId = rootView.getResources().getResourceName(R.id.imgLogo);
        break missingId;
      }
      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivitySplashBinding((RelativeLayout) rootView, gifLogo, imgLogo);
    }
    // For example, if gifLogo is found and imgLogo is not, the message ends with imgLogo's full
    // resource name, in the form package:id/imgLogo.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
