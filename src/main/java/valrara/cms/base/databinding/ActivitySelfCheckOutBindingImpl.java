/*
 * Concrete self-checkout binding with no variables and no observed fields, so its rebind cycle
 * only sets and clears a dirty flag. A static table maps fifteen view ids to slots in a 16-entry
 * array that the library fills by walking the view tree. Slot 0 holds the root, and the private
 * constructor passes each slot to the parent in the order the parent's constructor declares.
 * Construction ends by marking the binding dirty and requesting a pass, and executeBindings later
 * marks it clean.
 */
package valrara.cms.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import valrara.cms.base.R;

public class ActivitySelfCheckOutBindingImpl extends ActivitySelfCheckOutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to one array slot. For example, R.id.btnCheckout goes to 12, and the
        // constructor casts bindings[12] to Button as btnCheckout, so any slot number changed here
        // must also change in that argument list.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout, 1);
        sViewsWithIds.put(R.id.totalBG, 2);
        sViewsWithIds.put(R.id.selectStoreBG, 3);
        sViewsWithIds.put(R.id.tvSubtotal, 4);
        sViewsWithIds.put(R.id.tvTotal, 5);
        sViewsWithIds.put(R.id.tvTax, 6);
        sViewsWithIds.put(R.id.tvSubtotalLbl, 7);
        sViewsWithIds.put(R.id.tvTotalLbl, 8);
        sViewsWithIds.put(R.id.tvTaxLbl, 9);
        sViewsWithIds.put(valrara.cms.base.foodbazaar.R.id.btnScan, 10);
        sViewsWithIds.put(R.id.btnPriceCheck, 11);
        sViewsWithIds.put(R.id.btnCheckout, 12);
        sViewsWithIds.put(R.id.btnSelectStore, 13);
        sViewsWithIds.put(R.id.rvCart, 14);
        sViewsWithIds.put(R.id.left_drawer, 15);
    }

    public ActivitySelfCheckOutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the slot count: the root at 0 plus the fifteen mapped ids. No included layouts are
        // declared.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivitySelfCheckOutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 means no observable fields are tracked; the argument order follows the parent
        // constructor, not the slot order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.ListView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        // drawerLayout comes from slot 0, the root; its tag is cleared before setRootTag attaches
        // this binding to the root.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        // Called last, so the first pass runs only after every field has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending; 1 is the only flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The read is made under the same lock that invalidateAll and executeBindings use for
            // their writes, so it sees their latest value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id and stores nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observable fields, no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions write to views, so a pass only resets the flag, and
            // hasPendingBindings stays false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
