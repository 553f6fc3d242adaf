package valrara.cms.base.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import valrara.cms.base.R
import valrara.cms.base.databinding.QuotientCouponAdapterItemBinding
import valrara.cms.base.models.QuotientCoupon
import com.squareup.picasso.Picasso

/**
 * The Quotient coupons of one page. It shows the submitted coupons of the chosen category (all
 * when none is chosen) that contain the filter text (all when there is none); a tap on a row goes
 * to the click listener.
 */
class QuotientCouponAdapter(private val clickListener: QuotientCouponClickListener) :
        RecyclerView.Adapter<QuotientCouponAdapter.ViewHolder>() {

    /**
     * Every submitted coupon. shownCoupons is the filtered part the list draws, and row positions
     * index into it.
     */
    private var coupons: List<QuotientCoupon> = listOf()
    private var shownCoupons: List<QuotientCoupon> = listOf()
    private var category: String? = null
    private var filterText: String? = null

    /** Replaces the coupons; the category and filter text in force apply to them at once. */
    fun submitCoupons(coupons: List<QuotientCoupon>) {
        this.coupons = coupons
        filter()
    }

    /** The category to show, or null for all; it applies from the next submitCoupons or filter. */
    fun setCategory(category: String?) {
        this.category = category
    }

    /** The text to search for, or null for none; it applies from the next filter. */
    fun setFilterText(filterText: String?) {
        this.filterText = filterText
    }

    /**
     * Rebuilds shownCoupons from all coupons and redraws every row, since changes are not tracked
     * per row. Empty text matches all coupons, as null does.
     */
    fun filter() {
        // Copied to a local because filterText is a var property. Only the local lets
        // isNullOrEmpty smart-cast it to String inside the lambda.
        val text = filterText
        shownCoupons = coupons.filter {
            (category == null || it.categoryName == category) && (text.isNullOrEmpty() || it.contains(text))
        }
        notifyDataSetChanged()
    }

    /** Drops the filter text; the chosen category still applies. */
    fun clearFiltering() {
        filterText = null
        filter()
    }

    override fun getItemCount(): Int = shownCoupons.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(QuotientCouponAdapterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(shownCoupons[position], clickListener)
    }

    class ViewHolder(val binding: QuotientCouponAdapterItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(coupon: QuotientCoupon, clickListener: QuotientCouponClickListener) {
            binding.tvBrand.text = coupon.brandName
            binding.tvSummary.text = coupon.offerSummary
            binding.tvDesc.text = coupon.offerDescription
            // A row with no image URL gets the no-image drawable at once. Otherwise that drawable
            // shows while the image loads and if loading fails.
            if (coupon.offerImage1.isNullOrEmpty()) {
                binding.ivImage.setImageResource(R.drawable.noimage)
            } else {
                Picasso.get()
                        .load(coupon.offerImage1)
                        .placeholder(R.drawable.noimage)
                        .error(R.drawable.noimage)
                        .into(binding.ivImage)
            }
            // Set on every bind, so a recycled row reports the coupon it now shows.
            binding.root.setOnClickListener { clickListener.onClick(coupon) }
        }
    }

    class QuotientCouponClickListener(val clickListener: (coupon: QuotientCoupon) -> Unit) {
        fun onClick(coupon: QuotientCoupon) = clickListener(coupon)
    }
}
