/*
 * Builds a two-page ViewPager2 of CouponPageFragment instances. Page 0 gets IS_ACTIVATED false and
 * page 1 gets it true, and both share one OnActivate callback. Each createFragment call replaces
 * the matching field, so getCouponFragment and getActivatedFragment return the fragment the pager
 * made last. Creating page 1 is what calls listener.perform(), so callers should wait for it
 * before using either page's fragment.
 */
package valrara.cms.base.adapters

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import valrara.cms.base.views.activities.QuotientCouponActivity

/**
 * The two pages of the Quotient coupons: the coupons still to clip (page 0) and the clipped ones
 * (page 1). Once the pager has made both pages the listener is told, so coupons load only when
 * both pages can take them.
 */
class QuotientViewPagerAdapter(activity: AppCompatActivity,
                               private val listener: Listener,
                               private val onActivate: QuotientCouponActivity.OnActivate) : FragmentStateAdapter(activity) {

    /**
     * Built at construction so the getters never return null, but these two instances are replaced
     * as soon as the pager creates its pages, and they are never shown.
     */
    private var couponFragment = page(onActivate, false)
    private var activatedFragment = page(onActivate, true)

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        if (position == 0) {
            couponFragment = page(onActivate, false)
            return couponFragment
        }
        activatedFragment = page(onActivate, true)
        // Runs after activatedFragment is reassigned, so a listener that calls
        // getActivatedFragment gets the fragment being returned here.
        listener.perform()
        return activatedFragment
    }

    fun getCouponFragment(): QuotientCouponActivity.CouponPageFragment = couponFragment

    fun getActivatedFragment(): QuotientCouponActivity.CouponPageFragment = activatedFragment

    private fun page(onActivate: QuotientCouponActivity.OnActivate, isActivated: Boolean): QuotientCouponActivity.CouponPageFragment {
        val fragment = QuotientCouponActivity.CouponPageFragment(onActivate)
        fragment.arguments = Bundle().apply { putBoolean(QuotientCouponActivity.IS_ACTIVATED, isActivated) }
        return fragment
    }

    interface Listener {
        fun perform()
    }
}
