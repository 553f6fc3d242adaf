/*
 * Binds a promotion row layout: a LinearLayout root with a logo ImageView, an AFSProgressDonut and
 * three CustomFontTextView reward rows. The inflate overloads create the view tree and hand it to
 * bind, which finds the five views under the root in a fixed order, throws with the name of the
 * first missing id, and otherwise returns an instance whose fields all point into that one tree.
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
import valrara.cms.base.views.widgets.AFSProgressDonut;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class AfsRewardPromotionRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView promoLogo;

  @NonNull
  public final AFSProgressDonut promotionProgressDonut;

  @NonNull
  public final CustomFontTextView rewardRow1;

  @NonNull
  public final CustomFontTextView rewardRow2;

  @NonNull
  public final CustomFontTextView rewardRow3;

  private AfsRewardPromotionRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView promoLogo, @NonNull AFSProgressDonut promotionProgressDonut,
      @NonNull CustomFontTextView rewardRow1, @NonNull CustomFontTextView rewardRow2,
      @NonNull CustomFontTextView rewardRow3) {
    this.rootView = rootView;
    this.promoLogo = promoLogo;
    this.promotionProgressDonut = promotionProgressDonut;
    this.rewardRow1 = rewardRow1;
    this.rewardRow2 = rewardRow2;
    this.rewardRow3 = rewardRow3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AfsRewardPromotionRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AfsRewardPromotionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the check below, so a true flag with a null parent throws a
    // NullPointerException from addView.
    View root = inflater.inflate(R.layout.afs_reward_promotion_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AfsRewardPromotionRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // The search order is promoLogo, promotionProgressDonut, then the three rows; only the first
    // absent view is reported even when several are missing.
    missingId: {
      id = R.id.promoLogo;
      ImageView promoLogo = rootView.findViewById(id);
      if (promoLogo == null) {
        break missingId;
      }

      id = R.id.promotionProgressDonut;
      // The typed lookup casts on assignment, so a different view type registered under this id
      // throws ClassCastException.
      AFSProgressDonut promotionProgressDonut = rootView.findViewById(id);
      if (promotionProgressDonut == null) {
        break missingId;
      }

      id = R.id.rewardRow1;
      CustomFontTextView rewardRow1 = rootView.findViewById(id);
      if (rewardRow1 == null) {
        break missingId;
      }

      id = R.id.rewardRow2;
      CustomFontTextView rewardRow2 = rootView.findViewById(id);
      if (rewardRow2 == null) {
        break missingId;
      }

      id = R.id.rewardRow3;
      CustomFontTextView rewardRow3 = rootView.findViewById(id);
      if (rewardRow3 == null) {
        break missingId;
      }

      // Every local here is non-null, which matches the constructor's @NonNull parameters; the
      // root cast to LinearLayout happens only at this point.
      return new AfsRewardPromotionRowBinding((LinearLayout) rootView, promoLogo,
          promotionProgressDonut, rewardRow1, rewardRow2, rewardRow3);
    }
    // The int id from the broken-out lookup becomes a readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
