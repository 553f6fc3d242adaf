/*
 * Wraps CustomerWebService in a lazily created singleton that reads credentials, app id and error
 * texts from app resources on the first getInstance call. Each public method enqueues an
 * asynchronous Retrofit call and reports through GenericCallback, with a null result on any
 * failure. Customer lookup and point adjustment pass on the server's status message or the
 * exception message, while password reset maps every failure to one of two localized messages.
 */
package valrara.cms.base.repositories;

import android.app.Application;
import android.util.Log;

import valrara.cms.base.R;
import valrara.cms.base.models.Customer;
import valrara.cms.base.models.PointAdjustmentBody;
import valrara.cms.base.networks.DAOs.CustomerWebService;
import valrara.cms.base.networks.RetrofitServiceGenerator;
import valrara.cms.base.networks.callbacks.GenericCallback;

import com.google.gson.JsonElement;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerRepository {
  private static CustomerRepository thisRepo;
  /**
   * Static and built once from the first Application's credentials; later getInstance calls never
   * rebuild it.
   */
  private static CustomerWebService webService;
  private static final String TAG = "CustomerRepo";

  private String appId;
  private String appName;
  private String errorMessage;
  private String accountNotFoundError;

  /**
   * Synchronized so that concurrent first calls create one instance; the app argument is read only
   * on that first call.
   */
  public static synchronized CustomerRepository getInstance(Application app) {
    if (thisRepo == null) {
      thisRepo = new CustomerRepository();
      String valraraApiClientId = app.getString(R.string.valrara_api_client_id);
      String valraraApiPass = app.getString(R.string.valrara_api_pass);
      thisRepo.appId = getAppId(app);
      thisRepo.appName = "foodbazaar";
      thisRepo.errorMessage = app.getString(R.string.generic_error);
      thisRepo.accountNotFoundError = app.getString(R.string.email_not_found);
      // If either credential resource is empty, createService returns null and this field stays
      // null.
      webService = RetrofitServiceGenerator.createService(CustomerWebService.class, valraraApiClientId, valraraApiPass);
    }

    return thisRepo;
  }

  /**
   * Uses the api_app_id_override resource unless it is the string 0, in which case app_id is used;
   * for example, override 0 with app_id X yields X.
   */
  private static String getAppId(Application app) {
    String appIdValue;
    String appId = app.getString(R.string.app_id);
    String appIdOverride = app.getString(R.string.api_app_id_override);
    if (appIdOverride.equals("0")) {
      appIdValue = appId;
    } else {
      appIdValue = app.getString(R.string.api_app_id_override);
    }
    return appIdValue;
  }

  private CustomerRepository(){

  }

  /**
   * Delivers the Customer on HTTP success with a body; an error status or empty body reports
   * response.message(), and a network failure reports the throwable's message.
   */
  public void getCustomerInfo(String customerNum, final GenericCallback callback){
    webService.getCustomerInfo(customerNum).enqueue(new Callback<Customer>() {
      @Override
      public void onResponse(Call<Customer> call, Response<Customer> response) {
        if (response.isSuccessful() && response.body() != null) {
          callback.handleResponse(response.body(), null);
        } else {
          callback.handleResponse(null, response.message());
        }
      }

      @Override
      public void onFailure(Call<Customer> call, Throwable t) {
        callback.handleResponse(null, t.getMessage());
      }
    });
  }

  /**
   * Wraps the points string in a PointAdjustmentBody and PUTs it; the response is handled as in
   * getCustomerInfo.
   */
  public void adjustPoints(String customerNum, String pointsToAdjust, final GenericCallback callback) {
    PointAdjustmentBody body = new PointAdjustmentBody();
    body.points = pointsToAdjust;
    webService.adjustPoints(customerNum, body).enqueue(new Callback<Customer>() {
      @Override
      public void onResponse(Call<Customer> call, Response<Customer> response) {
        if (response.isSuccessful() && response.body() != null) {
          callback.handleResponse(response.body(), null);
        } else {
          callback.handleResponse(null, response.message());
        }
      }

      @Override
      public void onFailure(Call<Customer> call, Throwable t) {
        callback.handleResponse(null, t.getMessage());
      }
    });
  }

  /**
   * Without known app initials it reports the generic error at once and makes no network call.
   */
  public void forgotPassword(String email, final GenericCallback callback) {
    String appInitials = getAppInitials();
    if(appInitials != null) {
      webService.forgotPasswordRequestEmail(appId, email, appInitials).enqueue(new Callback<JsonElement>() {
        @Override
        public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
          if (response.isSuccessful() && response.body() != null) {
            callback.handleResponse(response.body(), null);
          } else {
            // Only a 404 has its error body inspected: errorCode 22 becomes the account-not-found
            // message, and any other code the generic error.
            if (response.code() == 404) {
              try {
                // A null errorBody, a non-JSON body or a missing errorCode key all throw here and
                // fall into the catch, which reports the generic error.
                JSONObject jsonResponse = new JSONObject(response.errorBody().string());
                if (jsonResponse.getInt("errorCode") == 22) {
                  callback.handleResponse(null, accountNotFoundError);
                } else {
                  callback.handleResponse(null, errorMessage);
                }
              } catch (Exception e) {
                Log.e(TAG, e.toString());
                callback.handleResponse(null, errorMessage);
              }
            } else {
              // Other error statuses are logged, but the caller sees only the generic message.
              Log.d(TAG, response.code() + " " + response.message());
              callback.handleResponse(null, errorMessage);
            }
          }
        }

        @Override
        public void onFailure(Call<JsonElement> call, Throwable t) {
          Log.e(TAG, t.toString());
          callback.handleResponse(null, errorMessage);
        }
      });
    } else {
      Log.d(TAG, "appInitials are null! Build flavor: "+appName);
      callback.handleResponse(null, errorMessage);
    }
  }

  /**
   * Maps appName to a two-letter code for the reset request, for example dans to da; any name not
   * listed returns null.
   */
  private String getAppInitials(){
    switch (appName) {
      case "maceys":
        return "ma";
      case "lins":
        return "li";
      case "dicksmarket":
        return "di";
      case "freshmarket":
        return "fr";
      case "dans":
        return "da";
    }

    return null;
  }
}
