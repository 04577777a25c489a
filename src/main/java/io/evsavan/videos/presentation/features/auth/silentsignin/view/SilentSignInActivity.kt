/*
 * Hosts the silent sign-in screen. It injects itself through DaggerSilentSignInComponent, hands
 * the view model any launching notification and deep link, then binds the layout's buttons and
 * LiveData to that view model. The injected navigator is attached in onCreate and detached in
 * onDestroy, so it holds the activity only while the activity exists. Progress, network-error and
 * force-update states toggle the progress bar, the retry container and the redirect container. A
 * RESULT_OK result for request code 601 resumes the flow, either with the deep link or with
 * authorization.
 */
package io.evsavan.videos.presentation.features.auth.silentsignin.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.appsflyer.AppsFlyerLib
import io.evsavan.videos.R
import io.evsavan.videos.databinding.ActivitySilentSigninBinding
import io.evsavan.videos.presentation.application.ZalravioApplication
import io.evsavan.videos.presentation.features.auth.silentsignin.NewSilentSignInViewModel
import io.evsavan.videos.presentation.features.auth.silentsignin.SilentSignInNavigator
import io.evsavan.videos.presentation.features.auth.silentsignin.SilentSignInViewModelFactory
import io.evsavan.videos.presentation.features.auth.silentsignin.di.DaggerSilentSignInComponent
import io.evsavan.videos.presentation.ui.ViewUtils
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.analytics.events.remoteconfig.ForceUpdateShowEvent
import javax.inject.Inject

class SilentSignInActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySilentSigninBinding

    @Inject
    lateinit var newSilentSignInViewModelFactory: SilentSignInViewModelFactory

    @Inject
    lateinit var silentSignInNavigator: SilentSignInNavigator

    /**
     * Resolved lazily on first access. It must not be read before initDagger has set the factory,
     * or the lateinit read throws.
     */
    private val newSilentSignInViewModel: NewSilentSignInViewModel by viewModels { newSilentSignInViewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This has to run first, because the navigator cast and the lazy view model below both
        // read lateinit fields that only injection fills.
        initDagger()
        (silentSignInNavigator as SilentSignInNavigatorImpl).attachActivity(this)

        newSilentSignInViewModel.handleApplicationRunFromNotification(intent)

        // When the view model reports that the app was opened from a notification, this activity
        // finishes instead of staying on the sign-in screen.
        newSilentSignInViewModel.openedByNotificationEvent.observe(this) { openedByNotification ->
            if (openedByNotification) {
                finish()
            }
        }
        // Only a "zalravio" or "https" scheme is kept as a deep link; other intent data is ignored.
        if (isDeepLinkExist()) {
            newSilentSignInViewModel.oldDeepLinkUri = intent.data.toString()
        }

        // The binding must exist before subscribe(), which reads its views and sets listeners on
        // them.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_silent_signin)
        subscribe()
        // Passes this activity to AppsFlyer so it can read push-notification data from the
        // launching intent.
        AppsFlyerLib.getInstance().sendPushNotificationData(this)
    }

    override fun onDestroy() {
        (silentSignInNavigator as SilentSignInNavigatorImpl).detachActivity()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent means later isDeepLinkExist calls, such as the one in
        // onActivityResult, check the newest link instead of the one that first started the
        // activity.
        setIntent(intent)
    }

    private fun subscribe() {
        binding.refresh.refreshButton.setOnClickListener {
            newSilentSignInViewModel.loadRemoteConfig()
        }
        binding.refresh.goToMainPageButton.setOnClickListener {
            newSilentSignInViewModel.openAuthActivity()
        }
        binding.redirect.installButton.setOnClickListener {
            newSilentSignInViewModel.openPlayMarket()
        }

        // These observers are tied to this activity's lifecycle, so they stop delivering once it
        // is destroyed.
        newSilentSignInViewModel.progress.observe(this) {
            showUpdateTokenLoading(it)
        }
        newSilentSignInViewModel.networkError.observe(this) {
            showTryAgainButton(it)
        }

        newSilentSignInViewModel.shouldUpdate.observe(this) {
            showRedirectScreen(it)
        }
    }

    private fun showUpdateTokenLoading(showProgress: Boolean) {
        ViewUtils.showView(binding.progressBarNonTransparent, showProgress)
    }

    private fun showTryAgainButton(shouldShowError: Boolean) {
        ViewUtils.showView(binding.refreshContainer, shouldShowError)
        // The progress bar is driven by two LiveData. Showing the error hides the bar, and
        // clearing the error shows it again, even if progress last emitted false.
        ViewUtils.showView(binding.progressBarNonTransparent, !shouldShowError)
    }

    private fun showRedirectScreen(shouldShow: Boolean) {
        // The force-update event is logged on every shouldUpdate emission, before the container's
        // visibility is set.
        ZalravioAnalytics.getInstance().logEvent(ForceUpdateShowEvent())
        ViewUtils.showView(binding.redirectContainer, shouldShow)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both checks must match, so any other request code or a cancelled result leaves the flow
        // where it is. With a deep link in the current intent, the view model handles the link;
        // otherwise it starts authorization.
        if (resultCode == Activity.RESULT_OK && requestCode == 601) {
            if (isDeepLinkExist()) {
                newSilentSignInViewModel.executeDeepLinkHandler()
            } else {
                newSilentSignInViewModel.startAuthorization()
            }
        }
    }

    private fun isDeepLinkExist(): Boolean {
        val from = intent.data
        val fromScheme = from?.scheme
        // True only for a non-null URI whose scheme is one of the two listed. An http or content
        // URI, or an intent with no data, gives false.
        return intent != null && from != null && listOf("zalravio", "https").contains(fromScheme)
    }

    private fun initDagger() {
        // AppComponent is the component's required dependency. build() followed by inject(this)
        // fills both @Inject fields.
        DaggerSilentSignInComponent.builder().appComponent(ZalravioApplication.getApplicationComponent(this))
            .build().inject(this)
    }
}
