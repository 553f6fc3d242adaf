/*
 * Shows one page of a two-page slider, and each page is an expandable list. The static create
 * method builds the fragment with its page number in the arguments and stores a
 * ShoppingListAdapter in a static slot for that page. onCreate reads the number back, and
 * onCreateView binds the stored adapter, so create must run for a page before its view is built.
 */
package valrara.cms.base.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import valrara.cms.base.R;
import valrara.cms.base.adapters.ShoppingListAdapter;
import valrara.cms.base.models.Header;

import java.util.HashMap;
import java.util.List;

public class ScreenSlidePageFragment extends Fragment {
    public static final String ARG_PAGE = "page";
    /**
     * Static and shared by every instance. Page 0 reads categoryAdapter and page 1 reads
     * locationAdapter, so a later create call for the same page replaces the adapter the next view
     * creation picks up.
     */
    private static ShoppingListAdapter categoryAdapter;
    private static ShoppingListAdapter locationAdapter;
    private int mPageNumber;
    public static ScreenSlidePageFragment create(int pageNumber, Context mContext, List<Header> headers, HashMap<String, List<Object>> data) {
        ScreenSlidePageFragment fragment = new ScreenSlidePageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pageNumber);
        fragment.setArguments(args);
        // Only pages 0 and 1 store an adapter. Any other number changes neither slot, and
        // onCreateView then sets no adapter on its list.
        switch (pageNumber) {
            case 0:
                categoryAdapter = new ShoppingListAdapter(mContext, headers, data);
                break;
            case 1:
                locationAdapter = new ShoppingListAdapter(mContext, headers, data);
                break;
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageNumber = getArguments().getInt(ARG_PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.shopping_list_category_fragment, container, false);
        ExpandableListView listView = (ExpandableListView) rootView.findViewById(R.id.expandListView);
        int whichList = getPageNumber();
        switch (whichList) {
            case 0:
                listView.setAdapter(categoryAdapter);
                break;
            case 1:
                listView.setAdapter(locationAdapter);
                break;
        }

        return rootView;
    }

    public int getPageNumber() {
        return mPageNumber;
    }
}
