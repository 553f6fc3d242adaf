package valrara.cms.base.networks.DAOs

import valrara.cms.base.models.ValraRaAPIAccountDetails
import valrara.cms.base.models.RegistrationBody
import valrara.cms.base.models.RegistrationResponse
import valrara.cms.base.models.SecurityQuestionBody
import valrara.cms.base.models.UpdatePasswordBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * This is a collection of APIs for loyalty calls.
 */
interface LoyaltyWebService {
    /**
     * Looks up a loyalty account by card number.
     * @param bearerToken The token for authorization.
     * @param appID The application ID.
     * @param cardNo The loyalty card number.
     */
    @GET("/loyalty/{appID}/customer")
    fun lookupAccountWithCard(@Path("appID") appID: String,
                                    @Query("frqshopperno") cardNo: String,
                                    @Header("Authorization") bearerToken: String):
            Call<ValraRaAPIAccountDetails>

    /**
     * Looks up a loyalty account by phone number.
     * @param bearerToken The token for authorization.
     * @param appID The application ID.
     * @param phone The phone number associated with a loyalty account.
     */
    @GET("/loyalty/{appID}/customer")
    fun lookupAccountWithPhoneNo(@Path("appID") appID: String,
                             @Query("phone") phone: String,
                             @Header("Authorization") bearerToken: String):
            Call<ValraRaAPIAccountDetails>

    /**
     * Registers for a new loyalty account.
     * @param bearerToken The token for authorization.
     * @param appID The application ID.
     * @param body The body of the request to register an account.
     *
     */
    @POST("/loyalty/customers/{appID}/register")
    fun register(@Path("appID") appID: String,
                                @Body body: RegistrationBody,
                                @Header("Authorization") bearerToken: String):
            Call<RegistrationResponse>

    /**
     * Updates the loyalty account.
     * @param bearerToken The token for authorization.
     * @param appID The application ID.
     * @param cardNo The loyalty card number.
     * @param body The body of the request to update an account.
     *
     */
    @PUT("/loyalty/customers/{appID}/{frqshopperno}")
    fun updateCustomer(@Path("appID") appID: String,
                                @Path("frqshopperno") cardNo: String,
                                @Body body: RegistrationBody,
                                @Header("Authorization") bearerToken: String):
            Call<RegistrationResponse>

    /**
     * Updates the loyalty account security question.
     * @param bearerToken The token for authorization.
     * @param appID The application ID.
     * @param cardNo The loyalty card number.
     * @param body The body of the request to change security question.
     *
     */
    @PUT("/customers/{appID}/securityquestions/{frqshopperno}/answer")
    fun updateSecurityQuestion(@Path("appID") appID: String,
                                     @Path("frqshopperno") cardNo: String,
                                     @Body body: SecurityQuestionBody,
                                     @Header("Authorization") bearerToken: String):
            Call<Boolean>

    /**
     * This retrieves the token used for authorization in some API calls
     * @param clientID the client ID
     * @param appID the application ID
     * @param timestamp the timestamp of the request
     * @param signature the signature of the request
     */
    @GET("/api/loyalty/token")
    fun getToken(@Header("clientid") clientID: String,
                                @Header("appid") appID: String,
                                @Header("timestamp") timestamp: String,
                                @Header("signature") signature: String): Call<QuotientWebService.TokenResponse>

    /**
     * Updates the password for a loyalty account.
     * @param bearerToken The token for authorization.
     * @param appID The application ID.
     * @param cardNo The loyalty card number.
     * @param body The body of the request to change the password.
     *
     */
    @PUT("/customers/{appID}/{frqshopperno}/changepassword")
    fun updatePassword(@Path("appID") appID: String,
                                     @Path("frqshopperno") cardNo: String,
                                     @Body body: UpdatePasswordBody,
                                     @Header("Authorization") bearerToken: String):
            Call<Boolean>

}
