/*
 * View binding for the coupon page layout, holding its root ConstraintLayout, a clear-filter
 * ImageButton, the coupons RecyclerView and a categories Spinner. inflate builds the view tree and
 * passes it to bind. bind looks up each required view by ID and either returns a binding holding
 * all three or throws, naming the first ID it could not find.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;

public final class FragmentCouponPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton clearFilterButton;

  @NonNull
  public final RecyclerView rvCoupons;

  @NonNull
  public final Spinner spinCategories;

  private FragmentCouponPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton clearFilterButton, @NonNull RecyclerView rvCoupons,
      @NonNull Spinner spinCategories) {
    this.rootView = rootView;
    this.clearFilterButton = clearFilterButton;
    this.rvCoupons = rvCoupons;
    this.spinCategories = spinCategories;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCouponPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouponPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent still supplies layout params, and then adds the
    // view itself. attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_coupon_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouponPageBinding bind(@NonNull View rootView) {
    // id keeps the last ID searched, so after a break it names the view that was missing.
    int id;
    // A failed lookup breaks out of this block, skipping the remaining lookups and the return.
    missingId: {
      id = valrara.cms.base.foodbazaar.R.id.clearFilterButton;
      ImageButton clearFilterButton = rootView.findViewById(id);
      if (clearFilterButton == null) {
        break missingId;
      }

      id = valrara.cms.base.foodbazaar.R.id.rvCoupons;
      RecyclerView rvCoupons = rootView.findViewById(id);
      if (rvCoupons == null) {
        break missingId;
      }

      id = valrara.cms.base.foodbazaar.R.id.spinCategories;
      Spinner spinCategories = rootView.findViewById(id);
      if (spinCategories == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentCouponPageBinding((ConstraintLayout) rootView, clearFilterButton,
          rvCoupons, spinCategories);
    }
    // Turns the numeric ID into its resource name so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
