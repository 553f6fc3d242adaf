/*
 * Bundles the LinearLayout root of R.layout.store_detail_layout_fb with nineteen views. These are
 * nine custom-font text views, six LinearLayout containers, a RelativeLayout, a map FrameLayout
 * with a ProgressBar, and a home-store Button. inflate builds the tree and passes it to bind,
 * which looks up every child by ID in field order. bind either returns a binding that holds them
 * or throws a NullPointerException that names the first ID not found. The root is cast only once
 * all lookups succeed, and the fields are final and set once by the private constructor.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class StoreDetailLayoutFbBinding implements ViewBinding {
  /**
   * Unlike the drawer-rooted layouts in this package, this root is a plain LinearLayout and has no
   * matching public field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontTextView addressST;

  @NonNull
  public final CustomFontTextView amenitiesST;

  @NonNull
  public final LinearLayout emptyListLayout;

  @NonNull
  public final LinearLayout flagsList;

  /**
   * A plain Button here, where StoreDetailLayoutBinding exposes homeStoreButton as an ImageButton,
   * so code that switches between the two bindings cannot treat these fields as one type.
   */
  @NonNull
  public final Button homeStoreButton;

  @NonNull
  public final CustomFontTextView homeStoreST;

  @NonNull
  public final ProgressBar mapProgressBar;

  @NonNull
  public final FrameLayout mapframe;

  @NonNull
  public final CustomFontTextView storeDetailAddress;

  @NonNull
  public final LinearLayout storeDetailAddressLayout;

  @NonNull
  public final LinearLayout storeDetailAmenityLayout;

  @NonNull
  public final CustomFontTextView storeDetailCityStateZip;

  @NonNull
  public final CustomFontTextView storeDetailDay;

  @NonNull
  public final LinearLayout storeDetailHomeStoreLayout;

  @NonNull
  public final CustomFontTextView storeDetailHours;

  @NonNull
  public final RelativeLayout storeDetailHoursTestList;

  @NonNull
  public final CustomFontTextView storeDetailPhone;

  @NonNull
  public final LinearLayout storeDetailStoreHoursLayout;

  @NonNull
  public final CustomFontTextView storeHoursST;

  /**
   * Takes the nineteen views in field order, and bind passes them in that same order. Adding a
   * field means changing the field list, this signature, the lookups in bind and the call at the
   * end together.
   */
  private StoreDetailLayoutFbBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontTextView addressST, @NonNull CustomFontTextView amenitiesST,
      @NonNull LinearLayout emptyListLayout, @NonNull LinearLayout flagsList,
      @NonNull Button homeStoreButton, @NonNull CustomFontTextView homeStoreST,
      @NonNull ProgressBar mapProgressBar, @NonNull FrameLayout mapframe,
      @NonNull CustomFontTextView storeDetailAddress,
      @NonNull LinearLayout storeDetailAddressLayout,
      @NonNull LinearLayout storeDetailAmenityLayout,
      @NonNull CustomFontTextView storeDetailCityStateZip, @NonNull CustomFontTextView storeDetailDay,
      @NonNull LinearLayout storeDetailHomeStoreLayout, @NonNull CustomFontTextView storeDetailHours,
      @NonNull RelativeLayout storeDetailHoursTestList,
      @NonNull CustomFontTextView storeDetailPhone,
      @NonNull LinearLayout storeDetailStoreHoursLayout, @NonNull CustomFontTextView storeHoursST) {
    this.rootView = rootView;
    this.addressST = addressST;
    this.amenitiesST = amenitiesST;
    this.emptyListLayout = emptyListLayout;
    this.flagsList = flagsList;
    this.homeStoreButton = homeStoreButton;
    this.homeStoreST = homeStoreST;
    this.mapProgressBar = mapProgressBar;
    this.mapframe = mapframe;
    this.storeDetailAddress = storeDetailAddress;
    this.storeDetailAddressLayout = storeDetailAddressLayout;
    this.storeDetailAmenityLayout = storeDetailAmenityLayout;
    this.storeDetailCityStateZip = storeDetailCityStateZip;
    this.storeDetailDay = storeDetailDay;
    this.storeDetailHomeStoreLayout = storeDetailHomeStoreLayout;
    this.storeDetailHours = storeDetailHours;
    this.storeDetailHoursTestList = storeDetailHoursTestList;
    this.storeDetailPhone = storeDetailPhone;
    this.storeDetailStoreHoursLayout = storeDetailStoreHoursLayout;
    this.storeHoursST = storeHoursST;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreDetailLayoutFbBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the returned root is detached and gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreDetailLayoutFbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent for layout parameters but does not attach. The addView
    // below attaches, and with attachToParent true a null parent fails there.
    View root = inflater.inflate(R.layout.store_detail_layout_fb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreDetailLayoutFbBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // id is set before each lookup, so after a break it holds the failing ID. With addressST and
    // amenitiesST present and emptyListLayout absent, the message names emptyListLayout even if
    // later views are missing too.
    missingId: {
      id = R.id.addressST;
      CustomFontTextView addressST = rootView.findViewById(id);
      if (addressST == null) {
        break missingId;
      }

      id = R.id.amenitiesST;
      CustomFontTextView amenitiesST = rootView.findViewById(id);
      if (amenitiesST == null) {
        break missingId;
      }

      id = R.id.emptyListLayout;
      LinearLayout emptyListLayout = rootView.findViewById(id);
      if (emptyListLayout == null) {
        break missingId;
      }

      id = R.id.flagsList;
      LinearLayout flagsList = rootView.findViewById(id);
      if (flagsList == null) {
        break missingId;
      }

      id = R.id.homeStoreButton;
      // The result is assigned to a Button, so a view with this ID of an unrelated class throws
      // ClassCastException here rather than reaching the null check.
      Button homeStoreButton = rootView.findViewById(id);
      if (homeStoreButton == null) {
        break missingId;
      }

      id = R.id.homeStoreST;
      CustomFontTextView homeStoreST = rootView.findViewById(id);
      if (homeStoreST == null) {
        break missingId;
      }

      id = R.id.mapProgressBar;
      ProgressBar mapProgressBar = rootView.findViewById(id);
      if (mapProgressBar == null) {
        break missingId;
      }

      id = R.id.mapframe;
      FrameLayout mapframe = rootView.findViewById(id);
      if (mapframe == null) {
        break missingId;
      }

      id = R.id.storeDetailAddress;
      CustomFontTextView storeDetailAddress = rootView.findViewById(id);
      if (storeDetailAddress == null) {
        break missingId;
      }

      id = R.id.storeDetailAddressLayout;
      LinearLayout storeDetailAddressLayout = rootView.findViewById(id);
      if (storeDetailAddressLayout == null) {
        break missingId;
      }

      id = R.id.storeDetailAmenityLayout;
      LinearLayout storeDetailAmenityLayout = rootView.findViewById(id);
      if (storeDetailAmenityLayout == null) {
        break missingId;
      }

      id = R.id.storeDetailCityStateZip;
      CustomFontTextView storeDetailCityStateZip = rootView.findViewById(id);
      if (storeDetailCityStateZip == null) {
        break missingId;
      }

      id = R.id.storeDetailDay;
      CustomFontTextView storeDetailDay = rootView.findViewById(id);
      if (storeDetailDay == null) {
        break missingId;
      }

      id = R.id.storeDetailHomeStoreLayout;
      LinearLayout storeDetailHomeStoreLayout = rootView.findViewById(id);
      if (storeDetailHomeStoreLayout == null) {
        break missingId;
      }

      id = R.id.storeDetailHours;
      CustomFontTextView storeDetailHours = rootView.findViewById(id);
      if (storeDetailHours == null) {
        break missingId;
      }

      // findViewById searches the root and its descendants, so the view can sit at any depth as
      // long as the ID matches.
      id = R.id.storeDetailHoursTestList;
      RelativeLayout storeDetailHoursTestList = rootView.findViewById(id);
      if (storeDetailHoursTestList == null) {
        break missingId;
      }

      id = R.id.storeDetailPhone;
      CustomFontTextView storeDetailPhone = rootView.findViewById(id);
      if (storeDetailPhone == null) {
        break missingId;
      }

      id = R.id.storeDetailStoreHoursLayout;
      LinearLayout storeDetailStoreHoursLayout = rootView.findViewById(id);
      if (storeDetailStoreHoursLayout == null) {
        break missingId;
      }

      // Last lookup; reaching the return means all nineteen views were found.
      id = R.id.storeHoursST;
      CustomFontTextView storeHoursST = rootView.findViewById(id);
      if (storeHoursST == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after every lookup, so a wrong root type surfaces
      // as ClassCastException only when no child is missing.
      return new StoreDetailLayoutFbBinding((LinearLayout) rootView, addressST, amenitiesST,
          emptyListLayout, flagsList, homeStoreButton, homeStoreST, mapProgressBar, mapframe,
          storeDetailAddress, storeDetailAddressLayout, storeDetailAmenityLayout,
          storeDetailCityStateZip, storeDetailDay, storeDetailHomeStoreLayout, storeDetailHours,
          storeDetailHoursTestList, storeDetailPhone, storeDetailStoreHoursLayout, storeHoursST);
    }
    // getResourceName expands the numeric ID into its full resource name. An ID unknown to the
    // root's resources would make this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
