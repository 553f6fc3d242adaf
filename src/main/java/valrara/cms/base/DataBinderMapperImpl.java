/*
 * Resolves data-binding classes for eight layouts: a layout resource id is first mapped to a
 * private code 1 to 8 through INTERNAL_LAYOUT_ID_LOOKUP, then the root view's tag picks and
 * constructs the matching binding implementation. Reverse lookups go the other way, from a tag
 * string to its layout id and from a variable id to its name, using tables held in nested classes.
 * All tables are static and filled once in static initializers, so the ids in the three tables
 * must stay in step with each other and with BR.
 */
package valrara.cms.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import valrara.cms.base.databinding.ActivitySelfCheckOutBindingImpl;
import valrara.cms.base.databinding.FragmentAddressBindingImpl;
import valrara.cms.base.databinding.FragmentBirthdayBindingImpl;
import valrara.cms.base.databinding.FragmentEmailBindingImpl;
import valrara.cms.base.databinding.FragmentEmailSelectionBindingImpl;
import valrara.cms.base.databinding.FragmentNameBindingImpl;
import valrara.cms.base.databinding.FragmentPhoneBindingImpl;
import valrara.cms.base.databinding.FragmentSecurityQaBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 is read
   * as not one of these layouts.
   */
  private static final int LAYOUT_ACTIVITYSELFCHECKOUT = 1;

  private static final int LAYOUT_FRAGMENTADDRESS = 2;

  private static final int LAYOUT_FRAGMENTBIRTHDAY = 3;

  private static final int LAYOUT_FRAGMENTEMAIL = 4;

  private static final int LAYOUT_FRAGMENTEMAILSELECTION = 5;

  private static final int LAYOUT_FRAGMENTNAME = 6;

  private static final int LAYOUT_FRAGMENTPHONE = 7;

  private static final int LAYOUT_FRAGMENTSECURITYQA = 8;

  /**
   * The capacity of 8 matches the eight entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    // Keys are generated layout resource ids; values are the local codes the switch in
    // getDataBinder branches on.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_self_check_out, LAYOUT_ACTIVITYSELFCHECKOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_address, LAYOUT_FRAGMENTADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_birthday, LAYOUT_FRAGMENTBIRTHDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email, LAYOUT_FRAGMENTEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_email_selection, LAYOUT_FRAGMENTEMAILSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_name, LAYOUT_FRAGMENTNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phone, LAYOUT_FRAGMENTPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_security_qa, LAYOUT_FRAGMENTSECURITYQA);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout yields 0 here, skips the whole block and ends in the null return, so this
    // mapper does not resolve it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag names the layout variant the view was inflated from; without it no binding class
      // can be chosen, so this fails hard rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSELFCHECKOUT: {
          // Each case accepts only the tag ending in _0; a view whose tag names anything else for
          // this layout id fails with IllegalArgumentException instead of being bound with the
          // wrong class.
          if ("layout/activity_self_check_out_0".equals(tag)) {
            return new ActivitySelfCheckOutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_self_check_out is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDRESS: {
          if ("layout/fragment_address_0".equals(tag)) {
            return new FragmentAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_address is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBIRTHDAY: {
          if ("layout/fragment_birthday_0".equals(tag)) {
            return new FragmentBirthdayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_birthday is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMAIL: {
          if ("layout/fragment_email_0".equals(tag)) {
            return new FragmentEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_email is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMAILSELECTION: {
          if ("layout/fragment_email_selection_0".equals(tag)) {
            return new FragmentEmailSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_email_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNAME: {
          if ("layout/fragment_name_0".equals(tag)) {
            return new FragmentNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_name is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHONE: {
          if ("layout/fragment_phone_0".equals(tag)) {
            return new FragmentPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSECURITYQA: {
          if ("layout/fragment_security_qa_0".equals(tag)) {
            return new FragmentSecurityQaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_security_qa is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A known layout still needs a tagged first view, but none of these eight layouts is built
    // from several roots, so the method returns null after the check either way.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value an unknown tag gets, so callers cannot tell the two
    // apart.
    if (tag == null) {
      return 0;
    }
    // Example: the tag layout/fragment_name_0 returns R.layout.fragment_name; a tag without the _0
    // suffix is not a key and yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so any id other than 0 or 1 gives
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Chaining the library's base-adapter mapper lets the layouts and variables it knows be
    // resolved alongside these.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeping the table in a nested class defers filling it until the first lookup, as Java
   * initializes a nested class on first use.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Must match the constants in BR: _all is 0 and viewModel is 1.
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      // Each key must equal the tag string tested in getDataBinder for the same layout, so both
      // directions agree.
      sKeys.put("layout/activity_self_check_out_0", R.layout.activity_self_check_out);
      sKeys.put("layout/fragment_address_0", R.layout.fragment_address);
      sKeys.put("layout/fragment_birthday_0", R.layout.fragment_birthday);
      sKeys.put("layout/fragment_email_0", R.layout.fragment_email);
      sKeys.put("layout/fragment_email_selection_0", R.layout.fragment_email_selection);
      sKeys.put("layout/fragment_name_0", R.layout.fragment_name);
      sKeys.put("layout/fragment_phone_0", R.layout.fragment_phone);
      sKeys.put("layout/fragment_security_qa_0", R.layout.fragment_security_qa);
    }
  }
}
