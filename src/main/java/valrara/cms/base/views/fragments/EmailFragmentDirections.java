/*
 * Builds argument-free navigation actions from the email step to the phone, address, birthday,
 * security-question and email-selection destinations.
 */
package valrara.cms.base.views.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import valrara.cms.base.R;

public class EmailFragmentDirections {
    /**
     * Private constructor: the class only offers static factories and is never instantiated.
     */
    private EmailFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionEmailFragmentToPhoneFragment() {
        // Each method returns an ActionOnlyNavDirections that carries just the matching action id
        // from R.
        return new ActionOnlyNavDirections(R.id.action_emailFragment_to_phoneFragment);
    }

    @NonNull
    public static NavDirections actionEmailFragmentToAddressFragment() {
        return new ActionOnlyNavDirections(R.id.action_emailFragment_to_addressFragment);
    }

    @NonNull
    public static NavDirections actionEmailFragmentToBirthdayFragment() {
        return new ActionOnlyNavDirections(R.id.action_emailFragment_to_birthdayFragment);
    }

    @NonNull
    public static NavDirections actionEmailFragmentToSecurityQAFragment() {
        return new ActionOnlyNavDirections(R.id.action_emailFragment_to_securityQAFragment);
    }

    @NonNull
    public static NavDirections actionEmailFragmentToEmailSelectionFragment() {
        return new ActionOnlyNavDirections(R.id.action_emailFragment_to_emailSelectionFragment);
    }
}
