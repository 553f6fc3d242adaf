/*
 * Shows cart entries as a RecyclerView list. ListAdapter diffs each submitted SCOItem list with
 * CartItemDiffCallback, onCreateViewHolder inflates a row through ViewHolder.from, and
 * onBindViewHolder hands the item, its position and the listener to ViewHolder.bind. bind fills in
 * the description, the formatted price and a row number, then loads a picture chosen by product
 * code through Picasso. A long press on a row goes to the CartItemLongClickListener passed to the
 * constructor.
 */
package valrara.cms.base.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import valrara.cms.base.R
import valrara.cms.base.models.SCOItem
import valrara.cms.base.utils.Utils
import com.squareup.picasso.Picasso

class CartItemAdapter(private val clickListener: CartItemLongClickListener) : ListAdapter<SCOItem,
        CartItemAdapter.ViewHolder>(CartItemDiffCallback()) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // The position is passed so the row number reflects the item's place in the list at bind
        // time.
        holder.bind(item, position, clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    class ViewHolder private constructor(val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(item: SCOItem, position: Int, clickListener: CartItemLongClickListener) {

            // The listener is set again on every bind, so a recycled row reports the item it shows
            // now rather than the one it held before.
            view.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View?): Boolean {
                    return clickListener.onClick(v!!, item)
                }

            })

            val itemDescView = view.findViewById(R.id.tvDescription) as TextView
            itemDescView.setText(item.productName)
            val itemPrice = view.findViewById(R.id.tvQuantity) as TextView
            itemPrice.setText(Utils.currencyFormat(item.price!!.toFloat()))
            val itemNumber = view.findViewById(R.id.tvNumber) as TextView
            // Numbering starts at one, so position 0 shows "1." and position 4 shows "5.".
            itemNumber.setText((position + 1).toString() + ".")
            val image = view.findViewById(R.id.ivImg) as ImageView

            // A code with no match yields a null URL, and Picasso then shows the noimage
            // placeholder instead of making a request.
            val url = hardcodeImages(item.productCode)
            Picasso.get().
                    load(url)
                    .placeholder(R.drawable.noimage)
                    .error(R.drawable.noimage)
                    .into(image)
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view = layoutInflater.inflate(R.layout.sco_cart_item, parent, false)
                return ViewHolder(view)
            }

            //This can be deleted entirely, once an actual image source is available
            fun hardcodeImages(UPC: String): String? {
                // The code must match one of the listed strings exactly; any other code returns
                // null.
                when (UPC){
                    "4900000634" -> return "https://i5.walmartimages.com/asr/74b4aa65-65ba-4daf-a178-0d68ebff66e6_2.e31ea1d83a331abf7a7ea7f4cfe98a2e.jpeg"
                    "4011" -> return "https://media.istockphoto.com/photos/bananas-picture-id619046500"
                    "60" -> return "https://upload.wikimedia.org/wikipedia/commons/thumb/f/fb/Hotdog_-_Evan_Swigart.jpg/1200px-Hotdog_-_Evan_Swigart.jpg"
                    "6" -> return "https://www.editorandpublisher.com/wp-content/uploads/2015/07/USA-Today-web.jpg"
                    else -> return null

                }
            }
        }
    }

    /**
     * The screen that owns the list implements this. Its onClick receives the pressed row view and
     * its item, and its result becomes the return value of onLongClick, so true marks the long
     * press as handled.
     */
    interface CartItemLongClickListener {
        fun onClick(v: View, item: SCOItem): Boolean
    }


}
