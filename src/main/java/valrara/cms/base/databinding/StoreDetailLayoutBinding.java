/*
 * Bundles the DrawerLayout root of R.layout.store_detail_layout with seventeen public view fields.
 * These include address text lines, the callButton, homeStoreButton, navigationButton and
 * urlButton image buttons, store hours text and containers, a flags container, a store image and
 * the drawer ListView. inflate builds the tree and passes it to bind, which looks up the children
 * by ID in field order. bind either returns a binding holding them or throws a
 * NullPointerException naming the first ID it could not find. The drawerLayout field is not looked
 * up; it is the root itself. Fields are final and set once in the private constructor, so a
 * binding never changes which views it points to.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class StoreDetailLayoutBinding implements ViewBinding {
  /**
   * rootView and drawerLayout hold the same DrawerLayout; rootView is what getRoot returns.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final CustomFontTextView addressLine1;

  @NonNull
  public final CustomFontTextView addressLine2;

  @NonNull
  public final CustomFontTextView addressLine3;

  @NonNull
  public final CustomFontTextView addressTitle;

  @NonNull
  public final ImageButton callButton;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout flagsList;

  @NonNull
  public final ImageButton homeStoreButton;

  @NonNull
  public final ListView leftDrawer;

  @NonNull
  public final ImageButton navigationButton;

  @NonNull
  public final CustomFontTextView storeDetailDay;

  @NonNull
  public final CustomFontTextView storeDetailHours;

  @NonNull
  public final RelativeLayout storeDetailHoursTestList;

  @NonNull
  public final RelativeLayout storeDetailLayout;

  @NonNull
  public final LinearLayout storeDetailTable;

  @NonNull
  public final ImageView storeimage;

  @NonNull
  public final ImageButton urlButton;

  /**
   * When called from bind, every argument is non-null, since bind breaks out before construction
   * on any missing view.
   */
  private StoreDetailLayoutBinding(@NonNull DrawerLayout rootView,
      @NonNull CustomFontTextView addressLine1, @NonNull CustomFontTextView addressLine2,
      @NonNull CustomFontTextView addressLine3, @NonNull CustomFontTextView addressTitle,
      @NonNull ImageButton callButton, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout flagsList, @NonNull ImageButton homeStoreButton,
      @NonNull ListView leftDrawer, @NonNull ImageButton navigationButton,
      @NonNull CustomFontTextView storeDetailDay, @NonNull CustomFontTextView storeDetailHours,
      @NonNull RelativeLayout storeDetailHoursTestList, @NonNull RelativeLayout storeDetailLayout,
      @NonNull LinearLayout storeDetailTable, @NonNull ImageView storeimage,
      @NonNull ImageButton urlButton) {
    this.rootView = rootView;
    this.addressLine1 = addressLine1;
    this.addressLine2 = addressLine2;
    this.addressLine3 = addressLine3;
    this.addressTitle = addressTitle;
    this.callButton = callButton;
    this.drawerLayout = drawerLayout;
    this.flagsList = flagsList;
    this.homeStoreButton = homeStoreButton;
    this.leftDrawer = leftDrawer;
    this.navigationButton = navigationButton;
    this.storeDetailDay = storeDetailDay;
    this.storeDetailHours = storeDetailHours;
    this.storeDetailHoursTestList = storeDetailHoursTestList;
    this.storeDetailLayout = storeDetailLayout;
    this.storeDetailTable = storeDetailTable;
    this.storeimage = storeimage;
    this.urlButton = urlButton;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the returned root is not attached to any view group.
   */
  @NonNull
  public static StoreDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets its layout parameters apply while attachment waits for the addView
    // below. attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.store_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreDetailLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // id is updated before each lookup so that, after a break, it holds the ID that failed. For
    // example, if addressLine1 through addressTitle are found and callButton is not, the message
    // names callButton.
    missingId: {
      id = R.id.addressLine1;
      CustomFontTextView addressLine1 = rootView.findViewById(id);
      if (addressLine1 == null) {
        break missingId;
      }

      id = R.id.addressLine2;
      CustomFontTextView addressLine2 = rootView.findViewById(id);
      if (addressLine2 == null) {
        break missingId;
      }

      id = R.id.addressLine3;
      CustomFontTextView addressLine3 = rootView.findViewById(id);
      if (addressLine3 == null) {
        break missingId;
      }

      id = R.id.addressTitle;
      CustomFontTextView addressTitle = rootView.findViewById(id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.callButton;
      ImageButton callButton = rootView.findViewById(id);
      if (callButton == null) {
        break missingId;
      }

      // The cast sits between lookups without changing id. A root that is not a DrawerLayout
      // therefore throws ClassCastException after the first five lookups, and the id still holding
      // R.id.callButton is never reported from here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.flagsList;
      LinearLayout flagsList = rootView.findViewById(id);
      if (flagsList == null) {
        break missingId;
      }

      id = R.id.homeStoreButton;
      ImageButton homeStoreButton = rootView.findViewById(id);
      if (homeStoreButton == null) {
        break missingId;
      }

      id = R.id.left_drawer;
      ListView leftDrawer = rootView.findViewById(id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.navigationButton;
      ImageButton navigationButton = rootView.findViewById(id);
      if (navigationButton == null) {
        break missingId;
      }

      id = R.id.storeDetailDay;
      CustomFontTextView storeDetailDay = rootView.findViewById(id);
      if (storeDetailDay == null) {
        break missingId;
      }

      id = R.id.storeDetailHours;
      CustomFontTextView storeDetailHours = rootView.findViewById(id);
      if (storeDetailHours == null) {
        break missingId;
      }

      // findViewById searches the root and its descendants, so a view with this ID at any depth
      // satisfies the check.
      id = R.id.storeDetailHoursTestList;
      RelativeLayout storeDetailHoursTestList = rootView.findViewById(id);
      if (storeDetailHoursTestList == null) {
        break missingId;
      }

      id = R.id.storeDetailLayout;
      RelativeLayout storeDetailLayout = rootView.findViewById(id);
      if (storeDetailLayout == null) {
        break missingId;
      }

      id = R.id.storeDetailTable;
      LinearLayout storeDetailTable = rootView.findViewById(id);
      if (storeDetailTable == null) {
        break missingId;
      }

      id = R.id.storeimage;
      ImageView storeimage = rootView.findViewById(id);
      if (storeimage == null) {
        break missingId;
      }

      // Last lookup; reaching the return means all sixteen looked-up views were found.
      id = R.id.urlButton;
      ImageButton urlButton = rootView.findViewById(id);
      if (urlButton == null) {
        break missingId;
      }

      // The root is cast again here and passed as both rootView and drawerLayout.
      return new StoreDetailLayoutBinding((DrawerLayout) rootView, addressLine1, addressLine2,
          addressLine3, addressTitle, callButton, drawerLayout, flagsList, homeStoreButton,
          leftDrawer, navigationButton, storeDetailDay, storeDetailHours, storeDetailHoursTestList,
          storeDetailLayout, storeDetailTable, storeimage, urlButton);
    }
    // getResourceName turns the numeric ID into its full resource name, which the message appends
    // after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
