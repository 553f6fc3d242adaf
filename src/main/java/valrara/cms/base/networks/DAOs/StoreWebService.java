/*
 * Retrofit declaration of one parameterless GET returning the list of store flags.
 */
package valrara.cms.base.networks.DAOs;

import valrara.cms.base.models.StoreFlag;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface StoreWebService {
  @GET("/api/connectapp/storeflags")
  Call<List<StoreFlag>> getStoreFlags();
}
