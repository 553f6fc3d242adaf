/*
 * Binds a tabbed layout whose LinearLayout root is itself the availableTab view, holding a
 * TabHost, its tab strip and content frame, and the sub-panels for available, general and levels
 * content. bind casts the root first, then finds the remaining views in a fixed order, throwing
 * with the name of the first missing id; when every lookup succeeds it returns an instance whose
 * fields all belong to one view tree.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;

public final class AvailableTabLayoutBinding implements ViewBinding {
  /**
   * The same object as availableTab, since bind sets both from one cast of the root.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Comes from the root cast in bind rather than a findViewById lookup, so it cannot trigger the
   * missing-view error.
   */
  @NonNull
  public final LinearLayout availableTab;

  @NonNull
  public final LinearLayout subAvailable;

  /**
   * A ScrollView, unlike the other two sub-panels, so the typed lookup in bind fails with
   * ClassCastException if this id names another view type.
   */
  @NonNull
  public final ScrollView subGeneral;

  @NonNull
  public final LinearLayout subLevels;

  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  private AvailableTabLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout availableTab, @NonNull LinearLayout subAvailable,
      @NonNull ScrollView subGeneral, @NonNull LinearLayout subLevels,
      @NonNull FrameLayout tabcontent, @NonNull TabHost tabhost, @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.availableTab = availableTab;
    this.subAvailable = subAvailable;
    this.subGeneral = subGeneral;
    this.subLevels = subLevels;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvailableTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root is returned detached with no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvailableTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent true with a null parent throws a
    // NullPointerException at addView below.
    View root = inflater.inflate(R.layout.available_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvailableTabLayoutBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException before the missing-view check is reached.
    LinearLayout availableTab = (LinearLayout) rootView;

    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Lookups start with subAvailable; if subAvailable and subGeneral exist but subLevels does
    // not, id still holds subLevels at the break and the message names it.
    missingId: {
      id = R.id.subAvailable;
      LinearLayout subAvailable = rootView.findViewById(id);
      if (subAvailable == null) {
        break missingId;
      }

      id = R.id.subGeneral;
      ScrollView subGeneral = rootView.findViewById(id);
      if (subGeneral == null) {
        break missingId;
      }

      id = R.id.subLevels;
      LinearLayout subLevels = rootView.findViewById(id);
      if (subLevels == null) {
        break missingId;
      }

      // The last three lookups use android.R framework ids, the ones TabHost's setup searches for
      // its tab strip and content frame.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = rootView.findViewById(id);
      if (tabcontent == null) {
        break missingId;
      }

      id = android.R.id.tabhost;
      TabHost tabhost = rootView.findViewById(id);
      if (tabhost == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null; the root is passed twice, as rootView
      // and as availableTab.
      return new AvailableTabLayoutBinding((LinearLayout) rootView, availableTab, subAvailable,
          subGeneral, subLevels, tabcontent, tabhost, tabs);
    }
    // The integer id left by the break becomes a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
