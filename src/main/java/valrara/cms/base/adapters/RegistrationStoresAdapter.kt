package valrara.cms.base.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import valrara.cms.base.R
import valrara.cms.base.databinding.RegistrationStoreListItemBinding
import valrara.cms.base.models.Stores

/**
 * The stores a new member picks a home store from: each row shows the store's name, its street
 * and its city, state and zip.
 */
class RegistrationStoresAdapter(context: Context, stores: List<Stores>) :
    ArrayAdapter<Stores>(context, R.layout.registration_store_list_item, stores) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is bound again rather than inflated anew.
        val binding = if (convertView == null) {
            RegistrationStoreListItemBinding.inflate(LayoutInflater.from(context), parent, false)
        } else {
            RegistrationStoreListItemBinding.bind(convertView)
        }
        val store = getItem(position)
        // A null item leaves the row as it was inflated or recycled.
        if (store != null) {
            binding.storeName.text = store.Description
            binding.addressLine1.text = store.Address
            // For example: "Springfield, IL 62701".
            binding.addressLine2.text = "${store.City}, ${store.State} ${store.Zip}"
        }
        return binding.root
    }
}
