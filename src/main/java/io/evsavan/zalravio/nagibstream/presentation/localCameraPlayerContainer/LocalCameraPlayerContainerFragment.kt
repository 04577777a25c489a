/*
 * Hosts a player child fragment next to a live camera preview drawn on a SurfaceView, and switches
 * between two ConstraintSet layouts as the timeline moves between live and non-live positions.
 * Layout states are captured first in onViewCreated, and then timeline updates drive
 * changeConstraintState. On resume it attaches the preview surface to the stream interactor,
 * checks permissions, and forwards screen orientation as a video rotation. On pause it detaches
 * the surface. Renderer surface errors are only logged.
 */
package io.evsavan.zalravio.nagibstream.presentation.localCameraPlayerContainer

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.transition.ChangeBounds
import androidx.transition.ChangeTransform
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R
import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.utils.permissions.PermissionsCheckerUtils
import io.evsavan.zalravio.application.utils.repeatOnResumedInViewLifecycleScope
import io.evsavan.zalravio.application.utils.repeatOnStartedInViewLifecycleScope
import io.evsavan.zalravio.databinding.LocalCameraPlayerContainerFragmentBinding
import io.evsavan.zalravio.monitor.player.presentation.view.PlayersContainerFragment
import io.evsavan.zalravio.nagibstream.domain.interactor.INagibStreamInteractor
import io.evsavan.zalravio.application.utils.ScreenOrientation
import io.evsavan.zalravio.timeline.domain.models.TimelinePosition
import io.evsavan.videos.avprocessing.GLESRenderer
import io.evsavan.videos.avprocessing.Nagib
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class LocalCameraPlayerContainerFragment :
    Hilt_LocalCameraPlayerContainerFragment(R.layout.local_camera_player_container_fragment) {

    /**
     * Cloned from the inflated root before any state is applied, so it holds the layout as
     * inflated.
     */
    private lateinit var cameraPreviewConstraintSet: ConstraintSet
    private lateinit var archiveConstraintSet: ConstraintSet
    /**
     * Prevents adding surfaceViewCallback twice across repeated resumes. stopCameraPreview clears
     * it so the next onResume adds the callback again.
     */
    private var wasSurfaceViewCallbackAdded = false

    @Inject
    lateinit var nagibStreamInteractor: INagibStreamInteractor

    override val binding: LocalCameraPlayerContainerFragmentBinding by viewBinding(
        LocalCameraPlayerContainerFragmentBinding::bind
    )

    override val viewModel: LocalCameraPlayerContainerViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initConstraintStates()
        runChildFragment(
            PlayersContainerFragment(),
            R.id.camera_player
        )
        // Live selects the preview layout, and every other TimelinePosition selects the archive
        // layout. This runs after initConstraintStates, so both sets exist before the first
        // emission.
        repeatOnStartedInViewLifecycleScope {
            viewModel.timelinePositionStateFlow.collectLatest { timelinePosition ->
                changeConstraintState(timelinePosition !is TimelinePosition.Live)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The preview starts before the permission check, so a surface is attached even when
        // navigation moves to the permissions screen.
        startCameraPreview()
        if (hasPermissions()) {
            nagibStreamInteractor.updateAfterPermissionAcquired()
        } else {
            findNavController()
                .navigate(R.id.action_cameraContainerFragment_to_cameraPermissionsFragment)
        }
        // Collection runs only while resumed, so it restarts on each resume. A StateFlow gives a
        // new collector its current value, so the rotation is reapplied after every pause.
        repeatOnResumedInViewLifecycleScope {
            viewModel.screenOrientationStateFlow.collectLatest { screenOrientation ->
                updateVideoRotation(screenOrientation)
            }
        }
    }

    /**
     * The when is an expression, so it must cover every ScreenOrientation. For example, Portrait
     * maps to Rotation90 and Landscape maps to Rotation0.
     */
    internal fun updateVideoRotation(screenOrientation: ScreenOrientation) {
        nagibStreamInteractor.setVideoRotation(
            rotation = when (screenOrientation) {
                ScreenOrientation.Portrait -> Nagib.VideoRotation.Rotation90
                ScreenOrientation.Landscape -> Nagib.VideoRotation.Rotation0
                ScreenOrientation.ReversePortrait -> Nagib.VideoRotation.Rotation270
                ScreenOrientation.ReverseLandscape -> Nagib.VideoRotation.Rotation180
            }
        )
    }

    override fun onPause() {
        super.onPause()
        stopCameraPreview()
    }

    private fun startCameraPreview() {
        if (!wasSurfaceViewCallbackAdded) {
            binding.surfaceView.holder.addCallback(surfaceViewCallback)
            wasSurfaceViewCallbackAdded = true
        }
        // addCallback does not replay surfaceCreated for a surface that already exists. An already
        // valid surface, such as one that survived a pause, is therefore attached here directly.
        if (binding.surfaceView.holder.surface != null && binding.surfaceView.holder.surface.isValid) {
            nagibStreamInteractor.addSurface(
                binding.surfaceView.holder.surface!!,
                glRendererSurfaceListener,
                glRendererSurfaceListenerHandler
            )
        }
    }

    /**
     * The callback is removed first, so a later surfaceDestroyed is not reported. The surface is
     * detached directly below instead.
     */
    private fun stopCameraPreview() {
        if (wasSurfaceViewCallbackAdded) {
            wasSurfaceViewCallbackAdded = false
            binding.surfaceView.holder.removeCallback(surfaceViewCallback)
        }
        if (binding.surfaceView.holder.surface != null) {
            nagibStreamInteractor.removeSurface(binding.surfaceView.holder.surface!!)
        }
    }

    /**
     * Renderer listener callbacks are delivered on the main thread through this handler.
     */
    private val glRendererSurfaceListenerHandler = Handler(Looper.getMainLooper())

    /**
     * Only the error callbacks do anything, and they only log. The success callbacks are empty.
     */
    private val glRendererSurfaceListener = object : GLESRenderer.SurfaceListener {
        override fun onSurfaceAdded(surface: Surface) {

        }

        override fun onSurfaceAddedError(surface: Surface, addError: Exception) {
            logE(TAG, "onSurfaceAddedError", addError)
        }

        override fun onSurfaceRemoved(surface: Surface) {

        }

        // This overload reports a surface that was removed because rendering failed.
        override fun onSurfaceRemoved(surface: Surface, renderError: Exception) {
            logE(TAG, "onSurfaceRemoved", renderError)
        }
    }

    private val surfaceViewCallback = object : SurfaceHolder.Callback {
        // Attaches the surface each time it is created while the callback is registered.
        override fun surfaceCreated(holder: SurfaceHolder) {
            nagibStreamInteractor.addSurface(
                holder.surface,
                glRendererSurfaceListener,
                glRendererSurfaceListenerHandler
            )
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

        }

        // Detaches the surface before it becomes invalid.
        override fun surfaceDestroyed(holder: SurfaceHolder) {
            nagibStreamInteractor.removeSurface(holder.surface)
        }
    }

    private fun initConstraintStates() {
        cameraPreviewConstraintSet = ConstraintSet()
        // Cloning reads the current root layout, so this must run before any set is applied to it.
        cameraPreviewConstraintSet.clone(binding.root)

        archiveConstraintSet = ConstraintSet()
        // The archive state is loaded from a separate layout resource rather than from the root.
        archiveConstraintSet.clone(
            requireContext(),
            R.layout.camera_preview_small_with_player
        )
    }

    private fun hasPermissions(): Boolean {
        val holder = PermissionsCheckerUtils.createPermissionsHolder(requireContext())
        return holder.areCameraphonePermissionsGained()
    }

    internal fun changeConstraintState(isArchive: Boolean) {
        // Low-memory devices skip the animated transition and instead toggle the visibility of the
        // preview card.
        val isLowMemoryDevice = viewModel.isDeviceWithLowMemory()
        if (!isLowMemoryDevice) {
            val transition = TransitionSet()
                .setOrdering(TransitionSet.ORDERING_TOGETHER)
                .addTransition(Fade(Fade.OUT))
                .addTransition(ChangeBounds())
                .addTransition(ChangeTransform())
                .addTransition(Fade(Fade.IN))
            // This must come before applyTo so the layout change that follows is animated.
            TransitionManager.beginDelayedTransition(binding.root as ViewGroup, transition)
        }

        val newState = if (isArchive) archiveConstraintSet else cameraPreviewConstraintSet
        // Without animations, low-memory devices hide the camera preview in the archive state
        if (isLowMemoryDevice) {
            // Visibility is written into the stored set itself, so it stays in that set. Each call
            // resets it: GONE for the archive set and VISIBLE for the preview set.
            if (newState == archiveConstraintSet) {
                newState.setVisibility(
                    binding.cameraPreviewCard.id,
                    View.GONE
                )
            } else {
                newState.setVisibility(
                    binding.cameraPreviewCard.id,
                    View.VISIBLE
                )
            }

        }
        // Replaces the root's constraints with the chosen set. On devices that are not low-memory,
        // this change is animated.
        newState.applyTo(binding.root)
    }

    companion object {
        /**
         * Used only as the tag for the error logs above.
         */
        private const val TAG = "NewCameraPreviewFragment"
    }
}
