/*
 * Binds the weekly_ad_layout tree, whose root is a DrawerLayout holding lists, containers and four
 * CustomFontTextView fields. The inflate overloads build the tree and hand it to bind, which looks
 * up nine children in order and throws naming the first one missing. The drawerLayout field needs
 * no lookup because it is the root itself. Once bound, the holder's references never change, and
 * getRoot and drawerLayout return the same object.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class WeeklyAdLayoutBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout adLoadView;

  @NonNull
  public final RelativeLayout contentFrame;

  /**
   * Same object as rootView. bind assigns it from a cast of the root rather than from
   * findViewById.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ExpandableListView expandListView;

  @NonNull
  public final ListView leftDrawer;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final CustomFontTextView noAdsText;

  @NonNull
  public final CustomFontTextView noStoreText;

  @NonNull
  public final CustomFontTextView pdfViewButton;

  @NonNull
  public final CustomFontTextView storeInfo;

  private WeeklyAdLayoutBinding(@NonNull DrawerLayout rootView,
      @NonNull LinearLayout adLoadView, @NonNull RelativeLayout contentFrame,
      @NonNull DrawerLayout drawerLayout, @NonNull ExpandableListView expandListView,
      @NonNull ListView leftDrawer, @NonNull LinearLayout mainContainer,
      @NonNull CustomFontTextView noAdsText, @NonNull CustomFontTextView noStoreText,
      @NonNull CustomFontTextView pdfViewButton, @NonNull CustomFontTextView storeInfo) {
    this.rootView = rootView;
    this.adLoadView = adLoadView;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.expandListView = expandListView;
    this.leftDrawer = leftDrawer;
    this.mainContainer = mainContainer;
    this.noAdsText = noAdsText;
    this.noStoreText = noStoreText;
    this.pdfViewButton = pdfViewButton;
    this.storeInfo = storeInfo;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeeklyAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeeklyAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the DrawerLayout rather than parent, while
    // parent still shapes its layout params. The addView below attaches only when asked.
    View root = inflater.inflate(R.layout.weekly_ad_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeeklyAdLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups follow field order. If both adLoadView and left_drawer are missing, only adLoadView
    // is reported, because the first break ends the block.
    missingId: {
      id = R.id.adLoadView;
      LinearLayout adLoadView = rootView.findViewById(id);
      if (adLoadView == null) {
        break missingId;
      }

      // The resource id content_frame maps to the field contentFrame. The same pattern holds for
      // left_drawer, no_ads_text and no_store_text.
      id = R.id.content_frame;
      RelativeLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      // The root counts as the drawer, so this step cannot break and does not touch id. The cast
      // throws ClassCastException if the layout's root is not a DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.expandListView;
      ExpandableListView expandListView = rootView.findViewById(id);
      if (expandListView == null) {
        break missingId;
      }

      id = R.id.left_drawer;
      ListView leftDrawer = rootView.findViewById(id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      LinearLayout mainContainer = rootView.findViewById(id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.no_ads_text;
      CustomFontTextView noAdsText = rootView.findViewById(id);
      if (noAdsText == null) {
        break missingId;
      }

      id = R.id.no_store_text;
      CustomFontTextView noStoreText = rootView.findViewById(id);
      if (noStoreText == null) {
        break missingId;
      }

      id = R.id.pdfViewButton;
      CustomFontTextView pdfViewButton = rootView.findViewById(id);
      if (pdfViewButton == null) {
        break missingId;
      }

      id = R.id.storeInfo;
      CustomFontTextView storeInfo = rootView.findViewById(id);
      if (storeInfo == null) {
        break missingId;
      }

      // Casts rootView a second time, so both the root and the drawerLayout arguments refer to the
      // same DrawerLayout.
      return new WeeklyAdLayoutBinding((DrawerLayout) rootView, adLoadView, contentFrame,
          drawerLayout, expandListView, leftDrawer, mainContainer, noAdsText, noStoreText,
          pdfViewButton, storeInfo);
    }
    // id always holds the lookup that failed, never the drawer step, since that step never breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
