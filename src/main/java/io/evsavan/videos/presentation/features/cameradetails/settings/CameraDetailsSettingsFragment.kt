/*
 * Shows and edits the settings of one remote camera, chosen by the id passed in the fragment
 * arguments: audio recording, torch, Wi-Fi only, motion detection and SD/HD quality. onCreate
 * injects dependencies and passes the id to the view model and the analytics sender. onCreateView
 * inflates the layout, starts the collectors and then attaches the listeners. Values from
 * RemoteCameraSettingsState.observe() fill the switches and the radio group, and user changes go
 * back into that same state object through its enable, disable and setQuality calls. The view
 * model's loading and error flows drive the progress indicator, clickability and the error text,
 * and the premium flow shows or hides the quality block.
 */
package io.evsavan.videos.presentation.features.cameradetails.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import io.evsavan.videos.R
import io.evsavan.videos.databinding.FragmentCameraDetailsSettingsBinding
import io.evsavan.videos.presentation.application.ZalravioApplication
import io.evsavan.videos.presentation.features.cameradetails.settings.di.DaggerCameraDetailsSettingsFragmentComponent
import io.evsavan.videos.presentation.features.cameradetails.settings.viewmodel.CameraDetailsSettingsFragmentViewModel
import io.evsavan.videos.presentation.features.cameradetails.settings.viewmodel.CameraDetailsSettingsFragmentViewModelFactory
import io.evsavan.videos.presentation.features.cameradetails.state.RemoteCameraSettingsState
import io.evsavan.videos.presentation.features.cameraphone.state.settings.models.CameraphoneQuality
import io.evsavan.videos.presentation.ui.ViewUtils
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation.animateAlphaDisappearanceAndSetInvisible
import io.evsavan.videos.presentation.ui.wigets.barcode_scanner.animation.setVisibleAndAnimateAlphaAppearance
import io.evsavan.videos.presentation.utils.analytics.ChangeSettingsEventSender
import kotlinx.coroutines.flow.collect
import javax.inject.Inject

class CameraDetailsSettingsFragment : Fragment() {

    companion object {
        const val TAG = "camera_details_settings_fragment"

        private const val ARGS_CAMERA_ID = "camera_id"

        /**
         * Callers should build the fragment here so the camera id is stored in arguments, which
         * onCreate reads back under ARGS_CAMERA_ID.
         */
        fun newInstance(cameraId: String): CameraDetailsSettingsFragment {
            val fragment = CameraDetailsSettingsFragment()
            fragment.arguments = bundleOf(
                ARGS_CAMERA_ID to cameraId
            )
            return fragment
        }
    }

    @Inject
    lateinit var remoteCameraSettingsState: RemoteCameraSettingsState

    @Inject
    lateinit var viewModelFactory: CameraDetailsSettingsFragmentViewModelFactory

    private lateinit var cameraId: String

    private lateinit var binding: FragmentCameraDetailsSettingsBinding

    /**
     * The factory is read lazily on first access, so the viewModel property must not be touched
     * before initDagger has filled viewModelFactory.
     */
    internal val viewModel: CameraDetailsSettingsFragmentViewModel by viewModels {
        viewModelFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initDagger()
        // A missing argument leaves the id empty instead of throwing.
        cameraId = arguments?.getString(ARGS_CAMERA_ID).orEmpty()
        viewModel.cameraId = cameraId
        ChangeSettingsEventSender.cameraId = cameraId
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCameraDetailsSettingsBinding.inflate(inflater, container, false)

        // The collectors use launchWhenResumed, so they only start running after this method has
        // returned and bindUiActions has attached the listeners.
        loadActualUiState()
        bindUiActions()

        return binding.root
    }

    private fun bindUiActions() {

        binding.form.switchRecordAudio.setOnCheckedChangeListener(onCheckedChangedListener)

        binding.form.switchFlashlight.setOnCheckedChangeListener(onCheckedChangedListener)

        binding.form.switchWifiOnly.setOnCheckedChangeListener(onCheckedChangedListener)

        binding.form.switchMotionDetection.setOnCheckedChangeListener(onCheckedChangedListener)

        // These locals are captured by the radio listener and reassigned on every check change, so
        // no value carries over between selections.
        var quality: String = ""
        var hourlyDataSize: String = ""
        var connectionSpeed: String = ""

        // Each change first loads the SD texts and replaces them only when HD is checked. Any
        // other id, including -1 when the check is cleared, therefore shows the SD text and calls
        // setQualityLow.
        binding.form.qualityRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            quality= getString(R.string.quality_sd_description_long)
            hourlyDataSize = getString(R.string.quality_sd_hourly_data_size)
            connectionSpeed = getString(R.string.quality_sd_connection_speed)
            if (checkedId == io.zalravio.zalravio.R.id.qualityHd) {
                quality = getString(R.string.quality_hd_description_long)
                hourlyDataSize = getString(R.string.quality_hd_hourly_data_size)
                connectionSpeed = getString(R.string.quality_hd_connection_speed)
                remoteCameraSettingsState.setQualityHigh()
            } else {
                remoteCameraSettingsState.setQualityLow()
            }

            binding.form.qualityDescription.text = getString(
                R.string.cameraphone_settings_quality_description, quality, hourlyDataSize, connectionSpeed
            )
        }
    }

    /**
     * One shared listener serves all four switches and dispatches on the view id. It runs for user
     * taps and also whenever loadActualUiState sets isChecked.
     */
    private val onCheckedChangedListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        when (buttonView.id) {

            R.id.switchRecordAudio -> if (isChecked) remoteCameraSettingsState.enableAudioRecording() else
                remoteCameraSettingsState.disableAudioRecording()

            R.id.switchFlashlight -> if (isChecked) remoteCameraSettingsState.enableTorch() else
                remoteCameraSettingsState.disableTorch()

            // The description is updated here as well as in the state collector, so the text
            // changes as soon as the user taps.
            R.id.switchWifiOnly -> if (isChecked) {
                remoteCameraSettingsState.enableWifiOnly()
                binding.form.wifiOnlyDescription.setText(R.string.cameramode_only_wifi_text)
            } else {
                remoteCameraSettingsState.disableWifiOnly()
                binding.form.wifiOnlyDescription.setText(R.string.cameramode_wifi_cellular_text)
            }

            R.id.switchMotionDetection -> if (isChecked) remoteCameraSettingsState.enableMotion() else
                remoteCameraSettingsState.disableMotion()
        }
    }

    private fun loadActualUiState() {
        // Collection pauses while the view is not resumed and ends with the view lifecycle, so
        // binding is only touched while the view exists.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            remoteCameraSettingsState.observe().collect {
                binding.form.switchRecordAudio.isChecked = it.audioRecording
                binding.form.switchFlashlight.isChecked = it.torch
                binding.form.switchWifiOnly.isChecked = it.wifiOnly
                binding.form.switchMotionDetection.isChecked = it.motion

                // This mirrors the switch listener's text choice. The switch listener only runs
                // when isChecked actually changes, so this line keeps the text correct on the
                // first emission too.
                val infoTextId = if (it.wifiOnly) R.string.cameramode_only_wifi_text else R.string.cameramode_wifi_cellular_text
                binding.form.wifiOnlyDescription.setText(infoTextId)

                // RadioGroup.check runs the group's listener from bindUiActions, which is how the
                // quality description text is filled when state arrives. Any quality other than SD
                // selects the HD button.
                if (it.quality == CameraphoneQuality.SD) {
                    binding.root.findViewById<RadioGroup>(R.id.qualityRadioGroup).check(binding.root.findViewById<RadioButton>(R.id.qualitySd).id)
                } else {
                    binding.root.findViewById<RadioGroup>(R.id.qualityRadioGroup).check(binding.root.findViewById<RadioButton>(R.id.qualityHd).id)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // The premium flow's value is passed straight to ViewUtils.showView as the visibility
            // flag for the quality container.
            remoteCameraSettingsState.premium().observe().collect {
               ViewUtils.showView(binding.form.qualitySwitchContainer, it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // While loading is true, the progress indicator is shown and the switches and radio
            // group are made unclickable. They become clickable again when loading turns false.
            viewModel.loading.collect {
                binding.form.progress.isVisible = it
                binding.form.switchRecordAudio.isClickable = !it
                binding.form.switchFlashlight.isClickable = !it
                binding.form.switchWifiOnly.isClickable = !it
                binding.form.switchMotionDetection.isClickable = !it
                binding.root.findViewById<RadioGroup>(R.id.qualityRadioGroup).isClickable = !it
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.error.collect {
                // The error text fades in with an argument of 500 and fades out with 250. The
                // fade-out ends with the view invisible, so it keeps its layout space.
                if (it) {
                    binding.form.errorMessageTextView.setVisibleAndAnimateAlphaAppearance(500)
                } else {
                    binding.form.errorMessageTextView.animateAlphaDisappearanceAndSetInvisible(250)
                }
            }
        }
    }

    private fun initDagger() {
        // This needs a context, so it must be called only after the fragment is attached. onCreate
        // satisfies that.
        DaggerCameraDetailsSettingsFragmentComponent.builder()
            .appComponent(ZalravioApplication.getApplicationComponent(context))
            .build()
            .inject(this)
    }
}
