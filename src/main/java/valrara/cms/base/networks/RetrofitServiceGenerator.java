/*
 * Builds Retrofit service proxies from one static Retrofit.Builder and one lazily created
 * OkHttpClient.Builder with five-minute timeouts, both shared by every call. Each createService
 * call clears the shared interceptors, optionally adds an authentication interceptor, builds a new
 * client and Retrofit, stores it in the static retrofit field and returns the proxy. The base URL
 * is resolved when the class loads, so the system property must be set before first use.
 */
package valrara.cms.base.networks;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitServiceGenerator {

  private static final String PROD_URL = "https://webservices.vendor.example/";
    private static final String DEV_URL = "https://webservicesdev.vendor.example/";

  /**
   * The base URL and Gson converter are fixed once; client() replaces the previous client on every
   * call.
   */
  private static Retrofit.Builder builder =
      new Retrofit.Builder()
          .baseUrl(baseUrl(PROD_URL))
          .addConverterFactory(GsonConverterFactory.create());

  private static Retrofit retrofit;

  /**
   * The one setting for where the app's web services are: the system property
   * valrara.cms.base_url, when set, stands for every host the code names (runs and tests point it
   * at a server on this machine); otherwise the given URL is used.
   */
  public static String baseUrl(String defaultUrl) {
    return System.getProperty("valrara.cms.base_url", defaultUrl);
  }

  /**
   * Created on the first createService call of either overload and reused afterwards.
   */
  private static OkHttpClient.Builder httpClient = null;

  /**
   * Returns null, building nothing, when the username or password is null or empty, since
   * TextUtils.isEmpty treats null as empty.
   */
  public static <S> S createService(Class<S> serviceClass, String username, String password) {
    if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .readTimeout(5, TimeUnit.MINUTES)
                    .callTimeout(5, TimeUnit.MINUTES)
                    .connectTimeout(5, TimeUnit.MINUTES)
                    .writeTimeout(5, TimeUnit.MINUTES);
        }

        AuthenticationInterceptor interceptor =
            new AuthenticationInterceptor(username, password);
        // Clearing first keeps credentials from an earlier call off this client.
        httpClient.interceptors().clear();


      if (!httpClient.interceptors().contains(interceptor)) {
        httpClient.addInterceptor(interceptor);
      }

      // The retrofit field always holds the instance from the latest call.
      retrofit = builder.client(httpClient.build()).build();

      return retrofit.create(serviceClass);
    }

    return null;

  }

    public static <S> S createService(Class<S> serviceClass) {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .readTimeout(5, TimeUnit.MINUTES)
                    .callTimeout(5, TimeUnit.MINUTES)
                    .connectTimeout(5, TimeUnit.MINUTES)
                    .writeTimeout(5, TimeUnit.MINUTES);
        }

        // No credentials here, so interceptors left by an earlier authenticated call are removed
        // before building.
        httpClient.interceptors().clear();

        retrofit = builder.client(httpClient.build()).build();

        return retrofit.create(serviceClass);

    }
}
