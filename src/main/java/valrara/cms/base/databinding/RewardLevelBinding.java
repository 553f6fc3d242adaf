/*
 * Binds the reward level layout: a ConstraintLayout root with an info image button, a list, an
 * image and a plain view. inflate builds the tree and passes it to bind. bind finds the four
 * required children by id and constructs the binding, or throws a NullPointerException with the
 * name of the first id it cannot find.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;

/**
 * A view binding class for the layout 'reward_level.xml'.
 */
public final class RewardLevelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnLevelInfo;

  @NonNull
  public final ListView lvLevels;

  @NonNull
  public final ImageView reynoldsImage;

  /**
   * The instant reward layout also uses the id view; each binding searches only its own root, so
   * the two do not conflict. Storing it as a plain View requires no subtype.
   */
  @NonNull
  public final View view;

  private RewardLevelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnLevelInfo, @NonNull ListView lvLevels,
      @NonNull ImageView reynoldsImage, @NonNull View view) {
    this.rootView = rootView;
    this.btnLevelInfo = btnLevelInfo;
    this.lvLevels = lvLevels;
    this.reynoldsImage = reynoldsImage;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching; the caller places getRoot into a hierarchy.
   */
  @NonNull
  public static RewardLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reward_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardLevelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnLevelInfo;
      ImageButton btnLevelInfo = rootView.findViewById(id);
      if (btnLevelInfo == null) {
        break missingId;
      }

      id = R.id.lvLevels;
      ListView lvLevels = rootView.findViewById(id);
      if (lvLevels == null) {
        break missingId;
      }

      id = R.id.reynoldsImage;
      ImageView reynoldsImage = rootView.findViewById(id);
      if (reynoldsImage == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new RewardLevelBinding((ConstraintLayout) rootView, btnLevelInfo, lvLevels,
          reynoldsImage, view);
    }
    // getResourceName yields the id's full package:type/entry form; a missing lvLevels leads to a
    // message ending in id/lvLevels.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
