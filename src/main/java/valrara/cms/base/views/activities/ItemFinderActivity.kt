/*
 * Lets the user find items at their home store, either by typing a search term or by scanning a
 * barcode with the ZXing scanner. onCreate wires up the view model, the navigation drawer and the
 * action bar, warns when no home store is set, then hooks up the search field, the button and the
 * result list. A typed search and a decoded scan both go through itemSearch, which shows a
 * progress dialog and asks the view model to search. The observer on viewModel.items closes that
 * dialog and shows the results. Scanning first passes a camera permission check, whose outcome
 * arrives in onRequestPermissionsResult, and the scanned code comes back in onActivityResult.
 */
package valrara.cms.base.views.activities

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import valrara.cms.base.R
import valrara.cms.base.adapters.ItemFinderAdapter
import valrara.cms.base.repositories.ItemRepository
import valrara.cms.base.utils.Utils
import valrara.cms.base.viewmodels.ItemFinderViewModel
import valrara.cms.base.views.widgets.NavigationDrawer

import com.google.android.material.snackbar.Snackbar
import com.google.zxing.integration.android.IntentIntegrator

import kotlinx.android.synthetic.main.activity_item_finder.*

class ItemFinderActivity : AppCompatActivity() {

    private lateinit var viewModel: ItemFinderViewModel
    private lateinit var navDrawer: NavigationDrawer
    // Each itemSearch call creates a new one, and it is dismissed when results arrive or a scan
    // returns; it stays null until the first search.
    private var progressDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_item_finder)

        viewModel =
            ViewModelProviders.of(this).get(ItemFinderViewModel::class.java)

        navDrawer = NavigationDrawer(this, findViewById(R.id.drawer_layout))

        setupActionBar()
        // This only shows a dialog and does not return early, so the rest of the setup still runs
        // behind it.
        checkHomeStore()
        setupUI()
        setObservers()
    }

    private fun checkHomeStore() {
        // The dialog cannot be dismissed with back or an outside tap, so the user must pick a
        // button; either button starts another activity without finishing this one.
        if (!viewModel.hasHomeStore()) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("No Home Store Selected")
                .setMessage("Please set a home store to use this feature!")
                .setCancelable(false)
                .setPositiveButton("Select Home Store", { dialog, id ->
                    startActivity(Intent(this, StoreLocator::class.java))
                })
                .setNegativeButton("Cancel", { dialog, id ->
                    startActivity(Intent(this, MainMenuActivity::class.java))
                })

            val alert = builder.create()
            alert.show()
        }
    }

    private fun setupUI() {
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The button label also works as the mode flag read by the click listener: an
                // empty field means "Scan" and any text means "Search".
                btnScan.text = if (etSearch.text.toString() == "") "Scan" else "Search"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        btnScan.setOnClickListener {
            // The check compares against the label, so the text set in afterTextChanged decides
            // what a tap does.
            if (btnScan.text == "Scan")
                viewModel.checkScanPermissions(this)
            else
                itemSearch(etSearch.text.toString())
        }
    }

    private fun setObservers() {
        val adapter = ItemFinderAdapter(this)

        viewModel.items.observe(this, object : Observer<List<ItemRepository.ItemInfo>> {
            override fun onChanged(items: List<ItemRepository.ItemInfo>?) {
                // Closes the dialog opened by itemSearch, if one exists.
                progressDialog?.dismiss()
                adapter.submitList(items)

                // Scrolling back to the top is posted to run 200 ms after submitList instead of
                // running immediately.
                Handler().postDelayed({
                    rvItems.layoutManager?.scrollToPosition(0)
                }, 200)

                // Null and empty results both show the no-items message, after the list has been
                // submitted.
                if (items.isNullOrEmpty()) {
                    Snackbar.make(
                        btnScan,
                        resources.getString(R.string.item_finder_no_items),
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
            }
        })
        rvItems.adapter = adapter
    }

    private fun itemSearch(search: String) {
        progressDialog = Utils.buildAlert(this)
        progressDialog?.show()
        viewModel.itemSearch(search)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Keeps the drawer toggle icon in step with the drawer's state once the activity is
        // created.
        navDrawer.mDrawerToggle.syncState()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        navDrawer.mDrawerToggle.onConfigurationChanged(newConfig)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The drawer toggle handles home-button taps, which open or close the drawer.
        if (navDrawer.mDrawerToggle.onOptionsItemSelected(item)) {
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun setupActionBar() {
        val context: Context = this
        val actionbarDrawable = ContextCompat.getDrawable(context, R.drawable.navigationbar)
        val actionBar = supportActionBar

        when {
            // Only when app_id is "12" does the bar get a white background and a custom title view
            // in the custom font asset; every other value uses the navigationbar drawable and
            // Utils.setCustomFontTitle.
            getString(R.string.app_id) == "12" && actionBar != null -> {
                actionBar.setBackgroundDrawable(ColorDrawable(Color.WHITE))
                actionBar.setDisplayShowTitleEnabled(false)
                actionBar.setDisplayShowCustomEnabled(true)

                val layoutInflater =
                    LayoutInflater.from(context).inflate(R.layout.custom_activity_label, null)
                val txtTitle = layoutInflater.findViewById<TextView>(R.id.title)
                txtTitle.text = resources.getString(R.string.item_finder)
                txtTitle.typeface =
                    Typeface.createFromAsset(assets, getString(R.string.custom_font))

                actionBar.customView = layoutInflater
            }
            else -> {
                actionBar?.setBackgroundDrawable(actionbarDrawable)
                Utils.setCustomFontTitle(
                    applicationContext,
                    this,
                    resources.getString(R.string.item_finder)
                )
            }
        }

        // Both branches end up enabling the home button, so the drawer toggle can show and receive
        // taps.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
        }

    }

    override fun onRequestPermissionsResult(reqCode:Int, permissions: Array<out String>, grantResults: IntArray){
        // Only the first entry is checked.
        if (reqCode==ItemFinderViewModel.PERMISSION_CAMERA){
            if(grantResults.isNotEmpty()
                && grantResults[0]== PackageManager.PERMISSION_GRANTED) {
                // The scanner starts only when permission was granted; a denial or another request
                // code does nothing.
                viewModel.startScanning(this)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Any dialog still open is closed before the scan result is handled.
        progressDialog?.dismiss()
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent)

        // A result with contents goes to the barcode rewriting below; everything else goes to the
        // default handling.
        if (result != null && result.contents != null) {
            val s = result.contents
            val builder = StringBuilder(s)
            // Drops the last character of the scanned code before any other rewriting.
            builder.setLength(builder.length - 1)

            // Check if UPC-E and expand and lengthen UPC-A
            if ("UPC_E" == result.formatName) {
                // UPC-E codes are expanded by the view model and searched without the 15-digit
                // padding.
                val expanded = viewModel.expandUPC(builder.toString())
                builder.setLength(0)
                builder.append(expanded)
            } else {
                // Example: the scan "212345678905" becomes "21234567890" after the trim; it is 11
                // long and starts with "2", so it keeps its first six digits and gains five zeros
                // and a leading zero, giving "021234500000", and padding then yields
                // "000021234500000".
                if (builder.length == 11 && builder.substring(0, 1)
                        .equals("2")
                ) {
                    val temp = builder.substring(0, 6) + "00000"
                    builder.setLength(0)
                    builder.append(temp)
                    builder.reverse().append("0").reverse()
                }
                // Pad to a 15-digit string
                while (builder.length < 15) {
                    // Each pass prepends one zero, so a trimmed 12-digit code gains three leading
                    // zeros; codes already 15 or more long are left as they are.
                    builder.reverse().append("0").reverse()
                }
            }

            itemSearch(builder.toString())
        } else {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }
}
