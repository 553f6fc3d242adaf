/*
 * Binds a layout whose root is itself a CustomFontTextView, so getRoot and text1 return the same
 * view object. Both inflate methods feed the inflated root to bind. bind does no id lookup and
 * only null-checks and casts that root.
 */
package valrara.cms.base.databinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontTextView;

/**
 * Use the static factory methods {@link SpinnerItemBinding#inflate(android.view.LayoutInflater)}, {@link SpinnerItemBinding#inflate(android.view.LayoutInflater, android.view.ViewGroup, boolean)}, or {@link SpinnerItemBinding#bind(android.view.View)} to create a new instance.
 */
public final class SpinnerItemBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final CustomFontTextView rootView;

  @androidx.annotation.NonNull
  public final CustomFontTextView text1;

  private SpinnerItemBinding(@androidx.annotation.NonNull CustomFontTextView rootView,
      @androidx.annotation.NonNull CustomFontTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @androidx.annotation.NonNull
  @Override
  public CustomFontTextView getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static SpinnerItemBinding inflate(@androidx.annotation.NonNull
      android.view.LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SpinnerItemBinding inflate(@androidx.annotation.NonNull
      android.view.LayoutInflater inflater, @androidx.annotation.Nullable
      android.view.ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent supplies only layout parameters. When attachToParent is
    // true, parent must be non-null or addView throws.
    android.view.View root = inflater.inflate(R.layout.spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SpinnerItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // There is no child lookup and so no missing-id path. A null root is rejected here instead,
    // with a NullPointerException whose message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast rather than searched for, so any root that is not a CustomFontTextView
    // fails here with a ClassCastException.
    CustomFontTextView text1 = (CustomFontTextView) rootView;

    return new SpinnerItemBinding((CustomFontTextView) rootView, text1);
  }
}
