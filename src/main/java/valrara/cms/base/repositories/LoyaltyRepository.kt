/*
 * A singleton that reaches the loyalty web service. invoke must run first with an Application,
 * which supplies string resources and builds the Retrofit service. Each public call switches to
 * the IO dispatcher, fetches a fresh token through getToken, sends it as a Bearer header together
 * with the app id, and runs the request synchronously. Failed responses and exceptions only print
 * a stack trace and become null, an empty string or false.
 */
package valrara.cms.base.repositories

import android.app.Application
import valrara.cms.base.R
import valrara.cms.base.models.ValraRaAPIAccountDetails
import valrara.cms.base.models.RegistrationBody
import valrara.cms.base.models.SecurityQuestionBody
import valrara.cms.base.models.UpdatePasswordBody
import valrara.cms.base.networks.DAOs.LoyaltyWebService
import valrara.cms.base.networks.RetrofitServiceGenerator
import valrara.cms.base.utils.Utils
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object LoyaltyRepository {
    /**
     * Both fields are lateinit, so calling any method before invoke throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var app: Application
    private lateinit var webService: LoyaltyWebService

    /**
     * Lets callers write LoyaltyRepository(app); every call replaces the stored Application and
     * builds a new service.
     */
    operator fun invoke(app: Application): LoyaltyRepository {
        this.app = app
        webService = RetrofitServiceGenerator.createService(LoyaltyWebService::class.java)
        return this
    }

    private suspend fun getToken(): String = withContext(Dispatchers.IO) {
        try {
            val clientId = app.getString(R.string.valrara_api_client_id)
            var appId = app.getString(R.string.app_id)
            val appIdOverride = app.getString(R.string.api_app_id_override)
            // "0" means no override is configured
            if (appIdOverride != "0") appId = appIdOverride
            // Expiry is the current time in whole seconds as a decimal string; for example, 5,250
            // ms becomes "5".
            val expiry = (Date().time / 1000).toString()
            // The HMAC-SHA256 key is the pass resource, and the message is clientId, appId and
            // expiry joined with no separator, the same three values sent to getToken.
            val signature = Utils.computeHMACSha256Hash(app.getString(R.string.valrara_api_pass), "${clientId}${appId}${expiry}")
            val response = webService.getToken(clientId, appId, expiry, signature).execute()
            if(response.isSuccessful && response.body() != null)
                return@withContext response.body()!!.token
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // On failure the token is empty, and callers still send the header "Bearer " with nothing
        // after it.
        return@withContext ""
    }

    suspend fun lookupAccountWithPhoneNo(phoneNo: String): ValraRaAPIAccountDetails? = withContext(Dispatchers.IO) {
        try {
            // Only getToken applies the app id override; the lookup itself always sends the plain
            // app_id resource.
            val response = webService.lookupAccountWithPhoneNo(app.getString(R.string.app_id), phoneNo, "Bearer ${getToken()}").execute()
            if(response.isSuccessful && response.body() != null)
                return@withContext response.body()
        } catch (e: Exception){ e.printStackTrace() }
        return@withContext null
    }

    suspend fun lookupAccountWithFrqShopperNo(frqShopperNo: String): ValraRaAPIAccountDetails? = withContext(Dispatchers.IO) {
        try {
            // Uses the card lookup endpoint, passing the frequent shopper number as the card.
            val response = webService.lookupAccountWithCard(app.getString(R.string.app_id), frqShopperNo, "Bearer ${getToken()}").execute()
            if(response.isSuccessful && response.body() != null)
                return@withContext response.body()
        } catch (e: Exception){ e.printStackTrace() }
        return@withContext null
    }

    suspend fun register(body: RegistrationBody): String = withContext(Dispatchers.IO) {
        try {
            val response = webService.register(app.getString(R.string.app_id), body, "Bearer ${getToken()}").execute()
            if(response.isSuccessful && response.body() != null) {
                // A successful body without FrqShopperNo gives the same empty string as a failed
                // request.
                val frqShopperNo = response.body()!!.FrqShopperNo
                if (frqShopperNo != null) return@withContext frqShopperNo
            }
        } catch (e: Exception){ e.printStackTrace() }
        return@withContext ""
    }

    suspend fun updateCustomer(frqShopperNo: String, body: RegistrationBody): String = withContext(Dispatchers.IO) {
        try {
            val response = webService.updateCustomer(app.getString(R.string.app_id), frqShopperNo, body, "Bearer ${getToken()}").execute()
            if(response.isSuccessful && response.body() != null) {
                val updatedFrqShopperNo = response.body()!!.FrqShopperNo
                // Returns the number in the response, which the caller should use in place of the
                // one it passed in.
                if (updatedFrqShopperNo != null) return@withContext updatedFrqShopperNo
            }
        } catch (e: Exception){ e.printStackTrace() }
        return@withContext ""
    }

    suspend fun updateSecurityQuestion(frqShopperNo: String, body: SecurityQuestionBody): Boolean = withContext(Dispatchers.IO) {
        try {
            val response = webService.updateSecurityQuestion(app.getString(R.string.app_id), frqShopperNo, body, "Bearer ${getToken()}").execute()
            // A false body from the server and a failed call both give false, so callers cannot
            // tell them apart.
            if(response.isSuccessful && response.body() != null) return@withContext response.body()!!
        } catch (e: Exception){ e.printStackTrace() }
        return@withContext false
    }

    suspend fun updatePassword(frqShopperNo: String, body: UpdatePasswordBody): Boolean = withContext(Dispatchers.IO) {
        try {
            val response = webService.updatePassword(app.getString(R.string.app_id), frqShopperNo, body, "Bearer ${getToken()}").execute()
            // As with updateSecurityQuestion, false covers both a rejection and an error.
            if(response.isSuccessful && response.body() != null) return@withContext response.body()!!
        } catch (e: Exception){ e.printStackTrace() }
        return@withContext false
    }
}
