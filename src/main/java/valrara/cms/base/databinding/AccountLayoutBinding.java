/*
 * Holds typed references to the views of the account_layout resource, so callers reach each child
 * without their own findViewById calls. Either inflate overload builds the view tree and hands it
 * to bind. bind looks up each required id under the root, stops at the first one that is absent,
 * and otherwise passes every view to the private constructor. The root must be a DrawerLayout, and
 * it is stored twice: as the value getRoot returns and as the drawerLayout field. Once built, the
 * binding keeps final references only and does no further lookups.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontEditText;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class AccountLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; drawerLayout holds the same object.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView accountBarcode;

  @NonNull
  public final RelativeLayout accountLayout;

  @NonNull
  public final ImageView accountLogo;

  @NonNull
  public final ImageView barcodeHelp;

  @NonNull
  public final TextView barcodeText;

  @NonNull
  public final TextView customText;

  /**
   * Not looked up by id: bind sets it to the root view itself, cast to DrawerLayout.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final CustomFontEditText emailEntry;

  @NonNull
  public final RelativeLayout emailRL;

  @NonNull
  public final CustomFontTextView emailST;

  @NonNull
  public final CustomFontTextView emailTV;

  @NonNull
  public final CustomFontTextView forgotPassText;

  @NonNull
  public final CustomFontTextView greetingTV;

  @NonNull
  public final RelativeLayout homeStoreRL;

  @NonNull
  public final CustomFontTextView homeStoreST;

  @NonNull
  public final CustomFontTextView homeStoreTV;

  /**
   * Found under the resource id left_drawer, which is spelled differently from this field, so a
   * change in the layout must follow the id.
   */
  @NonNull
  public final ListView leftDrawer;

  @NonNull
  public final RelativeLayout loginLayout;

  @NonNull
  public final LinearLayout logoutLL;

  @NonNull
  public final CustomFontTextView logoutTV;

  @NonNull
  public final LinearLayout mainView;

  @NonNull
  public final CustomFontEditText passEntry;

  @NonNull
  public final RelativeLayout phoneRL;

  @NonNull
  public final CustomFontTextView phoneST;

  @NonNull
  public final CustomFontTextView phoneTV;

  @NonNull
  public final RelativeLayout questionLayout;

  @NonNull
  public final CustomFontTextView questionsText;

  @NonNull
  public final CustomFontTextView registrationText;

  @NonNull
  public final Button signInButton;

  @NonNull
  public final LinearLayout spacingRow;

  @NonNull
  public final RelativeLayout textLayout;

  @NonNull
  public final LinearLayout updateAccountLL;

  @NonNull
  public final CustomFontTextView updateAccountTV;

  private AccountLayoutBinding(@NonNull DrawerLayout rootView, @NonNull ImageView accountBarcode,
      @NonNull RelativeLayout accountLayout, @NonNull ImageView accountLogo,
      @NonNull ImageView barcodeHelp, @NonNull TextView barcodeText, @NonNull TextView customText,
      @NonNull DrawerLayout drawerLayout, @NonNull CustomFontEditText emailEntry,
      @NonNull RelativeLayout emailRL, @NonNull CustomFontTextView emailST,
      @NonNull CustomFontTextView emailTV, @NonNull CustomFontTextView forgotPassText,
      @NonNull CustomFontTextView greetingTV, @NonNull RelativeLayout homeStoreRL,
      @NonNull CustomFontTextView homeStoreST, @NonNull CustomFontTextView homeStoreTV,
      @NonNull ListView leftDrawer, @NonNull RelativeLayout loginLayout,
      @NonNull LinearLayout logoutLL, @NonNull CustomFontTextView logoutTV,
      @NonNull LinearLayout mainView, @NonNull CustomFontEditText passEntry,
      @NonNull RelativeLayout phoneRL, @NonNull CustomFontTextView phoneST,
      @NonNull CustomFontTextView phoneTV, @NonNull RelativeLayout questionLayout,
      @NonNull CustomFontTextView questionsText, @NonNull CustomFontTextView registrationText,
      @NonNull Button signInButton, @NonNull LinearLayout spacingRow,
      @NonNull RelativeLayout textLayout, @NonNull LinearLayout updateAccountLL,
      @NonNull CustomFontTextView updateAccountTV) {
    this.rootView = rootView;
    this.accountBarcode = accountBarcode;
    this.accountLayout = accountLayout;
    this.accountLogo = accountLogo;
    this.barcodeHelp = barcodeHelp;
    this.barcodeText = barcodeText;
    this.customText = customText;
    this.drawerLayout = drawerLayout;
    this.emailEntry = emailEntry;
    this.emailRL = emailRL;
    this.emailST = emailST;
    this.emailTV = emailTV;
    this.forgotPassText = forgotPassText;
    this.greetingTV = greetingTV;
    this.homeStoreRL = homeStoreRL;
    this.homeStoreST = homeStoreST;
    this.homeStoreTV = homeStoreTV;
    this.leftDrawer = leftDrawer;
    this.loginLayout = loginLayout;
    this.logoutLL = logoutLL;
    this.logoutTV = logoutTV;
    this.mainView = mainView;
    this.passEntry = passEntry;
    this.phoneRL = phoneRL;
    this.phoneST = phoneST;
    this.phoneTV = phoneTV;
    this.questionLayout = questionLayout;
    this.questionsText = questionsText;
    this.registrationText = registrationText;
    this.signInButton = signInButton;
    this.spacingRow = spacingRow;
    this.textLayout = textLayout;
    this.updateAccountLL = updateAccountLL;
    this.updateAccountTV = updateAccountTV;
  }

  /**
   * Returns the same DrawerLayout instance that bind received; no new view is created.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument overload with no parent and no attaching, so the root's
   * layout_ attributes are not turned into layout params of any container.
   */
  @NonNull
  public static AccountLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Parent is still passed so the root's layout_
    // attributes become LayoutParams of the parent's type. Attaching, if asked for, is done by
    // hand next.
    View root = inflater.inflate(R.layout.account_layout, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException; for example, inflate(inflater, null, true) fails after inflation has
    // already run.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups happen after attaching, so a missing view throws while the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere. The root must be a DrawerLayout and must contain every
   * required id, or this throws instead of returning a partial binding.
   */
  @NonNull
  public static AccountLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // view that was not found.
    int id;
    // Each failed lookup breaks out of this block to the error path below; reaching the return
    // inside it means every lookup succeeded.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first one in
      // this order is reported.
      id = R.id.accountBarcode;
      ImageView accountBarcode = rootView.findViewById(id);
      if (accountBarcode == null) {
        break missingId;
      }

      id = R.id.accountLayout;
      RelativeLayout accountLayout = rootView.findViewById(id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.accountLogo;
      ImageView accountLogo = rootView.findViewById(id);
      if (accountLogo == null) {
        break missingId;
      }

      id = R.id.barcodeHelp;
      ImageView barcodeHelp = rootView.findViewById(id);
      if (barcodeHelp == null) {
        break missingId;
      }

      id = R.id.barcodeText;
      TextView barcodeText = rootView.findViewById(id);
      if (barcodeText == null) {
        break missingId;
      }

      id = R.id.customText;
      TextView customText = rootView.findViewById(id);
      if (customText == null) {
        break missingId;
      }

      // The root is cast instead of found by id. If the layout's top-level view is not a
      // DrawerLayout, this throws ClassCastException, but only after the six lookups above have
      // passed.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.emailEntry;
      CustomFontEditText emailEntry = rootView.findViewById(id);
      if (emailEntry == null) {
        break missingId;
      }

      id = R.id.emailRL;
      RelativeLayout emailRL = rootView.findViewById(id);
      if (emailRL == null) {
        break missingId;
      }

      id = R.id.emailST;
      CustomFontTextView emailST = rootView.findViewById(id);
      if (emailST == null) {
        break missingId;
      }

      id = R.id.emailTV;
      CustomFontTextView emailTV = rootView.findViewById(id);
      if (emailTV == null) {
        break missingId;
      }

      id = R.id.forgotPassText;
      CustomFontTextView forgotPassText = rootView.findViewById(id);
      if (forgotPassText == null) {
        break missingId;
      }

      id = R.id.greetingTV;
      CustomFontTextView greetingTV = rootView.findViewById(id);
      if (greetingTV == null) {
        break missingId;
      }

      id = R.id.homeStoreRL;
      RelativeLayout homeStoreRL = rootView.findViewById(id);
      if (homeStoreRL == null) {
        break missingId;
      }

      id = R.id.homeStoreST;
      CustomFontTextView homeStoreST = rootView.findViewById(id);
      if (homeStoreST == null) {
        break missingId;
      }

      id = R.id.homeStoreTV;
      CustomFontTextView homeStoreTV = rootView.findViewById(id);
      if (homeStoreTV == null) {
        break missingId;
      }

      id = R.id.left_drawer;
      ListView leftDrawer = rootView.findViewById(id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.loginLayout;
      RelativeLayout loginLayout = rootView.findViewById(id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.logoutLL;
      LinearLayout logoutLL = rootView.findViewById(id);
      if (logoutLL == null) {
        break missingId;
      }

      id = R.id.logoutTV;
      CustomFontTextView logoutTV = rootView.findViewById(id);
      if (logoutTV == null) {
        break missingId;
      }

      id = R.id.mainView;
      LinearLayout mainView = rootView.findViewById(id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.passEntry;
      CustomFontEditText passEntry = rootView.findViewById(id);
      if (passEntry == null) {
        break missingId;
      }

      id = R.id.phoneRL;
      RelativeLayout phoneRL = rootView.findViewById(id);
      if (phoneRL == null) {
        break missingId;
      }

      id = R.id.phoneST;
      CustomFontTextView phoneST = rootView.findViewById(id);
      if (phoneST == null) {
        break missingId;
      }

      id = R.id.phoneTV;
      CustomFontTextView phoneTV = rootView.findViewById(id);
      if (phoneTV == null) {
        break missingId;
      }

      id = R.id.questionLayout;
      RelativeLayout questionLayout = rootView.findViewById(id);
      if (questionLayout == null) {
        break missingId;
      }

      id = R.id.questionsText;
      CustomFontTextView questionsText = rootView.findViewById(id);
      if (questionsText == null) {
        break missingId;
      }

      id = R.id.registrationText;
      CustomFontTextView registrationText = rootView.findViewById(id);
      if (registrationText == null) {
        break missingId;
      }

      id = R.id.signInButton;
      Button signInButton = rootView.findViewById(id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.spacingRow;
      LinearLayout spacingRow = rootView.findViewById(id);
      if (spacingRow == null) {
        break missingId;
      }

      id = R.id.textLayout;
      RelativeLayout textLayout = rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.updateAccountLL;
      LinearLayout updateAccountLL = rootView.findViewById(id);
      if (updateAccountLL == null) {
        break missingId;
      }

      id = R.id.updateAccountTV;
      CustomFontTextView updateAccountTV = rootView.findViewById(id);
      if (updateAccountTV == null) {
        break missingId;
      }

      // rootView is cast again for the private root field; it is the same object as drawerLayout.
      return new AccountLayoutBinding((DrawerLayout) rootView, accountBarcode, accountLayout,
          accountLogo, barcodeHelp, barcodeText, customText, drawerLayout, emailEntry, emailRL,
          emailST, emailTV, forgotPassText, greetingTV, homeStoreRL, homeStoreST, homeStoreTV,
          leftDrawer, loginLayout, logoutLL, logoutTV, mainView, passEntry, phoneRL, phoneST,
          phoneTV, questionLayout, questionsText, registrationText, signInButton, spacingRow,
          textLayout, updateAccountLL, updateAccountTV);
    }
    // Turns the numeric id into its resource name in the form package:id/entry, so an absent
    // sign-in button is reported with entry signInButton. The String missingId shares its name
    // with the block label, which Java allows because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is signalled by a NullPointerException whose message carries the
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
