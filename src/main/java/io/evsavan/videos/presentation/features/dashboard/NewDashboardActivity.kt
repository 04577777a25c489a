/*
 * Hosts the camera dashboard, which shows the cameras in a tabbed ViewPager2 and sends menu
 * actions to other screens. onCreate injects dependencies and sends the user to AuthActivity when
 * the view model's current camera set is empty. It then inflates the layout and subscribes to the
 * view model's streams. Every onResume reloads the cameras, and each received list updates the
 * empty view, the toolbar title, the options menu and the pager. The pager adapter is built on the
 * first list and only updated after that.
 */
package io.evsavan.videos.presentation.features.dashboard

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.evsavan.videos.R
import io.evsavan.videos.data.api.cameras.model.Camera
import io.evsavan.videos.databinding.ActivityDashboard3Binding
import io.evsavan.videos.presentation.application.ZalravioApplication
import io.evsavan.videos.presentation.features.about.view.AboutBottomSheetDialogFragment
import io.evsavan.videos.presentation.features.auth.AuthActivity
import io.evsavan.videos.presentation.features.bottomfragments.feedback.FeedbackFormBottomFragment
import io.evsavan.videos.presentation.features.bottomfragments.tips.SplashActivity
import io.evsavan.videos.presentation.features.cameradetails.CameraDetailsActivity
import io.evsavan.videos.presentation.features.cameraphone.CameraphoneActivity
import io.evsavan.videos.presentation.features.dashboard.di.DaggerNewDashboardComponent
import io.evsavan.videos.presentation.features.dashboard.fragments.DashboardFragmentPagerAdapter
import io.evsavan.videos.presentation.features.dashboard.viewmodel.NewDashboardViewModel
import io.evsavan.videos.presentation.features.dashboard.viewmodel.NewDashboardViewModelFactory
import io.evsavan.videos.presentation.ui.ViewUtils
import io.evsavan.videos.presentation.ui.wigets.listeners.SimpleOnTabSelectionListener
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.analytics.events.dashabord.DashboardTabOpenedEvent
import io.evsavan.videos.presentation.utils.firebase.remoteconfig.RemoteConfig
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class NewDashboardActivity : AppCompatActivity() {
    lateinit var binding: ActivityDashboard3Binding

    @Inject
    lateinit var newDashboardViewModelFactory: NewDashboardViewModelFactory

    /**
     * The lazy delegate reads the lateinit factory on first access, so nothing may touch viewModel
     * before initDagger has run.
     */
    private val viewModel: NewDashboardViewModel by viewModels { newDashboardViewModelFactory }

    /**
     * Size of the last received list, read by onPrepareOptionsMenu and updateToolbar.
     */
    private var countCameras = 0
    /**
     * Stays null until the first camera list arrives, and configureViewPager uses that to decide
     * whether to create the adapter.
     */
    private var pagerAdapter: DashboardFragmentPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDagger()

        // Must follow initDagger because it reads viewModel. finish() does not return from
        // onCreate, so the rest of setup still runs after the redirect.
        finishDashboardIfCameraListEmpty()

        binding = DataBindingUtil.setContentView(this, R.layout.activity_dashboard3)

        setSupportActionBar(binding.toolbar)
        binding.error.refreshButton.setOnClickListener { viewModel.loadCameras() }

        setupRefreshListener()

        binding.tabLayout.addOnTabSelectedListener(object : SimpleOnTabSelectionListener() {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Analytics is logged only when exactly two tabs exist. Position 0 counts as
                // favourites and any other position as all.
                if (binding.tabLayout.tabCount != 2) return
                val type =
                    if (tab.position == 0) DashboardTabOpenedEvent.Type.FAVOURITES
                    else DashboardTabOpenedEvent.Type.ALL
                ZalravioAnalytics.getInstance().logEvent(DashboardTabOpenedEvent(type))
            }
        })

        subscribeToViewModel()
    }

    private fun subscribeToViewModel() {
        // The flow is collected in lifecycleScope, so collection stops when the activity is
        // destroyed. The LiveData streams below use the activity as their lifecycle owner.
        lifecycleScope.launch {
            viewModel.cameraSetState
                .observe()
                .collect { state -> onCameraListReceived(state) }
        }
        viewModel.error.observe(this) { error -> showError(error) }
        viewModel.progress.observe(this) { progress -> showProgress(progress) }
        viewModel.logoutEvent.observe(this) { goToAuthActivity(true) }
        viewModel.clickCameraEvent.observe(this) { goToArchiveActivity(it) }
        viewModel.startDragEvent.observe(this) { onStartDrag(it) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on the first start right after onCreate and again on every later return to the
        // screen.
        viewModel.loadCameras()
    }

    internal fun onCameraListReceived(cameras: List<Camera>) {
        countCameras = cameras.size
        ViewUtils.showView(binding.emptyView, cameras.isEmpty())
        // configureViewPager sets this visibility again from hasFavorites. For example, three
        // cameras with no favourite end with the tabs hidden.
        ViewUtils.showView(binding.tabLayout, cameras.isNotEmpty())

        // Makes onPrepareOptionsMenu run again with the new countCameras.
        invalidateOptionsMenu()
        updateToolbar(countCameras)

        configureViewPager(cameras.any { it.isFavorite })
    }

    private fun configureViewPager(hasFavorites: Boolean) {
        // The TabLayoutMediator is attached only here, once. Later lists just pass the favourites
        // flag to the existing adapter.
        if (pagerAdapter == null) {
            pagerAdapter = DashboardFragmentPagerAdapter(this, hasFavorites)
            binding.viewPager2.adapter = pagerAdapter
            setupTabLayoutMediator()
        } else {
            pagerAdapter?.setHasFavorites(hasFavorites)
        }

        ViewUtils.showView(binding.tabLayout, hasFavorites)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val menuInflater = menuInflater
        menuInflater.inflate(R.menu.menu_dashboard, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Visibility is recomputed only for two or more cameras. With zero or one camera, the
        // items keep whatever visibility they already had.
        if (countCameras > 1) {
            for (i in 0 until menu.size()) {
                menu.getItem(i).isVisible = isMenuItemVisibility(menu.getItem(i))
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add_camera -> goToAuthActivity(false)
            R.id.action_about -> showAboutBottomDialogFragment()
            R.id.list_mode -> viewModel.onListModeSelected()
            R.id.columns_mode -> viewModel.onColumnsModeSelected()
            R.id.action_cameramode -> goToCameraphoneActivity()
            R.id.action_tips -> showTipsBottomDialogFragment()
            R.id.action_send_report -> openFeedbackFragment()
        }
        // The super result is returned even for the items handled above.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only the send-report item depends on the remote flag, and every other item is shown.
     */
    private fun isMenuItemVisibility(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_send_report) {
            isFeedbackActionAvailable
        } else {
            true
        }
    }

    private fun openFeedbackFragment() {
        val feedbackFragment = FeedbackFormBottomFragment.newInstance()
        feedbackFragment.show(supportFragmentManager, FEEDBACK_TAG)
    }

    private fun setupRefreshListener() {
        binding.empty.swipeEmpty.setOnRefreshListener {
            // The swipe spinner is cleared at once, so only the progress bar shows loading.
            binding.empty.swipeEmpty.isRefreshing = false
            viewModel.loadCameras()
        }
    }

    private fun setupTabLayoutMediator() {
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager2
        ) { tab, position -> tab.text = pagerAdapter?.getPageTitle(position) }.attach()
    }

    /**
     * With withFinish true (logout or empty list), the dashboard closes. With false, the
     * add-camera extra is set and the dashboard stays in the back stack.
     */
    private fun goToAuthActivity(withFinish: Boolean) {
        val intent = Intent(this, AuthActivity::class.java)
        if (!withFinish) {
            intent.putExtra("extra_add_camera", true)
        }
        startActivity(intent)

        if (withFinish) {
            finish()
        }
    }

    private fun showAboutBottomDialogFragment() {
        val newFragment = AboutBottomSheetDialogFragment.newInstance()
        newFragment.show(supportFragmentManager, "about_fragment")
    }

    private fun showTipsBottomDialogFragment() {
        // Despite the variable name, this builds an Intent that starts SplashActivity rather than
        // showing a fragment.
        val tipsFragment = SplashActivity.getStartIntent(
            this,
            false,
            "allToShow"
        )
        startActivity(tipsFragment)
    }

    private fun showError(error: String) {
        ViewUtils.showSnackbar(binding.root, error)
    }

    private fun showProgress(show: Boolean) {
        ViewUtils.showView(binding.progressBar, show)

        // Once progress is false, the observer is removed, so later reloads such as those from
        // onResume no longer show the progress bar.
        if (!show) viewModel.progress.removeObservers(this)
    }

    private fun onStartDrag(isStartDrag: Boolean) {
        // Swiping between pages is turned off while a drag is in progress so the drag is not taken
        // as a page change.
        binding.viewPager2.isUserInputEnabled = !isStartDrag
    }

    private fun goToArchiveActivity(camera: Camera) {
        // Cameras with a null id are ignored. REORDER_TO_FRONT brings an existing
        // CameraDetailsActivity forward if one is in the task.
        camera.id?.let {
            val intent = CameraDetailsActivity.getStartIntent(this, it)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            startActivity(intent)
        }
    }

    private fun goToCameraphoneActivity() {
        startActivity(Intent(this, CameraphoneActivity::class.java))
    }

    private fun updateToolbar(countCameras: Int) {
        // A count of 0 shows app_name, and any other count shows title_dashboard.
        val title = if (countCameras == 0) R.string.app_name else R.string.title_dashboard
        binding.toolbar.setTitle(title)
    }

    private val isFeedbackActionAvailable: Boolean
        get() = RemoteConfig.getFlagValue("show_report_issue")

    private fun finishDashboardIfCameraListEmpty() {
        // Reads the state's current value at once rather than waiting for the flow.
        if (viewModel.cameraSetState.current().isEmpty()) {
            goToAuthActivity(true)
        }
    }

    private fun initDagger() {
        // Builds the screen component on top of the application component and fills the @Inject
        // fields, including the view model factory.
        DaggerNewDashboardComponent.builder()
            .appComponent(ZalravioApplication.getApplicationComponent(this))
            .build()
            .inject(this)
    }

    companion object {
        private const val FEEDBACK_TAG = "FeedbackFormBottomFragment"
    }
}
