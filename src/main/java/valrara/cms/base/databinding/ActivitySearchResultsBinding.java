/*
 * Wraps the search-results layout so callers reach its root RelativeLayout and its single query
 * text view through typed fields instead of repeated lookups. Both inflate overloads build the
 * view tree and hand it to bind, which finds the text view once and fails fast if it is absent.
 * Callers that already hold an inflated tree can call bind directly.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class ActivitySearchResultsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomFontTextView txtQuery;

  private ActivitySearchResultsBinding(@NonNull RelativeLayout rootView, @NonNull CustomFontTextView txtQuery) {
    this.rootView = rootView;
    this.txtQuery = txtQuery;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so parent only supplies layout parameters;
    // attachment happens on the next lines, and a true attachToParent therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchResultsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its resource name.
    String missingId;
    missingId: {
      CustomFontTextView txtQuery = rootView.findViewById(R.id.txtQuery);
      if (txtQuery == null) {
        missingId = rootView.getResources().getResourceName(R.id.txtQuery);
        break missingId;
      }
      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ActivitySearchResultsBinding((RelativeLayout) rootView, txtQuery);
    }
    // Reached only through the break, so missingId is always assigned here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
