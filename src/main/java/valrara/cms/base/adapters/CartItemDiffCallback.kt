package valrara.cms.base.adapters

import androidx.recyclerview.widget.DiffUtil
import valrara.cms.base.models.SCOItem

/**
 * A cart line is the same line while its id is; its contents change with its quantity, weight
 * or price.
 */
class CartItemDiffCallback : DiffUtil.ItemCallback<SCOItem>() {
    override fun areItemsTheSame(oldItem: SCOItem, newItem: SCOItem): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Product code counts too, so a line whose id stays but whose product changes is still
     * redrawn.
     */
    override fun areContentsTheSame(oldItem: SCOItem, newItem: SCOItem): Boolean {
        return oldItem.productCode == newItem.productCode && oldItem.quantity == newItem.quantity &&
                oldItem.weight == newItem.weight && oldItem.price == newItem.price
    }
}
