package valrara.cms.base.networks.DAOs

import valrara.cms.base.repositories.ItemRepository

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * This is used to retrieve the details of an item from the Item Search API.
 */
interface ItemWebService {
    /**
     * This is used to retrieve the details of an item.
     * @param storeID The store ID
     * @param searchTerms The terms to search for
     */
    @GET("/api/ConnectApp/ItemSearch")
    fun itemSearch(@Query("storeID") storeID: String,
                                @Query("searchTerms") searchTerms: String):
            Call<List<ItemRepository.ItemInfo>>
}
