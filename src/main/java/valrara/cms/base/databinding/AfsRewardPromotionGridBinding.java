/*
 * Binds the promotion grid layout, a LinearLayout root holding one ImageView and three
 * CustomFontTextView rows, to typed fields. Inflation always goes through bind, which checks the
 * four views in a fixed order and either returns a fully filled instance or throws naming the
 * first id it could not find, so no field is ever left null.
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

public final class AfsRewardPromotionGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGridImage;

  @NonNull
  public final CustomFontTextView rewardRow1;

  @NonNull
  public final CustomFontTextView rewardRow2;

  @NonNull
  public final CustomFontTextView rewardRow3;

  private AfsRewardPromotionGridBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivGridImage, @NonNull CustomFontTextView rewardRow1,
      @NonNull CustomFontTextView rewardRow2, @NonNull CustomFontTextView rewardRow3) {
    this.rootView = rootView;
    this.ivGridImage = ivGridImage;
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
  public static AfsRewardPromotionGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the returned root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AfsRewardPromotionGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachment happens below through addView, so a true flag needs
    // a non-null parent or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.afs_reward_promotion_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AfsRewardPromotionGridBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Each typed findViewById casts on assignment, so a view under the right id but of another
    // type throws ClassCastException instead of taking the missing-view path.
    missingId: {
      id = R.id.ivGridImage;
      ImageView ivGridImage = rootView.findViewById(id);
      if (ivGridImage == null) {
        break missingId;
      }

      // If ivGridImage is found but rewardRow1 is not, the break leaves id set to rewardRow1 and
      // the error names that view.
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

      // Reached only after all four lookups return non-null; the root must be a LinearLayout or
      // the cast fails.
      return new AfsRewardPromotionGridBinding((LinearLayout) rootView, ivGridImage, rewardRow1,
          rewardRow2, rewardRow3);
    }
    // getResourceName turns the integer id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
