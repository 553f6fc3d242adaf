/*
 * Lists and activates coupons through the Quotient web service for the shopper number stored in
 * the local database, first fetching an access token for each request. invoke(app) must run before
 * any other call, because it stores the Application and creates the Retrofit service and the
 * database helper that every later call reads. getCoupons and activateCoupons each call getToken,
 * then make a blocking Retrofit call on the IO dispatcher. Exceptions inside each call are caught
 * and printed, so callers get an empty token or null instead of an exception.
 */
package valrara.cms.base.repositories

import android.app.Application
import valrara.cms.base.R
import valrara.cms.base.databases.SQLDbHelper
import valrara.cms.base.networks.DAOs.QuotientWebService
import valrara.cms.base.networks.RetrofitServiceGenerator
import valrara.cms.base.utils.Utils
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object QuotientRepository {

    private lateinit var webService: QuotientWebService

    private lateinit var app: Application

    private lateinit var dbHelper: SQLDbHelper

    /**
     * Replaces all three lateinit fields on every call and returns the object itself, so a caller
     * can write QuotientRepository(app).getCoupons().
     */
    operator fun invoke(app: Application): QuotientRepository {
        QuotientRepository.app = app

        webService =
            RetrofitServiceGenerator.createService(QuotientWebService::class.java)

        dbHelper = SQLDbHelper.getDbHelper(app.applicationContext)

        return this
    }

    /**
     * Returns an empty string when the response is unsuccessful, has no body, or any step throws,
     * including use before invoke has set app.
     */
    suspend fun getToken(): String = withContext(Dispatchers.IO) {
        var token: String = ""
        try {
            val clientID = app.getString(R.string.valrara_api_client_id)
            val appIDDefault = app.getString(R.string.app_id)
            val appIDOverride = app.getString(R.string.api_app_id_override)
            // "0" means no override is configured
            val appID: String
            if(appIDOverride != "0") {
                appID = appIDOverride
            } else {
                appID = appIDDefault
            }
            // Current time in whole seconds, for example 1234567 ms gives "1234". The same string
            // is both sent and signed, so the two must stay identical.
            val seconds = (Date().time / 1000).toString()
            // request signature: HMAC-SHA256 over client id, app id and timestamp
            val hmac = Utils.computeHMACSha256Hash(app.getString(R.string.valrara_api_pass), clientID + appID + seconds)
            // execute() blocks the thread until the response arrives, which is why the work runs
            // on Dispatchers.IO.
            val r = webService.getToken(clientID, appID, seconds, hmac).execute()
            val response = r.body()
            if (r.isSuccessful && response != null) {
                token = response.token
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return@withContext token
    }

    /**
     * Returns null unless the request succeeds with a non-null body.
     */
    suspend fun getCoupons(): QuotientWebService.QuotientCouponResponse? = withContext(Dispatchers.IO) {
        var couponsResponse: QuotientWebService.QuotientCouponResponse? = null
        try {
            val clientID = app.getString(R.string.valrara_api_client_id)
            val appIDDefault = app.getString(R.string.app_id)
            val appIDOverride = app.getString(R.string.api_app_id_override)
            val appID: String
            if(appIDOverride != "0") {
                appID = appIDOverride
            } else {
                appID = appIDDefault
            }
            // The shopper number read from the local database selects whose coupons are listed.
            val frqNum = dbHelper.frqShopperNum
            // Each call requests a new token before the coupon request is made.
            val token: String = getToken()

            val r = webService.getCoupons(appID, frqNum, "Bearer $token", clientID).execute()
            val response = r.body()
            if (r.isSuccessful && response != null) {
                couponsResponse = response
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return@withContext couponsResponse
    }

    /**
     * Wraps the given coupon strings in ActivateCouponBody and returns null on any failure.
     */
    suspend fun activateCoupons(coupons: List<String>): QuotientWebService.ActivateCouponResponse? = withContext(Dispatchers.IO) {
        var couponsResponse: QuotientWebService.ActivateCouponResponse? = null
        try {
            val clientID = app.getString(R.string.valrara_api_client_id)
            val appIDDefault = app.getString(R.string.app_id)
            val appIDOverride = app.getString(R.string.api_app_id_override)
            val appID: String
            if(appIDOverride != "0") {
                appID = appIDOverride
            } else {
                appID = appIDDefault
            }
            val frqNum = dbHelper.frqShopperNum
            val body = QuotientWebService.ActivateCouponBody(coupons)
            val token: String = getToken()

            // Uses the same header and app id rules as getCoupons, with the body added.
            val r = webService.activateCoupons(appID, frqNum, body, "Bearer $token", clientID).execute()
            val response = r.body()
            if (r.isSuccessful && response != null) {
                couponsResponse = response
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return@withContext couponsResponse
    }

}
