/*
 * Holds typed references to the views of the member registration landing screen, whose root is a
 * drawer layout. Either inflate overload builds the view tree from the layout resource and hands
 * its root to bind. bind looks up every required child by id and stops with a NullPointerException
 * naming the first id it cannot find. Otherwise it passes all references to the private
 * constructor, and callers read the public final fields and show getRoot.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontEditText;

/**
 * A view binding class for the layout 'register_member_landing.xml'.
 */
public final class RegisterMemberLandingBinding implements ViewBinding {

  /**
   * Root of the inflated tree; bind stores this same DrawerLayout object in drawerLayout as well,
   * so both fields refer to one view.
   */
  @NonNull
  private final androidx.drawerlayout.widget.DrawerLayout rootView;

  @NonNull
  public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;

  @NonNull
  public final CustomFontEditText emailOrMembershipET;

  @NonNull
  public final CustomFontEditText etFirstName;

  @NonNull
  public final CustomFontEditText etLastName;

  @NonNull
  public final ImageView firstNameIcon;

  @NonNull
  public final ImageView lastNameIcon;

  @NonNull
  public final ListView leftDrawer;

  @NonNull
  public final CustomFontEditText membershipET;

  @NonNull
  public final LinearLayout membershipLinkLayout;

  @NonNull
  public final LinearLayout membershipOrEmailLinkLayout;

  @NonNull
  public final Button registerButtonLanding;

  @NonNull
  public final Button scanButton;

  @NonNull
  public final Button scanButton2;

  private RegisterMemberLandingBinding(@NonNull androidx.drawerlayout.widget.DrawerLayout rootView,
      @NonNull androidx.drawerlayout.widget.DrawerLayout drawerLayout,
      @NonNull CustomFontEditText emailOrMembershipET, @NonNull CustomFontEditText etFirstName,
      @NonNull CustomFontEditText etLastName, @NonNull ImageView firstNameIcon,
      @NonNull ImageView lastNameIcon, @NonNull ListView leftDrawer,
      @NonNull CustomFontEditText membershipET, @NonNull LinearLayout membershipLinkLayout,
      @NonNull LinearLayout membershipOrEmailLinkLayout, @NonNull Button registerButtonLanding,
      @NonNull Button scanButton, @NonNull Button scanButton2) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.emailOrMembershipET = emailOrMembershipET;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.firstNameIcon = firstNameIcon;
    this.lastNameIcon = lastNameIcon;
    this.leftDrawer = leftDrawer;
    this.membershipET = membershipET;
    this.membershipLinkLayout = membershipLinkLayout;
    this.membershipOrEmailLinkLayout = membershipOrEmailLinkLayout;
    this.registerButtonLanding = registerButtonLanding;
    this.scanButton = scanButton;
    this.scanButton2 = scanButton2;
  }

  @Override
  @NonNull
  public androidx.drawerlayout.widget.DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing, so the root's own layout attributes are not
   * resolved against a container and the caller must place getRoot into a hierarchy itself.
   */
  @NonNull
  public static RegisterMemberLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterMemberLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always done unattached and attachment is done separately by addView, so the
    // returned binding wraps the layout's root and not the parent. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.register_member_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterMemberLandingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. id is set before
    // each lookup, so on a break it still holds the id that was missing.
    missingId: {
      // The root itself is the drawer layout, so it is cast rather than searched for; a root of
      // any other type throws ClassCastException here before any lookup runs.
      androidx.drawerlayout.widget.DrawerLayout drawerLayout = (androidx.drawerlayout.widget.DrawerLayout) rootView;

      id = R.id.emailOrMembershipET;
      // findViewById searches the root and all its descendants, so a view nested at any depth is
      // found; if two views share an id, whichever is reached first is bound.
      CustomFontEditText emailOrMembershipET = rootView.findViewById(id);
      if (emailOrMembershipET == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      CustomFontEditText etFirstName = rootView.findViewById(id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      CustomFontEditText etLastName = rootView.findViewById(id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.firstNameIcon;
      ImageView firstNameIcon = rootView.findViewById(id);
      if (firstNameIcon == null) {
        break missingId;
      }

      id = R.id.lastNameIcon;
      ImageView lastNameIcon = rootView.findViewById(id);
      if (lastNameIcon == null) {
        break missingId;
      }

      id = R.id.left_drawer;
      ListView leftDrawer = rootView.findViewById(id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.membershipET;
      CustomFontEditText membershipET = rootView.findViewById(id);
      if (membershipET == null) {
        break missingId;
      }

      id = R.id.membershipLinkLayout;
      LinearLayout membershipLinkLayout = rootView.findViewById(id);
      if (membershipLinkLayout == null) {
        break missingId;
      }

      id = R.id.membershipOrEmailLinkLayout;
      LinearLayout membershipOrEmailLinkLayout = rootView.findViewById(id);
      if (membershipOrEmailLinkLayout == null) {
        break missingId;
      }

      id = R.id.registerButtonLanding;
      Button registerButtonLanding = rootView.findViewById(id);
      if (registerButtonLanding == null) {
        break missingId;
      }

      id = R.id.scan_button;
      Button scanButton = rootView.findViewById(id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.scan_button_2;
      Button scanButton2 = rootView.findViewById(id);
      if (scanButton2 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded, so no field of the result is null.
      return new RegisterMemberLandingBinding((androidx.drawerlayout.widget.DrawerLayout) rootView,
          drawerLayout, emailOrMembershipET, etFirstName, etLastName, firstNameIcon, lastNameIcon,
          leftDrawer, membershipET, membershipLinkLayout, membershipOrEmailLinkLayout,
          registerButtonLanding, scanButton, scanButton2);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view; a layout lacking etLastName gives a message ending in id/etLastName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
