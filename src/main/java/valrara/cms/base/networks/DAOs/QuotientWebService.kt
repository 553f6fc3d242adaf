package valrara.cms.base.networks.DAOs

import valrara.cms.base.models.QuotientCoupon

import com.google.gson.annotations.SerializedName

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * This is a collection of Quotient APIs.
 */
interface QuotientWebService {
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
                                @Header("signature") signature: String): Call<TokenResponse>

    /**
     * This retrieves the list coupons, and activated coupons, for a customer.
     * @param appID The application ID.
     * @param frqShopperNo the loyalty card of the customer
     * @param bearerToken The bearer token for authorization.
     * @param clientID The Quotient client ID for authorization.
     */
    @GET("/api/loyalty/{appID}/quotient/{frqShopperNo}/offers")
    fun getCoupons(@Path("appID") appID: String,
                             @Path("frqShopperNo") frqShopperNo: String,
                                @Header("Authorization") bearerToken: String,
                                @Header("ClientID") clientID: String):
            Call<QuotientCouponResponse>

    /**
     * This activates the given coupons for a customer.
     * @param appID The application ID.
     * @param frqShopperNo the loyalty card of the customer
     * @param bearerToken The bearer token for authorization.
     * @param clientID The Quotient client ID for authorization.
     * @param body The list of coupons, specified by their Offer ID
     */
    @POST("/api/loyalty/{appID}/quotient/{frqShopperNo}/offers/activate")
    fun activateCoupons(@Path("appID") appID: String,
                        @Path("frqShopperNo") frqShopperNo: String,
                        @Body body: ActivateCouponBody,
                              @Header("Authorization") bearerToken: String,
                              @Header("ClientID") clientID: String):
            Call<ActivateCouponResponse>

    /**
     * This holds the token for authorization and the expiration of the token
     */
    data class TokenResponse(@SerializedName("JWTAccessToken") val token: String,
                             @SerializedName("ExpiresIn") val expiresIn: String)
    /**
     * This holds the list of coupons that are available or need to be activated, and the list of coupons
     * that are already activated.
     */
    data class QuotientCouponResponse(@SerializedName("Available") val targetedCoupons: List<QuotientCoupon>,
                                      @SerializedName("Activated") val activatedCoupons: List<QuotientCoupon>
    )
    /**
     * This is the body of the request to activate coupons. This holds a list of Offer IDs.
     */
    data class ActivateCouponBody(val offers: List<String>)

    /**
     * This is the response to an attempt to activate coupons. This holds a list of failed activations.
     */
    data class ActivateCouponResponse(val failure: List<FailedCouponInfo>)

    /**
     * This holds information on a failed coupon activation attempt.
     */
    data class FailedCouponInfo(val offerId: String,
                                val errorCode: String)

}
