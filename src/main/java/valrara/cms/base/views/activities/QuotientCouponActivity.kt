/*
 * Shows coupons on a two-page pager: an available list and an activated list, with tabs, a dots
 * indicator, a navigation drawer and a search box that filters both pages. When the pager
 * adapter's Listener is called, the activity loads coupons through its view model if the user is
 * logged on, and otherwise shows a login prompt that leaves the activity. The view model's two
 * live lists are pushed into the matching page once that page has a view. Clipping a coupon on the
 * available page sends the activation through the page's own view model and reports back through
 * OnActivate, after which the lists are loaded again.
 */
package valrara.cms.base.views.activities

import android.app.AlertDialog
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.SearchView
import android.widget.Spinner

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import valrara.cms.base.R
import valrara.cms.base.adapters.QuotientCouponAdapter
import valrara.cms.base.adapters.QuotientViewPagerAdapter
import valrara.cms.base.models.QuotientCoupon
import valrara.cms.base.networks.DAOs.QuotientWebService
import valrara.cms.base.utils.Utils
import valrara.cms.base.viewmodels.QuotientCouponViewModel
import valrara.cms.base.views.widgets.NavigationDrawer

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayoutMediator

import kotlinx.android.synthetic.main.activity_quotient_coupon.*

class QuotientCouponActivity : AppCompatActivity() {

    // Scoped to this activity, so its lists outlive a rotation. Each page fragment gets its own
    // instance scoped to itself, not this one.
    val viewModel by lazy {
        ViewModelProviders.of(this).get(QuotientCouponViewModel::class.java)
    }
    // Set in setupUI. onPostCreate, onConfigurationChanged and onOptionsItemSelected all use its
    // toggle, so setupUI must run during onCreate before those callbacks arrive.
    private lateinit var navDrawer: NavigationDrawer

    companion object {
        /**
         * Argument key a page reads in onViewCreated. True marks the activated page, whose clicks
         * do nothing, and the key's presence is what makes a page install its list adapter.
         */
        const val IS_ACTIVATED = "isActivated"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The pages take their callback in their constructor, so the framework can't make them
        // again from a saved state: they are made anew, and the pager saves no state of them.
        super.onCreate(null)
        setContentView(R.layout.activity_quotient_coupon)

        // setupUI comes before setupObservers because the observers cast viewPager.adapter, which
        // exists only after setupUI has set it.
        setupUI()
        setupObservers()
    }

    private fun setupUI() {

        navDrawer = NavigationDrawer(this, findViewById(R.id.drawer_layout))

        // Setup ViewPager
        viewPager.adapter = QuotientViewPagerAdapter(this,
            object: QuotientViewPagerAdapter.Listener {
                // Called through the pager adapter. A logged-off user gets the blocking prompt
                // instead of a load.
                override fun perform() {
                    if (viewModel.isLoggedOn()) {
                        loadCoupons()
                    } else {
                        showLoginPrompt()
                    }
                }
            },
            object : OnActivate {
                override fun onActivate(response: QuotientWebService.ActivateCouponResponse) {
                    // A null or empty failure list counts as success. Either way loadCoupons runs,
                    // which shows the progress bar and asks the view model for fresh lists.
                    if (response.failure?.isNotEmpty() == true) {
                        val snackbar = Snackbar
                            .make(findViewById(R.id.rvCoupons), "Unable to clip coupon!", Snackbar.LENGTH_SHORT)
                        snackbar.setAction("Dismiss") {
                            snackbar.dismiss()
                        }
                        snackbar.show()
                    }
                    loadCoupons()
                }
            }
        )

        viewPager.isSaveEnabled = false
        spring_dots_indicator.setViewPager2(viewPager)
        // Scrolls to page 1 and back to 0, so the pager opens on the available coupons.
        viewPager.setCurrentItem(1,true)
        viewPager.setCurrentItem(0,true)
        // Setup TabLayout
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = if (position == 0)
                // Position 0 is the available list, and any other position, which here is 1, is
                // the activated list.
                getString(R.string.quotient_coupons)
            else
                getString(R.string.quotient_activated)
        }.attach()

        // Setup ActionBar
        val actionBarBackground = ContextCompat.getDrawable(applicationContext,
            R.drawable.navigationbar
        )

        // Needs the activity's theme to supply an action bar, because each !! throws if there is
        // none.
        supportActionBar!!.setBackgroundDrawable(actionBarBackground)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        Utils.setCustomFontTitle(applicationContext, this, getString(R.string.coupons_title))

    }

    private fun loadCoupons() {
        // The progress bar is shown before the request, and the observers hide it again when
        // either list emits.
        toggleProgress(true)
        viewModel.loadCoupons()
    }

    private fun setupObservers() {
        // Null emissions only hide the progress bar; the list is passed on only when non-null.
        // After a rotation the kept lists come back before the new pages have their views; the
        // pages are loaded again once they are made.
        viewModel.couponList.observe(this, Observer { coupons ->
            toggleProgress(false)
            coupons?.let {
                val adapter = viewPager.adapter as QuotientViewPagerAdapter
                // A page whose view is not made yet skips the data, because loadData reads its
                // RecyclerView through requireView.
                if (adapter.getCouponFragment().view != null) adapter.getCouponFragment().loadData(it)
            }
        })

        viewModel.activatedList.observe(this, Observer { coupons ->
            toggleProgress(false)
            val adapter = viewPager.adapter as QuotientViewPagerAdapter
            // Unlike the coupon list, the activated list is passed on without a null check.
            if (adapter.getActivatedFragment().view != null) adapter.getActivatedFragment().loadData(coupons)
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Get menu
        val inflater = menuInflater
        inflater.inflate(R.menu.youtech_search_menu, menu)

        // Initiate SearchManager
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager

        // Initiate searchItem from menu
        val searchItem = menu.findItem(R.id.ytSearch)

        // Retrieve MenuItem as SearchView
        val searchView = MenuItemCompat.getActionView(searchItem) as SearchView

        // Set the configuration for SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView.isSubmitButtonEnabled = false

        // Create listener when item is clicked
        searchItem.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.ytSearch) {
                // Expands the search field when the menu item is tapped.
                searchView.isIconified = false
            }
            // Returning false leaves the click unconsumed, so the default menu handling still
            // runs.
            false
        }

        // Create listener on onQueryTextListener
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(p0: String?): Boolean {
                val adapter = viewPager.adapter as QuotientViewPagerAdapter
                // Each change in the text filters both pages at once. An empty or null query
                // clears both filters, so deleting the last character brings back the full lists.
                if (!p0.isNullOrEmpty()) {
                    // User entered some text
                    adapter.getCouponFragment().filter(p0)
                    adapter.getActivatedFragment().filter(p0)
                } else {
                    // User cleared search string
                    adapter.getCouponFragment().clearFilter()
                    adapter.getActivatedFragment().clearFilter()
                }
                // Returning false keeps the SearchView's default handling of the text change.
                return false
            }

            override fun onQueryTextSubmit(p0: String?): Boolean {
                // Returning true marks the submit as handled, so the SearchView does not send its
                // search intent; filtering has already happened as the text changed.
                return true
            }

        })

        // Set the hint text
        searchView.setQueryHint(
            this.resources!!.getString(R.string.search)
        )

        // Listen to close
        searchView.setOnCloseListener {
            // Collapses both the view and its menu item. Returning true replaces the SearchView's
            // own close behavior.
            searchView.onActionViewCollapsed()
            searchItem.collapseActionView()
            true
        }

        return true
    }

    // -------------------------------------------------------- //
    // ---------------- Navigation Drawer Events -------------- //
    // -------------------------------------------------------- //

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Sync the toggle state after onRestoreInstanceState has occurred.
        navDrawer.mDrawerToggle.syncState()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Pass any configuration change to the drawer toggle
        navDrawer.mDrawerToggle.onConfigurationChanged(newConfig)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The drawer toggle gets first claim on every item, the home button included; anything it
        // does not take falls through to the default handling.
        return if(navDrawer.mDrawerToggle.onOptionsItemSelected(item)) {
            true
        } else super.onOptionsItemSelected(item)
    }

    private fun toggleProgress(visible: Boolean) {
        // The bar is brought to the front on every call so it draws above the pager pages. Each
        // call looks the bar up again by id.
        findViewById<ProgressBar>(R.id.progressBar).bringToFront()
        if (visible) {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        } else {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        }
    }

    private fun showLoginPrompt() {
        val builder = AlertDialog.Builder(this)
        val view = layoutInflater.inflate(R.layout.alert_layout, null)
        builder.setView(view)
        // Not cancelable, so the user must press one of the two buttons, and both of them finish
        // this activity.
        builder.setCancelable(false)
        view.findViewById<View>(R.id.loginButton).setOnClickListener {
            val intent: Intent
            // The string resource picks the login screen: exactly "1" opens Account, and any other
            // value opens Login.
            if (getString(R.string.using_valrara_api) == "1") {
                intent = Intent(applicationContext, Account::class.java)
                startActivity(intent)
            } else {
                intent = Intent(applicationContext, Login::class.java)
                startActivity(intent)
            }
            // finish runs after startActivity, so going back from the login screen does not return
            // to this activity.
            finish()
        }
        view.findViewById<View>(R.id.cancelButton).setOnClickListener {
            finish()
        }
        builder.create().show()
    }

    // The callback is a constructor parameter, so the activity makes these pages anew instead of
    // letting the framework recreate them through a no-argument constructor.
    class CouponPageFragment(private val callback: OnActivate) : Fragment() {

        /**
         * Set from the arguments in onViewCreated and read on each coupon click; true makes those
         * clicks do nothing.
         */
        private var isActivated : Boolean = false

        /**
         * Scoped to this fragment, so it is a different instance from the activity's view model.
         * Only activateCoupons is called on it, and the reload that follows goes through the
         * activity's view model by way of the callback.
         */
        val viewModel by lazy {
            ViewModelProviders.of(this).get(QuotientCouponViewModel::class.java)
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // Inflate the layout for this fragment
            return inflater.inflate(R.layout.fragment_coupon_page, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            arguments?.let {
                // The list adapter is installed only when the key is present. loadData, filter and
                // clearFilter all cast the RecyclerView's adapter, so they rely on this step
                // having run.
                if (it.containsKey(IS_ACTIVATED)) {
                    isActivated = it.getBoolean(IS_ACTIVATED)
                    val adapter = QuotientCouponAdapter(QuotientCouponAdapter.QuotientCouponClickListener { coupon ->
                        if (!isActivated) {
                            // The "clipped" snackbar shows before the request is sent. A failure
                            // is reported later by the activity's OnActivate handler.
                            val snackbar = Snackbar
                                .make(requireView().findViewById(R.id.rvCoupons), "Coupon Clipped!", Snackbar.LENGTH_SHORT)
                            snackbar.setAction("Dismiss") {
                                snackbar.dismiss()
                            }
                            snackbar.show()
                            viewModel.activateCoupons(listOf(coupon), callback)
                        }
                    })
                    adapter.setHasStableIds(false)
                    // Passing true to swapAdapter removes and recycles the views the old adapter
                    // made.
                    requireView().findViewById<RecyclerView>(R.id.rvCoupons).swapAdapter(adapter, true)
                }
            }
        }

        /**
         * Called by the activity's observers with a full list. It replaces the adapter's coupons,
         * then rebuilds the category spinner from them. Each call installs a new spinner adapter
         * and listener that hold this call's list.
         */
        fun loadData(coupons: List<QuotientCoupon>) {
            val adapter = requireView().findViewById<RecyclerView>(R.id.rvCoupons).adapter as QuotientCouponAdapter
            adapter.submitCoupons(coupons)

            // Distinct category names of the given coupons, sorted
            val listCategories = coupons
                .distinctBy { it.categoryName }
                .map { it.categoryName }
                .toMutableList()

            // Example: categories Dairy, Bakery, Dairy become Bakery, Dairy, and the header then
            // goes first, giving Filter by Category, Bakery, Dairy.
            listCategories.sort()
            listCategories.add(0, "Filter by Category")

            val arrayAdapter = ArrayAdapter(
                requireContext(), android.R.layout.simple_spinner_dropdown_item,
                listCategories
            )

            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            requireView()
                .findViewById<Spinner>(R.id.spinCategories).adapter = arrayAdapter

            requireView().findViewById<Spinner>(R.id.spinCategories)
                .onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The header entry clears the category, and any other entry sets it. Either
                    // way the list from this loadData call is submitted again, so the adapter gets
                    // the full list after each change of category.
                    if (parent?.selectedItem == "Filter by Category") {
                        val adapter = requireView().findViewById<RecyclerView>(R.id.rvCoupons).adapter as QuotientCouponAdapter
                        adapter.setCategory(null)
                        val restoredAdapter = requireView().findViewById<RecyclerView>(R.id.rvCoupons).adapter as QuotientCouponAdapter
                        restoredAdapter.submitCoupons(coupons)
                    } else {
                        val adapter = requireView().findViewById<RecyclerView>(R.id.rvCoupons).adapter as QuotientCouponAdapter
                        adapter.setCategory(parent?.selectedItem.toString())
                        val restoredAdapter = requireView().findViewById<RecyclerView>(R.id.rvCoupons).adapter as QuotientCouponAdapter
                        restoredAdapter.submitCoupons(coupons)
                    }
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {
                    // do nothing
                }

            }

            // Resets the spinner to the header entry, which makes the listener above clear the
            // category.
            requireView().findViewById<ImageButton>(R.id.clearFilterButton).setOnClickListener {
                requireView().findViewById<Spinner>(R.id.spinCategories).setSelection(0)
            }
        }

        fun filter(filterPhrase: String) {
            val adapter = requireView().findViewById<RecyclerView>(R.id.rvCoupons).adapter as QuotientCouponAdapter
            // The phrase is stored first and then applied by filter(). This needs the adapter that
            // onViewCreated installed.
            adapter.setFilterText(filterPhrase)
            adapter.filter()
        }

        fun clearFilter() {
            val adapter = requireView().findViewById<RecyclerView>(R.id.rvCoupons).adapter as QuotientCouponAdapter
            // Clears the stored text, then clears the filtering. The activity calls this when the
            // query becomes empty.
            adapter.setFilterText(null)
            adapter.clearFiltering()
        }
    }

    // Implemented by the activity and handed to each page, which passes it on to its view model's
    // activateCoupons.
    interface OnActivate {
        fun onActivate(response: QuotientWebService.ActivateCouponResponse)
    }
}
