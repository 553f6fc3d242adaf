/*
 * Binds a layout with a ConstraintLayout root holding a custom-font button, a progress bar and
 * four custom-font texts, each exposed as a final field. The inflate overloads create the tree and
 * always finish in bind. bind finds the six children by id in a fixed order and throws at the
 * first one it cannot find, so a returned binding never holds a null view. Callers that already
 * hold an inflated tree can call bind directly.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontButton;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class AfsRewardLevelPromotionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomFontButton btnLevelLearnMore;

  @NonNull
  public final ProgressBar progressBarLevel;

  @NonNull
  public final CustomFontTextView tvLevelDescription;

  @NonNull
  public final CustomFontTextView tvLevelExpirationDate;

  @NonNull
  public final CustomFontTextView tvPercentage;

  @NonNull
  public final CustomFontTextView tvTitle;

  /**
   * Private, so every instance passes through bind's checks.
   */
  private AfsRewardLevelPromotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomFontButton btnLevelLearnMore, @NonNull ProgressBar progressBarLevel,
      @NonNull CustomFontTextView tvLevelDescription,
      @NonNull CustomFontTextView tvLevelExpirationDate, @NonNull CustomFontTextView tvPercentage,
      @NonNull CustomFontTextView tvTitle) {
    this.rootView = rootView;
    this.btnLevelLearnMore = btnLevelLearnMore;
    this.progressBarLevel = progressBarLevel;
    this.tvLevelDescription = tvLevelDescription;
    this.tvLevelExpirationDate = tvLevelExpirationDate;
    this.tvPercentage = tvPercentage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AfsRewardLevelPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached tree with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AfsRewardLevelPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only shapes layout parameters. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.afs_reward_level_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AfsRewardLevelPromotionBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its resource name.
    String missingId;
    missingId: {
      // The button must be a CustomFontButton or a subclass; a plain Button with this id passes
      // the null check and fails with ClassCastException.
      CustomFontButton btnLevelLearnMore = rootView.findViewById(R.id.btnLevelLearnMore);
      if (btnLevelLearnMore == null) {
        missingId = rootView.getResources().getResourceName(R.id.btnLevelLearnMore);
        break missingId;
      }
      // Reached only if the button was found; each later check depends on all earlier ones
      // passing.
      ProgressBar progressBarLevel = rootView.findViewById(R.id.progressBarLevel);
      if (progressBarLevel == null) {
        missingId = rootView.getResources().getResourceName(R.id.progressBarLevel);
        break missingId;
      }
      CustomFontTextView tvLevelDescription = rootView.findViewById(R.id.tvLevelDescription);
      if (tvLevelDescription == null) {
        missingId = rootView.getResources().getResourceName(R.id.tvLevelDescription);
        break missingId;
      }
      // An absent expiration text stops binding here, and the percentage and title views are never
      // looked up.
      CustomFontTextView tvLevelExpirationDate = rootView.findViewById(R.id.tvLevelExpirationDate);
      if (tvLevelExpirationDate == null) {
        missingId = rootView.getResources().getResourceName(R.id.tvLevelExpirationDate);
        break missingId;
      }
      CustomFontTextView tvPercentage = rootView.findViewById(R.id.tvPercentage);
      if (tvPercentage == null) {
        missingId = rootView.getResources().getResourceName(R.id.tvPercentage);
        break missingId;
      }
      // Checked last, so its absence is reported only when the other five views are present.
      CustomFontTextView tvTitle = rootView.findViewById(R.id.tvTitle);
      if (tvTitle == null) {
        missingId = rootView.getResources().getResourceName(R.id.tvTitle);
        break missingId;
      }
      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new AfsRewardLevelPromotionBinding((ConstraintLayout) rootView, btnLevelLearnMore,
          progressBarLevel, tvLevelDescription, tvLevelExpirationDate, tvPercentage, tvTitle);
    }
    // For example, a layout missing only tvPercentage yields a message ending in
    // package:id/tvPercentage.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
