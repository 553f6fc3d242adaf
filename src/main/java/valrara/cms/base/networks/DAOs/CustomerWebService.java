/*
 * Retrofit declarations for customer calls: fetch a customer by number, adjust their points with a
 * JSON body, and request a password reset email by app id, email and app initials.
 */
package valrara.cms.base.networks.DAOs;

import valrara.cms.base.models.Customer;
import valrara.cms.base.models.PointAdjustmentBody;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CustomerWebService {

  @GET("/api/connectapp/Customer/{CustomerNum}")
  Call<Customer> getCustomerInfo(@Path("CustomerNum") String customerNum);

  /**
   * Marks the PUT body as JSON, which the Gson converter writes from the PointAdjustmentBody.
   */
  @Headers("Content-Type: application/json")
  @PUT("/api/connectapp/Customer/{CustomerNum}/PointsAdjustment")
  Call<Customer> adjustPoints(@Path("CustomerNum") String customerNumber, @Body PointAdjustmentBody valueToUpdate);

  /**
   * The reset reply is kept as a raw JsonElement, not mapped to a model.
   */
  @GET("/api/AppUsers/emailPasswordReset")
  Call<JsonElement> forgotPasswordRequestEmail(@Query("a") String appId, @Query("e") String email, @Query("b") String appInitials);

  }
