/*
 * A lazily created singleton that fetches the fuel store list through an authenticated
 * FuelStoreWebService and hands it to a GenericListCallback. Credentials come from app resources
 * on the first getInstance call only. Success delivers the list with a null error. An error status
 * or empty body delivers null with the response message, and a network failure delivers null with
 * the throwable's message after printing its stack trace.
 */
package valrara.cms.base.repositories;

import android.app.Application;

import valrara.cms.base.R;
import valrara.cms.base.models.FuelStore;
import valrara.cms.base.networks.DAOs.FuelStoreWebService;
import valrara.cms.base.networks.RetrofitServiceGenerator;
import valrara.cms.base.networks.callbacks.GenericListCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FuelStoreRepository {
  private static FuelStoreRepository thisRepo;
  private static FuelStoreWebService webService;

  /**
   * Synchronized lazy creation; the Application is read only on the first call.
   */
  public static synchronized FuelStoreRepository getInstance(Application app) {
    if (thisRepo == null) {
      thisRepo = new FuelStoreRepository();
      String valraraApiClientId = app.getString(R.string.valrara_api_client_id);
      String valraraApiPass = app.getString(R.string.valrara_api_pass);
      webService = RetrofitServiceGenerator.createService(FuelStoreWebService.class, valraraApiClientId, valraraApiPass);
    }

    return thisRepo;
  }

  private FuelStoreRepository(){

  }

  /**
   * Returns at once, and the callback runs later when Retrofit delivers the result.
   */
  public void getFuelStores(final GenericListCallback callback){
    webService.getFuelStores().enqueue(new Callback<List<FuelStore>>() {
      @Override
      public void onResponse(Call<List<FuelStore>> call, Response<List<FuelStore>> response) {
        if (response.isSuccessful() && response.body() != null) {
          callback.handleListResponse(response.body(), null);
        } else {
          callback.handleListResponse(null, response.message());
        }
      }

      @Override
      public void onFailure(Call<List<FuelStore>> call, Throwable t) {
        callback.handleListResponse(null, t.getMessage());
        t.printStackTrace();
      }
    });
  }
}
