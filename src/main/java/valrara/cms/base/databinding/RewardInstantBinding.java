/*
 * Binds the instant reward layout: a ConstraintLayout root holding a grid, an info image button
 * and a plain view. bind looks the three up in order. It either returns them together with the
 * root or throws a NullPointerException naming the first missing id.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;

/**
 * A view binding class for the layout 'reward_instant.xml'.
 */
public final class RewardInstantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GridView availableGrid;

  @NonNull
  public final ImageButton btnInstantInfo;

  /**
   * Kept as a plain View, so whatever view type carries this id is accepted without a narrower
   * cast.
   */
  @NonNull
  public final View view;

  private RewardInstantBinding(@NonNull ConstraintLayout rootView, @NonNull GridView availableGrid,
      @NonNull ImageButton btnInstantInfo, @NonNull View view) {
    this.rootView = rootView;
    this.availableGrid = availableGrid;
    this.btnInstantInfo = btnInstantInfo;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardInstantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardInstantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reward_instant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardInstantBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of the lookups decides which id is reported when more than one is absent:
      // availableGrid, then btnInstantInfo, then view.
      id = R.id.availableGrid;
      GridView availableGrid = rootView.findViewById(id);
      if (availableGrid == null) {
        break missingId;
      }

      id = R.id.btnInstantInfo;
      ImageButton btnInstantInfo = rootView.findViewById(id);
      if (btnInstantInfo == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups pass, so a wrong root type
      // shows up as ClassCastException rather than as the missing-view message.
      return new RewardInstantBinding((ConstraintLayout) rootView, availableGrid, btnInstantInfo,
          view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
