/*
 * Binds the main_menu_layout_afs screen, a DrawerLayout with an enlarged-image overlay, a
 * container, an image switcher with counter and caption, a large logo, a left drawer list, a sub
 * list and a progress bar. inflate creates the tree, optionally attaches it, and delegates to
 * bind. bind resolves each child by id in a fixed order and stores it in a final field. The root
 * doubles as drawerLayout. The first child not found stops binding with a NullPointerException
 * carrying its resource name.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.ImageSwitcherCounter;

public final class MainMenuLayoutAfsBinding implements ViewBinding {
  /**
   * Same object as drawerLayout, since both come from the root passed to bind.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView bigImage;

  @NonNull
  public final ImageView bigImageClose;

  @NonNull
  public final RelativeLayout bigImageContainer;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageSwitcherCounter imageSwitcherCounter;

  @NonNull
  public final TextView imageSwitcherText;

  @NonNull
  public final ImageSwitcher imageswitcher;

  @NonNull
  public final ImageView largelogo;

  /**
   * Declared before leftDrawer here and in the constructor, but bind looks it up last of all.
   */
  @NonNull
  public final ListView subListView;

  @NonNull
  public final ListView leftDrawer;

  @NonNull
  public final ProgressBar mainMenuProgress;

  private MainMenuLayoutAfsBinding(@NonNull DrawerLayout rootView, @NonNull ImageView bigImage,
      @NonNull ImageView bigImageClose, @NonNull RelativeLayout bigImageContainer,
      @NonNull LinearLayout container, @NonNull DrawerLayout drawerLayout,
      @NonNull ImageSwitcherCounter imageSwitcherCounter, @NonNull TextView imageSwitcherText,
      @NonNull ImageSwitcher imageswitcher, @NonNull ImageView largelogo,
      @NonNull ListView subListView, @NonNull ListView leftDrawer,
      @NonNull ProgressBar mainMenuProgress) {
    this.rootView = rootView;
    this.bigImage = bigImage;
    this.bigImageClose = bigImageClose;
    this.bigImageContainer = bigImageContainer;
    this.container = container;
    this.drawerLayout = drawerLayout;
    this.imageSwitcherCounter = imageSwitcherCounter;
    this.imageSwitcherText = imageSwitcherText;
    this.imageswitcher = imageswitcher;
    this.largelogo = largelogo;
    this.subListView = subListView;
    this.leftDrawer = leftDrawer;
    this.mainMenuProgress = mainMenuProgress;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMenuLayoutAfsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMenuLayoutAfsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout's DrawerLayout root; the
    // parent only provides layout parameters.
    View root = inflater.inflate(R.layout.main_menu_layout_afs, parent, false);
    // If attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMenuLayoutAfsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups stop at the first failure, so id at the break always names the earliest missing
      // view in this order.
      id = R.id.bigImage;
      ImageView bigImage = rootView.findViewById(id);
      if (bigImage == null) {
        break missingId;
      }

      id = R.id.bigImageClose;
      ImageView bigImageClose = rootView.findViewById(id);
      if (bigImageClose == null) {
        break missingId;
      }

      id = R.id.bigImageContainer;
      RelativeLayout bigImageContainer = rootView.findViewById(id);
      if (bigImageContainer == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A non-DrawerLayout root throws
      // ClassCastException here, but only after bigImage through container were found.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.imageSwitcherCounter;
      ImageSwitcherCounter imageSwitcherCounter = rootView.findViewById(id);
      if (imageSwitcherCounter == null) {
        break missingId;
      }

      id = R.id.imageSwitcherText;
      TextView imageSwitcherText = rootView.findViewById(id);
      if (imageSwitcherText == null) {
        break missingId;
      }

      id = R.id.imageswitcher;
      ImageSwitcher imageswitcher = rootView.findViewById(id);
      if (imageswitcher == null) {
        break missingId;
      }

      // largelogo is checked before the drawer, progress bar and sub list; its absence is reported
      // even if those are missing too.
      id = R.id.largelogo;
      ImageView largelogo = rootView.findViewById(id);
      if (largelogo == null) {
        break missingId;
      }

      // Field leftDrawer maps to the id left_drawer. Example: if left_drawer and subListView are
      // both absent, the message names left_drawer, because it is checked before subListView.
      id = R.id.left_drawer;
      ListView leftDrawer = rootView.findViewById(id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.mainMenuProgress;
      ProgressBar mainMenuProgress = rootView.findViewById(id);
      if (mainMenuProgress == null) {
        break missingId;
      }

      // Checked last, after mainMenuProgress, so it is reported only when every other child
      // exists.
      id = R.id.subListView;
      ListView subListView = rootView.findViewById(id);
      if (subListView == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, with subListView before leftDrawer, not the
      // lookup order. Keep them aligned when adding views, since both are ListView and a swap
      // would still compile.
      return new MainMenuLayoutAfsBinding((DrawerLayout) rootView, bigImage, bigImageClose,
          bigImageContainer, container, drawerLayout, imageSwitcherCounter, imageSwitcherText,
          imageswitcher, largelogo, subListView, leftDrawer, mainMenuProgress);
    }
    // Translates the id left in id at the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
