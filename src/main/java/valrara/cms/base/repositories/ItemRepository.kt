package valrara.cms.base.repositories

import valrara.cms.base.networks.DAOs.ItemWebService
import valrara.cms.base.networks.RetrofitServiceGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The item finder's search of a store's items; generateService must run before itemSearch.
 */
object ItemRepository {
    private lateinit var webService: ItemWebService

    fun generateService() {
        webService = RetrofitServiceGenerator.createService(ItemWebService::class.java)
    }

    /**
     * The store's items for the text or the 15-digit code, or null when the request fails.
     * @param storeID the store id zero-padded to six digits
     */
    suspend fun itemSearch(storeID: String, searchTerms: String): List<ItemInfo>? = withContext(Dispatchers.IO) {
        // If generateService has not run, the throw happens inside this try, so the search returns
        // null.
        try {
            // execute() blocks the calling thread, which is why the call runs on Dispatchers.IO.
            val response = webService.itemSearch(storeID, searchTerms).execute()
            // A success with no body also gives null, so callers can't tell it from a failed
            // request.
            if (response.isSuccessful && response.body() != null)
                return@withContext response.body()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return@withContext null
    }

    /**
     * One item of the store with its place: facing "1" is side A of the aisle, any other side B.
     */
    data class ItemInfo(
        val upc: String,
        val brand: String,
        val description: String,
        val advertisingDescription: String,
        val facing: String,
        val aisle: String,
        val section: String,
        val image: String?,
        val onHandUnits: Double,
        val sizeAlpha: String
    ) {
        fun getUPC(): String = upc
    }
}
