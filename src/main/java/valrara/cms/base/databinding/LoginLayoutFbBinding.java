/*
 * Gives typed, null-checked access to the views of the login_layout_fb layout, whose root is a
 * DrawerLayout. The inflate methods build the view tree from that layout resource and pass its
 * root to bind. bind looks up each required child by resource id, casts it to its widget type and
 * hands all of them to the private constructor, which stores them in public final fields. Because
 * construction happens only through bind, an instance exists only when every one of those views
 * was found; otherwise bind throws a NullPointerException naming the first absent id, and getRoot
 * returns the root for the caller to place or use.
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
 * Implementing ViewBinding commits the class to getRoot; it keeps no state beyond the view
 * references captured in bind, so one instance belongs to one inflated tree and holds those views
 * for as long as the instance is referenced.
 */
public final class LoginLayoutFbBinding implements ViewBinding {
  /**
   * The view given to bind; kept private and reached only through getRoot, and typed as
   * DrawerLayout so callers of getRoot need no cast.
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
   * Not found by id: bind stores the root view itself here, so this field and getRoot() return the
   * very same DrawerLayout object.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * One of the two CustomFontEditText inputs, the other being pwField; this class only binds them
   * and neither reads nor writes their text.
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
   * Five reward tiers, first to fifth, each have the same trio of a points text, a ProgressBar and
   * a value text, named by ordinal prefix; fields are sorted by name, so a tier's members sit
   * apart and fifth comes before first.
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
   * Bound from R.id.left_drawer, not R.id.leftDrawer: the field name drops the underscore, so
   * search the layout file for left_drawer when changing this view.
   */
  @NonNull
  public final ListView leftDrawer;

  /**
   * loggedInLayout and loggedOutLayout are two separate LinearLayouts; nothing in this class
   * changes their visibility, so any switching between them is left to the code that uses the
   * binding.
   */
  @NonNull
  public final LinearLayout loggedInLayout;

  @NonNull
  public final LinearLayout loggedOutLayout;

  @NonNull
  public final ProgressBar loggingInProgress;

  /**
   * Bound from R.id.login_barcode; like leftDrawer, the field name is the camel-case form of an
   * underscored id, and it is a different view from fbBarcode.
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

  /**
   * A LinearLayout rather than a ProgressBar; the tier ProgressBars are the fields ending in
   * TierPB.
   */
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

  private LoginLayoutFbBinding(@NonNull DrawerLayout rootView,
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
      @NonNull CustomFontTextView nameText, @NonNull CustomFontTextView orStaticText,
      @NonNull CustomFontTextView phoneNumberStatText, @NonNull CustomFontTextView phoneNumberText,
      @NonNull CustomFontTextView pointsText, @NonNull CustomFontEditText pwField,
      @NonNull Button registerButton, @NonNull LinearLayout rewardLayout,
      @NonNull CustomFontTextView rewardPointText, @NonNull LinearLayout rewardProgress,
      @NonNull CustomFontTextView secondRewardPoints, @NonNull ProgressBar secondRewardTierPB,
      @NonNull CustomFontTextView secondRewardValue, @NonNull CustomFontTextView thirdRewardPoints,
      @NonNull ProgressBar thirdRewardTierPB, @NonNull CustomFontTextView thirdRewardValue) {
    // Each assignment mirrors one parameter; adding a view means a new field, a parameter here, an
    // assignment, a lookup with its null check in bind and an argument at the constructor call,
    // all kept in the same order, because many parameters share the type CustomFontTextView and a
    // misordered positional call would compile while silently storing views in the wrong fields.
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
   * Returns the exact view given to bind, which for the inflate methods is the inflated layout
   * root, never the parent.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no LayoutParams from a container
   * and the caller must place getRoot() in a view hierarchy itself.
   */
  @NonNull
  public static LoginLayoutFbBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, the one combination in which a null
    // parent is allowed.
    return inflate(inflater, null, false);
  }

  /**
   * Creates the tree from R.layout.login_layout_fb and binds it; when attachToParent is true the
   * root is appended to parent as its last child.
   */
  @NonNull
  public static LoginLayoutFbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach: with attachToRoot true, inflate returns parent
    // instead of the layout root, and bind would then run its lookups and DrawerLayout cast on the
    // wrong view. Passing parent still lets the inflater give the root LayoutParams suited to
    // parent.
    View root = inflater.inflate(R.layout.login_layout_fb, parent, false);
    // When attachToParent is true, parent must be non-null; a null parent here throws
    // NullPointerException at the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so even if bind throws, the root has already been added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any view that is a DrawerLayout with every required id in its subtree. A root of
   * another type throws ClassCastException at the drawerLayout cast, but only after the first
   * eight lookups pass; a missing one of those eight is reported as a missing id first.
   */
  @NonNull
  public static LoginLayoutFbBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // A labeled block stands in for early exits: each break jumps past the block with id holding
    // the failing id, and the block cannot complete normally because it ends in a return, so the
    // code after it runs only on failure.
    missingId: {
      id = R.id.accountCityStateZip;
      // findViewById searches rootView and all its descendants and returns the first match or
      // null; the cast expects a CustomFontTextView under this id, and a view of another type
      // throws ClassCastException instead of reaching the null check.
      CustomFontTextView accountCityStateZip = (CustomFontTextView) rootView.findViewById(id);
      if (accountCityStateZip == null) {
        break missingId;
      }

      id = R.id.accountDetailsButton;
      Button accountDetailsButton = (Button) rootView.findViewById(id);
      if (accountDetailsButton == null) {
        break missingId;
      }

      id = R.id.accountMyPhone;
      CustomFontTextView accountMyPhone = (CustomFontTextView) rootView.findViewById(id);
      if (accountMyPhone == null) {
        break missingId;
      }

      id = R.id.accountName;
      CustomFontTextView accountName = (CustomFontTextView) rootView.findViewById(id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.accountPhone;
      CustomFontTextView accountPhone = (CustomFontTextView) rootView.findViewById(id);
      if (accountPhone == null) {
        break missingId;
      }

      id = R.id.accountStore;
      CustomFontTextView accountStore = (CustomFontTextView) rootView.findViewById(id);
      if (accountStore == null) {
        break missingId;
      }

      id = R.id.acctLayout;
      LinearLayout acctLayout = (LinearLayout) rootView.findViewById(id);
      if (acctLayout == null) {
        break missingId;
      }

      id = R.id.barcodeLine;
      LinearLayout barcodeLine = (LinearLayout) rootView.findViewById(id);
      if (barcodeLine == null) {
        break missingId;
      }

      // No lookup or null check: the root itself is the drawer layout, and a root that is not a
      // DrawerLayout throws ClassCastException here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.emailField;
      CustomFontEditText emailField = (CustomFontEditText) rootView.findViewById(id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.emailStatText;
      CustomFontTextView emailStatText = (CustomFontTextView) rootView.findViewById(id);
      if (emailStatText == null) {
        break missingId;
      }

      id = R.id.emailText;
      CustomFontTextView emailText = (CustomFontTextView) rootView.findViewById(id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.fbAccountDetails;
      RelativeLayout fbAccountDetails = (RelativeLayout) rootView.findViewById(id);
      if (fbAccountDetails == null) {
        break missingId;
      }

      id = R.id.fbAccountLayout;
      ScrollView fbAccountLayout = (ScrollView) rootView.findViewById(id);
      if (fbAccountLayout == null) {
        break missingId;
      }

      id = R.id.fbBarcode;
      ImageView fbBarcode = (ImageView) rootView.findViewById(id);
      if (fbBarcode == null) {
        break missingId;
      }

      id = R.id.fbBarcodeText;
      CustomFontTextView fbBarcodeText = (CustomFontTextView) rootView.findViewById(id);
      if (fbBarcodeText == null) {
        break missingId;
      }

      id = R.id.fbSignOut;
      CustomFontTextView fbSignOut = (CustomFontTextView) rootView.findViewById(id);
      if (fbSignOut == null) {
        break missingId;
      }

      id = R.id.fbStoreLayout;
      LinearLayout fbStoreLayout = (LinearLayout) rootView.findViewById(id);
      if (fbStoreLayout == null) {
        break missingId;
      }

      id = R.id.field1ExtraText;
      CustomFontTextView field1ExtraText = (CustomFontTextView) rootView.findViewById(id);
      if (field1ExtraText == null) {
        break missingId;
      }

      id = R.id.fifthRewardPoints;
      CustomFontTextView fifthRewardPoints = (CustomFontTextView) rootView.findViewById(id);
      if (fifthRewardPoints == null) {
        break missingId;
      }

      // Each TierPB lookup expects a ProgressBar; the tier lookups follow the alphabetical order
      // of the fields, so a layout missing both the first and fifth tier bars reports
      // fifthRewardTierPB.
      id = R.id.fifthRewardTierPB;
      ProgressBar fifthRewardTierPB = (ProgressBar) rootView.findViewById(id);
      if (fifthRewardTierPB == null) {
        break missingId;
      }

      id = R.id.fifthRewardValue;
      CustomFontTextView fifthRewardValue = (CustomFontTextView) rootView.findViewById(id);
      if (fifthRewardValue == null) {
        break missingId;
      }

      id = R.id.firstRewardPoints;
      CustomFontTextView firstRewardPoints = (CustomFontTextView) rootView.findViewById(id);
      if (firstRewardPoints == null) {
        break missingId;
      }

      id = R.id.firstRewardTierPB;
      ProgressBar firstRewardTierPB = (ProgressBar) rootView.findViewById(id);
      if (firstRewardTierPB == null) {
        break missingId;
      }

      id = R.id.firstRewardValue;
      CustomFontTextView firstRewardValue = (CustomFontTextView) rootView.findViewById(id);
      if (firstRewardValue == null) {
        break missingId;
      }

      id = R.id.forgotPass;
      CustomFontTextView forgotPass = (CustomFontTextView) rootView.findViewById(id);
      if (forgotPass == null) {
        break missingId;
      }

      id = R.id.fourthRewardPoints;
      CustomFontTextView fourthRewardPoints = (CustomFontTextView) rootView.findViewById(id);
      if (fourthRewardPoints == null) {
        break missingId;
      }

      id = R.id.fourthRewardTierPB;
      ProgressBar fourthRewardTierPB = (ProgressBar) rootView.findViewById(id);
      if (fourthRewardTierPB == null) {
        break missingId;
      }

      id = R.id.fourthRewardValue;
      CustomFontTextView fourthRewardValue = (CustomFontTextView) rootView.findViewById(id);
      if (fourthRewardValue == null) {
        break missingId;
      }

      id = R.id.frqShopperNum;
      CustomFontTextView frqShopperNum = (CustomFontTextView) rootView.findViewById(id);
      if (frqShopperNum == null) {
        break missingId;
      }

      id = R.id.frqShopperStatText;
      CustomFontTextView frqShopperStatText = (CustomFontTextView) rootView.findViewById(id);
      if (frqShopperStatText == null) {
        break missingId;
      }

      id = R.id.greetingTextFB;
      CustomFontTextView greetingTextFB = (CustomFontTextView) rootView.findViewById(id);
      if (greetingTextFB == null) {
        break missingId;
      }

      id = R.id.homeStoreInfo;
      CustomFontTextView homeStoreInfo = (CustomFontTextView) rootView.findViewById(id);
      if (homeStoreInfo == null) {
        break missingId;
      }

      id = R.id.homeStoreStatText;
      CustomFontTextView homeStoreStatText = (CustomFontTextView) rootView.findViewById(id);
      if (homeStoreStatText == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The id is left_drawer while the local and field are leftDrawer; an error message for this
      // view names left_drawer.
      id = R.id.left_drawer;
      ListView leftDrawer = (ListView) rootView.findViewById(id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.loggedInLayout;
      LinearLayout loggedInLayout = (LinearLayout) rootView.findViewById(id);
      if (loggedInLayout == null) {
        break missingId;
      }

      id = R.id.loggedOutLayout;
      LinearLayout loggedOutLayout = (LinearLayout) rootView.findViewById(id);
      if (loggedOutLayout == null) {
        break missingId;
      }

      id = R.id.loggingInProgress;
      ProgressBar loggingInProgress = (ProgressBar) rootView.findViewById(id);
      if (loggingInProgress == null) {
        break missingId;
      }

      // Same naming split as left_drawer: looked up by login_barcode, stored as loginBarcode.
      id = R.id.login_barcode;
      ImageView loginBarcode = (ImageView) rootView.findViewById(id);
      if (loginBarcode == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = (Button) rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      Button logoutButton = (Button) rootView.findViewById(id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.myProfileST;
      CustomFontTextView myProfileST = (CustomFontTextView) rootView.findViewById(id);
      if (myProfileST == null) {
        break missingId;
      }

      id = R.id.myStoreST;
      CustomFontTextView myStoreST = (CustomFontTextView) rootView.findViewById(id);
      if (myStoreST == null) {
        break missingId;
      }

      id = R.id.nameText;
      CustomFontTextView nameText = (CustomFontTextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.orStaticText;
      CustomFontTextView orStaticText = (CustomFontTextView) rootView.findViewById(id);
      if (orStaticText == null) {
        break missingId;
      }

      id = R.id.phoneNumberStatText;
      CustomFontTextView phoneNumberStatText = (CustomFontTextView) rootView.findViewById(id);
      if (phoneNumberStatText == null) {
        break missingId;
      }

      id = R.id.phoneNumberText;
      CustomFontTextView phoneNumberText = (CustomFontTextView) rootView.findViewById(id);
      if (phoneNumberText == null) {
        break missingId;
      }

      id = R.id.pointsText;
      CustomFontTextView pointsText = (CustomFontTextView) rootView.findViewById(id);
      if (pointsText == null) {
        break missingId;
      }

      // pwField must be a CustomFontEditText in the layout; a plain EditText under this id fails
      // the cast rather than the null check.
      id = R.id.pwField;
      CustomFontEditText pwField = (CustomFontEditText) rootView.findViewById(id);
      if (pwField == null) {
        break missingId;
      }

      id = R.id.registerButton;
      Button registerButton = (Button) rootView.findViewById(id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.rewardLayout;
      LinearLayout rewardLayout = (LinearLayout) rootView.findViewById(id);
      if (rewardLayout == null) {
        break missingId;
      }

      id = R.id.rewardPointText;
      CustomFontTextView rewardPointText = (CustomFontTextView) rootView.findViewById(id);
      if (rewardPointText == null) {
        break missingId;
      }

      id = R.id.rewardProgress;
      LinearLayout rewardProgress = (LinearLayout) rootView.findViewById(id);
      if (rewardProgress == null) {
        break missingId;
      }

      id = R.id.secondRewardPoints;
      CustomFontTextView secondRewardPoints = (CustomFontTextView) rootView.findViewById(id);
      if (secondRewardPoints == null) {
        break missingId;
      }

      id = R.id.secondRewardTierPB;
      ProgressBar secondRewardTierPB = (ProgressBar) rootView.findViewById(id);
      if (secondRewardTierPB == null) {
        break missingId;
      }

      id = R.id.secondRewardValue;
      CustomFontTextView secondRewardValue = (CustomFontTextView) rootView.findViewById(id);
      if (secondRewardValue == null) {
        break missingId;
      }

      id = R.id.thirdRewardPoints;
      CustomFontTextView thirdRewardPoints = (CustomFontTextView) rootView.findViewById(id);
      if (thirdRewardPoints == null) {
        break missingId;
      }

      id = R.id.thirdRewardTierPB;
      ProgressBar thirdRewardTierPB = (ProgressBar) rootView.findViewById(id);
      if (thirdRewardTierPB == null) {
        break missingId;
      }

      // Last lookup: only after it passes is the binding built, so a half-filled binding is never
      // returned.
      id = R.id.thirdRewardValue;
      CustomFontTextView thirdRewardValue = (CustomFontTextView) rootView.findViewById(id);
      if (thirdRewardValue == null) {
        break missingId;
      }

      // rootView is cast again here and also passed as drawerLayout, so the binding's root and its
      // drawerLayout field are one object; this cast cannot fail because the same cast already
      // succeeded above.
      return new LoginLayoutFbBinding((DrawerLayout) rootView, accountCityStateZip,
          accountDetailsButton, accountMyPhone, accountName, accountPhone, accountStore, acctLayout,
          barcodeLine, drawerLayout, emailField, emailStatText, emailText, fbAccountDetails,
          fbAccountLayout, fbBarcode, fbBarcodeText, fbSignOut, fbStoreLayout, field1ExtraText,
          fifthRewardPoints, fifthRewardTierPB, fifthRewardValue, firstRewardPoints,
          firstRewardTierPB, firstRewardValue, forgotPass, fourthRewardPoints, fourthRewardTierPB,
          fourthRewardValue, frqShopperNum, frqShopperStatText, greetingTextFB, homeStoreInfo,
          homeStoreStatText, imageView, leftDrawer, loggedInLayout, loggedOutLayout,
          loggingInProgress, loginBarcode, loginButton, logoutButton, myProfileST, myStoreST,
          nameText, orStaticText, phoneNumberStatText, phoneNumberText, pointsText, pwField,
          registerButton, rewardLayout, rewardPointText, rewardProgress, secondRewardPoints,
          secondRewardTierPB, secondRewardValue, thirdRewardPoints, thirdRewardTierPB,
          thirdRewardValue);
    }
    // Reached only through a break. getResourceName turns the integer id into its full resource
    // name, for example a name ending in :id/pwField when pwField is absent, so the message points
    // at the layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: the caller gets either a full binding or this exception, whose type
    // matches the @NonNull contract of the fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
