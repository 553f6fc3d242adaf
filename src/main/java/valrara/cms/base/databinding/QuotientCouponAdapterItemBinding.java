/*
 * Inflates the quotient_coupon_adapter_item layout, or wraps one already inflated, and exposes an
 * image view, three text views and two plain views as final fields on one object. Both inflate
 * overloads end in bind. bind looks up each child by id in a fixed order and builds the object
 * only once all six are found; otherwise it throws, naming the first missing id. bind can also be
 * called directly on a view inflated elsewhere, as long as its root is a ConstraintLayout.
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

public final class QuotientCouponAdapterItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final TextView tvBrand;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvSummary;

    /**
     * view2 and view3 are typed as plain View, so callers get only View methods on them without a
     * cast.
     */
    @NonNull
    public final View view2;

    @NonNull
    public final View view3;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private QuotientCouponAdapterItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivImage, @NonNull TextView tvBrand,
            @NonNull TextView tvDesc, @NonNull TextView tvSummary,
            @NonNull View view2, @NonNull View view3) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.tvBrand = tvBrand;
        this.tvDesc = tvDesc;
        this.tvSummary = tvSummary;
        this.view2 = view2;
        this.view3 = view3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuotientCouponAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no parent-derived layout params and is returned
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuotientCouponAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when a parent is given, so the parent only
        // supplies layout params. The view is then added by hand, which means attachToParent true
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.quotient_coupon_adapter_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuotientCouponAdapterItemBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        // Any null lookup breaks out to the throw below. For example, if tvDesc is missing, id
        // still holds tvDesc's id, and tvSummary, view2 and view3 are never looked up.
        missingId: {
            id = valrara.cms.base.foodbazaar.R.id.ivImage;
            ImageView ivImage = rootView.findViewById(id);
            if (ivImage == null) {
                break missingId;
            }

            id = valrara.cms.base.foodbazaar.R.id.tvBrand;
            TextView tvBrand = rootView.findViewById(id);
            if (tvBrand == null) {
                break missingId;
            }

            id = valrara.cms.base.foodbazaar.R.id.tvDesc;
            TextView tvDesc = rootView.findViewById(id);
            if (tvDesc == null) {
                break missingId;
            }

            id = valrara.cms.base.foodbazaar.R.id.tvSummary;
            TextView tvSummary = rootView.findViewById(id);
            if (tvSummary == null) {
                break missingId;
            }

            id = R.id.view2;
            View view2 = rootView.findViewById(id);
            if (view2 == null) {
                break missingId;
            }

            id = R.id.view3;
            View view3 = rootView.findViewById(id);
            if (view3 == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed to bind is not a
            // ConstraintLayout, even when every child was found.
            return new QuotientCouponAdapterItemBinding((ConstraintLayout) rootView, ivImage,
                    tvBrand, tvDesc, tvSummary, view2, view3);
        }
        // Turns the numeric id into its full resource name for the message, so the failure names
        // the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
