/*
 * Wraps a list row layout, a RelativeLayout holding a check box and a text view, for use through
 * typed fields. inflate builds the row and calls bind on its root. bind resolves both children by
 * id and builds the binding only once each is found; otherwise it throws with the name of the
 * missing id.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class SegmentSelectionListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox segmentCheckBox;

  @NonNull
  public final CustomFontTextView segmentText;

  private SegmentSelectionListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox segmentCheckBox, @NonNull CustomFontTextView segmentText) {
    this.rootView = rootView;
    this.segmentCheckBox = segmentCheckBox;
    this.segmentText = segmentText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentSelectionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row detached and without parent layout params; the three-argument form with a
    // parent gives the row params made for that container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SegmentSelectionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.segment_selection_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SegmentSelectionListItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.segmentCheckBox;
      CheckBox segmentCheckBox = rootView.findViewById(id);
      if (segmentCheckBox == null) {
        break missingId;
      }

      // Reached only when the check box was found; if the text view is missing, id keeps the
      // segmentText value and the thrown message names it.
      id = R.id.segmentText;
      CustomFontTextView segmentText = rootView.findViewById(id);
      if (segmentText == null) {
        break missingId;
      }

      return new SegmentSelectionListItemBinding((RelativeLayout) rootView, segmentCheckBox,
          segmentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
