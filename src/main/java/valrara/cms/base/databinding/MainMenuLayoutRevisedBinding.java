/*
 * Holds typed references to the views of the main_menu_layout_revised layout, whose root is a
 * DrawerLayout. inflate builds the view tree and hands it to bind. bind looks up each required
 * child by id in a fixed order and stops at the first one not found, throwing a
 * NullPointerException that names that id. The result keeps the root plus fifteen public view
 * fields, one of which, drawerLayout, is the root itself, so callers can reach each view without
 * repeated findViewById calls.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.ImageSwitcherCounter;

public final class MainMenuLayoutRevisedBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the same root view for both this field and drawerLayout, so
   * the two always refer to one object.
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

  /**
   * Not found by id: bind takes it from the root view itself rather than searching the children.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView foodBAcct;

  @NonNull
  public final ImageView foodBAds;

  @NonNull
  public final ImageView foodBRecipes;

  @NonNull
  public final ImageView foodBStores;

  @NonNull
  public final ImageSwitcherCounter imageSwitcherCounter;

  @NonNull
  public final ImageSwitcher imageswitcher;

  @NonNull
  public final ImageView largelogo;

  @NonNull
  public final ListView leftDrawer;

  @NonNull
  public final ImageView mainMenuBarcode;

  @NonNull
  public final ProgressBar mainMenuProgress;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * every argument was found.
   */
  private MainMenuLayoutRevisedBinding(@NonNull DrawerLayout rootView, @NonNull ImageView bigImage,
      @NonNull ImageView bigImageClose, @NonNull RelativeLayout bigImageContainer,
      @NonNull LinearLayout container, @NonNull DrawerLayout drawerLayout,
      @NonNull ImageView foodBAcct, @NonNull ImageView foodBAds, @NonNull ImageView foodBRecipes,
      @NonNull ImageView foodBStores, @NonNull ImageSwitcherCounter imageSwitcherCounter,
      @NonNull ImageSwitcher imageswitcher, @NonNull ImageView largelogo,
      @NonNull ListView leftDrawer, @NonNull ImageView mainMenuBarcode,
      @NonNull ProgressBar mainMenuProgress) {
    this.rootView = rootView;
    this.bigImage = bigImage;
    this.bigImageClose = bigImageClose;
    this.bigImageContainer = bigImageContainer;
    this.container = container;
    this.drawerLayout = drawerLayout;
    this.foodBAcct = foodBAcct;
    this.foodBAds = foodBAds;
    this.foodBRecipes = foodBRecipes;
    this.foodBStores = foodBStores;
    this.imageSwitcherCounter = imageSwitcherCounter;
    this.imageswitcher = imageswitcher;
    this.largelogo = largelogo;
    this.leftDrawer = leftDrawer;
    this.mainMenuBarcode = mainMenuBarcode;
    this.mainMenuProgress = mainMenuProgress;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static MainMenuLayoutRevisedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMenuLayoutRevisedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the next step, which is why false is always given here.
    View root = inflater.inflate(R.layout.main_menu_layout_revised, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view tree the caller inflated itself. rootView must be a DrawerLayout or the
   * casts below throw ClassCastException.
   */
  @NonNull
  public static MainMenuLayoutRevisedBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor call and
    // falling through to the throw with id still set to the missing view. Lookups run in this
    // order, so if two views are missing only the earlier one is reported.
    missingId: {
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

      // The root needs no lookup and cannot be missing, so id is not updated here. A root of the
      // wrong type fails with ClassCastException rather than with the missing-view message.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.foodBAcct;
      ImageView foodBAcct = rootView.findViewById(id);
      if (foodBAcct == null) {
        break missingId;
      }

      id = R.id.foodBAds;
      ImageView foodBAds = rootView.findViewById(id);
      if (foodBAds == null) {
        break missingId;
      }

      id = R.id.foodBRecipes;
      ImageView foodBRecipes = rootView.findViewById(id);
      if (foodBRecipes == null) {
        break missingId;
      }

      id = R.id.foodBStores;
      ImageView foodBStores = rootView.findViewById(id);
      if (foodBStores == null) {
        break missingId;
      }

      id = R.id.imageSwitcherCounter;
      ImageSwitcherCounter imageSwitcherCounter = rootView.findViewById(id);
      if (imageSwitcherCounter == null) {
        break missingId;
      }

      id = R.id.imageswitcher;
      ImageSwitcher imageswitcher = rootView.findViewById(id);
      if (imageswitcher == null) {
        break missingId;
      }

      id = R.id.largelogo;
      ImageView largelogo = rootView.findViewById(id);
      if (largelogo == null) {
        break missingId;
      }

      id = R.id.left_drawer;
      ListView leftDrawer = rootView.findViewById(id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.mainMenuBarcode;
      ImageView mainMenuBarcode = rootView.findViewById(id);
      if (mainMenuBarcode == null) {
        break missingId;
      }

      id = R.id.mainMenuProgress;
      ProgressBar mainMenuProgress = rootView.findViewById(id);
      if (mainMenuProgress == null) {
        break missingId;
      }

      return new MainMenuLayoutRevisedBinding((DrawerLayout) rootView, bigImage, bigImageClose,
          bigImageContainer, container, drawerLayout, foodBAcct, foodBAds, foodBRecipes,
          foodBStores, imageSwitcherCounter, imageswitcher, largelogo, leftDrawer, mainMenuBarcode,
          mainMenuProgress);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message shows
    // a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
