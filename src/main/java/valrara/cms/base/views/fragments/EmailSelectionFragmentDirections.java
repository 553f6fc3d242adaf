/*
 * Builds argument-free navigation actions from the email-selection step to the email, phone and
 * address destinations.
 */
package valrara.cms.base.views.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import valrara.cms.base.R;

public class EmailSelectionFragmentDirections {
    /**
     * Private constructor: the class only offers static factories.
     */
    private EmailSelectionFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionEmailSelectionFragmentToEmailFragment() {
        // Each factory wraps one action id and passes no arguments to the destination.
        return new ActionOnlyNavDirections(R.id.action_emailSelectionFragment_to_emailFragment);
    }

    @NonNull
    public static NavDirections actionEmailSelectionFragmentToPhoneFragment() {
        return new ActionOnlyNavDirections(R.id.action_emailSelectionFragment_to_phoneFragment);
    }

    @NonNull
    public static NavDirections actionEmailSelectionFragmentToAddressFragment() {
        return new ActionOnlyNavDirections(R.id.action_emailSelectionFragment_to_addressFragment);
    }
}
