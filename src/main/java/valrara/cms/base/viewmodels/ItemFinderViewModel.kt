/*
 * Backs an item search screen and its barcode scanning. itemSearch looks up items for the saved
 * home store and publishes them through items. The scan path runs checkScanPermissions, which
 * either requests the camera permission or goes straight to startScanning. expandUPC turns a
 * compressed UPC into a 15-digit form.
 */
package valrara.cms.base.viewmodels

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.view.WindowManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import valrara.cms.base.repositories.ItemRepository
import valrara.cms.base.utils.HomeStore

import com.google.zxing.integration.android.IntentIntegrator

import kotlinx.coroutines.launch

class ItemFinderViewModel(val app: Application) : AndroidViewModel(app) {
    private val _items = MutableLiveData<List<ItemRepository.ItemInfo>>()

    val items: LiveData<List<ItemRepository.ItemInfo>>
        get() = _items

    companion object {
        const val PERMISSION_CAMERA = 1
    }

    init {
        ItemRepository.generateService()
    }

    fun itemSearch(searchTerm: String) {
        viewModelScope.launch {
            // viewModelScope runs on the main thread and is cancelled when the ViewModel is
            // cleared, so the LiveData value can be set directly.
            var storeID = HomeStore.getHomeStoreID(app.applicationContext) ?: ""

            // Pad the store id to six digits
            while (storeID.length < 6) {
                // For example, a store ID of "42" becomes "000042", while IDs of six or more
                // characters pass unchanged.
                storeID = "0$storeID"
            }

            val retrievedItems: List<ItemRepository.ItemInfo>? = ItemRepository.itemSearch(storeID, searchTerm)

            // Null and empty results both publish an empty list, so either case clears earlier
            // results.
            if (retrievedItems.isNullOrEmpty()) {
                _items.value = arrayListOf()
            }
            else{
                _items.value = retrievedItems
            }
        }
    }

    fun hasHomeStore(): Boolean {
        return HomeStore.haveHomeStore(app.applicationContext)
    }

    /**
     * When the permission is missing, this only requests it; the result arrives in the activity
     * under PERMISSION_CAMERA.
     */
    fun checkScanPermissions(activity: Activity) {
        // Hide the soft keyboard
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        // check for camera permission
        if (ContextCompat.checkSelfPermission(activity.applicationContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The permission is requested also when a rationale should be shown, so a tap after a
            // denial asks again.
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), PERMISSION_CAMERA)
        } else {
            // Permission has already been granted
            startScanning(activity)
        }
    }

    /**
     * The scan result comes back through the activity's onActivityResult.
     */
    fun startScanning(activity: Activity){
        val integrator: IntentIntegrator = IntentIntegrator(activity)

        // Set parameters
        integrator.setDesiredBarcodeFormats("UPC_A", "UPC_E")
        integrator.setBeepEnabled(false)
        integrator.setBarcodeImageEnabled(true)

        // Initialize Scanning Activity
        integrator.initiateScan()
    }

    // Expand a compressed UPC, laid out according to its sixth digit
    fun expandUPC(upc: String) : String {

        // Drop any leading zeros
        val re = Regex("^0+(?!$)")
        var code = upc
        // Leading zeros are stripped only from codes longer than six characters, and the lookahead
        // keeps at least one character.
        if (code.length > 6) {
            code = code.replaceFirst(re, "")
        }

        // Only the first six characters are read. For example, "123450" has sixth digit 0 and
        // gives "000001200000345", while "123453" gives "000001230000045".
        return when (code.substring(5,6)) {
            "0", "1", "2" -> "00000" + code.substring(0,2) + code.substring(5,6) + "0000" + code.substring(2,5)
            "3" -> "00000" + code.substring(0,3) + "00000" + code.substring(3,5)
            "4" -> "00000" + code.substring(0,4) + "00000" + code.substring(4,5)
            else -> "00000" + code.substring(0,5) + "0000" + code.substring(5,6)
        }
    }
}
