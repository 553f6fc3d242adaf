/*
 * Binds a detail layout with a ScrollView root: six custom-font texts, two images, a progress
 * donut and a relative container, each exposed as a final field. Both inflate overloads create the
 * tree and defer to bind. bind resolves the ten children by id in a fixed order and stops at the
 * first one it cannot find. It either returns a binding in which every field refers to a view in
 * that tree, or throws naming the missing id.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.AFSProgressDonut;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class AfsRewardDetailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomFontTextView expirationTV;

  @NonNull
  public final CustomFontTextView limitTV;

  @NonNull
  public final CustomFontTextView longDescriptionTV;

  @NonNull
  public final CustomFontTextView pointsRemainingTV;

  @NonNull
  public final ImageView promotionImage;

  @NonNull
  public final ImageView promotionLogo;

  @NonNull
  public final AFSProgressDonut promotionProgressDonut;

  @NonNull
  public final RelativeLayout promotionViewLayout;

  @NonNull
  public final CustomFontTextView receiptDisplayTV;

  @NonNull
  public final CustomFontTextView titleTV;

  /**
   * Private, so instances come only from bind once all ten views have been found.
   */
  private AfsRewardDetailBinding(@NonNull ScrollView rootView,
      @NonNull CustomFontTextView expirationTV, @NonNull CustomFontTextView limitTV,
      @NonNull CustomFontTextView longDescriptionTV,
      @NonNull CustomFontTextView pointsRemainingTV, @NonNull ImageView promotionImage,
      @NonNull ImageView promotionLogo, @NonNull AFSProgressDonut promotionProgressDonut,
      @NonNull RelativeLayout promotionViewLayout, @NonNull CustomFontTextView receiptDisplayTV,
      @NonNull CustomFontTextView titleTV) {
    this.rootView = rootView;
    this.expirationTV = expirationTV;
    this.limitTV = limitTV;
    this.longDescriptionTV = longDescriptionTV;
    this.pointsRemainingTV = pointsRemainingTV;
    this.promotionImage = promotionImage;
    this.promotionLogo = promotionLogo;
    this.promotionProgressDonut = promotionProgressDonut;
    this.promotionViewLayout = promotionViewLayout;
    this.receiptDisplayTV = receiptDisplayTV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AfsRewardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; the caller must attach getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AfsRewardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false applies parent's layout parameters without attaching. A true attachToParent
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.afs_reward_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AfsRewardDetailBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its resource name.
    String missingId;
    missingId: {
      // The ten lookups run in the same order as the constructor's parameters; the first failure
      // skips all later ones.
      CustomFontTextView expirationTV = rootView.findViewById(R.id.expirationTV);
      if (expirationTV == null) {
        missingId = rootView.getResources().getResourceName(R.id.expirationTV);
        break missingId;
      }
      CustomFontTextView limitTV = rootView.findViewById(R.id.limitTV);
      if (limitTV == null) {
        missingId = rootView.getResources().getResourceName(R.id.limitTV);
        break missingId;
      }
      // The ids are looked up from rootView, so each view may sit at any depth inside the scroll
      // container.
      CustomFontTextView longDescriptionTV = rootView.findViewById(R.id.longDescriptionTV);
      if (longDescriptionTV == null) {
        missingId = rootView.getResources().getResourceName(R.id.longDescriptionTV);
        break missingId;
      }
      CustomFontTextView pointsRemainingTV = rootView.findViewById(R.id.pointsRemainingTV);
      if (pointsRemainingTV == null) {
        missingId = rootView.getResources().getResourceName(R.id.pointsRemainingTV);
        break missingId;
      }
      // The two ImageView lookups are typed broadly, so any ImageView subclass in the layout is
      // accepted.
      ImageView promotionImage = rootView.findViewById(R.id.promotionImage);
      if (promotionImage == null) {
        missingId = rootView.getResources().getResourceName(R.id.promotionImage);
        break missingId;
      }
      ImageView promotionLogo = rootView.findViewById(R.id.promotionLogo);
      if (promotionLogo == null) {
        missingId = rootView.getResources().getResourceName(R.id.promotionLogo);
        break missingId;
      }
      // The view must be an AFSProgressDonut or a subclass of it; a view of any other type with
      // this id is not null, so it passes the check and fails with ClassCastException here.
      AFSProgressDonut promotionProgressDonut = rootView.findViewById(R.id.promotionProgressDonut);
      if (promotionProgressDonut == null) {
        missingId = rootView.getResources().getResourceName(R.id.promotionProgressDonut);
        break missingId;
      }
      // The RelativeLayout type applies to the view itself, not to the root, which is cast
      // separately.
      RelativeLayout promotionViewLayout = rootView.findViewById(R.id.promotionViewLayout);
      if (promotionViewLayout == null) {
        missingId = rootView.getResources().getResourceName(R.id.promotionViewLayout);
        break missingId;
      }
      CustomFontTextView receiptDisplayTV = rootView.findViewById(R.id.receiptDisplayTV);
      if (receiptDisplayTV == null) {
        missingId = rootView.getResources().getResourceName(R.id.receiptDisplayTV);
        break missingId;
      }
      // Checked last; for example, a layout that lacks both limitTV and titleTV reports limitTV.
      CustomFontTextView titleTV = rootView.findViewById(R.id.titleTV);
      if (titleTV == null) {
        missingId = rootView.getResources().getResourceName(R.id.titleTV);
        break missingId;
      }
      // The root must be a ScrollView, or the cast throws ClassCastException.
      return new AfsRewardDetailBinding((ScrollView) rootView, expirationTV, limitTV,
          longDescriptionTV, pointsRemainingTV, promotionImage, promotionLogo,
          promotionProgressDonut, promotionViewLayout, receiptDisplayTV, titleTV);
    }
    // Reached only through a break. The message carries the full resource name, for example
    // package:id/promotionLogo.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
