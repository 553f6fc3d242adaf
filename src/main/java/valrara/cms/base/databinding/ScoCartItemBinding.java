/*
 * Wraps the cart item layout so callers reach its image, its three text views and view4 through
 * typed fields instead of repeated lookups. Callers either inflate, which builds the layout and
 * hands the root to bind, or call bind directly on a root they already have. bind resolves each
 * child by id, checks it, and passes all of them to the private constructor, so every instance
 * holds non-null views.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;

public final class ScoCartItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final View view4;

  /**
   * Reachable only from bind, which has already checked every argument against null.
   */
  private ScoCartItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImg,
      @NonNull TextView tvDescription, @NonNull TextView tvNumber, @NonNull TextView tvQuantity,
      @NonNull View view4) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.tvDescription = tvDescription;
    this.tvNumber = tvNumber;
    this.tvQuantity = tvQuantity;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoCartItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoCartItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater make layout params for that parent without
    // attaching; attaching happens below. When attachToParent is true, parent must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.sco_cart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoCartItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Four of the ids here come from the foodbazaar R class, while the layout and view4 use
      // valrara.cms.base.R, so those views are found only when the two resource sets agree on the
      // id values.
      id = valrara.cms.base.foodbazaar.R.id.ivImg;
      ImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = valrara.cms.base.foodbazaar.R.id.tvDescription;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = valrara.cms.base.foodbazaar.R.id.tvNumber;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = valrara.cms.base.foodbazaar.R.id.tvQuantity;
      TextView tvQuantity = rootView.findViewById(id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = rootView.findViewById(id);
      if (view4 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ScoCartItemBinding((ConstraintLayout) rootView, ivImg, tvDescription, tvNumber,
          tvQuantity, view4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing child in lookup order is reported; for example, with ivImg present
    // and tvDescription absent, id holds the tvDescription id here and the later views are never
    // searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
