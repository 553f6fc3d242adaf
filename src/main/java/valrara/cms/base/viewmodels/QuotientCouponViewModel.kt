/*
 * Exposes coupon data from QuotientRepository to the UI as LiveData, sends selected offers for
 * activation and reports the reply through a callback, and reads login state from the SQLDbHelper
 * database; repository calls run in viewModelScope and are cancelled when the view model is
 * cleared.
 */
package valrara.cms.base.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import valrara.cms.base.databases.SQLDbHelper
import valrara.cms.base.models.QuotientCoupon
import valrara.cms.base.repositories.QuotientRepository
import valrara.cms.base.views.activities.QuotientCouponActivity
import kotlinx.coroutines.launch

class QuotientCouponViewModel(val app: Application) : AndroidViewModel(app) {

    private val quotientRepo = QuotientRepository(app)

    private val _couponList = MutableLiveData<List<QuotientCoupon>>()
    private val _activatedList = MutableLiveData<List<QuotientCoupon>>()
    val couponList : LiveData<List<QuotientCoupon>>
        get() = _couponList

    val activatedList : LiveData<List<QuotientCoupon>>
        get() = _activatedList

    fun loadCoupons() {
        viewModelScope.launch {

            val response = quotientRepo.getCoupons()

            if (response != null) {
                _couponList.value = response.targetedCoupons
                _activatedList.value = response.activatedCoupons
            } else {
                // A null response clears only the targeted list; the activated list keeps its
                // previous value.
                _couponList.value = null
            }
        }
    }

    fun activateCoupons(couponList : List<QuotientCoupon>, callback: QuotientCouponActivity.OnActivate) {
        viewModelScope.launch {
            // Three coupons become a list of their three offerId values, in the same order.
            val list = couponList.map { it.offerId }
            val response = quotientRepo.activateCoupons(list)
            // When the repository returns null, the callback never fires.
            if (response != null)
                callback.onActivate(response)
        }
    }

    fun isLoggedOn() : Boolean {
        val dbHelper = SQLDbHelper.getDbHelper(app.applicationContext)
        return dbHelper.isLoggedOn()
    }
}
