/*
 * Hosts the main navigation screen: it wires a bottom navigation bar to a NavController, keeps the
 * bar's checked item and visibility in step with the current destination, and reports each
 * screen-type change to the view model. On creation it schedules hourly image-cache cleaning
 * through WorkManager and starts collecting review events, which open the review screen while the
 * activity is resumed. Orientation requests from hosted screens lock the activity's orientation
 * and hide the bar in landscape. A new intent resets the back stack to the start screen.
 */
package io.evsavan.zalravio.main.presentation.view

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.glide.ImageCacheCleaningWorker
import io.evsavan.zalravio.cameracontainer.presentation.view.ScreenType
import io.evsavan.zalravio.databinding.ActivityMainBinding
import io.evsavan.zalravio.main.presentation.viewmodel.MainViewModel
import io.evsavan.zalravio.nagibstream.presentation.ScreenOrientation
import io.evsavan.zalravio.nagibstream.presentation.cameraphone.CameraphoneActivity
import java.time.Duration
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : BaseActivity(R.layout.activity_main), ScreenOrientationHandler {

    override val binding: ActivityMainBinding by viewBinding(ActivityMainBinding::bind)

    override val viewModel: MainViewModel by viewModels()

    /**
     * Lazy, so the fragment manager is queried only on first use, after the layout holding
     * nav_host_fragment is in place; the cast throws if that id holds no NavHostFragment.
     */
    val navController: NavController by lazy {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        navHostFragment.navController
    }

    /**
     * Destinations on which the bottom navigation bar is shown
     */
    private val fragmentsWithBottomMenu = listOf(
        R.id.dashboard,
        R.id.profile,
        R.id.cameraContainerFragment
    )

    /**
     * Kept so each destination change can report both the previous and the new screen type; it is
     * UNKNOWN until the first destination arrives.
     */
    private var currentScreenType: ScreenType = ScreenType.UNKNOWN

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state is not passed on, so fragments are not restored
        super.onCreate(null)

        // The unique work name with the UPDATE policy means repeated launches update the existing
        // hourly schedule instead of adding a second periodic job.
        enqueueImageCacheCleaningWork()

        initListeners()
    }

    private fun enqueueImageCacheCleaningWork() {
        val workRequest = PeriodicWorkRequestBuilder<ImageCacheCleaningWorker>(Duration.ofMinutes(60))
            .build()

        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "image_cache_cleaning",
            ExistingPeriodicWorkPolicy.UPDATE,
            workRequest
        )
    }

    override fun onScreenOrientationChanged(orientation: ScreenOrientation) {
        // Both portrait variants lock to plain portrait and show the bar, while both landscape
        // variants hide it; any other value changes neither orientation nor bar.
        when (orientation) {
            ScreenOrientation.Portrait, ScreenOrientation.ReversePortrait -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                binding.bottomNavBar.isVisible = true
            }

            ScreenOrientation.Landscape -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                binding.bottomNavBar.isGone = true
            }

            ScreenOrientation.ReverseLandscape -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                binding.bottomNavBar.isGone = true
            }

            else -> {
            }
        }
    }

    private fun initListeners() {
        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below RESUMED and restarted on
            // resume, so the review screen is only opened while the activity is in the foreground.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.showReviewEventFlow.collect {
                    val defaultAnimations = NavOptions.Builder()
                        .setEnterAnim(R.anim.slide_in_up)
                        .setExitAnim(R.anim.slide_stay)
                        .build()
                    navController.navigate(
                        R.id.reviewFragment,
                        null,
                        defaultAnimations
                    )
                }
            }
        }

        // The handler's Boolean result decides whether the tapped item is drawn as selected.
        binding.bottomNavBar.setOnItemSelectedListener(::onNavigationItemSelected)

        // Runs for every destination; non-fragment destinations keep the current bar visibility
        // but still update the checked item and screen type.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            // only fragment destinations change the bottom bar's visibility
            if (destination.navigatorName == "fragment")
                binding.bottomNavBar.isVisible = fragmentsWithBottomMenu.contains(destination.id)
            bottomNavBarDestinationChanged(destination)
        }
    }

    private fun bottomNavBarDestinationChanged(destination: NavDestination) {
        // findItem returns null for destinations without a matching menu item, in which case the
        // checked item is left unchanged.
        val item = binding.bottomNavBar.menu.findItem(destination.id)
        item?.isChecked = true

        val newScreenType = idToScreenType(destination.id)

        viewModel.onScreenTypeChanged(currentScreenType, newScreenType)
        currentScreenType = newScreenType
    }

    /**
     * For example, cameraContainerFragment and its nested graph id both give MONITOR, and
     * startFragment and dashboard both give DASHBOARD.
     */
    private fun idToScreenType(id: Int): ScreenType {
        return when (id) {
            R.id.startFragment -> ScreenType.DASHBOARD
            R.id.camera -> ScreenType.CAMERA
            R.id.camera_container_nav_graph,
            R.id.cameraContainerFragment -> ScreenType.MONITOR
            R.id.dashboard -> ScreenType.DASHBOARD
            R.id.profile -> ScreenType.PROFILE
            else -> ScreenType.UNKNOWN
        }
    }

    /**
     * Returns true only after navigating to compose, dashboard or profile; camera starts
     * CameraphoneActivity and returns false, so the bar never marks camera as selected. Tapping
     * the already checked item does nothing.
     */
    private fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (!item.isChecked) {
            when (item.itemId) {
                R.id.compose,
                R.id.dashboard,
                R.id.profile -> {
                    // Single top avoids stacking duplicate copies, and popping back to dashboard
                    // (kept) with restored state swaps tabs without growing the back stack.
                    navController.navigate(
                        item.itemId,
                        null,
                        NavOptions.Builder()
                            .setLaunchSingleTop(true)
                            .setRestoreState(true)
                            .setPopUpTo(R.id.dashboard, false)
                            .build()
                    )
                    return true
                }

                R.id.camera -> {
                    startActivity(
                        Intent(this, CameraphoneActivity::class.java)
                    )
                }
            }
        }
        return false
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // go to the main start screen when a new intent arrives
        if (viewModel.screenType != null) {
            val defaultAnimations = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(R.id.mainStartFragment, true)
                .build()
            // clean the NavController Stack
            navController.navigate(R.id.mainStartFragment, null, defaultAnimations)
        }
    }

    companion object {
        /**
         * Builds an explicit intent for this activity with no extras or flags.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }
    }
}
