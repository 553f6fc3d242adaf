/*
 * Binds the views of the login_layout resource to typed fields, so callers reach each widget
 * without their own findViewById calls. Callers get an instance in one of two ways: inflate builds
 * the view tree from R.layout.login_layout and hands its root to bind, or they call bind directly
 * when the tree already exists. bind looks up each required ID under the root in a fixed order and
 * throws a NullPointerException naming the first ID it cannot find. An instance therefore exists
 * only when every lookup succeeded. The resulting object holds no state beyond the final view
 * references and the DrawerLayout root that getRoot returns.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontEditText;
import valrara.cms.base.views.widgets.CustomFontTextView;

/**
 * Holds one final reference per bound view. Instances come only from bind, since the constructor
 * is private, and each field points at a view inside the tree whose root getRoot returns. The
 * references are captured once, so views added to or replaced in that tree later are not reflected
 * here.
 */
public final class LoginLayoutBinding implements ViewBinding {
  /**
   * The root of the bound tree, which bind obtains by casting the View it was given. getRoot
   * exposes it, and it is the same object as drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final CustomFontTextView accountCityStateZip;

  @NonNull
  public final Button accountDetailsButton;

  @NonNull
  public final CustomFontTextView accountMyPhone;

  @NonNull
  public final CustomFontTextView accountName;

  @NonNull
  public final CustomFontTextView accountPhone;

  @NonNull
  public final CustomFontTextView accountStore;

  @NonNull
  public final LinearLayout acctLayout;

  @NonNull
  public final LinearLayout barcodeLine;

  /**
   * Not found by ID: bind fills it with the root view itself, so drawerLayout and getRoot() are
   * the same object in every instance.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * emailField and pwField are the only CustomFontEditText fields; every other text field here is
   * a CustomFontTextView.
   */
  @NonNull
  public final CustomFontEditText emailField;

  @NonNull
  public final CustomFontTextView emailStatText;

  @NonNull
  public final CustomFontTextView emailText;

  @NonNull
  public final RelativeLayout fbAccountDetails;

  @NonNull
  public final ScrollView fbAccountLayout;

  @NonNull
  public final ImageView fbBarcode;

  @NonNull
  public final CustomFontTextView fbBarcodeText;

  @NonNull
  public final CustomFontTextView fbSignOut;

  @NonNull
  public final LinearLayout fbStoreLayout;

  @NonNull
  public final CustomFontTextView field1ExtraText;

  /**
   * The reward tier views come in five sets named first to fifth, each a points text, a tier
   * ProgressBar and a value text. They are declared in alphabetical order, so the sets interleave
   * (fifth, first, fourth, second, third) rather than running in tier order.
   */
  @NonNull
  public final CustomFontTextView fifthRewardPoints;

  @NonNull
  public final ProgressBar fifthRewardTierPB;

  @NonNull
  public final CustomFontTextView fifthRewardValue;

  @NonNull
  public final CustomFontTextView firstRewardPoints;

  @NonNull
  public final ProgressBar firstRewardTierPB;

  @NonNull
  public final CustomFontTextView firstRewardValue;

  @NonNull
  public final CustomFontTextView forgotPass;

  @NonNull
  public final CustomFontTextView fourthRewardPoints;

  @NonNull
  public final ProgressBar fourthRewardTierPB;

  @NonNull
  public final CustomFontTextView fourthRewardValue;

  @NonNull
  public final CustomFontTextView frqShopperNum;

  @NonNull
  public final CustomFontTextView frqShopperStatText;

  @NonNull
  public final CustomFontTextView greetingTextFB;

  @NonNull
  public final CustomFontTextView homeStoreInfo;

  @NonNull
  public final CustomFontTextView homeStoreStatText;

  @NonNull
  public final ImageView imageView;

  /**
   * Filled from R.id.left_drawer, so the XML ID differs from the field name. Renaming the ID in
   * the layout means changing that reference in bind as well.
   */
  @NonNull
  public final ListView leftDrawer;

  @NonNull
  public final LinearLayout loggedInLayout;

  @NonNull
  public final LinearLayout loggedOutLayout;

  @NonNull
  public final ProgressBar loggingInProgress;

  /**
   * Filled from R.id.login_barcode; like leftDrawer, its field name is not the same as its XML ID.
   */
  @NonNull
  public final ImageView loginBarcode;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final CustomFontTextView myProfileST;

  @NonNull
  public final CustomFontTextView myStoreST;

  @NonNull
  public final CustomFontTextView nameText;

  @NonNull
  public final CustomFontTextView newAccountUpdate;

  @NonNull
  public final CustomFontTextView orStaticText;

  @NonNull
  public final CustomFontTextView phoneNumberStatText;

  @NonNull
  public final CustomFontTextView phoneNumberText;

  @NonNull
  public final CustomFontTextView pointsText;

  @NonNull
  public final CustomFontEditText pwField;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final LinearLayout rewardLayout;

  @NonNull
  public final CustomFontTextView rewardPointText;

  @NonNull
  public final LinearLayout rewardProgress;

  @NonNull
  public final CustomFontTextView secondRewardPoints;

  @NonNull
  public final ProgressBar secondRewardTierPB;

  @NonNull
  public final CustomFontTextView secondRewardValue;

  @NonNull
  public final CustomFontTextView thirdRewardPoints;

  @NonNull
  public final ProgressBar thirdRewardTierPB;

  @NonNull
  public final CustomFontTextView thirdRewardValue;

  private LoginLayoutBinding(@NonNull DrawerLayout rootView,
      @NonNull CustomFontTextView accountCityStateZip, @NonNull Button accountDetailsButton,
      @NonNull CustomFontTextView accountMyPhone, @NonNull CustomFontTextView accountName,
      @NonNull CustomFontTextView accountPhone, @NonNull CustomFontTextView accountStore,
      @NonNull LinearLayout acctLayout, @NonNull LinearLayout barcodeLine,
      @NonNull DrawerLayout drawerLayout, @NonNull CustomFontEditText emailField,
      @NonNull CustomFontTextView emailStatText, @NonNull CustomFontTextView emailText,
      @NonNull RelativeLayout fbAccountDetails, @NonNull ScrollView fbAccountLayout,
      @NonNull ImageView fbBarcode, @NonNull CustomFontTextView fbBarcodeText,
      @NonNull CustomFontTextView fbSignOut, @NonNull LinearLayout fbStoreLayout,
      @NonNull CustomFontTextView field1ExtraText, @NonNull CustomFontTextView fifthRewardPoints,
      @NonNull ProgressBar fifthRewardTierPB, @NonNull CustomFontTextView fifthRewardValue,
      @NonNull CustomFontTextView firstRewardPoints, @NonNull ProgressBar firstRewardTierPB,
      @NonNull CustomFontTextView firstRewardValue, @NonNull CustomFontTextView forgotPass,
      @NonNull CustomFontTextView fourthRewardPoints, @NonNull ProgressBar fourthRewardTierPB,
      @NonNull CustomFontTextView fourthRewardValue, @NonNull CustomFontTextView frqShopperNum,
      @NonNull CustomFontTextView frqShopperStatText, @NonNull CustomFontTextView greetingTextFB,
      @NonNull CustomFontTextView homeStoreInfo, @NonNull CustomFontTextView homeStoreStatText,
      @NonNull ImageView imageView, @NonNull ListView leftDrawer,
      @NonNull LinearLayout loggedInLayout, @NonNull LinearLayout loggedOutLayout,
      @NonNull ProgressBar loggingInProgress, @NonNull ImageView loginBarcode,
      @NonNull Button loginButton, @NonNull Button logoutButton,
      @NonNull CustomFontTextView myProfileST, @NonNull CustomFontTextView myStoreST,
      @NonNull CustomFontTextView nameText, @NonNull CustomFontTextView newAccountUpdate,
      @NonNull CustomFontTextView orStaticText, @NonNull CustomFontTextView phoneNumberStatText,
      @NonNull CustomFontTextView phoneNumberText, @NonNull CustomFontTextView pointsText,
      @NonNull CustomFontEditText pwField, @NonNull Button registerButton,
      @NonNull LinearLayout rewardLayout, @NonNull CustomFontTextView rewardPointText,
      @NonNull LinearLayout rewardProgress, @NonNull CustomFontTextView secondRewardPoints,
      @NonNull ProgressBar secondRewardTierPB, @NonNull CustomFontTextView secondRewardValue,
      @NonNull CustomFontTextView thirdRewardPoints, @NonNull ProgressBar thirdRewardTierPB,
      @NonNull CustomFontTextView thirdRewardValue) {
    this.rootView = rootView;
    this.accountCityStateZip = accountCityStateZip;
    this.accountDetailsButton = accountDetailsButton;
    this.accountMyPhone = accountMyPhone;
    this.accountName = accountName;
    this.accountPhone = accountPhone;
    this.accountStore = accountStore;
    this.acctLayout = acctLayout;
    this.barcodeLine = barcodeLine;
    this.drawerLayout = drawerLayout;
    this.emailField = emailField;
    this.emailStatText = emailStatText;
    this.emailText = emailText;
    this.fbAccountDetails = fbAccountDetails;
    this.fbAccountLayout = fbAccountLayout;
    this.fbBarcode = fbBarcode;
    this.fbBarcodeText = fbBarcodeText;
    this.fbSignOut = fbSignOut;
    this.fbStoreLayout = fbStoreLayout;
    this.field1ExtraText = field1ExtraText;
    this.fifthRewardPoints = fifthRewardPoints;
    this.fifthRewardTierPB = fifthRewardTierPB;
    this.fifthRewardValue = fifthRewardValue;
    this.firstRewardPoints = firstRewardPoints;
    this.firstRewardTierPB = firstRewardTierPB;
    this.firstRewardValue = firstRewardValue;
    this.forgotPass = forgotPass;
    this.fourthRewardPoints = fourthRewardPoints;
    this.fourthRewardTierPB = fourthRewardTierPB;
    this.fourthRewardValue = fourthRewardValue;
    this.frqShopperNum = frqShopperNum;
    this.frqShopperStatText = frqShopperStatText;
    this.greetingTextFB = greetingTextFB;
    this.homeStoreInfo = homeStoreInfo;
    this.homeStoreStatText = homeStoreStatText;
    this.imageView = imageView;
    this.leftDrawer = leftDrawer;
    this.loggedInLayout = loggedInLayout;
    this.loggedOutLayout = loggedOutLayout;
    this.loggingInProgress = loggingInProgress;
    this.loginBarcode = loginBarcode;
    this.loginButton = loginButton;
    this.logoutButton = logoutButton;
    this.myProfileST = myProfileST;
    this.myStoreST = myStoreST;
    this.nameText = nameText;
    this.newAccountUpdate = newAccountUpdate;
    this.orStaticText = orStaticText;
    this.phoneNumberStatText = phoneNumberStatText;
    this.phoneNumberText = phoneNumberText;
    this.pointsText = pointsText;
    this.pwField = pwField;
    this.registerButton = registerButton;
    this.rewardLayout = rewardLayout;
    this.rewardPointText = rewardPointText;
    this.rewardProgress = rewardProgress;
    this.secondRewardPoints = secondRewardPoints;
    this.secondRewardTierPB = secondRewardTierPB;
    this.secondRewardValue = secondRewardValue;
    this.thirdRewardPoints = thirdRewardPoints;
    this.thirdRewardTierPB = thirdRewardTierPB;
    this.thirdRewardValue = thirdRewardValue;
  }

  /**
   * Narrows the ViewBinding return type from View to DrawerLayout, so callers can use drawer
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the stored root without any lookup; it is never null because bind casts a @NonNull
    // view into it.
    return rootView;
  }

  /**
   * Convenience form for a detached tree. With a null parent the inflater has no container to
   * build LayoutParams from, so the root's layout_ attributes take effect only once the caller
   * adds the view to a parent.
   */
  @NonNull
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent whenever attachToParent is true, because parent.addView is then
   * called on it. With attachToParent false, parent may be null and only informs inflation.
   */
  @NonNull
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here regardless of attachToParent. Inflating with true would return the
    // parent rather than the new layout root, and bind needs the layout root. When parent is
    // non-null it still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.login_layout, parent, false);
    // Attaching happens after inflation and before binding, so the tree is already in the parent
    // when bind runs. If bind then throws, the inflated view remains added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root goes through bind, so inflate and bind apply the same checks and throw the
    // same exception for a missing ID.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a DrawerLayout containing all the listed IDs, not only
   * one made by inflate. findViewById searches the root and its descendants, so a matching ID
   * anywhere in the subtree satisfies a lookup, and the first match wins if an ID repeats.
   */
  @NonNull
  public static LoginLayoutBinding bind(@NonNull View rootView) {
    // Each lookup leaves its ID in `id`, so a missing view can be named in the exception.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call straight to the
    // throw at the end. The label shares its name with the String declared after the block, which
    // Java allows because labels live in a separate namespace.
    missingId: {
      // Lookups run in alphabetical order of field name, so when several views are missing, the
      // exception names the earliest one. For example, with both emailField and pwField absent,
      // the message names emailField.
      id = R.id.accountCityStateZip;
      CustomFontTextView accountCityStateZip = rootView.findViewById(id);
      if (accountCityStateZip == null) {
        break missingId;
      }

      id = R.id.accountDetailsButton;
      Button accountDetailsButton = rootView.findViewById(id);
      if (accountDetailsButton == null) {
        break missingId;
      }

      id = R.id.accountMyPhone;
      CustomFontTextView accountMyPhone = rootView.findViewById(id);
      if (accountMyPhone == null) {
        break missingId;
      }

      id = R.id.accountName;
      CustomFontTextView accountName = rootView.findViewById(id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.accountPhone;
      CustomFontTextView accountPhone = rootView.findViewById(id);
      if (accountPhone == null) {
        break missingId;
      }

      id = R.id.accountStore;
      CustomFontTextView accountStore = rootView.findViewById(id);
      if (accountStore == null) {
        break missingId;
      }

      id = R.id.acctLayout;
      LinearLayout acctLayout = rootView.findViewById(id);
      if (acctLayout == null) {
        break missingId;
      }

      id = R.id.barcodeLine;
      LinearLayout barcodeLine = rootView.findViewById(id);
      if (barcodeLine == null) {
        break missingId;
      }

      // No lookup is done for drawerLayout; the root itself is cast. A root that is not a
      // DrawerLayout fails here with a ClassCastException instead of the missing-view
      // NullPointerException, and only after the eight lookups above it have succeeded.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.emailField;
      CustomFontEditText emailField = rootView.findViewById(id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.emailStatText;
      CustomFontTextView emailStatText = rootView.findViewById(id);
      if (emailStatText == null) {
        break missingId;
      }

      id = R.id.emailText;
      CustomFontTextView emailText = rootView.findViewById(id);
      if (emailText == null) {
        break missingId;
      }

      // Container views such as this RelativeLayout and the ScrollView below are bound the same
      // way as widgets. A layout change that drops or renames a container breaks bind just as a
      // missing button would.
      id = R.id.fbAccountDetails;
      RelativeLayout fbAccountDetails = rootView.findViewById(id);
      if (fbAccountDetails == null) {
        break missingId;
      }

      id = R.id.fbAccountLayout;
      ScrollView fbAccountLayout = rootView.findViewById(id);
      if (fbAccountLayout == null) {
        break missingId;
      }

      id = R.id.fbBarcode;
      ImageView fbBarcode = rootView.findViewById(id);
      if (fbBarcode == null) {
        break missingId;
      }

      id = R.id.fbBarcodeText;
      CustomFontTextView fbBarcodeText = rootView.findViewById(id);
      if (fbBarcodeText == null) {
        break missingId;
      }

      id = R.id.fbSignOut;
      CustomFontTextView fbSignOut = rootView.findViewById(id);
      if (fbSignOut == null) {
        break missingId;
      }

      id = R.id.fbStoreLayout;
      LinearLayout fbStoreLayout = rootView.findViewById(id);
      if (fbStoreLayout == null) {
        break missingId;
      }

      id = R.id.field1ExtraText;
      CustomFontTextView field1ExtraText = rootView.findViewById(id);
      if (field1ExtraText == null) {
        break missingId;
      }

      id = R.id.fifthRewardPoints;
      CustomFontTextView fifthRewardPoints = rootView.findViewById(id);
      if (fifthRewardPoints == null) {
        break missingId;
      }

      // findViewById is generic, so the cast happens at this assignment. A view with this ID but
      // of another type throws a ClassCastException here rather than taking the missing-view path.
      id = R.id.fifthRewardTierPB;
      ProgressBar fifthRewardTierPB = rootView.findViewById(id);
      if (fifthRewardTierPB == null) {
        break missingId;
      }

      id = R.id.fifthRewardValue;
      CustomFontTextView fifthRewardValue = rootView.findViewById(id);
      if (fifthRewardValue == null) {
        break missingId;
      }

      id = R.id.firstRewardPoints;
      CustomFontTextView firstRewardPoints = rootView.findViewById(id);
      if (firstRewardPoints == null) {
        break missingId;
      }

      id = R.id.firstRewardTierPB;
      ProgressBar firstRewardTierPB = rootView.findViewById(id);
      if (firstRewardTierPB == null) {
        break missingId;
      }

      id = R.id.firstRewardValue;
      CustomFontTextView firstRewardValue = rootView.findViewById(id);
      if (firstRewardValue == null) {
        break missingId;
      }

      id = R.id.forgotPass;
      CustomFontTextView forgotPass = rootView.findViewById(id);
      if (forgotPass == null) {
        break missingId;
      }

      id = R.id.fourthRewardPoints;
      CustomFontTextView fourthRewardPoints = rootView.findViewById(id);
      if (fourthRewardPoints == null) {
        break missingId;
      }

      id = R.id.fourthRewardTierPB;
      ProgressBar fourthRewardTierPB = rootView.findViewById(id);
      if (fourthRewardTierPB == null) {
        break missingId;
      }

      id = R.id.fourthRewardValue;
      CustomFontTextView fourthRewardValue = rootView.findViewById(id);
      if (fourthRewardValue == null) {
        break missingId;
      }

      id = R.id.frqShopperNum;
      CustomFontTextView frqShopperNum = rootView.findViewById(id);
      if (frqShopperNum == null) {
        break missingId;
      }

      id = R.id.frqShopperStatText;
      CustomFontTextView frqShopperStatText = rootView.findViewById(id);
      if (frqShopperStatText == null) {
        break missingId;
      }

      id = R.id.greetingTextFB;
      CustomFontTextView greetingTextFB = rootView.findViewById(id);
      if (greetingTextFB == null) {
        break missingId;
      }

      id = R.id.homeStoreInfo;
      CustomFontTextView homeStoreInfo = rootView.findViewById(id);
      if (homeStoreInfo == null) {
        break missingId;
      }

      id = R.id.homeStoreStatText;
      CustomFontTextView homeStoreStatText = rootView.findViewById(id);
      if (homeStoreStatText == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // As with every step, a null here leaves id holding R.id.left_drawer, so the exception names
      // left_drawer rather than the field name leftDrawer.
      id = R.id.left_drawer;
      ListView leftDrawer = rootView.findViewById(id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.loggedInLayout;
      LinearLayout loggedInLayout = rootView.findViewById(id);
      if (loggedInLayout == null) {
        break missingId;
      }

      id = R.id.loggedOutLayout;
      LinearLayout loggedOutLayout = rootView.findViewById(id);
      if (loggedOutLayout == null) {
        break missingId;
      }

      id = R.id.loggingInProgress;
      ProgressBar loggingInProgress = rootView.findViewById(id);
      if (loggingInProgress == null) {
        break missingId;
      }

      id = R.id.login_barcode;
      ImageView loginBarcode = rootView.findViewById(id);
      if (loginBarcode == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      Button logoutButton = rootView.findViewById(id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.myProfileST;
      CustomFontTextView myProfileST = rootView.findViewById(id);
      if (myProfileST == null) {
        break missingId;
      }

      id = R.id.myStoreST;
      CustomFontTextView myStoreST = rootView.findViewById(id);
      if (myStoreST == null) {
        break missingId;
      }

      id = R.id.nameText;
      CustomFontTextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.newAccountUpdate;
      CustomFontTextView newAccountUpdate = rootView.findViewById(id);
      if (newAccountUpdate == null) {
        break missingId;
      }

      id = R.id.orStaticText;
      CustomFontTextView orStaticText = rootView.findViewById(id);
      if (orStaticText == null) {
        break missingId;
      }

      id = R.id.phoneNumberStatText;
      CustomFontTextView phoneNumberStatText = rootView.findViewById(id);
      if (phoneNumberStatText == null) {
        break missingId;
      }

      id = R.id.phoneNumberText;
      CustomFontTextView phoneNumberText = rootView.findViewById(id);
      if (phoneNumberText == null) {
        break missingId;
      }

      id = R.id.pointsText;
      CustomFontTextView pointsText = rootView.findViewById(id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.pwField;
      CustomFontEditText pwField = rootView.findViewById(id);
      if (pwField == null) {
        break missingId;
      }

      id = R.id.registerButton;
      Button registerButton = rootView.findViewById(id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.rewardLayout;
      LinearLayout rewardLayout = rootView.findViewById(id);
      if (rewardLayout == null) {
        break missingId;
      }

      id = R.id.rewardPointText;
      CustomFontTextView rewardPointText = rootView.findViewById(id);
      if (rewardPointText == null) {
        break missingId;
      }

      id = R.id.rewardProgress;
      LinearLayout rewardProgress = rootView.findViewById(id);
      if (rewardProgress == null) {
        break missingId;
      }

      id = R.id.secondRewardPoints;
      CustomFontTextView secondRewardPoints = rootView.findViewById(id);
      if (secondRewardPoints == null) {
        break missingId;
      }

      id = R.id.secondRewardTierPB;
      ProgressBar secondRewardTierPB = rootView.findViewById(id);
      if (secondRewardTierPB == null) {
        break missingId;
      }

      id = R.id.secondRewardValue;
      CustomFontTextView secondRewardValue = rootView.findViewById(id);
      if (secondRewardValue == null) {
        break missingId;
      }

      id = R.id.thirdRewardPoints;
      CustomFontTextView thirdRewardPoints = rootView.findViewById(id);
      if (thirdRewardPoints == null) {
        break missingId;
      }

      id = R.id.thirdRewardTierPB;
      ProgressBar thirdRewardTierPB = rootView.findViewById(id);
      if (thirdRewardTierPB == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the constructor call below means every ID was found, so
      // the block is left only by this return or by a break.
      id = R.id.thirdRewardValue;
      CustomFontTextView thirdRewardValue = rootView.findViewById(id);
      if (thirdRewardValue == null) {
        break missingId;
      }

      // The second cast of rootView cannot fail, because the cast into drawerLayout already
      // succeeded. Both the rootView and drawerLayout parameters therefore carry the one root
      // object.
      return new LoginLayoutBinding((DrawerLayout) rootView, accountCityStateZip, accountDetailsButton,
          accountMyPhone, accountName, accountPhone, accountStore, acctLayout, barcodeLine,
          drawerLayout, emailField, emailStatText, emailText, fbAccountDetails, fbAccountLayout,
          fbBarcode, fbBarcodeText, fbSignOut, fbStoreLayout, field1ExtraText, fifthRewardPoints,
          fifthRewardTierPB, fifthRewardValue, firstRewardPoints, firstRewardTierPB,
          firstRewardValue, forgotPass, fourthRewardPoints, fourthRewardTierPB, fourthRewardValue,
          frqShopperNum, frqShopperStatText, greetingTextFB, homeStoreInfo, homeStoreStatText,
          imageView, leftDrawer, loggedInLayout, loggedOutLayout, loggingInProgress, loginBarcode,
          loginButton, logoutButton, myProfileST, myStoreST, nameText, newAccountUpdate,
          orStaticText, phoneNumberStatText, phoneNumberText, pointsText, pwField, registerButton,
          rewardLayout, rewardPointText, rewardProgress, secondRewardPoints, secondRewardTierPB,
          secondRewardValue, thirdRewardPoints, thirdRewardTierPB, thirdRewardValue);
    }
    // Runs only after a break, with id still holding the ID whose lookup returned null.
    // getResourceName gives the full package:type/entry name, so a missing pwField yields a name
    // ending in id/pwField.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block. It is raised whenever the layout and
    // this class disagree about a required ID, and no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
