/*
 * Hosts the camera details screen. It injects its dependencies, attaches the navigator, puts a
 * CameraDetailsFragment into the container for the camera id passed in the start intent, and wires
 * the toolbar and options menu to view model actions. The view model also decides when to launch
 * the Play in-app review flow, through the showAppRating LiveData. onCreate must finish injection
 * before the navigator or view model is touched. onDestroy detaches the navigator so it stops
 * holding this activity.
 */
package io.evsavan.videos.presentation.features.cameradetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.evsavan.videos.R
import io.evsavan.videos.databinding.ActivityCameraDetailsBinding
import io.evsavan.videos.presentation.application.ZalravioApplication
import io.evsavan.videos.presentation.features.about.view.AboutBottomSheetDialogFragment
import io.evsavan.videos.presentation.features.cameradetails.di.DaggerCameraDetailsComponent
import io.evsavan.videos.presentation.features.cameradetails.main.CameraDetailsFragment
import io.evsavan.videos.presentation.features.cameradetails.view.CameraDetailActivityNavigatorImpl
import io.evsavan.videos.presentation.features.cameradetails.viewmodel.CameraDetailActivityNavigator
import io.evsavan.videos.presentation.features.cameradetails.viewmodel.CameraDetailsActivityViewModel
import io.evsavan.videos.presentation.features.cameradetails.viewmodel.CameraDetailsActivityViewModelFactory
import io.evsavan.videos.presentation.ui.wigets.listeners.ManyClicksListener
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.analytics.events.review.StoreReviewRequestedEvent

import javax.inject.Inject

class CameraDetailsActivity : AppCompatActivity() {

    private lateinit var menu: Menu

    lateinit var binding: ActivityCameraDetailsBinding

    @Inject
    lateinit var cameraDetailsActivityViewModelFactory: CameraDetailsActivityViewModelFactory

    /**
     * The view model is created lazily through the injected factory. It must not be read before
     * initDagger has run, or the lateinit factory throws.
     */
    private val viewModel: CameraDetailsActivityViewModel by viewModels {
        cameraDetailsActivityViewModelFactory
    }

    @Inject
    lateinit var reviewManager: ReviewManager

    @Inject
    lateinit var navigator: CameraDetailActivityNavigator

    companion object {
        const val EXTRA_CAMERA_ID = "CameraId"
        const val ADD_CAMERA_REQUEST_CODE = 701
        const val ADD_WEB_MONITOR_REQUEST_CODE = 702

        /**
         * The camera id is passed under EXTRA_CAMERA_ID, and onCreate reads it back from that key.
         */
        fun getStartIntent(context: Context?, cameraId: String): Intent {
            val intent = Intent(
                context,
                CameraDetailsActivity::class.java
            )
            intent.putExtra(EXTRA_CAMERA_ID, cameraId)
            return intent
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first: the navigator cast on the next line and the later view model
        // calls both depend on lateinit fields that are set here.
        initDagger()
        (navigator as CameraDetailActivityNavigatorImpl).attachActivity(this)

        // This is null if the intent lacks the extra; the value is passed on unchanged to the
        // fragment.
        val cameraID = intent.getStringExtra(EXTRA_CAMERA_ID)

        binding = androidx.databinding.DataBindingUtil.setContentView(
            this, R.layout.activity_camera_details
        )
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        // Once ManyClicksListener reports a many-click on the toolbar, the user is logged out. The
        // listener is then cleared so the logout fires at most once per activity instance.
        binding.toolbar.setOnClickListener(object : ManyClicksListener(10) {
            override fun onManyClick(v: View) {
                goToSignInActivityWithLogout()
                binding.toolbar.setOnClickListener(null)
            }
        })

        // The fragment is added only on first creation. After recreation, the fragment manager
        // restores the existing one, and replacing it again would lose its state. commitNow makes
        // the fragment present before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    CameraDetailsFragment.newInstance(cameraID),
                    "CameraDetailFragment"
                )
                .commitNow()
        }
        viewModel.subscribeToPushNotification()
        // The observer is bound to this activity's lifecycle. A null ReviewInfo is ignored in
        // onReviewInfoFetched.
        viewModel.showAppRating.observe(this) {
            onReviewInfoFetched(it)
        }
    }

    override fun onDestroy() {
        (navigator as CameraDetailActivityNavigatorImpl).detachActivity()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_archive_actions, menu)
        // The menu is kept for refreshMenu, which reads this lateinit field. Any call to
        // refreshMenu before this line would throw.
        this.menu = menu
        refreshMenu()

        return true
    }

    fun goToSignInActivityWithLogout() {
        viewModel.logout()
    }

    /**
     * This runs each time the menu is prepared, so feedback visibility tracks the view model's
     * current answer rather than being fixed at inflation.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        prepareShowIssueFormMenuItem(menu?.findItem(R.id.menu_action_feedback))
        return super.onPrepareOptionsMenu(menu)
    }

    private fun prepareShowIssueFormMenuItem(itemFeedback: MenuItem?) {
        itemFeedback?.isVisible = viewModel.isFeedbackActionAvailable()
    }

    fun goToDashboardActivity() {
        viewModel.goToDashboardActivity()
    }

    fun goToAuthActivity() {
        viewModel.goToAuthActivity()
    }

    /**
     * The outcome of the review flow only affects logging: success sends a
     * StoreReviewRequestedEvent, and failure records an exception in Crashlytics.
     */
    private fun onReviewInfoFetched(reviewInfo: ReviewInfo?) {
        reviewInfo ?: return
        reviewManager.launchReviewFlow(this, reviewInfo).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                ZalravioAnalytics.getInstance().logEvent(StoreReviewRequestedEvent())
            } else {
                FirebaseCrashlytics.getInstance()
                    .recordException(RuntimeException("Review info fetch failure"))
            }
        }

    }

    /**
     * The only call here uses the default true, so the camera mode and about items are shown.
     */
    private fun refreshMenu(isNoBackPressMode: Boolean = true) {
        menu.findItem(R.id.menu_action_cameramode).isVisible = isNoBackPressMode
        menu.findItem(R.id.menu_action_about).isVisible = isNoBackPressMode
    }

    /**
     * Handled items return true to consume the event. Unknown ids go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onUpButtonClicked()
            }
            R.id.menu_action_feedback -> {
                viewModel.showFeedbackForm()
                true
            }
            R.id.menu_action_about -> {
                showAboutBottomDialogFragment()
                true
            }
            R.id.menu_action_cameramode -> {
                viewModel.goToCameraphoneActivity()
                true
            }
            R.id.menu_action_add_camera -> {
                viewModel.startAddNewCameraActivity()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * When this activity is the root of its task, finishing would leave nothing behind it, so the
     * dashboard is opened instead. Otherwise finish returns to the previous screen.
     */
    private fun onUpButtonClicked(): Boolean {
        if (isTaskRoot) {
            goToDashboardActivity()
        } else {
            finish()
        }
        return true
    }

    private fun showAboutBottomDialogFragment() {
        AboutBottomSheetDialogFragment().show(supportFragmentManager, "about_fragment")
    }

    /**
     * The tag used here must match the one given in onCreate, or results will not reach the
     * fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment = supportFragmentManager.findFragmentByTag("CameraDetailFragment")
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    private fun initDagger() {
        DaggerCameraDetailsComponent.builder()
            .appComponent(ZalravioApplication.getApplicationComponent(this))
            .build()
            .inject(this)
    }

}
