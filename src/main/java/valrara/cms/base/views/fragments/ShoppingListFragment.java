/*
 * Framework (android.app) fragment that only inflates the shopping list category layout and binds
 * no adapter or data. newInstance ignores its page argument and returns a bare instance.
 */
package valrara.cms.base.views.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import valrara.cms.base.R;

public class ShoppingListFragment extends Fragment {

    static ShoppingListFragment newInstance(int page) {
        // Instantiate a new fragment (list Fragment in this case)
        ShoppingListFragment listFragment = new ShoppingListFragment();

        return listFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View rootView = inflater.inflate(R.layout.shopping_list_category_fragment, container, false);

        return rootView;
    }

}
