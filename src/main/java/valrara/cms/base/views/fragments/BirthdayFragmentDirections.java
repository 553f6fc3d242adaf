/*
 * Builds argument-free navigation actions from the birthday step to the security-question and
 * email-selection destinations.
 */
package valrara.cms.base.views.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import valrara.cms.base.R;

public class BirthdayFragmentDirections {
    /**
     * Private constructor: the class only offers static factories.
     */
    private BirthdayFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionBirthdayFragmentToSecurityQAFragment() {
        return new ActionOnlyNavDirections(R.id.action_birthdayFragment_to_securityQAFragment);
    }

    @NonNull
    public static NavDirections actionBirthdayFragmentToEmailSelectionFragment() {
        return new ActionOnlyNavDirections(R.id.action_birthdayFragment_to_emailSelectionFragment);
    }
}
