/*
 * Binds the reward perks layout: a ConstraintLayout root with an image and eight custom-font text
 * views. inflate creates the tree, and bind finds the nine children in a fixed order. The first
 * one it cannot find stops the search and is named in a NullPointerException. Otherwise all nine
 * are passed with the root to the private constructor. Every field is final and set once, so the
 * binding holds the views found at bind time, and views added to the tree later are not picked up.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

/**
 * A view binding class for the layout 'reward_perks.xml'.
 */
public final class RewardPerksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView, not as a progress widget, so only image methods are available through this
   * field.
   */
  @NonNull
  public final ImageView ivProgressBar;

  @NonNull
  public final CustomFontTextView perkAsteriskMessage;

  @NonNull
  public final CustomFontTextView perkAvailableWalletCredit;

  @NonNull
  public final CustomFontTextView perkPointsEarned;

  @NonNull
  public final CustomFontTextView perkPointsNeeded;

  /**
   * bind's assignment from findViewById casts to CustomFontTextView, so a plain TextView under any
   * of these ids throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final CustomFontTextView textView8;

  @NonNull
  public final CustomFontTextView tvFirstBox;

  @NonNull
  public final CustomFontTextView tvSecondBox;

  @NonNull
  public final CustomFontTextView tvThirdBox;

  private RewardPerksBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivProgressBar,
      @NonNull CustomFontTextView perkAsteriskMessage,
      @NonNull CustomFontTextView perkAvailableWalletCredit,
      @NonNull CustomFontTextView perkPointsEarned, @NonNull CustomFontTextView perkPointsNeeded,
      @NonNull CustomFontTextView textView8, @NonNull CustomFontTextView tvFirstBox,
      @NonNull CustomFontTextView tvSecondBox, @NonNull CustomFontTextView tvThirdBox) {
    this.rootView = rootView;
    this.ivProgressBar = ivProgressBar;
    this.perkAsteriskMessage = perkAsteriskMessage;
    this.perkAvailableWalletCredit = perkAvailableWalletCredit;
    this.perkPointsEarned = perkPointsEarned;
    this.perkPointsNeeded = perkPointsNeeded;
    this.textView8 = textView8;
    this.tvFirstBox = tvFirstBox;
    this.tvSecondBox = tvSecondBox;
    this.tvThirdBox = tvThirdBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardPerksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; when attachToParent is true, parent must be non-null, and
   * addView places the root as parent's last child.
   */
  @NonNull
  public static RewardPerksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reward_perks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardPerksBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup so the error path knows which one failed. If
      // tvSecondBox is absent, the first seven lookups succeed, id holds tvSecondBox's id,
      // tvThirdBox is never searched, and the message ends with id/tvSecondBox.
      id = R.id.ivProgressBar;
      ImageView ivProgressBar = rootView.findViewById(id);
      if (ivProgressBar == null) {
        break missingId;
      }

      id = R.id.perkAsteriskMessage;
      CustomFontTextView perkAsteriskMessage = rootView.findViewById(id);
      if (perkAsteriskMessage == null) {
        break missingId;
      }

      id = R.id.perkAvailableWalletCredit;
      CustomFontTextView perkAvailableWalletCredit = rootView.findViewById(id);
      if (perkAvailableWalletCredit == null) {
        break missingId;
      }

      id = R.id.perkPointsEarned;
      CustomFontTextView perkPointsEarned = rootView.findViewById(id);
      if (perkPointsEarned == null) {
        break missingId;
      }

      id = R.id.perkPointsNeeded;
      CustomFontTextView perkPointsNeeded = rootView.findViewById(id);
      if (perkPointsNeeded == null) {
        break missingId;
      }

      id = R.id.textView8;
      CustomFontTextView textView8 = rootView.findViewById(id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.tvFirstBox;
      CustomFontTextView tvFirstBox = rootView.findViewById(id);
      if (tvFirstBox == null) {
        break missingId;
      }

      id = R.id.tvSecondBox;
      CustomFontTextView tvSecondBox = rootView.findViewById(id);
      if (tvSecondBox == null) {
        break missingId;
      }

      id = R.id.tvThirdBox;
      CustomFontTextView tvThirdBox = rootView.findViewById(id);
      if (tvThirdBox == null) {
        break missingId;
      }

      return new RewardPerksBinding((ConstraintLayout) rootView, ivProgressBar, perkAsteriskMessage,
          perkAvailableWalletCredit, perkPointsEarned, perkPointsNeeded, textView8, tvFirstBox,
          tvSecondBox, tvThirdBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
