/*
 * Shows a camera's device details and software update status, and lets the user start an update
 * check. After the toolbar, static titles and button listener are set up, the fragment collects
 * the view model's screen state while its view is at least STARTED. Each emitted state goes
 * through handleState, which redraws the button, status image, status texts, device rows and
 * progress bar from that state alone. The main button sends every click back to the view model,
 * whose next states flow back through the same path.
 */
package io.evsavan.zalravio.nagibstream.presentation.aboutCamera

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.databinding.AboutCameraFragmentBinding
import io.evsavan.zalravio.nagibstream.presentation.aboutCamera.AboutCameraScreenState.Platform.Hardware
import io.evsavan.zalravio.nagibstream.presentation.aboutCamera.UpdateStatus.Checking
import io.evsavan.zalravio.nagibstream.presentation.aboutCamera.UpdateStatus.FailToCheck
import io.evsavan.zalravio.nagibstream.presentation.aboutCamera.UpdateStatus.UpToDate
import io.evsavan.zalravio.nagibstream.presentation.aboutCamera.UpdateStatus.UpdateAvailable
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AboutCameraFragment :
    Hilt_AboutCameraFragment<AboutCameraFragmentBinding, AboutCameraScreenState, AboutCameraViewModel>(R.layout.about_camera_fragment) {

    companion object {
        const val TAG = "AboutCameraFragment"
    }

    override val binding by viewBinding(AboutCameraFragmentBinding::bind)

    override val viewModel: AboutCameraViewModel by viewModels()

    /**
     * Static setup runs before collection starts, so the titles and click listener already exist
     * when the first state is drawn.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        listenState()
    }

    private fun initViews() {

        binding.appbar.toolbar.apply {
            navigationIcon = toolbarUpIcon
            setNavigationOnClickListener { requireActivity().onBackPressed() }
            title = getString(R.string.cameraphone_settings_about_camera_title)
        }

        binding.containerDeviceModel.title.setText(R.string.title_device_model)
        binding.containerDeviceId.title.setText(R.string.device_id)

        // The button's label changes in updateMainButton, but a click always calls
        // checkCameraUpdates.
        binding.btnMain.setOnClickListener { viewModel.checkCameraUpdates() }
    }

    private fun listenState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on return, so
            // states arriving in the background are not drawn. On restart the collector receives
            // whatever the flow emits from that point.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.screenStateFlow.collectLatest { viewState ->
                    handleState(viewState)
                }
            }
        }
    }

    /**
     * Each helper writes its own set of views and reads only viewState, so the call order does not
     * matter. Every state fully replaces what the previous one showed.
     */
    internal fun handleState(viewState: AboutCameraScreenState) {
        updateMainButton(viewState)
        updateImage(viewState)
        updateTitles(viewState)
        updateDeviceInfo(viewState)

        // The spinner appears only while Checking; updateImage hides the status icon for the same
        // case.
        binding.progressUpdate.visibility = if (viewState.updateStatus is Checking) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun updateDeviceInfo(viewState: AboutCameraScreenState) {
        // Hardware shows the firmware version as it is; every other platform, including a null
        // one, takes the app-version branch.
        if (viewState.platform is Hardware) {
            binding.containerSoftwareVersion.title.setText(R.string.title_firmware_version)
            binding.containerSoftwareVersion.subtitle.setText(viewState.softwareVersion)
        } else {
            binding.containerSoftwareVersion.title.setText(R.string.title_app_version)

            // Both values feed the format string, so a known version with a null platform still
            // shows the unknown text.
            if (viewState.softwareVersion != null && viewState.platform != null) {
                binding.containerSoftwareVersion.subtitle.text = getString(
                    R.string.detailed_app_version,
                    viewState.softwareVersion,
                    viewState.platform.name
                )
            } else {
                binding.containerSoftwareVersion.subtitle.setText(R.string.title_unknown)
            }
        }

        // A null model or id falls back to the unknown text instead of leaving the previous value.
        binding.containerDeviceModel.subtitle.setText(viewState.deviceModel ?: getString(R.string.title_unknown))
        binding.containerDeviceId.subtitle.setText(viewState.deviceId ?: getString(R.string.title_unknown))
    }

    private fun updateTitles(viewState: AboutCameraScreenState) {
        when (viewState.updateStatus) {
            is Checking -> {
                binding.titleUpdateStatus.setText(R.string.title_checking)
                // The subtitle is cleared so text from an earlier status does not stay on screen
                // while checking.
                binding.subtitleUpdateStatus.text = ""
            }
            is UpToDate -> {
                binding.titleUpdateStatus.setText(R.string.title_camera_up_to_date)
                binding.subtitleUpdateStatus.setText(R.string.subtitle_no_update_required)
            }
            is FailToCheck -> {
                binding.titleUpdateStatus.setText(R.string.title_update_check_failed)
                binding.subtitleUpdateStatus.setText(R.string.subtitle_update_check_failed)
            }
            is UpdateAvailable -> {
                binding.titleUpdateStatus.text = getString(
                    R.string.title_camera_update_available,
                    viewState.updateStatus.recommendedVersion
                )
                // For Hardware, the subtitle is blank because the button label already offers the
                // update.
                binding.subtitleUpdateStatus.text = if (viewState.platform is Hardware) {
                    ""
                } else {
                    getString(R.string.subtitle_camera_update_available)
                }
            }
        }
    }

    private fun updateImage(viewState: AboutCameraScreenState) {
        // INVISIBLE keeps the icon's space in the layout, so nearby views do not shift while
        // checking.
        binding.imgUpdateStatus.visibility = if (viewState.updateStatus is Checking) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }

        // Only UpToDate gets the green check. FailToCheck and UpdateAvailable get the warning
        // icon, and so does Checking, though it is hidden then.
        if (viewState.updateStatus is UpToDate) {
            binding.imgUpdateStatus.setImageResource(R.drawable.ic_check_green_80)
        } else {
            binding.imgUpdateStatus.setImageResource(R.drawable.ic_warning_orange_80)
        }
    }

    private fun updateMainButton(viewState: AboutCameraScreenState) {
        // Disabling the button during Checking stops repeated check requests while one is running.
        binding.btnMain.isEnabled = viewState.updateStatus !is Checking
        // The update label appears only for Hardware with UpdateAvailable. For example, a
        // non-hardware platform with an update still shows the check label.
        val buttonTextId = if (viewState.platform is Hardware && viewState.updateStatus is UpdateAvailable) {
            R.string.update_button
        } else {
            R.string.check_for_updates_button
        }
        binding.btnMain.setText(buttonTextId)
    }
}
