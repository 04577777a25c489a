/*
 * Lets the user choose between camera mode and monitor mode, then moves on to the screen that
 * matches the choice. onCreateView builds the binding and gets the view model from the injected
 * factory. It then fills the texts and links the radio group to the view model's mode LiveData:
 * each check writes a mode, and the observer copies that mode back onto both options and the
 * button label. The continue button reads which option is checked, logs analytics, and either
 * navigates or shows a dialog when camera mode is unavailable. The terms text gets two clickable
 * spans that open links in a browser.
 */
package io.evsavan.videos.presentation.features.auth.modeselector

import android.graphics.Color
import android.os.Bundle
import android.text.ParcelableSpan
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import io.evsavan.videos.R
import io.evsavan.videos.databinding.FragmentModeSelectorBinding
import io.evsavan.videos.presentation.common.di.Injectable
import io.evsavan.videos.presentation.features.auth.modeselector.ModeSelectorViewModel.Mode
import io.evsavan.videos.presentation.ui.ViewUtils
import io.evsavan.videos.presentation.ui.wigets.listeners.ManyClicksListener
import io.evsavan.videos.presentation.ui.wigets.radiogroup.modeselector.IndicatorRadioGroup
import io.evsavan.videos.presentation.utils.BrowserUtils
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.analytics.events.camera.CameramodeNotAvailableEvent
import io.evsavan.videos.presentation.utils.analytics.events.onboarding.DeviceTypeScreenShownEvent
import io.evsavan.videos.presentation.utils.analytics.events.onboarding.DeviceTypeSelectedEvent
import io.evsavan.videos.presentation.utils.helpers.NavigationHelper

import javax.inject.Inject

class ModeSelectorFragment : Fragment(),Injectable{
    private lateinit var binding: FragmentModeSelectorBinding
    private lateinit var modeSelectorViewModel: ModeSelectorViewModel
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_mode_selector, container, false)
        // Scoped to this fragment through ViewModelProvider, so the same view model, and its mode,
        // outlives the view when it is recreated.
        modeSelectorViewModel = ViewModelProvider(this, viewModelFactory).get(ModeSelectorViewModel::class.java)
        binding.btnContinue.setOnClickListener { continueClicked() }
        // Hidden entry to the old sign-in screen after repeated taps on the title
        binding.title.setOnClickListener(object : ManyClicksListener(10) {
            override fun onManyClick(v: View) {
                navigateToOldSignIn()
            }
        })

        // Logged on every onCreateView, so returning to this screen by back navigation logs it
        // again.
        ZalravioAnalytics.getInstance().logEvent(DeviceTypeScreenShownEvent())

        // These calls read modeSelectorViewModel, so they must stay after it is assigned above.
        configurateLinkString()
        configuratePlaceholders()
        subscribeToModeChanges()
        // An id other than monitor or camera leaves the mode unchanged.
        binding.indicatorRadioGroup.setOnCheckedChangeListener(object : IndicatorRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: IndicatorRadioGroup?, checkedId: Int) {
                if (checkedId == R.id.monitor) {
                    modeSelectorViewModel.mode.value = ModeSelectorViewModel.Mode.MONITOR
                } else if (checkedId == R.id.camera) {
                    modeSelectorViewModel.mode.value = ModeSelectorViewModel.Mode.CAMERA
                }
            }
        })
        // Runs after the observer and listener are attached, so any mode change it makes reaches
        // toggleMode.
        modeSelectorViewModel.resetAppMode()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the title comes back when the user returns from a later screen.
        ViewUtils.setTitle(this, getString(R.string.mode_selector_title))
        ViewUtils.hideKeyboard(binding.root)
    }

    private fun showCameramodeUnavailableWarning() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.cameraphone_mode_unavaiable)
            .setPositiveButton(getString(android.R.string.ok), null)
            .create()
            .show()
    }

    private fun configuratePlaceholders() {
        setTextWithSpan(
            binding.subtitle,
            modeSelectorViewModel.getSubtitleText(),
            modeSelectorViewModel.getBoldSubtitleText(),
            ForegroundColorSpan(Color.BLACK))
        // Each option widget takes its title and subtitle from the view model for its own mode.
        binding.camera.apply {
            titleText = modeSelectorViewModel.getSwitchPrimary(ModeSelectorViewModel.Mode.CAMERA)
            subtitle = modeSelectorViewModel.getSwitchSecondary(ModeSelectorViewModel.Mode.CAMERA)
        }
        binding.monitor.apply {
            titleText = modeSelectorViewModel.getSwitchPrimary(ModeSelectorViewModel.Mode.MONITOR)
            subtitle = modeSelectorViewModel.getSwitchSecondary(ModeSelectorViewModel.Mode.MONITOR)
        }
    }

    private fun subscribeToModeChanges() {
        modeSelectorViewModel.mode
            .observe(viewLifecycleOwner, object : Observer<Mode> {
                override fun onChanged(mode: Mode) {
                    toggleMode(mode)
                }
            })
    }

    /**
     * Keeps the two options mutually exclusive: any mode other than MONITOR counts as camera. For
     * example, MONITOR checks monitor, unchecks camera, and formats viewer_mode_title into
     * mode_selection_button_label.
     */
    private fun toggleMode(mode: Mode) {
        val isMonitor = mode == Mode.MONITOR
        binding.monitor.isChecked = isMonitor
        binding.camera.isChecked = !isMonitor

        val buttonTitleResId = if (isMonitor) R.string.viewer_mode_title else R.string.camera_mode_title

        binding.btnContinue.text = getString(R.string.mode_selection_button_label, getString(buttonTitleResId))
    }

    /**
     * Reads the checked state of the widgets rather than the view model; if neither option is
     * checked, the tap does nothing.
     */
    private fun continueClicked() {
        if (binding.monitor.isChecked) {
            monitorModeSelected()
        } else if (binding.camera.isChecked) {
            cameraModeSelected()
        }
    }

    private fun monitorModeSelected() {
        ZalravioAnalytics.getInstance().logEvent(DeviceTypeSelectedEvent(DeviceTypeSelectedEvent.Type.VIEWER))
        navigateToMonitor()
    }

    /**
     * The selection event is logged even when camera mode turns out to be unavailable, and in that
     * case a second event follows.
     */
    private fun cameraModeSelected() {
        ZalravioAnalytics.getInstance().logEvent(DeviceTypeSelectedEvent(DeviceTypeSelectedEvent.Type.CAMERA))
        if (!modeSelectorViewModel.isCameraModeAvailable()) {
            ZalravioAnalytics.getInstance().logEvent(CameramodeNotAvailableEvent())
            showCameramodeUnavailableWarning()
        } else {
            navigateToCamera()
        }
    }

    private fun navigateToCamera() {
        safeNavigateTo(R.id.action_modeSelectorFragment_to_viewModeFragment)
    }

    private fun navigateToMonitor() {
        safeNavigateTo(R.id.action_modeSelectorFragment_to_monitorPresentFragment)
    }

    private fun navigateToOldSignIn() {
        safeNavigateTo(R.id.action_modeSelectorFragment_to_signInFragment)
    }

    /**
     * All three navigation actions go through NavigationHelper with this fragment as the source.
     */
    private fun safeNavigateTo(action: Int){
        NavigationHelper.navigate(this, action)
    }

    /**
     * Each phrase must appear in the terms_of_service text, because its span position comes from
     * indexOf on the full string, which matches only the first occurrence.
     */
    private fun configurateLinkString() {

        val stringBuilder = SpannableStringBuilder(
            resources.getText(R.string.terms_of_service)
        )

        // privacy policy

        val privacyPolicyString = getString(R.string.privacy_policy)
        val privacyPolicyIndex = stringBuilder.toString().indexOf(privacyPolicyString)
        // Uses requireContext when tapped, so it depends on the fragment still being attached at
        // that moment.
        val privacyPolicyClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                BrowserUtils.launchUrl(requireContext(), getString(R.string.privacy_policy_link))
            }
        }
        // For example, if the phrase starts at index 20 and has 14 characters, the span covers 20
        // to 34, end exclusive.
        stringBuilder.setSpan(
            privacyPolicyClickableSpan,
            privacyPolicyIndex,
            privacyPolicyIndex + privacyPolicyString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // terms of usage

        val termsOfUsageString = getString(R.string.terms_of_use)
        val termsOfUsageIndex = stringBuilder.toString().indexOf(termsOfUsageString)
        val termsOfUsageClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                BrowserUtils.launchUrl(requireContext(), getString(R.string.terms_of_use_link))
            }
        }
        stringBuilder.setSpan(
            termsOfUsageClickableSpan,
            termsOfUsageIndex,
            termsOfUsageIndex + termsOfUsageString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // setup terms policy link

        binding.testLink.movementMethod = LinkMovementMethod.getInstance()
        // BufferType.SPANNABLE keeps the spans, and the LinkMovementMethod set just above is what
        // passes taps to the ClickableSpans.
        binding.testLink.setText(stringBuilder, TextView.BufferType.SPANNABLE)
    }

    /**
     * Styles only the first occurrence of spanText. For example, text "Choose camera" with
     * spanText "camera" gives index 7 and a span from 7 to 13.
     */
    private fun setTextWithSpan(
        textView: TextView,
        text: String,
        spanText: String,
        spanStyle: ParcelableSpan,
    ) {
        val stringBuilder = SpannableStringBuilder(text)
        val startSpanIndex = text.indexOf(spanText)
        // INCLUSIVE_INCLUSIVE matters only if text is later inserted at the span edges; here the
        // text is set once and not edited.
        stringBuilder.setSpan(
            spanStyle,
            startSpanIndex,
            startSpanIndex + spanText.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        textView.text = stringBuilder
    }
}
