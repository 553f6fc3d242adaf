/*
 * Turns the layout register_layout_new into an object that holds one typed, non-null reference per
 * view, so callers reach those views through fields and never look them up by id themselves. Calls
 * flow from inflate to bind to the private constructor: inflate builds the view tree and may add
 * it to a parent, bind looks up each view in a fixed order and fails on the first one that is
 * absent, and only a complete set of views reaches the constructor. The object keeps no state
 * other than these references, all of them final and set once. getRoot returns the DrawerLayout at
 * the top of the tree.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontEditText;
import valrara.cms.base.views.widgets.CustomFontTextView;

public final class RegisterLayoutNewBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and exposed through getRoot; bind casts the view it is
   * given to DrawerLayout before storing it here, so a root of any other type never gets this far.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The field keeps the same name as its type, so inside this class the bare name LinearLayout can
   * refer to this view or to the widget class depending on where it appears.
   */
  @NonNull
  public final LinearLayout LinearLayout;

  /**
   * Text fields of custom type CustomFontEditText; bind assigns them with no cast, so the layout
   * must declare a view of a compatible type under each id or the assignment fails at run time.
   */
  @NonNull
  public final CustomFontEditText addressCity;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final CustomFontEditText addressLine1;

  @NonNull
  public final CustomFontEditText addressLine2;

  @NonNull
  public final LinearLayout birthdayContainer;

  @NonNull
  public final CustomFontTextView birthdayExtraText;

  @NonNull
  public final LinearLayout birthdayExtraTextLayout;

  @NonNull
  public final LinearLayout birthdayFields;

  @NonNull
  public final ImageView birthdayIcon;

  @NonNull
  public final LinearLayout charityLayout;

  @NonNull
  public final CustomFontTextView charityST;

  /**
   * Spinners are stored as bare widgets; this class sets no adapter or selection on them, so their
   * items and listeners are left entirely to the caller.
   */
  @NonNull
  public final Spinner charitySpinner;

  @NonNull
  public final LinearLayout cityStateLine;

  @NonNull
  public final ImageView confirmPassRegisterIcon;

  @NonNull
  public final CustomFontEditText dayET;

  /**
   * Same object as rootView: bind does not look it up by id but casts the root itself, so the
   * layout needs no separate id for it and both fields always point at one view.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout emailOptLayout;

  /**
   * Switches that bind stores without reading their checked state; any default on or off state
   * comes from the layout, not from this class.
   */
  @NonNull
  public final Switch emailOptSwitch;

  @NonNull
  public final CustomFontTextView emailOptText;

  @NonNull
  public final CustomFontEditText etEmail;

  @NonNull
  public final CustomFontEditText etFirstName;

  @NonNull
  public final CustomFontEditText etLastName;

  @NonNull
  public final CustomFontEditText etPassword;

  @NonNull
  public final CustomFontEditText etPasswordConfirm;

  @NonNull
  public final ImageView firstNameIcon;

  @NonNull
  public final ImageView homeStoreIcon;

  @NonNull
  public final LinearLayout homeStoreLine;

  @NonNull
  public final CustomFontTextView homeStoreTV;

  @NonNull
  public final ImageView lastNameIcon;

  /**
   * Looked up under the id left_drawer, whose name differs in form from the field name; renaming
   * either the id or the field means updating the lookup in bind by hand.
   */
  @NonNull
  public final ListView leftDrawer;

  @NonNull
  public final Spinner monthSpinner;

  @NonNull
  public final LinearLayout phoneExtraTextLayout;

  @NonNull
  public final CustomFontEditText phoneNumber;

  @NonNull
  public final ImageView registerAddress2Icon;

  @NonNull
  public final ImageView registerAddressCityState;

  @NonNull
  public final ImageView registerAddressIcon;

  @NonNull
  public final ImageView registerEmailIcon;

  @NonNull
  public final ImageView registerPasswordIcon;

  @NonNull
  public final CustomFontTextView registerPhoneExtraText;

  @NonNull
  public final ImageView registerPhoneIcon;

  @NonNull
  public final ImageView registerPhoneIcon2;

  @NonNull
  public final ImageView registerSecurityAnswer;

  @NonNull
  public final ImageView registerSecurityQuestion;

  @NonNull
  public final ImageView registerZipIcon;

  /**
   * The two radio buttons are separate fields; nothing here groups them or keeps them mutually
   * exclusive, which depends on how the layout nests them.
   */
  @NonNull
  public final RadioButton rewardProgram1;

  @NonNull
  public final RadioButton rewardProgram2;

  @NonNull
  public final ImageView rewardProgramHelp;

  @NonNull
  public final LinearLayout rewardProgramSelection;

  @NonNull
  public final LinearLayout secondaryPhoneLayout;

  @NonNull
  public final CustomFontEditText secondaryPhoneNumber;

  @NonNull
  public final CustomFontEditText securityQuestionAnswer;

  @NonNull
  public final CustomFontTextView securityQuestionTV;

  @NonNull
  public final Spinner stateSpinner;

  @NonNull
  public final LinearLayout termsLayout;

  @NonNull
  public final Switch termsSwitch;

  @NonNull
  public final CustomFontTextView termsText;

  @NonNull
  public final CustomFontEditText yearET;

  @NonNull
  public final CustomFontEditText zipCode;

  @NonNull
  public final LinearLayout zipLayout;

  /**
   * Takes the root plus all sixty views in the exact order that bind passes them; since many
   * parameters share a type, swapping two of the same type would still compile, so both lists must
   * be kept in step when a view is added or removed.
   */
  private RegisterLayoutNewBinding(@NonNull DrawerLayout rootView,
      @NonNull LinearLayout LinearLayout, @NonNull CustomFontEditText addressCity,
      @NonNull LinearLayout addressLayout, @NonNull CustomFontEditText addressLine1,
      @NonNull CustomFontEditText addressLine2, @NonNull LinearLayout birthdayContainer,
      @NonNull CustomFontTextView birthdayExtraText,
      @NonNull LinearLayout birthdayExtraTextLayout, @NonNull LinearLayout birthdayFields,
      @NonNull ImageView birthdayIcon, @NonNull LinearLayout charityLayout,
      @NonNull CustomFontTextView charityST, @NonNull Spinner charitySpinner,
      @NonNull LinearLayout cityStateLine, @NonNull ImageView confirmPassRegisterIcon,
      @NonNull CustomFontEditText dayET, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout emailOptLayout, @NonNull Switch emailOptSwitch,
      @NonNull CustomFontTextView emailOptText, @NonNull CustomFontEditText etEmail,
      @NonNull CustomFontEditText etFirstName, @NonNull CustomFontEditText etLastName,
      @NonNull CustomFontEditText etPassword, @NonNull CustomFontEditText etPasswordConfirm,
      @NonNull ImageView firstNameIcon, @NonNull ImageView homeStoreIcon,
      @NonNull LinearLayout homeStoreLine, @NonNull CustomFontTextView homeStoreTV,
      @NonNull ImageView lastNameIcon, @NonNull ListView leftDrawer, @NonNull Spinner monthSpinner,
      @NonNull LinearLayout phoneExtraTextLayout, @NonNull CustomFontEditText phoneNumber,
      @NonNull ImageView registerAddress2Icon, @NonNull ImageView registerAddressCityState,
      @NonNull ImageView registerAddressIcon, @NonNull ImageView registerEmailIcon,
      @NonNull ImageView registerPasswordIcon, @NonNull CustomFontTextView registerPhoneExtraText,
      @NonNull ImageView registerPhoneIcon, @NonNull ImageView registerPhoneIcon2,
      @NonNull ImageView registerSecurityAnswer, @NonNull ImageView registerSecurityQuestion,
      @NonNull ImageView registerZipIcon, @NonNull RadioButton rewardProgram1,
      @NonNull RadioButton rewardProgram2, @NonNull ImageView rewardProgramHelp,
      @NonNull LinearLayout rewardProgramSelection, @NonNull LinearLayout secondaryPhoneLayout,
      @NonNull CustomFontEditText secondaryPhoneNumber,
      @NonNull CustomFontEditText securityQuestionAnswer,
      @NonNull CustomFontTextView securityQuestionTV, @NonNull Spinner stateSpinner,
      @NonNull LinearLayout termsLayout, @NonNull Switch termsSwitch,
      @NonNull CustomFontTextView termsText, @NonNull CustomFontEditText yearET,
      @NonNull CustomFontEditText zipCode, @NonNull LinearLayout zipLayout) {
    // Each assignment just stores the reference bind already checked; nothing is copied, so
    // changes made through a field act on the live view in the tree.
    this.rootView = rootView;
    this.LinearLayout = LinearLayout;
    this.addressCity = addressCity;
    this.addressLayout = addressLayout;
    this.addressLine1 = addressLine1;
    this.addressLine2 = addressLine2;
    this.birthdayContainer = birthdayContainer;
    this.birthdayExtraText = birthdayExtraText;
    this.birthdayExtraTextLayout = birthdayExtraTextLayout;
    this.birthdayFields = birthdayFields;
    this.birthdayIcon = birthdayIcon;
    this.charityLayout = charityLayout;
    this.charityST = charityST;
    this.charitySpinner = charitySpinner;
    this.cityStateLine = cityStateLine;
    this.confirmPassRegisterIcon = confirmPassRegisterIcon;
    this.dayET = dayET;
    this.drawerLayout = drawerLayout;
    this.emailOptLayout = emailOptLayout;
    this.emailOptSwitch = emailOptSwitch;
    this.emailOptText = emailOptText;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPassword = etPassword;
    this.etPasswordConfirm = etPasswordConfirm;
    this.firstNameIcon = firstNameIcon;
    this.homeStoreIcon = homeStoreIcon;
    this.homeStoreLine = homeStoreLine;
    this.homeStoreTV = homeStoreTV;
    this.lastNameIcon = lastNameIcon;
    this.leftDrawer = leftDrawer;
    this.monthSpinner = monthSpinner;
    this.phoneExtraTextLayout = phoneExtraTextLayout;
    this.phoneNumber = phoneNumber;
    this.registerAddress2Icon = registerAddress2Icon;
    this.registerAddressCityState = registerAddressCityState;
    this.registerAddressIcon = registerAddressIcon;
    this.registerEmailIcon = registerEmailIcon;
    this.registerPasswordIcon = registerPasswordIcon;
    this.registerPhoneExtraText = registerPhoneExtraText;
    this.registerPhoneIcon = registerPhoneIcon;
    this.registerPhoneIcon2 = registerPhoneIcon2;
    this.registerSecurityAnswer = registerSecurityAnswer;
    this.registerSecurityQuestion = registerSecurityQuestion;
    this.registerZipIcon = registerZipIcon;
    this.rewardProgram1 = rewardProgram1;
    this.rewardProgram2 = rewardProgram2;
    this.rewardProgramHelp = rewardProgramHelp;
    this.rewardProgramSelection = rewardProgramSelection;
    this.secondaryPhoneLayout = secondaryPhoneLayout;
    this.secondaryPhoneNumber = secondaryPhoneNumber;
    this.securityQuestionAnswer = securityQuestionAnswer;
    this.securityQuestionTV = securityQuestionTV;
    this.stateSpinner = stateSpinner;
    this.termsLayout = termsLayout;
    this.termsSwitch = termsSwitch;
    this.termsText = termsText;
    this.yearET = yearET;
    this.zipCode = zipCode;
    this.zipLayout = zipLayout;
  }

  /**
   * Narrows the ViewBinding return type to DrawerLayout, so callers get the drawer root without
   * casting; it returns the same object on every call.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Short form for when there is no parent: it delegates with a null parent and false for
   * attachToParent, so the branch that calls addView is never taken.
   */
  @NonNull
  public static RegisterLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done here rather than by the inflater; if attachToParent is true the caller must
   * pass a non-null parent, because parent.addView is then called on it.
   */
  @NonNull
  public static RegisterLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as the inflater's attach flag, so inflate returns the new root itself
    // rather than the parent; the parent, when given, still lets the inflater build layout params
    // for the root, which a null parent leaves out.
    View root = inflater.inflate(R.layout.register_layout_new, parent, false);
    // For example, with a parent and true, the root is inflated unattached, then added as the last
    // child of the parent, and the binding built for it is returned.
    if (attachToParent) {
      parent.addView(root);
    }
    // Hands the fresh tree to bind, so an inflated layout missing a required id fails with the
    // same exception as a tree bound from elsewhere.
    return bind(root);
  }

  /**
   * Accepts a tree already built elsewhere, for instance by setContentView, as long as the given
   * view is a DrawerLayout and findViewById can find every required id within it.
   */
  @NonNull
  public static RegisterLayoutNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // A labeled block stands in for sixty nested ifs: each lookup first writes its id into id, so
    // when a lookup returns null the break leaves with id still naming that view, and the code
    // after the block reports it.
    missingId: {
      // Setting id before the lookup matters; if it were set after, a failed lookup would report
      // the id of the previous view instead of the missing one.
      id = R.id.LinearLayout;
      // findViewById searches the given view and all of its descendants and returns the first
      // match; if the layout reused an id, only that first view would be stored.
      LinearLayout LinearLayout = rootView.findViewById(id);
      if (LinearLayout == null) {
        break missingId;
      }

      id = R.id.addressCity;
      CustomFontEditText addressCity = rootView.findViewById(id);
      if (addressCity == null) {
        break missingId;
      }

      id = R.id.addressLayout;
      LinearLayout addressLayout = rootView.findViewById(id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.addressLine1;
      CustomFontEditText addressLine1 = rootView.findViewById(id);
      if (addressLine1 == null) {
        break missingId;
      }

      id = R.id.addressLine2;
      CustomFontEditText addressLine2 = rootView.findViewById(id);
      if (addressLine2 == null) {
        break missingId;
      }

      id = R.id.birthdayContainer;
      LinearLayout birthdayContainer = rootView.findViewById(id);
      if (birthdayContainer == null) {
        break missingId;
      }

      id = R.id.birthdayExtraText;
      CustomFontTextView birthdayExtraText = rootView.findViewById(id);
      if (birthdayExtraText == null) {
        break missingId;
      }

      id = R.id.birthdayExtraTextLayout;
      LinearLayout birthdayExtraTextLayout = rootView.findViewById(id);
      if (birthdayExtraTextLayout == null) {
        break missingId;
      }

      id = R.id.birthdayFields;
      LinearLayout birthdayFields = rootView.findViewById(id);
      if (birthdayFields == null) {
        break missingId;
      }

      id = R.id.birthdayIcon;
      ImageView birthdayIcon = rootView.findViewById(id);
      if (birthdayIcon == null) {
        break missingId;
      }

      id = R.id.charityLayout;
      LinearLayout charityLayout = rootView.findViewById(id);
      if (charityLayout == null) {
        break missingId;
      }

      id = R.id.charityST;
      CustomFontTextView charityST = rootView.findViewById(id);
      if (charityST == null) {
        break missingId;
      }

      id = R.id.charitySpinner;
      Spinner charitySpinner = rootView.findViewById(id);
      if (charitySpinner == null) {
        break missingId;
      }

      id = R.id.cityStateLine;
      LinearLayout cityStateLine = rootView.findViewById(id);
      if (cityStateLine == null) {
        break missingId;
      }

      id = R.id.confirmPassRegisterIcon;
      ImageView confirmPassRegisterIcon = rootView.findViewById(id);
      if (confirmPassRegisterIcon == null) {
        break missingId;
      }

      id = R.id.dayET;
      CustomFontEditText dayET = rootView.findViewById(id);
      if (dayET == null) {
        break missingId;
      }

      // No lookup here, since the root is the drawer itself; the cast throws ClassCastException if
      // the root is not a DrawerLayout, but only once the sixteen lookups before it have all
      // succeeded, because a missing view breaks out earlier.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.emailOptLayout;
      LinearLayout emailOptLayout = rootView.findViewById(id);
      if (emailOptLayout == null) {
        break missingId;
      }

      id = R.id.emailOptSwitch;
      Switch emailOptSwitch = rootView.findViewById(id);
      if (emailOptSwitch == null) {
        break missingId;
      }

      id = R.id.emailOptText;
      CustomFontTextView emailOptText = rootView.findViewById(id);
      if (emailOptText == null) {
        break missingId;
      }

      id = R.id.etEmail;
      CustomFontEditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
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

      id = R.id.etPassword;
      CustomFontEditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPasswordConfirm;
      CustomFontEditText etPasswordConfirm = rootView.findViewById(id);
      if (etPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.firstNameIcon;
      ImageView firstNameIcon = rootView.findViewById(id);
      if (firstNameIcon == null) {
        break missingId;
      }

      id = R.id.homeStoreIcon;
      ImageView homeStoreIcon = rootView.findViewById(id);
      if (homeStoreIcon == null) {
        break missingId;
      }

      id = R.id.homeStoreLine;
      LinearLayout homeStoreLine = rootView.findViewById(id);
      if (homeStoreLine == null) {
        break missingId;
      }

      id = R.id.homeStoreTV;
      CustomFontTextView homeStoreTV = rootView.findViewById(id);
      if (homeStoreTV == null) {
        break missingId;
      }

      id = R.id.lastNameIcon;
      ImageView lastNameIcon = rootView.findViewById(id);
      if (lastNameIcon == null) {
        break missingId;
      }

      // The id is spelled with an underscore while the field is camel case; this line and the
      // parameter order are where the two names meet.
      id = R.id.left_drawer;
      ListView leftDrawer = rootView.findViewById(id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.monthSpinner;
      Spinner monthSpinner = rootView.findViewById(id);
      if (monthSpinner == null) {
        break missingId;
      }

      id = R.id.phoneExtraTextLayout;
      LinearLayout phoneExtraTextLayout = rootView.findViewById(id);
      if (phoneExtraTextLayout == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      CustomFontEditText phoneNumber = rootView.findViewById(id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.registerAddress2Icon;
      ImageView registerAddress2Icon = rootView.findViewById(id);
      if (registerAddress2Icon == null) {
        break missingId;
      }

      id = R.id.registerAddressCityState;
      ImageView registerAddressCityState = rootView.findViewById(id);
      if (registerAddressCityState == null) {
        break missingId;
      }

      id = R.id.registerAddressIcon;
      ImageView registerAddressIcon = rootView.findViewById(id);
      if (registerAddressIcon == null) {
        break missingId;
      }

      id = R.id.registerEmailIcon;
      ImageView registerEmailIcon = rootView.findViewById(id);
      if (registerEmailIcon == null) {
        break missingId;
      }

      id = R.id.registerPasswordIcon;
      ImageView registerPasswordIcon = rootView.findViewById(id);
      if (registerPasswordIcon == null) {
        break missingId;
      }

      id = R.id.registerPhoneExtraText;
      CustomFontTextView registerPhoneExtraText = rootView.findViewById(id);
      if (registerPhoneExtraText == null) {
        break missingId;
      }

      id = R.id.registerPhoneIcon;
      ImageView registerPhoneIcon = rootView.findViewById(id);
      if (registerPhoneIcon == null) {
        break missingId;
      }

      id = R.id.registerPhoneIcon2;
      ImageView registerPhoneIcon2 = rootView.findViewById(id);
      if (registerPhoneIcon2 == null) {
        break missingId;
      }

      id = R.id.registerSecurityAnswer;
      ImageView registerSecurityAnswer = rootView.findViewById(id);
      if (registerSecurityAnswer == null) {
        break missingId;
      }

      id = R.id.registerSecurityQuestion;
      ImageView registerSecurityQuestion = rootView.findViewById(id);
      if (registerSecurityQuestion == null) {
        break missingId;
      }

      id = R.id.registerZipIcon;
      ImageView registerZipIcon = rootView.findViewById(id);
      if (registerZipIcon == null) {
        break missingId;
      }

      id = R.id.rewardProgram1;
      RadioButton rewardProgram1 = rootView.findViewById(id);
      if (rewardProgram1 == null) {
        break missingId;
      }

      id = R.id.rewardProgram2;
      RadioButton rewardProgram2 = rootView.findViewById(id);
      if (rewardProgram2 == null) {
        break missingId;
      }

      id = R.id.rewardProgramHelp;
      ImageView rewardProgramHelp = rootView.findViewById(id);
      if (rewardProgramHelp == null) {
        break missingId;
      }

      id = R.id.rewardProgramSelection;
      LinearLayout rewardProgramSelection = rootView.findViewById(id);
      if (rewardProgramSelection == null) {
        break missingId;
      }

      id = R.id.secondaryPhoneLayout;
      LinearLayout secondaryPhoneLayout = rootView.findViewById(id);
      if (secondaryPhoneLayout == null) {
        break missingId;
      }

      id = R.id.secondaryPhoneNumber;
      CustomFontEditText secondaryPhoneNumber = rootView.findViewById(id);
      if (secondaryPhoneNumber == null) {
        break missingId;
      }

      id = R.id.securityQuestionAnswer;
      CustomFontEditText securityQuestionAnswer = rootView.findViewById(id);
      if (securityQuestionAnswer == null) {
        break missingId;
      }

      id = R.id.securityQuestionTV;
      CustomFontTextView securityQuestionTV = rootView.findViewById(id);
      if (securityQuestionTV == null) {
        break missingId;
      }

      id = R.id.stateSpinner;
      Spinner stateSpinner = rootView.findViewById(id);
      if (stateSpinner == null) {
        break missingId;
      }

      id = R.id.termsLayout;
      LinearLayout termsLayout = rootView.findViewById(id);
      if (termsLayout == null) {
        break missingId;
      }

      id = R.id.termsSwitch;
      Switch termsSwitch = rootView.findViewById(id);
      if (termsSwitch == null) {
        break missingId;
      }

      id = R.id.termsText;
      CustomFontTextView termsText = rootView.findViewById(id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.yearET;
      CustomFontEditText yearET = rootView.findViewById(id);
      if (yearET == null) {
        break missingId;
      }

      id = R.id.zipCode;
      CustomFontEditText zipCode = rootView.findViewById(id);
      if (zipCode == null) {
        break missingId;
      }

      // Last lookup in the chain; getting past it means all fifty-nine searches found a view,
      // which is the only path to the return below.
      id = R.id.zipLayout;
      LinearLayout zipLayout = rootView.findViewById(id);
      if (zipLayout == null) {
        break missingId;
      }

      // Passes the root cast again alongside drawerLayout, so the first two constructor arguments
      // are the same view; the argument order must match the constructor's parameter list one for
      // one.
      return new RegisterLayoutNewBinding((DrawerLayout) rootView, LinearLayout, addressCity,
          addressLayout, addressLine1, addressLine2, birthdayContainer, birthdayExtraText,
          birthdayExtraTextLayout, birthdayFields, birthdayIcon, charityLayout, charityST,
          charitySpinner, cityStateLine, confirmPassRegisterIcon, dayET, drawerLayout,
          emailOptLayout, emailOptSwitch, emailOptText, etEmail, etFirstName, etLastName, etPassword,
          etPasswordConfirm, firstNameIcon, homeStoreIcon, homeStoreLine, homeStoreTV,
          lastNameIcon, leftDrawer, monthSpinner, phoneExtraTextLayout, phoneNumber,
          registerAddress2Icon, registerAddressCityState, registerAddressIcon, registerEmailIcon,
          registerPasswordIcon, registerPhoneExtraText, registerPhoneIcon, registerPhoneIcon2,
          registerSecurityAnswer, registerSecurityQuestion, registerZipIcon, rewardProgram1,
          rewardProgram2, rewardProgramHelp, rewardProgramSelection, secondaryPhoneLayout,
          secondaryPhoneNumber, securityQuestionAnswer, securityQuestionTV, stateSpinner,
          termsLayout, termsSwitch, termsText, yearET, zipCode, zipLayout);
    }
    // Reached only by a break, with id holding the first view not found; getResourceName gives the
    // full name in package:type/entry form, so if addressCity were absent the message would end
    // with a name such as <package>:id/addressCity.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast with a NullPointerException rather than building an object with a null field, so
    // code using the fields never meets a null view; a tree missing two ids reports only the
    // earlier one in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
