/*
 * Retrofit declarations for the self-checkout order flow: login, then create an order, add or
 * delete items, void, suspend, subtotal, look up an item and tender, each returning the updated
 * order or a response model. Every call except login and submitOrder takes the caller's value for
 * the Authorization header. Item lookup is a GET keyed by store number and product code.
 */
package valrara.cms.base.networks.DAOs;

import valrara.cms.base.models.SCOItem;
import valrara.cms.base.models.SCOLoginBody;
import valrara.cms.base.models.SCOLoginResponse;
import valrara.cms.base.models.SCOLookupResponse;
import valrara.cms.base.models.SCOOrder;
import valrara.cms.base.models.SCOSubmitBody;
import valrara.cms.base.models.SCOTenderBody;
import valrara.cms.base.models.SCOTenderResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SCOWebService{
    @POST("/api/accounts/external-login")
    Call<SCOLoginResponse> login(@Body SCOLoginBody body);


    @POST("/api/orders/sco")
    Call<SCOOrder> createOrder(@Body SCOOrder order, @Header("Authorization") String token );

    @POST("/api/orders/sco/item")
    Call<SCOOrder> addItemToOrder(@Body SCOItem item, @Header("Authorization") String token);

    @HTTP(method = "DELETE", path = "api/orders/sco/item", hasBody = true)
    Call<SCOOrder> deleteItemFromOrder(@Body SCOItem item, @Header("Authorization") String token);


    @HTTP(method = "DELETE", path = "/api/order/sco/order", hasBody = true)
    Call<SCOOrder> voidOrder(@Body SCOItem item, @Header("Authorization") String token);

    @POST("/api/order/sco/suspend")
    Call<SCOOrder> suspendOrder(@Body SCOItem item,  @Header("Authorization") String token);

    @POST("/api/orders/sco/subtotal")
    Call<SCOOrder> subTotalOrder(@Body SCOItem item, @Header("Authorization") String token);

    @GET("/api/orders/sco/item/{storeNumber}/{productCode}")
    Call<SCOLookupResponse> getItem(@Path("storeNumber") String storeNumber, @Path("productCode") String productCode, @Header("Authorization") String token);

    @POST("/api/order/sco/tender")
    Call<SCOTenderResponse> finalizeOrder(@Body SCOTenderBody body, @Header("Authorization") String token);

    /**
     * Call<Void> discards any response body, so only the status tells success.
     */
    @POST("/api/sco/orders/post")
    Call<Void> submitOrder(@Body SCOSubmitBody submitBody);

}
