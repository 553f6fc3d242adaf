/*
 * Holds typed references to the fifty-four id-bearing child views of the account_details layout,
 * whose root is a ScrollView, so screen code can use its edit texts, spinners, switch, radio
 * buttons, buttons, icons and progress bar without doing its own lookups. A caller either inflates
 * the layout with one of the inflate overloads or passes an existing tree to bind. Both paths end
 * in bind, which looks up every id in a fixed order and builds the binding only once all of them
 * resolve. The fields never change after construction, and each inflate yields a separate tree
 * with its own binding.
 */
package valrara.cms.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import valrara.cms.base.R;
import valrara.cms.base.views.widgets.CustomFontEditText;
import valrara.cms.base.views.widgets.CustomFontTextView;

/**
 * Implementing ViewBinding lets code that handles bindings generically reach the ScrollView root
 * through getRoot.
 */
public final class AccountDetailsBinding implements ViewBinding {
  /**
   * The root of the tree is the only view not found by id: bind casts the view it is given
   * straight to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * This field has the same name as its type. Java still reads the word as a type in declarations,
   * so the later fields and locals typed LinearLayout compile unchanged. It is found by
   * R.id.LinearLayout, so it is a child container, not the root.
   */
  @NonNull
  public final LinearLayout LinearLayout;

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
  public final LinearLayout birthdayFields;

  @NonNull
  public final ImageView birthdayIcon;

  @NonNull
  public final Button changePassButton;

  @NonNull
  public final LinearLayout charityLayout;

  @NonNull
  public final CustomFontTextView charityST;

  @NonNull
  public final Spinner charitySpinner;

  @NonNull
  public final LinearLayout cityStateLine;

  /**
   * One of three date-part widgets. dayET and yearET are edit texts while monthSpinner is a
   * Spinner, so reading a date means combining text from two fields with one spinner selection.
   */
  @NonNull
  public final CustomFontEditText dayET;

  @NonNull
  public final Button emailEnrollmentButton;

  @NonNull
  public final LinearLayout emailEnrollmentLayout;

  @NonNull
  public final LinearLayout emailOptLayout;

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
  public final ImageView firstNameIcon;

  @NonNull
  public final ImageView lastNameIcon;

  @NonNull
  public final Spinner monthSpinner;

  @NonNull
  public final LinearLayout phoneExtraTextLayout;

  @NonNull
  public final CustomFontEditText phoneNumber;

  @NonNull
  public final ImageView registerAddress2Icon;

  /**
   * Typed as an ImageView like the other register-prefixed fields, not as an input. The city and
   * state values are held by addressCity and stateSpinner.
   */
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
  public final ProgressBar registerProgressBar;

  @NonNull
  public final ImageView registerSecurityAnswer;

  @NonNull
  public final ImageView registerSecurityIcon;

  /**
   * Not to be confused with securityQuestion: this one is an ImageView, while securityQuestion is
   * the Spinner and securityQuestionAnswer is the edit text.
   */
  @NonNull
  public final ImageView registerSecurityQuestion;

  @NonNull
  public final ImageView registerZipIcon;

  @NonNull
  public final RadioButton rewardProgram1;

  @NonNull
  public final RadioButton rewardProgram2;

  @NonNull
  public final ImageView rewardProgramHelp;

  @NonNull
  public final LinearLayout rewardProgramSelection;

  @NonNull
  public final CustomFontTextView rewardProgramTV;

  @NonNull
  public final CustomFontEditText secondaryPhoneET;

  @NonNull
  public final ImageView secondaryPhoneIcon;

  @NonNull
  public final LinearLayout secondaryPhoneLayout;

  @NonNull
  public final Spinner securityQuestion;

  @NonNull
  public final CustomFontEditText securityQuestionAnswer;

  @NonNull
  public final Button securityQuestionButton;

  @NonNull
  public final CustomFontTextView securityQuestionStatText;

  @NonNull
  public final Spinner stateSpinner;

  @NonNull
  public final CustomFontEditText yearET;

  @NonNull
  public final CustomFontEditText zipCode;

  /**
   * Private, so a binding can only come from bind, which passes only non-null views found under
   * the root. The parameters, field declarations, lookups and the final constructor call all list
   * the views in the same order, so adding a view means changing all four places in step.
   */
  private AccountDetailsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout LinearLayout, @NonNull CustomFontEditText addressCity,
      @NonNull LinearLayout addressLayout, @NonNull CustomFontEditText addressLine1,
      @NonNull CustomFontEditText addressLine2, @NonNull LinearLayout birthdayContainer,
      @NonNull LinearLayout birthdayFields, @NonNull ImageView birthdayIcon,
      @NonNull Button changePassButton, @NonNull LinearLayout charityLayout,
      @NonNull CustomFontTextView charityST, @NonNull Spinner charitySpinner,
      @NonNull LinearLayout cityStateLine, @NonNull CustomFontEditText dayET,
      @NonNull Button emailEnrollmentButton, @NonNull LinearLayout emailEnrollmentLayout,
      @NonNull LinearLayout emailOptLayout, @NonNull Switch emailOptSwitch,
      @NonNull CustomFontTextView emailOptText, @NonNull CustomFontEditText etEmail,
      @NonNull CustomFontEditText etFirstName, @NonNull CustomFontEditText etLastName,
      @NonNull ImageView firstNameIcon, @NonNull ImageView lastNameIcon,
      @NonNull Spinner monthSpinner, @NonNull LinearLayout phoneExtraTextLayout,
      @NonNull CustomFontEditText phoneNumber, @NonNull ImageView registerAddress2Icon,
      @NonNull ImageView registerAddressCityState, @NonNull ImageView registerAddressIcon,
      @NonNull ImageView registerEmailIcon, @NonNull ImageView registerPasswordIcon,
      @NonNull CustomFontTextView registerPhoneExtraText, @NonNull ImageView registerPhoneIcon,
      @NonNull ProgressBar registerProgressBar, @NonNull ImageView registerSecurityAnswer,
      @NonNull ImageView registerSecurityIcon, @NonNull ImageView registerSecurityQuestion,
      @NonNull ImageView registerZipIcon, @NonNull RadioButton rewardProgram1,
      @NonNull RadioButton rewardProgram2, @NonNull ImageView rewardProgramHelp,
      @NonNull LinearLayout rewardProgramSelection, @NonNull CustomFontTextView rewardProgramTV,
      @NonNull CustomFontEditText secondaryPhoneET, @NonNull ImageView secondaryPhoneIcon,
      @NonNull LinearLayout secondaryPhoneLayout, @NonNull Spinner securityQuestion,
      @NonNull CustomFontEditText securityQuestionAnswer, @NonNull Button securityQuestionButton,
      @NonNull CustomFontTextView securityQuestionStatText, @NonNull Spinner stateSpinner,
      @NonNull CustomFontEditText yearET, @NonNull CustomFontEditText zipCode) {
    // Only copies references; no view is changed, measured or attached here.
    this.rootView = rootView;
    this.LinearLayout = LinearLayout;
    this.addressCity = addressCity;
    this.addressLayout = addressLayout;
    this.addressLine1 = addressLine1;
    this.addressLine2 = addressLine2;
    this.birthdayContainer = birthdayContainer;
    this.birthdayFields = birthdayFields;
    this.birthdayIcon = birthdayIcon;
    this.changePassButton = changePassButton;
    this.charityLayout = charityLayout;
    this.charityST = charityST;
    this.charitySpinner = charitySpinner;
    this.cityStateLine = cityStateLine;
    this.dayET = dayET;
    this.emailEnrollmentButton = emailEnrollmentButton;
    this.emailEnrollmentLayout = emailEnrollmentLayout;
    this.emailOptLayout = emailOptLayout;
    this.emailOptSwitch = emailOptSwitch;
    this.emailOptText = emailOptText;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.firstNameIcon = firstNameIcon;
    this.lastNameIcon = lastNameIcon;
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
    this.registerProgressBar = registerProgressBar;
    this.registerSecurityAnswer = registerSecurityAnswer;
    this.registerSecurityIcon = registerSecurityIcon;
    this.registerSecurityQuestion = registerSecurityQuestion;
    this.registerZipIcon = registerZipIcon;
    this.rewardProgram1 = rewardProgram1;
    this.rewardProgram2 = rewardProgram2;
    this.rewardProgramHelp = rewardProgramHelp;
    this.rewardProgramSelection = rewardProgramSelection;
    this.rewardProgramTV = rewardProgramTV;
    this.secondaryPhoneET = secondaryPhoneET;
    this.secondaryPhoneIcon = secondaryPhoneIcon;
    this.secondaryPhoneLayout = secondaryPhoneLayout;
    this.securityQuestion = securityQuestion;
    this.securityQuestionAnswer = securityQuestionAnswer;
    this.securityQuestionButton = securityQuestionButton;
    this.securityQuestionStatText = securityQuestionStatText;
    this.stateSpinner = stateSpinner;
    this.yearET = yearET;
    this.zipCode = zipCode;
  }

  /**
   * Returns the same ScrollView on every call, typed as ScrollView rather than View so callers
   * need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is not attached; the
   * caller must add it or set it as content itself.
   */
  @NonNull
  public static AccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates account_details and binds it. Calling this with attachToParent true and a null parent
   * fails at addView with a NullPointerException, so a parent must be given whenever attaching.
   */
  @NonNull
  public static AccountDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent but passing false lets the inflater build layout params for the root from
    // the parent without adding it yet, so the root's layout attributes still apply once it is
    // attached below.
    View root = inflater.inflate(R.layout.account_details, parent, false);
    if (attachToParent) {
      // Attaching here rather than through the inflater's own flag keeps root pointing at the
      // inflated ScrollView. If the inflater attached it, inflate would return the parent instead,
      // and bind would then cast the wrong view.
      parent.addView(root);
    }
    // bind runs whether or not the view was attached, so a missing id throws after the root may
    // already be inside parent.
    return bind(root);
  }

  /**
   * Works on any view tree that holds these ids, not only one built by inflate. The view passed in
   * must be the ScrollView itself, not a container around it.
   */
  @NonNull
  public static AccountDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below, skipping
    // the remaining lookups and the constructor; only the final return leaves the block normally.
    missingId: {
      id = R.id.LinearLayout;
      // findViewById checks the root itself and then its descendants and returns the first match,
      // so a duplicated id binds whichever view it reaches first.
      LinearLayout LinearLayout = rootView.findViewById(id);
      if (LinearLayout == null) {
        break missingId;
      }

      id = R.id.addressCity;
      // The generic lookup casts to the declared type on assignment. An id that exists on a view
      // of another class therefore throws ClassCastException here instead of taking the
      // missing-view path.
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

      id = R.id.changePassButton;
      Button changePassButton = rootView.findViewById(id);
      if (changePassButton == null) {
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

      id = R.id.dayET;
      CustomFontEditText dayET = rootView.findViewById(id);
      if (dayET == null) {
        break missingId;
      }

      id = R.id.emailEnrollmentButton;
      Button emailEnrollmentButton = rootView.findViewById(id);
      if (emailEnrollmentButton == null) {
        break missingId;
      }

      id = R.id.emailEnrollmentLayout;
      LinearLayout emailEnrollmentLayout = rootView.findViewById(id);
      if (emailEnrollmentLayout == null) {
        break missingId;
      }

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

      id = R.id.registerProgressBar;
      ProgressBar registerProgressBar = rootView.findViewById(id);
      if (registerProgressBar == null) {
        break missingId;
      }

      id = R.id.registerSecurityAnswer;
      ImageView registerSecurityAnswer = rootView.findViewById(id);
      if (registerSecurityAnswer == null) {
        break missingId;
      }

      id = R.id.registerSecurityIcon;
      ImageView registerSecurityIcon = rootView.findViewById(id);
      if (registerSecurityIcon == null) {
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

      id = R.id.rewardProgramTV;
      CustomFontTextView rewardProgramTV = rootView.findViewById(id);
      if (rewardProgramTV == null) {
        break missingId;
      }

      id = R.id.secondaryPhoneET;
      CustomFontEditText secondaryPhoneET = rootView.findViewById(id);
      if (secondaryPhoneET == null) {
        break missingId;
      }

      id = R.id.secondaryPhoneIcon;
      ImageView secondaryPhoneIcon = rootView.findViewById(id);
      if (secondaryPhoneIcon == null) {
        break missingId;
      }

      id = R.id.secondaryPhoneLayout;
      LinearLayout secondaryPhoneLayout = rootView.findViewById(id);
      if (secondaryPhoneLayout == null) {
        break missingId;
      }

      id = R.id.securityQuestion;
      Spinner securityQuestion = rootView.findViewById(id);
      if (securityQuestion == null) {
        break missingId;
      }

      id = R.id.securityQuestionAnswer;
      CustomFontEditText securityQuestionAnswer = rootView.findViewById(id);
      if (securityQuestionAnswer == null) {
        break missingId;
      }

      id = R.id.securityQuestionButton;
      Button securityQuestionButton = rootView.findViewById(id);
      if (securityQuestionButton == null) {
        break missingId;
      }

      id = R.id.securityQuestionStatText;
      CustomFontTextView securityQuestionStatText = rootView.findViewById(id);
      if (securityQuestionStatText == null) {
        break missingId;
      }

      id = R.id.stateSpinner;
      Spinner stateSpinner = rootView.findViewById(id);
      if (stateSpinner == null) {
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

      // Reached only after all fifty-four lookups returned non-null. The cast also requires the
      // view passed in to be a ScrollView; otherwise a ClassCastException is thrown instead of the
      // missing-view message.
      return new AccountDetailsBinding((ScrollView) rootView, LinearLayout, addressCity,
          addressLayout, addressLine1, addressLine2, birthdayContainer, birthdayFields, birthdayIcon,
          changePassButton, charityLayout, charityST, charitySpinner, cityStateLine, dayET,
          emailEnrollmentButton, emailEnrollmentLayout, emailOptLayout, emailOptSwitch, emailOptText,
          etEmail, etFirstName, etLastName, firstNameIcon, lastNameIcon, monthSpinner,
          phoneExtraTextLayout, phoneNumber, registerAddress2Icon, registerAddressCityState,
          registerAddressIcon, registerEmailIcon, registerPasswordIcon, registerPhoneExtraText,
          registerPhoneIcon, registerProgressBar, registerSecurityAnswer, registerSecurityIcon,
          registerSecurityQuestion, registerZipIcon, rewardProgram1, rewardProgram2, rewardProgramHelp,
          rewardProgramSelection, rewardProgramTV, secondaryPhoneET, secondaryPhoneIcon,
          secondaryPhoneLayout, securityQuestion, securityQuestionAnswer, securityQuestionButton,
          securityQuestionStatText, stateSpinner, yearET, zipCode);
    }
    // id still holds the first lookup that failed. For example, if addressCity and zipCode are
    // both absent, the block stops at addressCity, so only that name is reported and restoring it
    // may reveal the next missing id.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName, in package:type/entry form,
    // so it points directly at the layout id that must be restored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
