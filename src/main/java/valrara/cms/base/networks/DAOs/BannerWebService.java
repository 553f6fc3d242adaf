/*
 * Retrofit declaration of one GET that returns the banner list, with district and language sent as
 * query parameters d and l.
 */
package valrara.cms.base.networks.DAOs;

import valrara.cms.base.models.Banner;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BannerWebService {
  @GET("/api/connectapp/BannerImages")
  Call<List<Banner>> getBannerImages(@Query("d") String district, @Query("l") String language);

}
