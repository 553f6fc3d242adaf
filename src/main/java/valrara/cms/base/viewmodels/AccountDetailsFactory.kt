/*
 * Supplies a new, empty MutableLiveData for account details each time the object is invoked.
 */
package valrara.cms.base.viewmodels

import androidx.lifecycle.MutableLiveData

import valrara.cms.base.models.ValraRaAPIAccountDetails

internal object AccountDetailsFactory :
  Function0<MutableLiveData<ValraRaAPIAccountDetails>> {
  override operator fun invoke() = MutableLiveData<ValraRaAPIAccountDetails>()
}
