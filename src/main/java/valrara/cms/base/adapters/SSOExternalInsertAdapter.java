/*
 * Supplies a list widget with one row per shopping list, each showing the list's Description. A
 * freshly inflated row keeps its binding in its tag, so a recycled row skips both inflation and
 * view lookup.
 */
package valrara.cms.base.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import valrara.cms.base.databinding.SsoShoppingListExternalListItemBinding;
import valrara.cms.base.models.ValraRaAPIShoppingList;

import java.util.List;

/**
 * The shopper's server lists in the add-to-list picker, one row per list name.
 */
public class SSOExternalInsertAdapter extends BaseAdapter {

    private Context myContext;
    /**
     * Kept by reference, so the adapter reads whatever the caller's list holds when it is asked.
     */
    private List<ValraRaAPIShoppingList> resultsList;

    public SSOExternalInsertAdapter(Context context, List<ValraRaAPIShoppingList> results) {
        myContext = context;
        resultsList = results;
    }

    @Override
    public int getCount() {
        return resultsList.size();
    }

    @Override
    public ValraRaAPIShoppingList getItem(int i) {
        return resultsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when lists are inserted or removed.
        return i;
    }

    @Override
    public View getView(int position, View layoutView, ViewGroup group) {
        SsoShoppingListExternalListItemBinding binding;
        if (layoutView == null) {
            binding = SsoShoppingListExternalListItemBinding.inflate(LayoutInflater.from(myContext), group, false);
            layoutView = binding.getRoot();
            layoutView.setTag(binding);
        } else {
            // Rows made in the branch above carry their binding in the tag.
            binding = (SsoShoppingListExternalListItemBinding) layoutView.getTag();
        }
        binding.ssoShoppingListName.setText(getItem(position).Description);
        return layoutView;
    }
}
