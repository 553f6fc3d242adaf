/*
 * Creates an SCOWebService on a new OkHttp client and Retrofit instance per call, with five-minute
 * timeouts and no state shared with RetrofitServiceGenerator. The caller passes the base URL, and
 * the system property read by RetrofitServiceGenerator.baseUrl replaces it when set.
 */
package valrara.cms.base.networks;

import valrara.cms.base.networks.DAOs.SCOWebService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SCOServiceGenerator {

    public static final String CLOUD_URL = "https://webservicesdev.vendor.example/";
    public static final String BASE_URL = " http://sco-env.vendor.example/";

    public static SCOWebService createService(String baseUrl){

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.MINUTES)
                .callTimeout(5, TimeUnit.MINUTES)
                .connectTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES);

        // No interceptor is added, so authorization comes only from each call's header argument.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RetrofitServiceGenerator.baseUrl(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();

        return retrofit.create(SCOWebService.class);
    }

}
