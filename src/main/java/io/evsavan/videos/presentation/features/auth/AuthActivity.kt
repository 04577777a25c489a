/*
 * Hosts the authorization navigation flow and picks its starting screen from intent extras.
 * onCreate reads the add-camera and web-monitor flags, hands the add-camera flag to the
 * activity-scoped SharedViewModel, and then builds the navigation graph, whose start destination
 * and top-level set depend on those flags. If OPEN_WITH_FRAGMENT is present, the view model maps
 * its code to a destination and navigates there. A destination listener switches the window to
 * fullscreen on the QR reader screen and back for every other screen. The listener is removed
 * again in onDestroy.
 */
package io.evsavan.videos.presentation.features.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import io.evsavan.videos.R
import io.evsavan.videos.databinding.ActivityAuthBinding
import io.evsavan.videos.presentation.common.di.Injectable
import javax.inject.Inject

class AuthActivity: AppCompatActivity(), HasAndroidInjector, Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>
    private lateinit var binding: ActivityAuthBinding

    /**
     * Mode flags are filled from intent extras in onCreate. A missing extra leaves them false, or
     * null for the camera id.
     */
    var isAddCamera = false

    var isAddWebMonitor = false
    var addWebMonitorCameraId: String? = null
    private lateinit var navController: NavController
    private lateinit var sharedViewModel: SharedViewModel

    companion object {
        const val OPEN_WITH_FRAGMENT = "open_with_fragment"
        const val EXTRA_ADD_CAMERA = "extra_add_camera"
        const val EXTRA_WEB_MONITOR = "extra_web_monitor"
        const val EXTRA_WEB_MONITOR_CAMERA_ID = "extra_web_monitor_camera_id"

        /**
         * The returned intent carries no extras, so the activity opens in its default mode, with
         * modeSelectorFragment as the start destination.
         */
        fun getStartIntent(caller: Activity) = Intent(caller, AuthActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flags must be read before setupActionBar, because getStartDestination and
        // getTopLevelDestinationIds branch on them.
        isAddCamera = intent.getBooleanExtra(EXTRA_ADD_CAMERA, false)
        isAddWebMonitor = intent.getBooleanExtra(EXTRA_WEB_MONITOR, false)
        addWebMonitorCameraId = intent.getStringExtra(EXTRA_WEB_MONITOR_CAMERA_ID)
        // The view model is scoped to this activity, so it survives configuration changes.
        sharedViewModel = ViewModelProvider(this, viewModelFactory)[SharedViewModel::class.java]
        binding = DataBindingUtil.setContentView(this, R.layout.activity_auth)
        sharedViewModel.setAddDeviceMode(isAddCamera)
        setupActionBar()
        // Navigation needs the controller created in setupActionBar()
        if (intent.hasExtra(OPEN_WITH_FRAGMENT)) {
            // getStringExtra can still return null when the key holds a non-string value, so
            // navigation only happens for a real code.
            val code = intent.getStringExtra(OPEN_WITH_FRAGMENT)
            code?.let {
                sharedViewModel.openFragment(it, navController)
            }
        }
    }

    private fun setupActionBar()
    {
        setSupportActionBar(binding.root.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        val f = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        navController = f.navController
        val navInflater = navController.navInflater
        val navGraph = navInflater.inflate(R.navigation.nav_authorization)
        // The start destination must be set before the graph is assigned below, because assigning
        // the graph navigates to its start destination.
        navGraph.setStartDestination(getStartDestination())
        val menuDestinations = getTopLevelDestinationIds()
        navController.graph = navGraph
        // In either add mode the top-level set is empty. The toolbar then shows Up even on the
        // start screen, for example monitorPresentFragment. With nothing to pop, Up falls back to
        // onBackPressed, and the listener returns false to report that navigateUp was not handled.
        val appBarConfiguration = AppBarConfiguration.Builder(menuDestinations)
            .setFallbackOnNavigateUpListener {
                onBackPressed()
                return@setFallbackOnNavigateUpListener false
            }
            .build()

        NavigationUI.setupWithNavController(binding.root.toolbar, navController, appBarConfiguration)

        navController.addOnDestinationChangedListener(destinationChangedListener)
    }

    /**
     * The add-camera flag takes precedence: if both extras are true, the flow starts at
     * monitorPresentFragment.
     */
    private fun getStartDestination(): Int {
        return when {
            isAddCamera -> R.id.monitorPresentFragment
            isAddWebMonitor -> R.id.qrReaderFragment
            else -> R.id.modeSelectorFragment
        }
    }

    private fun getTopLevelDestinationIds(): Set<Int> {
        return when {
            isAddCamera -> setOf()
            isAddWebMonitor -> setOf()
            else -> setOf(R.id.modeSelectorFragment)
        }
    }

    private fun hideStatusBar() {
        supportActionBar?.hide()
        // Passing FLAG_FULLSCREEN as both value and mask changes only that bit of the window
        // flags.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    private fun showStatusBar() {
        supportActionBar?.show()
        window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * The listener is kept as a property so that the same instance can be removed in onDestroy.
     * Every change clears the toolbar title, and only qrReaderFragment runs fullscreen.
     */
    private val destinationChangedListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        supportActionBar?.title = null

        when (destination.id) {
            R.id.qrReaderFragment -> { hideStatusBar() }
            else -> { showStatusBar() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This unregisters the listener added in setupActionBar.
        navController.removeOnDestinationChangedListener(destinationChangedListener)
    }
}
