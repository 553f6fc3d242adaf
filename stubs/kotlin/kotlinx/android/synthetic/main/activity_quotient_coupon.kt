/*
 * Stand-in for the Kotlin Android Extensions' synthetic views (kotlinx.android.synthetic),
 * which today's Kotlin no longer has: the views of activity_quotient_coupon that
 * QuotientCouponActivity uses, each found by its id when it is read.
 */
package kotlinx.android.synthetic.main.activity_quotient_coupon

import android.app.Activity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import valrara.cms.base.R

val Activity.viewPager: ViewPager2 get() = findViewById(R.id.viewPager)
val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
val Activity.spring_dots_indicator: SpringDotsIndicator get() = findViewById(R.id.spring_dots_indicator)
