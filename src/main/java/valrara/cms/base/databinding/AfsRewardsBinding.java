/*
 * Binds the rewards screen, whose root is a DrawerLayout holding a ListView drawer, a TabHost with
 * its tab strip and content frame, and the layouts, text views, help icons and progress widgets
 * for credit, coupons, points and visits. Callers either inflate the layout or pass an existing
 * root to bind, and then work through the public fields. bind checks the views in a fixed order
 * and builds the instance only when every lookup succeeds, otherwise throwing a
 * NullPointerException that names the first id not found. The root field and the drawerLayout
 * field refer to one object, because bind takes the drawer straight from the root rather than
 * searching for it.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.AFSProgressDonut;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class AfsRewardsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same instance as drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout availableCreditLayout;

  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final CustomFontTextView creditAvailabilityDisplay;

  @NonNull
  public final CustomFontTextView creditDisplay;

  @NonNull
  public final ImageView creditHelp;

  @NonNull
  public final AFSProgressDonut creditProgress;

  @NonNull
  public final CustomFontTextView creditST;

  @NonNull
  public final CustomFontTextView currentCouponCount;

  @NonNull
  public final CustomFontTextView currentPointsCount;

  @NonNull
  public final CustomFontTextView currentVisitCount;

  /**
   * Set from the root cast in bind, not from a findViewById lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Looked up under the id left_drawer, whose name differs from this field's.
   */
  @NonNull
  public final ListView leftDrawer;

  @NonNull
  public final LinearLayout lifeTimeTab;

  @NonNull
  public final ImageView lifetimeCreditHelp;

  @NonNull
  public final LinearLayout lifetimeCreditLayout;

  @NonNull
  public final CustomFontTextView lifetimeCreditText;

  @NonNull
  public final ListView lifetimeList;

  @NonNull
  public final LinearLayout pointsLayout;

  @NonNull
  public final LinearLayout rewardLayout;

  @NonNull
  public final ProgressBar rewardProgressBar;

  @NonNull
  public final LinearLayout statusBar;

  @NonNull
  public final ImageView statusHelp;

  /**
   * This field and the two after it come from framework ids in android.R, which TabHost's setup
   * uses to find its tab strip and content frame.
   */
  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  @NonNull
  public final LinearLayout visitsLayout;

  @NonNull
  public final LinearLayout walletCreditLayout;

  /**
   * Takes the root and every child view; bind passes the root twice, once as rootView and once as
   * drawerLayout.
   */
  private AfsRewardsBinding(@NonNull DrawerLayout rootView,
      @NonNull LinearLayout availableCreditLayout, @NonNull LinearLayout couponLayout,
      @NonNull CustomFontTextView creditAvailabilityDisplay,
      @NonNull CustomFontTextView creditDisplay, @NonNull ImageView creditHelp,
      @NonNull AFSProgressDonut creditProgress, @NonNull CustomFontTextView creditST,
      @NonNull CustomFontTextView currentCouponCount,
      @NonNull CustomFontTextView currentPointsCount,
      @NonNull CustomFontTextView currentVisitCount, @NonNull DrawerLayout drawerLayout,
      @NonNull ListView leftDrawer, @NonNull LinearLayout lifeTimeTab,
      @NonNull ImageView lifetimeCreditHelp, @NonNull LinearLayout lifetimeCreditLayout,
      @NonNull CustomFontTextView lifetimeCreditText, @NonNull ListView lifetimeList,
      @NonNull LinearLayout pointsLayout, @NonNull LinearLayout rewardLayout,
      @NonNull ProgressBar rewardProgressBar, @NonNull LinearLayout statusBar,
      @NonNull ImageView statusHelp, @NonNull FrameLayout tabcontent, @NonNull TabHost tabhost,
      @NonNull TabWidget tabs, @NonNull LinearLayout visitsLayout,
      @NonNull LinearLayout walletCreditLayout) {
    this.rootView = rootView;
    this.availableCreditLayout = availableCreditLayout;
    this.couponLayout = couponLayout;
    this.creditAvailabilityDisplay = creditAvailabilityDisplay;
    this.creditDisplay = creditDisplay;
    this.creditHelp = creditHelp;
    this.creditProgress = creditProgress;
    this.creditST = creditST;
    this.currentCouponCount = currentCouponCount;
    this.currentPointsCount = currentPointsCount;
    this.currentVisitCount = currentVisitCount;
    this.drawerLayout = drawerLayout;
    this.leftDrawer = leftDrawer;
    this.lifeTimeTab = lifeTimeTab;
    this.lifetimeCreditHelp = lifetimeCreditHelp;
    this.lifetimeCreditLayout = lifetimeCreditLayout;
    this.lifetimeCreditText = lifetimeCreditText;
    this.lifetimeList = lifetimeList;
    this.pointsLayout = pointsLayout;
    this.rewardLayout = rewardLayout;
    this.rewardProgressBar = rewardProgressBar;
    this.statusBar = statusBar;
    this.statusHelp = statusHelp;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
    this.visitsLayout = visitsLayout;
    this.walletCreditLayout = walletCreditLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AfsRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned DrawerLayout has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AfsRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the check below does, and attachToParent true requires a
    // non-null parent or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.afs_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AfsRewardsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Lookups follow the field order, and id always holds the one being tried; if couponLayout is
    // absent the break leaves id set to couponLayout, and the later views are never searched.
    missingId: {
      id = R.id.availableCreditLayout;
      // The typed findViewById casts on assignment, so a view of another type under a matching id
      // throws ClassCastException rather than reaching the missing-view message.
      LinearLayout availableCreditLayout = rootView.findViewById(id);
      if (availableCreditLayout == null) {
        break missingId;
      }

      id = R.id.couponLayout;
      LinearLayout couponLayout = rootView.findViewById(id);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.creditAvailabilityDisplay;
      CustomFontTextView creditAvailabilityDisplay = rootView.findViewById(id);
      if (creditAvailabilityDisplay == null) {
        break missingId;
      }

      id = R.id.creditDisplay;
      CustomFontTextView creditDisplay = rootView.findViewById(id);
      if (creditDisplay == null) {
        break missingId;
      }

      id = R.id.creditHelp;
      ImageView creditHelp = rootView.findViewById(id);
      if (creditHelp == null) {
        break missingId;
      }

      id = R.id.creditProgress;
      AFSProgressDonut creditProgress = rootView.findViewById(id);
      if (creditProgress == null) {
        break missingId;
      }

      id = R.id.creditST;
      CustomFontTextView creditST = rootView.findViewById(id);
      if (creditST == null) {
        break missingId;
      }

      id = R.id.currentCouponCount;
      CustomFontTextView currentCouponCount = rootView.findViewById(id);
      if (currentCouponCount == null) {
        break missingId;
      }

      id = R.id.currentPointsCount;
      CustomFontTextView currentPointsCount = rootView.findViewById(id);
      if (currentPointsCount == null) {
        break missingId;
      }

      id = R.id.currentVisitCount;
      CustomFontTextView currentVisitCount = rootView.findViewById(id);
      if (currentVisitCount == null) {
        break missingId;
      }

      // The cast comes before the remaining lookups, so a root that is not a DrawerLayout throws
      // ClassCastException even when every later view exists.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.left_drawer;
      ListView leftDrawer = rootView.findViewById(id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.lifeTimeTab;
      LinearLayout lifeTimeTab = rootView.findViewById(id);
      if (lifeTimeTab == null) {
        break missingId;
      }

      id = R.id.lifetimeCreditHelp;
      ImageView lifetimeCreditHelp = rootView.findViewById(id);
      if (lifetimeCreditHelp == null) {
        break missingId;
      }

      id = R.id.lifetimeCreditLayout;
      LinearLayout lifetimeCreditLayout = rootView.findViewById(id);
      if (lifetimeCreditLayout == null) {
        break missingId;
      }

      id = R.id.lifetimeCreditText;
      CustomFontTextView lifetimeCreditText = rootView.findViewById(id);
      if (lifetimeCreditText == null) {
        break missingId;
      }

      id = R.id.lifetimeList;
      ListView lifetimeList = rootView.findViewById(id);
      if (lifetimeList == null) {
        break missingId;
      }

      id = R.id.pointsLayout;
      LinearLayout pointsLayout = rootView.findViewById(id);
      if (pointsLayout == null) {
        break missingId;
      }

      id = R.id.rewardLayout;
      LinearLayout rewardLayout = rootView.findViewById(id);
      if (rewardLayout == null) {
        break missingId;
      }

      id = R.id.rewardProgressBar;
      ProgressBar rewardProgressBar = rootView.findViewById(id);
      if (rewardProgressBar == null) {
        break missingId;
      }

      id = R.id.statusBar;
      LinearLayout statusBar = rootView.findViewById(id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.statusHelp;
      ImageView statusHelp = rootView.findViewById(id);
      if (statusHelp == null) {
        break missingId;
      }

      // The id switches from the app's R to android.R, so a missing tab content frame is reported
      // under its framework resource name.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = rootView.findViewById(id);
      if (tabcontent == null) {
        break missingId;
      }

      id = android.R.id.tabhost;
      TabHost tabhost = rootView.findViewById(id);
      if (tabhost == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.visitsLayout;
      LinearLayout visitsLayout = rootView.findViewById(id);
      if (visitsLayout == null) {
        break missingId;
      }

      id = R.id.walletCreditLayout;
      LinearLayout walletCreditLayout = rootView.findViewById(id);
      if (walletCreditLayout == null) {
        break missingId;
      }

      // Reached only when all lookups succeed, so every field of the new instance is non-null.
      return new AfsRewardsBinding((DrawerLayout) rootView, availableCreditLayout, couponLayout,
          creditAvailabilityDisplay, creditDisplay, creditHelp, creditProgress, creditST,
          currentCouponCount, currentPointsCount, currentVisitCount, drawerLayout, leftDrawer,
          lifeTimeTab, lifetimeCreditHelp, lifetimeCreditLayout, lifetimeCreditText, lifetimeList,
          pointsLayout, rewardLayout, rewardProgressBar, statusBar, statusHelp, tabcontent, tabhost,
          tabs, visitsLayout, walletCreditLayout);
    }
    // Turns the integer id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
