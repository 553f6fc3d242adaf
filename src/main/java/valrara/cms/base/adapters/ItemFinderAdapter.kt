/*
 * Shows item search results as a RecyclerView list with one row per ItemRepository.ItemInfo, and
 * lets the user add a result to a list. ListAdapter diffs submitted lists with
 * ItemFinderDiffCallback. onCreateViewHolder inflates the item_finder_view row, and
 * onBindViewHolder passes each item and the Activity to ViewHolder.bind. bind fills in the brand,
 * description, shelf location, size, stock status and image. It then wires the add button to build
 * a one-entry map and pass it to Utils.addItemToSSOList together with the database helper.
 */
package valrara.cms.base.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import valrara.cms.base.R
import valrara.cms.base.databases.SQLDbHelper
import valrara.cms.base.models.CustomItem
import valrara.cms.base.models.ListObject
import valrara.cms.base.repositories.ItemRepository
import valrara.cms.base.utils.Utils
import com.squareup.picasso.Picasso

class ItemFinderAdapter(val activity: Activity) :
    ListAdapter<ItemRepository.ItemInfo, ItemFinderAdapter.ViewHolder>(ItemFinderDiffCallback()) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, activity)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    class ViewHolder private constructor(val view: View): RecyclerView.ViewHolder(view) {

         fun bind(
             item: ItemRepository.ItemInfo,
             activity: Activity,
         ) {
            val brand = view.findViewById<TextView>(R.id.tvBrand)
            // A zero-length brand falls back to the item's description.
            brand.text = if (item.brand.length > 0) item.brand else item.description
            val desc = view.findViewById<TextView>(R.id.tvDesc)
            desc.text = item.advertisingDescription
            val positionText = view.findViewById<TextView>(R.id.tvPosition)
            // Only a facing of "1" maps to side A, and any other value shows B. For example, aisle
            // 5, facing "2" and section 3 read "Aisle 5, Side B, Section 3".
            val side = if (item.facing == "1") "A" else "B"
            val position = "Aisle ${item.aisle}, Side $side, Section ${item.section}"
            positionText.text = position

            val fallbackDrawable = ContextCompat.getDrawable(view.context, R.drawable.noimage)

            val itemImage = view.findViewById<ImageView>(R.id.ivImage)
            itemImage.visibility = View.VISIBLE

            // An image is loaded only when both the URL and the fallback drawable exist; otherwise
            // the else branch shows the fallback.
            if (item.image != null && fallbackDrawable != null) {
                Picasso.get().
                    load(item.image)
                    .placeholder(fallbackDrawable)
                    .error(fallbackDrawable)
                    .into(view.findViewById(R.id.ivImage) as ImageView)
            } else {
                // No image to load; show the fallback directly
                val imageView = view.findViewById<ImageView>(R.id.ivImage)
                // Cancelling stops a load started for this recycled view's previous item from
                // finishing later and replacing the fallback.
                Picasso.get().cancelRequest(imageView)
                imageView.setImageDrawable(fallbackDrawable)
            }

            // Any positive on-hand amount, even 0.5, counts as in stock. Zero or a negative amount
            // shows "Out of Stock" in the fuelRed colour.
            if (item.onHandUnits > 0.0) {
                val stockAvailable = view.findViewById<TextView>(R.id.tvInStock)
                stockAvailable.text = "Currently In Stock"
                val stockColor = ContextCompat.getColor(view.context, R.color.redeemedgreen)
                view.findViewById<TextView>(R.id.tvInStock).setTextColor(stockColor)
            } else {
                val stockAvailable = view.findViewById<TextView>(R.id.tvInStock)
                stockAvailable.text = "Out of Stock"
                val stockColor = ContextCompat.getColor(view.context, R.color.fuelRed)
                view.findViewById<TextView>(R.id.tvInStock).setTextColor(stockColor)
            }

            val size = view.findViewById<TextView>(R.id.tvSize)
            // Surrounding whitespace is trimmed from the size text before it is shown.
            size.text = item.sizeAlpha.trim()

            val btn = view.findViewById<Button>(R.id.btnAdd)
            btn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {

                    // The map holds a single entry: a CustomItem built from the UPC, the
                    // description, "1" and null, mapped to 1.
                    val customItemList = HashMap<ListObject, Int>()
                    val customItem =
                        CustomItem(
                            item.getUPC(),
                            item.description,
                            "1",
                            null)

                    customItemList[customItem] = 1
                    // this@ViewHolder is needed because the click parameter, also named view,
                    // shadows the holder's view. The holder's context is what gets the database
                    // helper.
                    Utils.addItemToSSOList(
                        activity,
                        SQLDbHelper.getDbHelper(
                            this@ViewHolder.view.context),
                        customItemList)
                }
            })

        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view = layoutInflater.inflate(R.layout.item_finder_view, parent, false)
                return ViewHolder(view)
            }
        }
    }

}
