/*
 * Retrofit declaration of one parameterless GET that returns the full fuel store list.
 */
package valrara.cms.base.networks.DAOs;

import valrara.cms.base.models.FuelStore;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface FuelStoreWebService {
    @GET("/api/connectapp/ElectrumLocations")
    Call<List<FuelStore>> getFuelStores();
}
