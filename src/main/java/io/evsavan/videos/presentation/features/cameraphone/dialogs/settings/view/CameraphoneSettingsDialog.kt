/*
 * Shows a dialog with switches and a quality choice for camera-phone settings, reading and writing
 * one shared settings-state object that Dagger injects in onCreate. Once the view is resumed,
 * flows from that state push values into the controls; user changes go back through the switch and
 * radio-group listeners into the same state. Wi-Fi-only changes are also reported to the listener
 * given to the constructor. Injection must happen before onCreateView, because both the listeners
 * and the collectors use the injected state.
 */
package io.evsavan.videos.presentation.features.cameraphone.dialogs.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import io.evsavan.videos.R
import io.evsavan.videos.databinding.DialogCameraPhoneSettingsBinding
import io.evsavan.videos.presentation.application.ZalravioApplication
import io.evsavan.videos.presentation.features.cameraphone.dialogs.settings.di.CameraPhoneSettingsViewModelFactory
import io.evsavan.videos.presentation.features.cameraphone.dialogs.settings.di.DaggerCameraPhoneSettingsComponent
import io.evsavan.videos.presentation.features.cameraphone.state.settings.CameraphoneLocalSettingsState
import io.evsavan.videos.presentation.features.cameraphone.state.settings.models.CameraphoneQuality
import io.evsavan.videos.presentation.ui.ViewUtils
import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics
import io.evsavan.videos.presentation.utils.analytics.events.camera.SettingsOpenedEvent
import kotlinx.coroutines.flow.collect
import javax.inject.Inject

class CameraphoneSettingsDialog(
    private val onWifiModeChangedListener: OnValueChangedListener<Boolean> = OnValueChangedListener {}
) : DialogFragment() {

    // Set in onCreateView; reading it before then throws, because it is lateinit.
    private lateinit var binding: DialogCameraPhoneSettingsBinding
    @Inject
    lateinit var localSettingsState: CameraphoneLocalSettingsState
    @Inject
    lateinit var viewModelFactory: CameraPhoneSettingsViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A theme of 0 keeps the default dialog theme and only removes the title area.
        setStyle(STYLE_NO_TITLE, 0)
        // Runs here so the injected fields are ready before onCreateView binds listeners and
        // collectors to them.
        initDagger()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setBackgroundDrawableResource(R.drawable.rounded_dialog)
        binding = DialogCameraPhoneSettingsBinding.inflate(inflater, container, false)
        // The collectors only start once the view is resumed, so the listeners bound next are
        // already in place. Setting a switch from state can then call the shared listener and
        // write the value back into the state.
        bindActualUiState()
        bindUiActions()
        // Logged each time a view is created, so recreating the dialog logs it again.
        ZalravioAnalytics.getInstance().logEvent(SettingsOpenedEvent())
        return binding.root
    }

    private fun bindUiActions() {
        binding.switchRecordAudio.setOnCheckedChangeListener(onCheckedChangedListener)
        binding.switchFlashlight.setOnCheckedChangeListener(onCheckedChangedListener)
        binding.switchMotionDetection.setOnCheckedChangeListener(onCheckedChangedListener)
        binding.switchWifiOnly.setOnCheckedChangeListener(onCheckedChangedListener)

        binding.qualityRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            var qualityDescriptionLong = getString(R.string.quality_sd_description_long)
            var qualityDataConsumptionLong = getString(R.string.quality_sd_hourly_data_size)
            var qualityConnectionSpeed = getString(R.string.quality_sd_connection_speed)
            // This id comes from the io.zalravio.zalravio R class, not io.evsavan.videos.R like the
            // other ids here. Any id other than it, including -1 when the group is cleared, falls
            // to SD and low quality.
            if (checkedId == io.zalravio.zalravio.R.id.qualityHd) {
                qualityDescriptionLong = getString(R.string.quality_hd_description_long)
                qualityDataConsumptionLong = getString(R.string.quality_hd_hourly_data_size)
                qualityConnectionSpeed = getString(R.string.quality_hd_connection_speed)
                localSettingsState.setQualityHigh()
            } else {
                localSettingsState.setQualityLow()
            }
            // The template takes the long description, the hourly data size and the connection
            // speed in that order.
            val descriptionText = getString(
                R.string.cameraphone_settings_quality_description,
                qualityDescriptionLong,
                qualityDataConsumptionLong,
                qualityConnectionSpeed
            )
            binding.qualityDescription.text = descriptionText
        }
    }

    // One listener serves all four switches and picks the action by view id; a view whose id
    // matches none of the branches changes nothing.
    private val onCheckedChangedListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        when (buttonView.id) {
            R.id.switchFlashlight -> {
                if(isChecked) localSettingsState.enableTorch() else localSettingsState.disableTorch()
            }
            R.id.switchWifiOnly -> {
                // The outside listener hears about the change before the state and description
                // text are updated.
                onWifiModeChangedListener.onChanged(isChecked)
                if(isChecked) {
                    localSettingsState.enableWifiOnly()
                    binding.wifiOnlyDescription.setText(R.string.cameramode_only_wifi_text)
                } else {
                    localSettingsState.disableWifiOnly()
                    binding.wifiOnlyDescription.setText(R.string.cameramode_wifi_cellular_text)
                }
            }
            R.id.switchMotionDetection -> {
                if(isChecked) localSettingsState.enableMotionDetection() else localSettingsState.disableMotionDetection()
            }
            R.id.switchRecordAudio -> {
                if(isChecked) localSettingsState.enableAudioRecording() else localSettingsState.disableAudioRecording()
            }
        }
    }

    private fun bindActualUiState() {
        // The coroutine belongs to the view lifecycle, so it ends when the view is destroyed and
        // pauses collecting while the view is not resumed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            localSettingsState.observe().collect {
                binding.switchRecordAudio.isChecked = it.audioRecording
                binding.switchFlashlight.isChecked = it.torch
                binding.switchWifiOnly.isChecked = it.wifiOnly
                binding.switchMotionDetection.isChecked = it.motionDetection

                if(it.wifiOnly) binding.wifiOnlyDescription.setText(R.string.cameramode_only_wifi_text)
                else binding.wifiOnlyDescription.setText(R.string.cameramode_wifi_cellular_text)

                // Any quality other than SD selects the HD button. The radio-group listener then
                // sets the quality description text.
                if(it.quality == CameraphoneQuality.SD) {
                    binding.qualityRadioGroup.check(binding.qualitySd.id)
                } else {
                    binding.qualityRadioGroup.check(binding.qualityHd.id)
                }
            }
        }
        // Quality selection is only shown for premium users
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            localSettingsState.premium().observe().collect {
                ViewUtils.showView(binding.qualitySwitchContainer, it)
            }
        }
        // Availability is read once per view creation and is not watched afterwards.
        if(ZalravioApplication.isMotionDetectionEnabled().not()) {
            binding.switchMotionDetection.isEnabled = false
            binding.motionDetectionDescription.isEnabled = false
            binding.motionDetectionDescription.setText(R.string.cameraphone_settings_motion_detection_unavailable_text)
            binding.motionDetectionDescription.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.grey_400
                )
            )
        } else {
            binding.switchMotionDetection.isEnabled = true
            binding.motionDetectionDescription.isEnabled = true
            binding.motionDetectionDescription.setText(R.string.cameraphone_settings_motion_detection_text)
            binding.motionDetectionDescription.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.grey_600
                )
            )
        }
    }

    // Needs an attached context, because requireContext throws otherwise; in onCreate the context
    // is already attached.
    private fun initDagger() {
        DaggerCameraPhoneSettingsComponent.builder()
                .appComponent(ZalravioApplication.getApplicationComponent(requireContext()))
                .build()
                .inject(this)
    }

    companion object {
        /**
         * Key under which newInstance stores the device id in the arguments bundle.
         */
        private const val ARGS_SELF_DEVICE_ID = "self_device_id"

        /**
         * The device id goes into the arguments, which the framework keeps when it recreates the
         * dialog. The listener goes only to the constructor, so a dialog the framework rebuilds
         * with the no-argument constructor gets the default listener, which does nothing.
         */
        fun newInstance(onWifiModeChangedListener: OnValueChangedListener<Boolean>, selfDeviceId: String) : CameraphoneSettingsDialog {
            val dialog = CameraphoneSettingsDialog(onWifiModeChangedListener)
            val args = bundleOf(ARGS_SELF_DEVICE_ID to selfDeviceId)
            dialog.arguments = args
            return dialog
        }
    }
}
