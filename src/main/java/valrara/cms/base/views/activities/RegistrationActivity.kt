/*
 * Hosts the registration navigation graph and gives its fragments a shared view model. onCreate
 * sets the layout, then loadNavGraph scopes a RegistrationViewModel to the graph and styles the
 * action bar with the registration colour and title font.
 */
package valrara.cms.base.views.activities

import android.graphics.drawable.ColorDrawable
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.findNavController

import valrara.cms.base.R
import valrara.cms.base.utils.Utils
import valrara.cms.base.viewmodels.RegistrationViewModel

class RegistrationActivity : AppCompatActivity() {

    /**
     * Lazy, because the nav host only exists after setContentView runs in onCreate.
     */
    private val navController: NavController by lazy {
        findNavController(R.id.navHostFragment)
    }

    private lateinit var viewModel: RegistrationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)
        loadNavGraph()
    }

    private fun loadNavGraph() {
        try{
            // Scoping to the R.id.navigation graph means fragments that ask this graph's owner get
            // the same instance.
            val vmStoreOwner = navController.getViewModelStoreOwner(R.id.navigation)
            viewModel = ViewModelProvider(vmStoreOwner, ViewModelProvider.AndroidViewModelFactory(application)).get(
                RegistrationViewModel::class.java)
        }catch (e:Exception){
            // On failure the stack trace is printed and viewModel stays uninitialized; the action
            // bar is still styled.
            e.printStackTrace()
        }

        // Requires an action bar; the !! throws if the theme provides none.
        supportActionBar!!.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.registration_background)))
        Utils.setCustomFontTitle(applicationContext, this, resources.getString(R.string.reg_title))
    }
}
