/*
 * Binds the coupon_reward_detail layout, whose root is a LinearLayout, to typed fields for its
 * colour container, barcode image and four reward texts. inflate creates the view tree and bind
 * resolves each child by id before constructing the object. Any absent child makes bind throw a
 * NullPointerException naming that id, so every public field is non-null once construction
 * succeeds. getRoot and the background field both return the outer layout.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class CouponRewardDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This holds the root LinearLayout itself, the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout background;

  @NonNull
  public final LinearLayout colorChangeHere;

  @NonNull
  public final ImageView rewardBarcode;

  @NonNull
  public final CustomFontTextView rewardDescription;

  @NonNull
  public final CustomFontTextView rewardTimeRemaining;

  @NonNull
  public final CustomFontTextView rewardTimeStamp;

  @NonNull
  public final CustomFontTextView rewardTitle;

  private CouponRewardDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout background, @NonNull LinearLayout colorChangeHere,
      @NonNull ImageView rewardBarcode, @NonNull CustomFontTextView rewardDescription,
      @NonNull CustomFontTextView rewardTimeRemaining,
      @NonNull CustomFontTextView rewardTimeStamp, @NonNull CustomFontTextView rewardTitle) {
    this.rootView = rootView;
    this.background = background;
    this.colorChangeHere = colorChangeHere;
    this.rewardBarcode = rewardBarcode;
    this.rewardDescription = rewardDescription;
    this.rewardTimeRemaining = rewardTimeRemaining;
    this.rewardTimeStamp = rewardTimeStamp;
    this.rewardTitle = rewardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponRewardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponRewardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the inflated root (not the parent) is what reaches
    // bind. Attaching happens separately, and it needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.coupon_reward_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponRewardDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Every break below jumps past the constructor to the exception. At that point id identifies
    // the lookup that returned null.
    missingId: {
      // The root doubles as background, so no id is checked. A root that is not a LinearLayout
      // fails here with ClassCastException before any child is searched.
      LinearLayout background = (LinearLayout) rootView;

      id = R.id.colorChangeHere;
      LinearLayout colorChangeHere = rootView.findViewById(id);
      if (colorChangeHere == null) {
        break missingId;
      }

      id = R.id.rewardBarcode;
      ImageView rewardBarcode = rootView.findViewById(id);
      if (rewardBarcode == null) {
        break missingId;
      }

      id = R.id.rewardDescription;
      CustomFontTextView rewardDescription = rootView.findViewById(id);
      if (rewardDescription == null) {
        break missingId;
      }

      id = R.id.rewardTimeRemaining;
      CustomFontTextView rewardTimeRemaining = rootView.findViewById(id);
      if (rewardTimeRemaining == null) {
        break missingId;
      }

      id = R.id.rewardTimeStamp;
      CustomFontTextView rewardTimeStamp = rootView.findViewById(id);
      if (rewardTimeStamp == null) {
        break missingId;
      }

      id = R.id.rewardTitle;
      CustomFontTextView rewardTitle = rootView.findViewById(id);
      if (rewardTitle == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field. Both fields end up
      // referring to one view.
      return new CouponRewardDetailBinding((LinearLayout) rootView, background, colorChangeHere,
          rewardBarcode, rewardDescription, rewardTimeRemaining, rewardTimeStamp, rewardTitle);
    }
    // The resource name in the message shows which view id in the layout file has no match.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
