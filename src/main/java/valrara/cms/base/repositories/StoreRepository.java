/*
 * Loads store flags and store lists into the given SQLDbHelper through a lazily created singleton.
 * getStoreFlagsAPI calls a Retrofit service built with client credentials from resources and
 * replaces every stored flag with the response. getStoreFlags and loadStores instead run blocking
 * WebService calls on an AsyncTask and report when it completes. loadStores picks one of two fetch
 * paths from resource values and then always answers with what the database holds.
 */
package valrara.cms.base.repositories;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import valrara.cms.base.R;
import valrara.cms.base.databases.SQLDbHelper;
import valrara.cms.base.models.StoreFlag;
import valrara.cms.base.models.Stores;
import valrara.cms.base.networks.DAOs.StoreWebService;
import valrara.cms.base.networks.RetrofitServiceGenerator;
import valrara.cms.base.networks.WebService;
import valrara.cms.base.networks.callbacks.GenericCallback;
import valrara.cms.base.utils.ValraRaAPI;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreRepository {
    private final String TAG = "StoreRepository";
    private static StoreRepository thisRepo;
    private static StoreWebService webService;
    private static Application application;

    private StoreRepository(){}

    /**
     * Only the first call creates the instance and service and keeps its Application; later
     * arguments are ignored.
     */
    public synchronized static StoreRepository getInstance(Application application){
        if(StoreRepository.thisRepo == null){
            StoreRepository.thisRepo = new StoreRepository();
            StoreRepository.application = application;
            StoreRepository.webService = RetrofitServiceGenerator.createService(StoreWebService.class,
                    application.getString(R.string.valrara_api_client_id),
                    application.getString(R.string.valrara_api_pass));
        }
        return StoreRepository.thisRepo;
    }

    public void getStoreFlagsAPI(final SQLDbHelper dbHelper, final GenericCallback callback){
        Call<List<StoreFlag>> flagsCall = webService.getStoreFlags();
        flagsCall.enqueue(new Callback<List<StoreFlag>>() {
            @Override
            public void onResponse(Call<List<StoreFlag>> call, Response<List<StoreFlag>> response) {
                if(response.isSuccessful() && response.body() != null){
                    // Existing flags are deleted before the new ones are inserted, so the table
                    // ends up holding exactly the returned list; a failed request leaves it
                    // untouched.
                    dbHelper.deleteAllStoreFlags();
                    for(StoreFlag flag : response.body()){
                        dbHelper.addStoreFlag(flag);
                    }
                    callback.handleResponse(response.body(), null);
                } else {
                    callback.handleResponse(null, response.message());
                }
            }

            @Override
            public void onFailure(Call<List<StoreFlag>> call, Throwable t) {
                callback.handleResponse(null, t.getMessage());
            }
        });
    }

    /**
     * The callback gets (true, null) once the background call returns; nothing about that call's
     * outcome is passed on.
     */
    public void getStoreFlags(final String appID, final SQLDbHelper dbHelper, final GenericCallback callback){
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                WebService.getStoreFlags(appID, dbHelper);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                callback.handleResponse(true, null);
            }
        }.execute();
    }

    public void loadStores(final SQLDbHelper dbHelper, final GenericCallback callback){
        AsyncTask<Void, Void, List<Stores>> loadStoresTask = new AsyncTask<Void, Void, List<Stores>>() {
            // Written only in the background method when a fetch throws, and read in onPostExecute
            // after that method has finished.
            private String error;

            @Override
            protected List<Stores> doInBackground(Void... voids) {
                try {
                    // The token path is used only when using_valrara_api is "1" and app_id is not
                    // "12". If no token is obtained, nothing is fetched and no error is recorded.
                    if (application.getString(R.string.using_valrara_api).equals("1") && !application.getString(R.string.app_id).equals("12")) {
                        String token = ValraRaAPI.getToken(application.getApplicationContext());
                        if (token != null) {
                            WebService.valraraAPIFetchStores(application.getApplicationContext(), token, dbHelper);
                        }
                    } else {
                        WebService.fetchStoreWebService(application.getResources().getString(R.string.app_id), dbHelper);
                    }
                } catch(Exception ex){
                    error = ex.getMessage() != null ? ex.getMessage() : ex.toString();
                    Log.d(TAG, error, ex);
                }
                // Reads the database even after a failed fetch, so the callback can receive
                // previously stored stores together with an error message.
                return dbHelper.getStoresWithoutLocation();
            }

            @Override
            protected void onPostExecute(List<Stores> stores) {
                super.onPostExecute(stores);
                callback.handleResponse(stores, error);
            }
        };

        loadStoresTask.execute();

    }


}
