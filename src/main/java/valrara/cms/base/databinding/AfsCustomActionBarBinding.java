/*
 * Binds a layout whose only exposed view is its LinearLayout root, so there are no child lookups.
 * Both inflate overloads end in bind, which only checks for null and casts.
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

public final class AfsCustomActionBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AfsCustomActionBarBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AfsCustomActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AfsCustomActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; a true attachToParent then adds the root and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.afs_custom_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AfsCustomActionBarBinding bind(@NonNull View rootView) {
    // With no findViewById calls, nothing else would catch a null here; the annotation does not
    // enforce it at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new AfsCustomActionBarBinding((LinearLayout) rootView);
  }
}
