/*
 * Shows onboarding as a web page in a WebView and relays messages both ways between that page and
 * the view model. The page calls postMessageToNative on the injected JSBridge object, which
 * forwards each message to the view model. The fragment collects the view model's onboardingEvent
 * flow and reacts by opening the paywall, starting a purchase, posting JSON back into the page,
 * sharing a link or leaving the screen. The onboarding type must be read from the arguments before
 * the WebView is configured, because it selects the URL that is loaded.
 */
package io.evsavan.zalravio.onboarding.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.analytics.events.paywall.PaywallReferrer
import io.evsavan.zalravio.application.utils.repeatOnResumedInViewLifecycleScope
import io.evsavan.zalravio.application.utils.setNavResult
import io.evsavan.zalravio.application.utils.share.shareDataLikeLink
import io.evsavan.zalravio.bottompaywall.view.BottomPaywallFragment
import io.evsavan.zalravio.bottompaywall.viewmodel.models.CustomPaywallType
import io.evsavan.zalravio.databinding.FragmentOnboardingBinding
import io.evsavan.zalravio.onboarding.data.model.OnboardingTargetType
import io.evsavan.zalravio.onboarding.presentation.viewmodel.OnboardingEvent
import io.evsavan.zalravio.onboarding.presentation.viewmodel.OnboardingType
import io.evsavan.zalravio.onboarding.presentation.viewmodel.OnboardingViewModel

@AndroidEntryPoint
class OnboardingFragment :
    Hilt_OnboardingFragment(R.layout.fragment_onboarding) {

    private val onboardingViewModel: OnboardingViewModel by viewModels()

    override val binding: FragmentOnboardingBinding by viewBinding(FragmentOnboardingBinding::bind)

    /**
     * Defaults to Launch and is replaced in onViewCreated by the navigation argument when one is
     * present.
     */
    private var onboardingType = OnboardingType.Launch

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val argName = getString(R.string.nav_arg_onboarding_type)
        arguments?.let {
            // Android 13 and later use the typed getSerializable overload, while older versions
            // use the deprecated untyped call with a cast; a missing or null argument falls back
            // to Launch.
            onboardingType =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable(argName, OnboardingType::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    (it.getSerializable(argName)) as OnboardingType?
                } ?: OnboardingType.Launch
        }

        // Must follow the argument read above, since the URL loaded inside depends on
        // onboardingType.
        configureWebView()

        initFlowListeners()

        // Swallows the system back press while onboarding is shown
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner) {

            }
    }

    @SuppressLint("JavascriptInterface")
    private fun configureWebView() = with(binding.webView) {
        // The page reaches this object under the global name "JSBridge", so that string must match
        // the page's calls; interface methods run on a WebView background thread, not the main
        // thread.
        addJavascriptInterface(
            JSBridge { onboardingViewModel.onMessageReceived(it) },
            "JSBridge"
        )
        // The tariffs load is started only once the page has finished loading; on error the error
        // view is shown but the progress indicator is left as it is.
        webViewClient = CustomWebViewClient(
            onWebContentLoadingFinished = {
                binding.progressIndicator.visibility = View.GONE
                onboardingViewModel.loadTariffs()
            },
            onWebContentLoadingError = {
                binding.error.visibility = View.VISIBLE
            }
        )

        with(settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            builtInZoomControls = true
            displayZoomControls = false
            setSupportZoom(false)
            defaultTextEncodingName = "utf-8"
        }

        // Masks uiMode down to its night bits, so only UI_MODE_NIGHT_YES requests the dark variant
        // of the page.
        val isDarkTheme = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        loadUrl(onboardingViewModel.getOnboardingUrlByType(onboardingType, isDarkTheme))
    }

    private fun initFlowListeners() {
        // Collection starts each time the view lifecycle reaches RESUMED and stops when it drops
        // below that state.
        repeatOnResumedInViewLifecycleScope {
            onboardingViewModel.onboardingEvent.collect { event ->
                when (event) {
                    OnboardingEvent.ShowPaywall -> {
                        showPaywall()
                    }

                    is OnboardingEvent.Purchase -> {
                        purchase(event.productId)
                    }

                    is OnboardingEvent.PostMessage -> {
                        postMessageToWebView(event.message)
                    }

                    is OnboardingEvent.Home -> {
                        finishOnboarding(event.targetFlow, event.cameraId)
                    }

                    is OnboardingEvent.ShowSharingDialog -> {
                        showSharingDialog(event.sharingData)
                    }

                    // Retry needs no handling in this fragment.
                    OnboardingEvent.Retry -> Unit
                }
            }
        }
    }

    private fun purchase(productId: String) {
        with(requireActivity()) {
            onboardingViewModel.onPurchaseClicked(this, productId)
        }
    }

    private fun finishOnboarding(targetType: OnboardingTargetType, cameraId: String?) {
        // Cameraphone simply pops back, while Monitor first stores the target type under
        // TARGET_FLOW_KEY so that the previous destination can read it; any other type leaves the
        // onboarding screen shown.
        when (targetType) {
            OnboardingTargetType.Cameraphone -> {
                findNavController().popBackStack()
            }

            OnboardingTargetType.Monitor -> {
                setNavResult(
                    TARGET_FLOW_KEY,
                    targetType
                )
                findNavController().popBackStack()
            }

            else -> {}
        }
    }

    private fun showPaywall() {
        val bottomPaywallDialog = BottomPaywallFragment.newInstance(
            type = CustomPaywallType.STORAGE,
            referer = PaywallReferrer.Camera
        ).apply {
            // Closing the native paywall notifies the view model through onNativePaywallFinished.
            onPaywallClosed = { onboardingViewModel.onNativePaywallFinished() }
        }
        showDialogFragment(bottomPaywallDialog, "BottomPaywallFragment")
    }

    private fun postMessageToWebView(json: String) {
        // The JSON is inserted as raw script text, so it must be a valid JavaScript expression,
        // such as an object literal; the page must define window.nativeBridge.sendNativeMessage,
        // and the result of the call is ignored.
        binding.webView.evaluateJavascript(
            "window.nativeBridge.sendNativeMessage($json)",
            null
        )
    }

    private fun showSharingDialog(
        shareLink: String
    ) {
        shareDataLikeLink(requireContext(), shareLink)
    }

    /**
     * Only methods annotated with JavascriptInterface are visible to the page, so
     * postMessageToNative is the single entry point from the page into native code.
     */
    private class JSBridge(
        val callback: (String) -> Unit
    ) {
        @JavascriptInterface
        fun postMessageToNative(message: String) {
            callback.invoke(message)
        }
    }

    companion object {
        const val TAG = "OnboardingFragment"
        const val CAMERA_ID_KEY = "camera_id_key"
        const val TARGET_FLOW_KEY = "target_flow_key"

        fun newIntent(
            context: Context,
        ) = Intent(context, OnboardingFragment::class.java)
    }
}
