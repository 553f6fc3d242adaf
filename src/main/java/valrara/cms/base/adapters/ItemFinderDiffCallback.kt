/*
 * Lets a RecyclerView diff match found items by UPC, and rebind a row only when its old and new
 * items are unequal.
 */
package valrara.cms.base.adapters

import androidx.recyclerview.widget.DiffUtil
import valrara.cms.base.repositories.ItemRepository

class ItemFinderDiffCallback : DiffUtil.ItemCallback<ItemRepository.ItemInfo>() {
    override fun areItemsTheSame(oldItem: ItemRepository.ItemInfo, newItem: ItemRepository.ItemInfo): Boolean {
        return oldItem.getUPC() == newItem.getUPC()
    }

    override fun areContentsTheSame(oldItem: ItemRepository.ItemInfo, newItem: ItemRepository.ItemInfo): Boolean {
        // Uses ItemInfo's own equals.
        return oldItem == newItem
    }
}
