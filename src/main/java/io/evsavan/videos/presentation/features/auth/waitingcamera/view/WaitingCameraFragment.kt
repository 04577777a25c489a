/*
 * Shows progress while a new camera is being set up and then leaves for that camera's archive. It
 * reads the waiting camera id from the activity-scoped SharedViewModel, hands it to the screen's
 * view model, and renders that view model's LiveData. Three pulse views step through the states,
 * each new state pulsing one view and ticking the one before. When the view model reports the
 * camera is done, delayed posts finish the last tick and call the navigator. The navigator is
 * attached to the activity in onCreateView and detached in onDestroy, and pending posts are
 * dropped in onDetach.
 */
package io.evsavan.videos.presentation.features.auth.waitingcamera.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import io.evsavan.videos.R
import io.evsavan.videos.data.api.cameras.model.Camera
import io.evsavan.videos.databinding.FragmentWaitingCameraBinding
import io.evsavan.videos.presentation.common.di.Injectable
import io.evsavan.videos.presentation.features.auth.SharedViewModel
import io.evsavan.videos.presentation.features.auth.waitingcamera.viewmodel.WaitingCameraNavigator
import io.evsavan.videos.presentation.features.auth.waitingcamera.viewmodel.WaitingCameraState
import io.evsavan.videos.presentation.features.auth.waitingcamera.viewmodel.WaitingCameraViewModel
import io.evsavan.videos.presentation.features.auth.waitingcamera.viewmodel.WaitingCameraViewModelFactory
import io.evsavan.videos.presentation.ui.ViewUtils
import javax.inject.Inject

open class WaitingCameraFragment : Fragment(), Injectable {

    protected lateinit var binding: FragmentWaitingCameraBinding

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var waitingCameraViewModelFactory: WaitingCameraViewModelFactory

    /**
     * Created lazily with the injected factory on first use, which happens in subscribe, after
     * injection has filled the factory.
     */
    private val viewModel: WaitingCameraViewModel by viewModels { waitingCameraViewModelFactory }
    lateinit var sharedViewModel: SharedViewModel
    /**
     * Stays null if SharedViewModel holds no id yet; the null is passed on unchanged.
     */
    private var cameraId: String? = null

    @Inject
    lateinit var waitingCameraNavigator: WaitingCameraNavigator

    /**
     * Bound to the main looper so the delayed UI work and navigation in onCameraSummaryCompleted
     * run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The navigator needs the hosting activity to finish it and deliver results
        (waitingCameraNavigator as WaitingCameraNavigatorImpl).attachActivity(requireActivity())
        binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_waiting_camera, container, false)
        // Scoped to the activity, so it sees the id stored by the earlier auth screen rather than
        // a fresh instance.
        sharedViewModel = ViewModelProvider(requireActivity(), viewModelFactory)
            .get(SharedViewModel::class.java)
        subscribe()
        startWaitingDevice()
        return binding.root
    }

    private fun startWaitingDevice() {
        // Takes the current value once instead of observing, so a later change to the shared id
        // does not restart the wait.
        cameraId = sharedViewModel.getWaitingCameraId().value
        viewModel.waitingCameraById(cameraId)
    }

    override fun onResume() {
        super.onResume()

        ViewUtils.hideKeyboard(binding.root)
    }

    override fun onDetach() {
        super.onDetach()
        // A null token removes every pending post, so the delayed tick and navigation never run
        // once the fragment has left its activity.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        (waitingCameraNavigator as WaitingCameraNavigatorImpl).detach()
        super.onDestroy()
    }

    /**
     * Every observer is bound to the view lifecycle, so updates stop after the view is destroyed.
     */
    open fun subscribe() {
        viewModel.waitingState.observe(viewLifecycleOwner) { state ->
            showWaitingState(state)
        }

        viewModel.camera.observe(viewLifecycleOwner) { camera ->
            showCameraLabel(camera.title)
        }

        viewModel.error.observe(viewLifecycleOwner) { textError ->
            showError(textError)
        }

        viewModel.showAnimationAndOpenArchive.observe(viewLifecycleOwner) { camera ->
            onCameraSummaryCompleted(camera)
        }
    }

    private fun showWaitingState(newState: WaitingCameraState) {
        // The state carries a string resource id, resolved here against the fragment's resources.
        val statusText = getText(newState.text).toString()
        val statusPulseView1 = binding.statusPulseView1
        val statusPulseView2 = binding.statusPulseView2
        val statusPulseView3 = binding.statusPulseView3


        // The views advance from 3 to 1: WaitingCamera pulses view 3, WaitingArchive pulses 2 and
        // ticks 3, WaitingTimeline pulses 1 and ticks 2.
        when (newState) {
            WaitingCameraState.WaitingCamera -> {
                statusPulseView3.startPulseWithText(statusText)
            }
            WaitingCameraState.WaitingArchive -> {
                val waitingArchiveTextWithCameraLabel =
                    statusText + " " + viewModel.camera.value?.title
                statusPulseView2.startPulseWithText(waitingArchiveTextWithCameraLabel)
                statusPulseView3.showOkAnimation()
            }
            WaitingCameraState.WaitingTimeline -> {
                statusPulseView1.startPulseWithText(statusText)
                statusPulseView2.showOkAnimation()
            }
        }
    }

    private fun showCameraLabel(text: String) {
        binding.phoneNameLabel.text = text
        // Fades the label up to full opacity instead of showing it at once.
        binding.phoneNameLabel.animate().alpha(1.0f).start()
    }

    private fun showError(textError: String) {
        ViewUtils.showSnackbar(binding.root, textError)
    }

    private fun onCameraSummaryCompleted(camera: Camera) {
        viewModel.setAppViewerMode()
        // Mark the last step as done, then leave the screen shortly after
        handler.postDelayed({ binding.statusPulseView1.showOkAnimation() }, 4000L)
        // Runs 5000 ms after the event, one second after the tick posted at 4000 ms, so the final
        // tick is visible before leaving.
        handler.postDelayed(
            { waitingCameraNavigator.finishActivityAndOpenArchive(camera) },
            5000L
        )
    }

}
