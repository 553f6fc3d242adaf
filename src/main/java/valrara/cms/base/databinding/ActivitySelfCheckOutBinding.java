/*
 * Declares typed fields for the self-checkout screen: a drawer holding a cart list, subtotal, tax
 * and total texts with their labels, background views and four buttons. Every inflate and bind
 * overload passes the activity_self_check_out layout id to the data-binding library, either with
 * an explicit binding component or with the default one. The library then returns the concrete
 * subclass, which fills these fields. The fields are final and set once in the constructor, so a
 * binding always refers to the views of the tree it was built from.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import valrara.cms.base.R;

public abstract class ActivitySelfCheckOutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCheckout;

  @NonNull
  public final Button btnPriceCheck;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final Button btnSelectStore;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ListView leftDrawer;

  @NonNull
  public final RecyclerView rvCart;

  @NonNull
  public final View selectStoreBG;

  @NonNull
  public final View totalBG;

  @NonNull
  public final TextView tvSubtotal;

  @NonNull
  public final TextView tvSubtotalLbl;

  @NonNull
  public final TextView tvTax;

  @NonNull
  public final TextView tvTaxLbl;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalLbl;

  /**
   * Subclasses pass in views they have already located; _localFieldCount tells the base class how
   * many observable fields it must track.
   */
  protected ActivitySelfCheckOutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCheckout, Button btnPriceCheck, Button btnScan, Button btnSelectStore,
      ConstraintLayout constraintLayout, DrawerLayout drawerLayout, ListView leftDrawer,
      RecyclerView rvCart, View selectStoreBG, View totalBG, TextView tvSubtotal,
      TextView tvSubtotalLbl, TextView tvTax, TextView tvTaxLbl, TextView tvTotal,
      TextView tvTotalLbl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCheckout = btnCheckout;
    this.btnPriceCheck = btnPriceCheck;
    this.btnScan = btnScan;
    this.btnSelectStore = btnSelectStore;
    this.constraintLayout = constraintLayout;
    this.drawerLayout = drawerLayout;
    this.leftDrawer = leftDrawer;
    this.rvCart = rvCart;
    this.selectStoreBG = selectStoreBG;
    this.totalBG = totalBG;
    this.tvSubtotal = tvSubtotal;
    this.tvSubtotalLbl = tvSubtotalLbl;
    this.tvTax = tvTax;
    this.tvTaxLbl = tvTaxLbl;
    this.tvTotal = tvTotal;
    this.tvTotalLbl = tvTotalLbl;
  }

  @NonNull
  public static ActivitySelfCheckOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the component taken from
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySelfCheckOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it only when attachToRoot is true,
    // and returns the matching binding for it.
    return ViewDataBinding.<ActivitySelfCheckOutBinding>inflateInternal(inflater, R.layout.activity_self_check_out, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelfCheckOutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, so the result has no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySelfCheckOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach give a detached tree with no parent layout parameters.
    return ViewDataBinding.<ActivitySelfCheckOutBinding>inflateInternal(inflater, R.layout.activity_self_check_out, null, false, component);
  }

  @NonNull
  public static ActivitySelfCheckOutBinding bind(@NonNull View view) {
    // The view passed in must be the root of an inflated activity_self_check_out tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySelfCheckOutBinding bind(@NonNull View view, @Nullable Object component) {
    // The library looks the binding up by layout id, and the result is cast to this abstract type.
    return (ActivitySelfCheckOutBinding)bind(component, view, R.layout.activity_self_check_out);
  }
}
