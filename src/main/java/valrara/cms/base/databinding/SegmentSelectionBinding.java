/*
 * Wraps the segment selection layout, a LinearLayout holding a list and a static text view, as
 * typed fields. inflate builds the layout and hands its root to bind. bind finds both children by
 * id and stops at the first one absent, so a returned binding always holds non-null views.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class SegmentSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView segmentSelectionList;

  @NonNull
  public final CustomFontTextView segmentSelectionStaticText;

  private SegmentSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ListView segmentSelectionList,
      @NonNull CustomFontTextView segmentSelectionStaticText) {
    this.rootView = rootView;
    this.segmentSelectionList = segmentSelectionList;
    this.segmentSelectionStaticText = segmentSelectionStaticText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SegmentSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.segment_selection, parent, false);
    // A true attachToParent needs a non-null parent. The inflater was given parent only for layout
    // params and never attaches, so this is the single place the root joins it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SegmentSelectionBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // The list is looked up before the text view, so when both are absent the exception names
      // the list.
      id = R.id.segmentSelectionList;
      ListView segmentSelectionList = rootView.findViewById(id);
      if (segmentSelectionList == null) {
        break missingId;
      }

      id = R.id.segmentSelectionStaticText;
      CustomFontTextView segmentSelectionStaticText = rootView.findViewById(id);
      if (segmentSelectionStaticText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; this is reached only after
      // both children were found.
      return new SegmentSelectionBinding((LinearLayout) rootView, segmentSelectionList,
          segmentSelectionStaticText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
