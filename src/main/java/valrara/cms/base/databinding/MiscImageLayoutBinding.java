/*
 * Binds the misc_image_layout layout, a DrawerLayout root holding an ImageViewTouch from the
 * imagezoom library, a ListView and a ProgressBar. bind casts the root first, then finds the three
 * children by id. It throws a NullPointerException naming the first one that is absent.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public final class MiscImageLayoutBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageViewTouch imageViewTouch;

  @NonNull
  public final ListView leftDrawer;

  @NonNull
  public final ProgressBar miscImageProgress;

  private MiscImageLayoutBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull ImageViewTouch imageViewTouch,
      @NonNull ListView leftDrawer, @NonNull ProgressBar miscImageProgress) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.imageViewTouch = imageViewTouch;
    this.leftDrawer = leftDrawer;
    this.miscImageProgress = miscImageProgress;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiscImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiscImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The attach step below calls addView on it, so it
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.misc_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiscImageLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any null lookup breaks to the throw after this block, with id holding the view that was
    // missing.
    missingId: {
      // The cast comes before any id is assigned, so a root of the wrong type fails with
      // ClassCastException first. drawerLayout and rootView end up as the same object.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.imageViewTouch;
      ImageViewTouch imageViewTouch = rootView.findViewById(id);
      if (imageViewTouch == null) {
        break missingId;
      }

      // The field leftDrawer is found under the id left_drawer.
      id = R.id.left_drawer;
      ListView leftDrawer = rootView.findViewById(id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.miscImageProgress;
      ProgressBar miscImageProgress = rootView.findViewById(id);
      if (miscImageProgress == null) {
        break missingId;
      }

      return new MiscImageLayoutBinding((DrawerLayout) rootView, drawerLayout, imageViewTouch,
          leftDrawer, miscImageProgress);
    }
    // Reports the missing view by its resource name, taken from the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
