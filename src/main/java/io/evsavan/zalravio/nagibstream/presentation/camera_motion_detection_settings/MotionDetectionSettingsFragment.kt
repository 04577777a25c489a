/*
 * Lets the user draw a motion-detection area over a camera preview and pick a sensitivity, pushing
 * each change to the view model and saving when the save button is pressed. On view creation it
 * requests the camera permission if it is missing, wires the toolbar, drawing view and toggle
 * group, and sizes the preview container. Two collectors copy the view model's first non-null area
 * and sensitivity into the widgets, so later values come from the user. For a local camera,
 * onResume and onPause attach and detach the SurfaceView holder's callback and surface in the view
 * model. For a remote camera, a still image loaded with Glide is shown instead.
 */
package io.evsavan.zalravio.nagibstream.presentation.camera_motion_detection_settings

import android.Manifest
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.permissions.PermissionsCheckerUtils
import io.evsavan.zalravio.camerasettings.model.CameraSettingsMotionSensitivity
import io.evsavan.zalravio.databinding.CameraDetectionSettingsFragmentBinding
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MotionDetectionSettingsFragment :
    Hilt_MotionDetectionSettingsFragment<CameraDetectionSettingsFragmentBinding, MotionDetectionSettingsViewModel>(
        R.layout.camera_detection_settings_fragment
    ) {

    override val binding: CameraDetectionSettingsFragmentBinding by viewBinding(CameraDetectionSettingsFragmentBinding::bind)

    override val viewModel: MotionDetectionSettingsViewModel by viewModels()

    /**
     * Keeps the holder callback from being added twice across resume cycles, and keeps onPause
     * from removing one that was never added.
     */
    private var wasSurfaceViewCallbackAdded = false

    /**
     * Registered when the fragment is constructed. A grant makes the view model refresh; a denial
     * does nothing.
     */
    private val permissionResultLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        if (it) {
            viewModel.updateAfterPermissionAcquired()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        checkPermissions()
        initViews()
        listenInitialState()
    }

    private fun initViews() {
        with(binding) {
            val toolbar = toolbar.toolbar
            toolbar.setNavigationIcon(toolbarUpIcon)
            toolbar.setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
            toolbar.title = getString(R.string.settings_title)
            drawingView.apply {
                setOnDrawStartedListener {
                    clearButton.isVisible = false
                    helper.isVisible = false
                    pointsCounter.isVisible = true
                }
                // The helper and the counter are never visible together: with zero points the
                // helper shows and the counter hides. Every update, including an emptied path, is
                // sent to the view model.
                setOnPathUpdatedListener { points ->
                    pointsCounter.text = points.size.toString()
                    helper.isVisible = points.isEmpty()
                    pointsCounter.isVisible = !helper.isVisible
                    viewModel.updateArea(points)
                }
                setOnDrawFinishedListener {
                    clearButton.isVisible = true
                }
            }
            clearButton.setOnClickListener { drawingView.clear() }
            // popBackStack runs as soon as onSaveClick returns, so the screen closes without
            // waiting for any later result.
            saveButton.setOnClickListener {
                viewModel.onSaveClick()
                findNavController().popBackStack()
            }
            // The group reports both the unchecked and the newly checked button, so only the
            // checked event is forwarded. Any id other than the light button maps to heavy.
            toggleGroupSensitivity.addOnButtonCheckedListener { _, checkedId, isChecked ->
                val sensitivity = if (checkedId == lightSensitivityBtn.id) {
                    CameraSettingsMotionSensitivity.light
                } else {
                    CameraSettingsMotionSensitivity.heavy
                }
                if (isChecked) viewModel.updateSensitivity(sensitivity)
            }
            initCameraView()
        }
    }

    private fun initCameraView() {
        val isRemote = viewModel.isCameraRemote()
        binding.remoteCameraPreview.isVisible = isRemote
        binding.localCameraView.isVisible = !isRemote
        binding.cameraViewContainer.apply {
            // Posting defers the resize until the container has been laid out and its height is
            // known. For example, a height of 1600 gives a width of 900, and integer division
            // drops any remainder.
            post {
                updateLayoutParams<ViewGroup.LayoutParams> {
                    if (isRemote) {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    } else {
                        // Local camera preview is shown in a 9:16 portrait frame
                        width = this@apply.height * 9 / 16
                    }
                }
            }
            if (isRemote) {
                // The signature changes once a minute, so the cached preview is refreshed at most every minute
                Glide.with(binding.remoteCameraPreview)
                    .load(viewModel.getRemoteCameraPreviewUrl())
                    .signature(ObjectKey(System.currentTimeMillis() / 60_000))
                    .into(binding.remoteCameraPreview)
            }
        }
    }

    private fun listenInitialState() {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // filterNotNull skips the unset state, and an empty area also shows the helper
                // text.
                viewModel.area.filterNotNull().collect { area ->
                    binding.drawingView.setPoints(area)
                    binding.helper.isVisible = area.isEmpty()
                    // Only the initial value is applied
                    cancel()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.sensitivity.filterNotNull().collect { sensitivity ->
                    val buttonId = if (sensitivity == CameraSettingsMotionSensitivity.light) {
                        binding.lightSensitivityBtn.id
                    } else {
                        binding.heavySensitivityBtn.id
                    }
                    // Checking the button fires the group's checked listener, so the same
                    // sensitivity is sent back through updateSensitivity.
                    binding.toggleGroupSensitivity.check(buttonId)
                    // Only the initial value is applied
                    cancel()
                }
            }
        }
    }

    private fun hasPermissions(): Boolean =
        PermissionsCheckerUtils.hasPermission(requireContext(), Manifest.permission.CAMERA)

    private fun checkPermissions() {
        if (!hasPermissions()) {
            permissionResultLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onPause() {
        super.onPause()
        // Remote cameras use no SurfaceView, so nothing is detached.
        if (viewModel.isCameraRemote()) return

        if (wasSurfaceViewCallbackAdded) {
            wasSurfaceViewCallbackAdded = false
            // The callback is removed before the surface is released, which undoes onResume in
            // reverse order.
            binding.localCameraView.holder.removeCallback(viewModel.surfaceViewCallback)
        }
        viewModel.removeSurface(binding.localCameraView.holder.surface)
    }

    override fun onResume() {
        super.onResume()
        if (viewModel.isCameraRemote()) return

        if (!wasSurfaceViewCallbackAdded) {
            binding.localCameraView.holder.addCallback(viewModel.surfaceViewCallback)
            wasSurfaceViewCallbackAdded = true
        }
        // The surface is only handed over if it already exists. Otherwise nothing is added here,
        // and only the registered callback is left to see the surface.
        if (binding.localCameraView.holder.surface.isValid) {
            viewModel.addSurface(binding.localCameraView.holder.surface)
        }
    }

    companion object {
        const val TAG = "DetectionSettingsFragment"
    }
}
