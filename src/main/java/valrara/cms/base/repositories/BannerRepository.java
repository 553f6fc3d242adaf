/*
 * Builds one shared repository whose Retrofit banner service is configured from the client id and
 * password string resources. It fetches banner lists asynchronously and reports the outcome
 * through a GenericListCallback. The callback gets either the list with a null message, or a null
 * list with an error message.
 */
package valrara.cms.base.repositories;

import android.app.Application;
import android.util.Log;

import valrara.cms.base.R;
import valrara.cms.base.models.Banner;
import valrara.cms.base.networks.DAOs.BannerWebService;
import valrara.cms.base.networks.RetrofitServiceGenerator;
import valrara.cms.base.networks.callbacks.GenericListCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BannerRepository {
  private static BannerRepository thisRepo;
  private static String TAG = "BannerRepo";
  private static BannerWebService webService;

  /**
   * The service is created only on the first call, so the Application passed to any later call is
   * ignored.
   */
  public static synchronized BannerRepository getInstance(Application application) {
    if (thisRepo == null) {
      thisRepo = new BannerRepository();
      String clientId = application.getString(R.string.valrara_api_client_id);
      String apiPass = application.getString(R.string.valrara_api_pass);
      webService = RetrofitServiceGenerator.createService(BannerWebService.class, clientId, apiPass);
    }

    return thisRepo;
  }

  private BannerRepository(){

  }

  public void getBannerImages(String valraraId, String appId, final GenericListCallback callback){
    webService.getBannerImages(valraraId, appId).enqueue(new Callback<List<Banner>>() {
      @Override
      public void onResponse(Call<List<Banner>> call, Response<List<Banner>> response) {
        // A successful status with a null body is also reported as an error.
        if (response.isSuccessful() && response.body() != null) {
          callback.handleListResponse(response.body(), null);
        } else {
          Log.d(TAG, response.message());
          callback.handleListResponse(null, response.message());
        }
      }

      @Override
      public void onFailure(Call<List<Banner>> call, Throwable t) {
        // String.valueOf keeps Log.d from receiving null, but the callback can still get a null
        // message.
        Log.d(TAG, String.valueOf(t.getMessage()));
        callback.handleListResponse(null, t.getMessage());
      }
    });
  }
}
