/*
 * Wraps the reward program help layout, a LinearLayout root holding two CustomFontButton views, so
 * callers reach them as typed fields instead of repeated lookups. Both inflate overloads end in
 * bind, which finds each view by id under the root and builds the instance only when every lookup
 * succeeds.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontButton;

public final class AfsRewardProgramHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomFontButton fuelButton;

  @NonNull
  public final CustomFontButton groceryButton;

  private AfsRewardProgramHelpBinding(@NonNull LinearLayout rootView,
      @NonNull CustomFontButton fuelButton, @NonNull CustomFontButton groceryButton) {
    this.rootView = rootView;
    this.fuelButton = fuelButton;
    this.groceryButton = groceryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AfsRewardProgramHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AfsRewardProgramHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets the parent supply layout params while this method decides on
    // attachment itself; attachToParent true with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.afs_reward_program_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AfsRewardProgramHelpBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Lookups run in field order and id always holds the one just tried; with fuelButton present
    // and groceryButton absent, the message names groceryButton.
    missingId: {
      id = R.id.fuelButton;
      CustomFontButton fuelButton = rootView.findViewById(id);
      if (fuelButton == null) {
        break missingId;
      }

      id = R.id.groceryButton;
      CustomFontButton groceryButton = rootView.findViewById(id);
      if (groceryButton == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException here.
      return new AfsRewardProgramHelpBinding((LinearLayout) rootView, fuelButton, groceryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
