/*
 * Hosts the camera screen. It picks child fragments for a remote or a local camera, then sizes the
 * player area, a bottom sheet and a filler view from the view model's screen state, orientation
 * and timeline position. View model flows are collected in parallel and feed onScreenStateChanged,
 * which calls updateBottomSheetState, which hands off to one of three layout routines that write
 * view heights and the sheet's peek height. An orientation sensor listener is throttled: it is
 * disabled after each reading and re-enabled 100 ms later while resumed, and readings reach the
 * view model only when system auto-rotate is on. For a local camera, back press opens an exit
 * dialog, and video export states drive a progress dialog and a share chooser.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import android.app.AlertDialog
import android.content.Intent
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Size
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider

import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import dagger.hilt.android.AndroidEntryPoint

import io.evsavan.zalravio.R
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.camera.CameraOpenEvent
import io.evsavan.zalravio.analytics.events.monitor.CameraSourceType
import io.evsavan.zalravio.analytics.events.monitor.MonitorOpenedEvent
import io.evsavan.zalravio.analytics.events.timeline.VideoExportFailedEvent
import io.evsavan.zalravio.analytics.events.timeline.VideoExportStartedEvent
import io.evsavan.zalravio.analytics.events.timeline.VideoExportSuccessEvent
import io.evsavan.common.log.logD
import io.evsavan.zalravio.application.utils.forcePopBackStack
import io.evsavan.zalravio.application.utils.repeatOnResumedInViewLifecycleScope
import io.evsavan.zalravio.application.utils.dimensions.defaultHorizontalSize
import io.evsavan.zalravio.application.utils.dimensions.defaultVerticalSize
import io.evsavan.zalravio.application.utils.dimensions.dpToPx
import io.evsavan.zalravio.application.utils.view.getScreenSize
import io.evsavan.zalravio.base.presentation.view.BaseFragment
import io.evsavan.zalravio.databinding.CameraContainerFragmentBinding
import io.evsavan.zalravio.databinding.ProgressDialogLayoutBinding
import io.evsavan.zalravio.main.presentation.view.ScreenOrientationHandler
import io.evsavan.zalravio.monitor.player.data.export.DownloadState
import io.evsavan.zalravio.monitor.player.presentation.view.PlayersContainerFragment
import io.evsavan.zalravio.nagibstream.domain.repository.ICurrentMonitorRepository
import io.evsavan.zalravio.nagibstream.presentation.FullscreenButtonState
import io.evsavan.zalravio.application.utils.ScreenOrientation
import io.evsavan.zalravio.nagibstream.presentation.isLandscape
import io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline.CameraControllingAndTimelineFragment
import io.evsavan.zalravio.nagibstream.presentation.controls.ControlsFragment
import io.evsavan.zalravio.nagibstream.presentation.localCameraPlayerContainer.LocalCameraPlayerContainerFragment
import io.evsavan.zalravio.nagibstream.presentation.remoteCameraState.RemoteCameraStateFragment
import io.evsavan.zalravio.nagibstream.presentation.topControls.TopControlsFragment
import io.evsavan.zalravio.timeline.domain.models.TimelinePosition

import javax.inject.Inject

import kotlin.math.min

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

/**
 * Hilt injects analyticsSender when the fragment attaches, so it is set before onViewCreated sends
 * the opening analytics.
 */
@AndroidEntryPoint
class CameraContainerFragment : Hilt_CameraContainerFragment(R.layout.camera_container_fragment) {

    @Inject
    lateinit var analyticsSender: IAnalyticsSender

    override val binding: CameraContainerFragmentBinding by viewBinding(CameraContainerFragmentBinding::bind)

    override val viewModel: CameraContainerViewModel by viewModels()

    /**
     * Created in initListeners and null until then, so every start and stop call goes through a
     * safe call.
     */
    private var sensorOrientationListener: OrientationEventListener? = null
    /**
     * Assigned in initBottomSheet, which onViewCreated runs before the flow collectors and the
     * touch listener that read it are installed.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    /**
     * Null means no callback is registered for the current view yet; initBottomSheet resets it so
     * the first handled screen state registers one.
     */
    private var bottomSheetCallback: BottomSheetCallback? = null
    /**
     * Elevation read from the layout, kept so showElevation can restore it after hideElevation
     * sets it to 0.
     */
    private var bottomSheetElevation = 0f
    /**
     * Last handled screen state, with videoSize replaced by the size actually used for layout,
     * including the default fallback.
     */
    private var savedScreenState: CameraContainerViewModel.ScreenState? = null
    /**
     * Derived from the fullscreen button state in onScreenStateChanged; the bottom sheet callback
     * and the default video size choice both read it.
     */
    private var isLandscapeScreen = false

    /**
     * Built once on first use from layoutInflater and requireContext, so the first call must
     * happen while the fragment is attached.
     */
    private val downloadProgressDialog by lazy {
        val dialogViewBinding = ProgressDialogLayoutBinding.inflate(layoutInflater)
        dialogViewBinding.progressDialogText.setText(R.string.export_video_downloading)
        AlertDialog.Builder(requireContext())
            .setView(dialogViewBinding.root)
            .create()
    }

    /**
     * The positive button stops the cameraphone and leaves the screen. Cancel and dismiss both
     * re-register the back callback, because onBackPressed removed it before showing this dialog.
     */
    private val exitDialog by lazy {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.cameraphone_exit_dialog_title)
            .setMessage(R.string.cameraphone_exit_dialog_body)
            .setPositiveButton(R.string.btn_exit) { _, _ ->
                viewModel.stopCameraphone()
                forcePopBackStack()
            }
            .setNegativeButton(R.string.cancel_button) { dialog, _ ->
                addBackPressCallback()
                dialog.dismiss()
            }
            .setOnCancelListener {
                addBackPressCallback()
            }
    }

    /**
     * Runs with the callback as receiver. Removing itself keeps at most one registration alive at
     * a time, and the dialog's buttons add it back.
     */
    private val onBackPressed: OnBackPressedCallback.() -> Unit = {
        exitDialog.show()
        remove()
    }

    private var exitDialogIsShowing = false

    /**
     * Arguments go to the view model before the child fragments start. The bottom sheet behavior
     * is bound before initListeners, because the collected states and the touch listener use it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setAsLastOpenedScreen()
        handleInitialMotionTimestamp()
        initBottomSheet()
        launchInnerFragments()
        initListeners()
        sendScreenOpeningAnalytics()

        if (!viewModel.isRemoteCamera) {
            // Remote cameras keep the default back behavior, with no exit confirmation.
            addBackPressCallback()
        }
    }

    /**
     * Tied to viewLifecycleOwner, so the dispatcher drops the callback when the view is destroyed.
     */
    private fun addBackPressCallback() {
        requireActivity().onBackPressedDispatcher.addCallback(
            owner = viewLifecycleOwner,
            onBackPressed = onBackPressed
        )
    }

    /**
     * The safe cast yields null when the argument is absent or of another type, and the view model
     * then receives null.
     */
    private fun setAsLastOpenedScreen() {
        viewModel.setAsLastOpenedScreen(
            requireArguments().getSerializable(CONTAINER_TYPE) as? ContainerType
        )
    }

    /**
     * A missing argument reads as 0, so only a positive timestamp is forwarded.
     */
    private fun handleInitialMotionTimestamp() {
        val initialTimestamp = requireArguments().getLong(MOTION_TIMESTAMP, 0)
        if (initialTimestamp > 0) {
            viewModel.setInitialTimestamp(initialTimestamp)
        }
    }

    private fun initBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        bottomSheetCallback = null
        // Dragging stays off until updateBottomSheetState decides per fullscreen state.
        bottomSheetBehavior.isDraggable = false
        bottomSheetElevation = binding.bottomSheet.elevation
    }

    private fun launchInnerFragments() {

        // A remote camera gets a players container plus a state overlay. A local camera gets only
        // its own player in the top slot.
        if (viewModel.isRemoteCamera) {
            runChildFragment(PlayersContainerFragment(),
                R.id.top_container)
            runChildFragment(
                RemoteCameraStateFragment(),
                R.id.remote_camera_state_container
            )
        } else {
            runChildFragment(LocalCameraPlayerContainerFragment(), R.id.top_container)
        }

        runChildFragment(ControlsFragment(), R.id.controls_container)
        runChildFragment(TopControlsFragment(), R.id.top_controls_container)

        // Unlike handleInitialMotionTimestamp, the timeline fragment receives the value even when
        // it is 0.
        val initialTimestamp = requireArguments().getLong(MOTION_TIMESTAMP, 0)
        runChildFragmentWithAnimate(
            CameraControllingAndTimelineFragment.newInstance(initialTimestamp),
            R.id.bottom_container,
            "CameraControllingAndTimelineFragment"
        )
    }

    private fun initListeners() {

        // Returning true consumes every event that reaches the container. Only ACTION_UP acts, so
        // a single tap counts once.
        binding.controlsContainer.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    onBottomControlsViewClicked()
                }
            }
            true
        }

        // Only created here; onResume enables it through startOrientationListener.
        sensorOrientationListener = object : OrientationEventListener(requireContext(), SensorManager.SENSOR_DELAY_NORMAL) {
            override fun onOrientationChanged(orientation: Int) {
                onSensorOrientationChanged(orientation)
            }
        }

        // Each collector runs in its own launch so that a long-running collect does not block the
        // others.
        repeatOnResumedInViewLifecycleScope {
            launch {
                viewModel.screenOrientationStateFlow.collect { orientation ->
                    onScreenOrientationChanged(orientation)
                }
            }

            launch {
                // collectLatest drops a pending state when a newer one arrives. Posting defers
                // layout to a later main-thread message, after pending layout work, so the view
                // sizes read by the layout routines are current.
                viewModel.screenStateFlow.collectLatest { cameraScreenState ->
                    requireView().post {
                        onScreenStateChanged(cameraScreenState)
                    }
                }
            }

            launch {
                viewModel.downloadArchiveFragmentStateFlow.collectLatest {
                    handleDownloadState(it)
                }
            }

            launch {
                viewModel.commandsFlow.collect { command ->
                    when(command) {
                        is ICurrentMonitorRepository.ContainerCommand.TimelineControlsSizeChanged -> {
                            // Recomputes layout synchronously from the current state value when
                            // the timeline controls change size, even though the screen state did
                            // not change.
                            onScreenStateChanged(viewModel.screenStateFlow.value)
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Any non-vertical orientation hides the status bar and the sheet shadow; vertical restores
     * both. The activity is notified only if it implements ScreenOrientationHandler.
     */
    private fun onScreenOrientationChanged(screenOrientation: ScreenOrientation) {

        if (!screenOrientation.isVertical) {
            hideStatusBar()
            hideElevation()
        } else {
            showStatusBar()
            makeStatusBarDark()
            showElevation()
        }

        (requireActivity() as? ScreenOrientationHandler)?.onScreenOrientationChanged(screenOrientation)
    }

    private fun sendScreenOpeningAnalytics() {

        if (viewModel.isRemoteCamera) {

            // A null LiveData value counts as not controllable and yields CameraPhone; a null
            // isFavoriteLiveData likewise yields the Dashboard referer.
            val sourceType = if (viewModel.isCameraControllingEnabledLiveData.value == true) {
                CameraSourceType.Shared
            } else {
                CameraSourceType.CameraPhone
            }

            val referer = if (viewModel.isFavoriteLiveData?.value == true) {
                MonitorOpenedEvent.Referer.Favorites
            } else {
                MonitorOpenedEvent.Referer.Dashboard
            }

            analyticsSender.sendEvent(
                MonitorOpenedEvent(
                    cameraId = viewModel.cameraId,
                    fullscreen = false,
                    soundPlayback = false,
                    cameraType = sourceType,
                    referer = referer
                )
            )

        } else {
            // Local camera screens send only the simpler open event.
            analyticsSender.sendEvent(CameraOpenEvent())
        }
    }

    private fun startOrientationListener() {
        // On devices without a usable sensor, canDetectOrientation is false and the listener stays
        // disabled.
        if (sensorOrientationListener?.canDetectOrientation() == true) {
            sensorOrientationListener?.enable()
        }
    }

    private fun stopOrientationListener() {
        sensorOrientationListener?.disable()
    }

    /**
     * Throttles readings: each accepted one disables the listener, and a delayed re-enable limits
     * processing to roughly one reading per 100 ms.
     */
    private fun onSensorOrientationChanged(orientation: Int) {

        if (lifecycle.currentState != Lifecycle.State.RESUMED) {
            return
        }

        stopOrientationListener()

        // Readings are dropped unless system auto-rotate is on (value 1), so a locked rotation
        // keeps the layout fixed.
        if (Settings.System.getInt(requireContext().contentResolver,
            Settings.System.ACCELEROMETER_ROTATION) == 1) {
            viewModel.onSensorOrientationChanged(orientation)
        }

        // The resumed check is repeated because the fragment may pause during the delay; onResume
        // re-enables the listener itself in that case.
        Handler(Looper.getMainLooper()).postDelayed({
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                startOrientationListener()
            }
        }, CHECK_SENSOR_ORIENTATION_INTERVAL_MS)
    }

    /**
     * Acts only on a hidden sheet, bringing it back collapsed with a 216 dp peek, capped at the
     * sheet's own height.
     */
    private fun onBottomControlsViewClicked() {
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            collapseBottomSheetAndExpandContent(
                bottomSheetPeekHeight =
                    216.dpToPx.toInt()
            )
        }
    }

    /**
     * Outside live playback, the method waits until a video size is known. In live mode, a null
     * size or one with a zero side falls back to the default horizontal or vertical size. The
     * callback is then added once per view.
     */
    private fun onScreenStateChanged(cameraScreenState: CameraContainerViewModel.ScreenState) {
        logD(TAG, "cameraScreenState $cameraScreenState")

        isLandscapeScreen = cameraScreenState.fullscreenButtonState.isLandscape()
        val isTimelineStateLive = viewModel.timelinePositionStateFlow.value is TimelinePosition.Live

        if (!isTimelineStateLive && cameraScreenState.videoSize == null) {
            return
        }

        // Example: a 0x0 size fails isNotEmpty, so a landscape screen gets defaultHorizontalSize.
        // This guarantees a non-zero width for the division in adjustBottomSheetWithContent.
        val videoSize = cameraScreenState.videoSize?.takeIf { size ->
            size.isNotEmpty()
        }
            ?: if (isLandscapeScreen) defaultHorizontalSize else defaultVerticalSize

        updateBottomSheetState(
            fullscreenButtonState = cameraScreenState.fullscreenButtonState,
            isTimelineStateLive = isTimelineStateLive,
            contentSize = videoSize
        )

        if (bottomSheetCallback == null) {
            addBottomSheetCallback()
        }

        savedScreenState = cameraScreenState.copy(videoSize = videoSize)
    }

    /**
     * In the open states, a local live camera gets a fixed, non-draggable 262 dp peek; other cases
     * fit the sheet to the content, and only the vertical case expands it. Close horizontal hides
     * the sheet for a remote camera, and every other close state uses a 64 dp peek. Other button
     * states change nothing.
     */
    private fun updateBottomSheetState(
        fullscreenButtonState: FullscreenButtonState,
        isTimelineStateLive: Boolean,
        contentSize: Size,
    ) {
        when (fullscreenButtonState) {
            FullscreenButtonState.OpenHorizontalFullscreen -> {
                if (!viewModel.isRemoteCamera && isTimelineStateLive) {
                    bottomSheetBehavior.isDraggable = false
                    bottomSheetBehavior.isHideable = false
                    collapseBottomSheetAndExpandContent(
                        bottomSheetPeekHeight =
                            262.dpToPx.toInt()
                    )
                } else {
                    bottomSheetBehavior.isDraggable = true
                    bottomSheetBehavior.isHideable = false
                    adjustBottomSheetWithContent(
                        bottomSheetMinPeekHeight =
                            262.dpToPx.toInt(),
                        contentSize = contentSize,
                    )
                }
            }

            FullscreenButtonState.CloseHorizontalFullscreen -> {
                if (!viewModel.isRemoteCamera) {
                    bottomSheetBehavior.isDraggable = true
                    bottomSheetBehavior.isHideable = false
                    collapseBottomSheetAndExpandContent(
                        bottomSheetPeekHeight =
                        64.dpToPx.toInt()
                    )
                } else {
                    bottomSheetBehavior.isDraggable = true
                    bottomSheetBehavior.isHideable = true
                    hideBottomSheetAndExpandContent()
                }
            }

            FullscreenButtonState.OpenVerticalFullscreen -> {
                if (!viewModel.isRemoteCamera && isTimelineStateLive) {
                    bottomSheetBehavior.isDraggable = false
                    bottomSheetBehavior.isHideable = false
                    collapseBottomSheetAndExpandContent(
                        bottomSheetPeekHeight =
                            262.dpToPx.toInt()
                    )
                } else {
                    bottomSheetBehavior.isDraggable = true
                    bottomSheetBehavior.isHideable = false
                    adjustBottomSheetWithContent(
                        bottomSheetMinPeekHeight =
                            262.dpToPx.toInt(),
                        contentSize = contentSize,
                        expand = true,
                    )
                }
            }

            FullscreenButtonState.CloseVerticalFullscreen -> {
                bottomSheetBehavior.isDraggable = true
                bottomSheetBehavior.isHideable = false
                collapseBottomSheetAndExpandContent(
                    bottomSheetPeekHeight =
                    64.dpToPx.toInt()
                )
            }

            else -> {}
        }
    }

    private fun addBottomSheetCallback() {
        // In local landscape, only a settled collapsed sheet shows the local-only buttons;
        // dragging, settling or expanded hide them, and other states are ignored.
        bottomSheetCallback = object : BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (!viewModel.isRemoteCamera && isLandscapeScreen) {
                    when (newState) {
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            viewModel.setOnlyLocalCameraButtonsVisible(true)
                        }
                        BottomSheetBehavior.STATE_DRAGGING,
                        BottomSheetBehavior.STATE_SETTLING,
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            viewModel.setOnlyLocalCameraButtonsVisible(false)
                        }
                    }
                }
            }

            // For a remote camera, the state overlay tracks the sheet's top edge while sliding.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (viewModel.isRemoteCamera) {
                    val positionInScreenContent = IntArray(2)
                    binding.bottomSheet.getLocationOnScreen(positionInScreenContent)

                    val positionInScreenRoot = IntArray(2)
                    binding.root.getLocationOnScreen(positionInScreenRoot)

                    // Example: sheet top at screen y 900 and root top at 100 gives an overlay
                    // height of 800 px.
                    val newHeight = (positionInScreenContent[1] - positionInScreenRoot[1])
                    binding.remoteCameraStateContainer.changeHeight(newHeight)
                }
            }
        }.also {
            bottomSheetBehavior.addBottomSheetCallback(it)
        }
    }

    /**
     * The top areas fill the parent and the filler collapses to 0, so the player takes the whole
     * screen while the sheet is hidden.
     */
    private fun hideBottomSheetAndExpandContent() {
        binding.topContainer.changeHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        binding.topControlsContainer.changeHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        binding.paddingView.changeHeight(0)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * The top area is scaled to the content's aspect ratio. The space left below decides the peek
     * height and the filler. contentSize.width must be non-zero, and integer division truncates.
     */
    private fun adjustBottomSheetWithContent(
        bottomSheetMinPeekHeight: Int,
        contentSize: Size,
        expand: Boolean = false,
    ) {
        // Returns without changes when the view is missing or its orientation disagrees with the
        // screen's.
        val screenSizeInPx = getVerticalAvailableScreenSize() ?: return
        val fullSize =
            if (viewModel.screenOrientationStateFlow.value.isVertical) screenSizeInPx.height
            else screenSizeInPx.width

        // Example: a vertical 1080x2000 view with 1920x1080 content gives 1080*1080/1920 = 607,
        // leaving 1393 below. In the non-vertical case, the view height is scaled instead and the
        // width is used as the full size.
        val topContainerNewHeight =
            if (viewModel.screenOrientationStateFlow.value.isVertical) screenSizeInPx.width * contentSize.height / contentSize.width
            else screenSizeInPx.height * contentSize.height / contentSize.width
        val remoteCameraStateContainerHeight = (fullSize - topContainerNewHeight)

        // Continuing the example with a 700 px bottom container and a 786 px minimum peek:
        // min(786, 700) = 700 and max(1393, 700) = 1393. The filler becomes 693 and the overlay
        // 607.
        val bottomSheetPeekHeight = maxOf(
            remoteCameraStateContainerHeight,
            min(bottomSheetMinPeekHeight, binding.bottomContainer.height)
        )
        val paddingViewNewHeight = (remoteCameraStateContainerHeight - binding.bottomContainer.height).coerceAtLeast(0)

        binding.paddingView.changeHeight(paddingViewNewHeight)
        binding.topContainer.changeHeight(topContainerNewHeight)
        binding.topControlsContainer.changeHeight(topContainerNewHeight)
        binding.remoteCameraStateContainer.changeHeight(fullSize - bottomSheetPeekHeight)
        bottomSheetBehavior.peekHeight = bottomSheetPeekHeight
        bottomSheetBehavior.state = if (expand) BottomSheetBehavior.STATE_EXPANDED
        else BottomSheetBehavior.STATE_COLLAPSED
        // The sheet turns white only when a filler exists, so the gap under the bottom container
        // is not transparent.
        val backgroundColorRes = if (paddingViewNewHeight > 0) R.color.white
            else R.color.color_transparent
        binding.bottomSheet.setBackgroundColor(ContextCompat.getColor(requireActivity(), backgroundColorRes))
    }

    /**
     * The top areas fill the screen and the sheet simply overlaps them at the requested peek.
     */
    private fun collapseBottomSheetAndExpandContent(
        bottomSheetPeekHeight: Int,
    ) {
        val screenSizeInPx = getVerticalAvailableScreenSize() ?: return

        binding.topContainer.changeHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        binding.topControlsContainer.changeHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        binding.paddingView.changeHeight(0)

        // Example: a 64 dp request of 192 px on a 150 px tall sheet peeks 150. An unmeasured sheet
        // of height 0 peeks 0.
        val newBottomSheetPeekHeight = min(bottomSheetPeekHeight, binding.bottomSheet.height)
        val fullSize =
            if (viewModel.screenOrientationStateFlow.value.isVertical) screenSizeInPx.height
            else screenSizeInPx.width
        val remoteCameraStateContainerHeight = fullSize - newBottomSheetPeekHeight.coerceAtLeast(0)

        binding.remoteCameraStateContainer.changeHeight(remoteCameraStateContainerHeight)

        binding.bottomSheet.setBackgroundColor(
            ContextCompat.getColor(requireActivity(), R.color.color_transparent)
        )
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehavior.peekHeight = newBottomSheetPeekHeight
    }

    /**
     * Gives the fragment view's size only when its orientation matches the screen's, with a square
     * screen counting as portrait. It returns null when the view or activity is gone, or while the
     * two disagree, for example between a rotation and the next layout pass.
     */
    private fun getVerticalAvailableScreenSize(): Size? {
        val contentSize = view?.run {
            Size(width, height)
        } ?: return null

        return activity?.getScreenSize()?.let { screenSize ->
            when {
                screenSize.width <= screenSize.height &&
                        contentSize.width <= contentSize.height -> {
                    contentSize
                }

                screenSize.width > screenSize.height &&
                        contentSize.width > contentSize.height -> {
                    contentSize
                }

                else -> null
            }
        }
    }

    private fun hideElevation() {
        val set = ConstraintSet()
        // Clearing the outline provider below also stops the view from casting a shadow.
        set.clone(binding.bottomSheet)
        set.setElevation(R.id.bottom_sheet, 0f)
        set.applyTo(binding.bottomSheet)
        binding.bottomSheet.outlineProvider = null
    }

    private fun showElevation() {
        val set = ConstraintSet()
        set.clone(binding.bottomSheet)
        // Restores the saved elevation, and bounds outlines make the shadow follow the sheet's
        // rectangle again.
        set.setElevation(R.id.bottom_sheet, bottomSheetElevation)
        set.applyTo(binding.bottomSheet)
        binding.bottomSheet.outlineProvider = ViewOutlineProvider.BOUNDS
    }

    /**
     * Every Downloading emission re-shows the dialog and sends a started event. Error and Success
     * hide it, and only Success opens sharing. Any other state just hides it.
     */
    private fun handleDownloadState(state: DownloadState) {
        when (state) {
            is DownloadState.Downloading -> {
                showDownloadProgressDialog()
                analyticsSender.sendEvent(VideoExportStartedEvent())
            }

            is DownloadState.Error -> {
                hideDownloadProgressDialog()
                analyticsSender.sendEvent(VideoExportFailedEvent())
            }

            is DownloadState.Success -> {
                hideDownloadProgressDialog()
                analyticsSender.sendEvent(VideoExportSuccessEvent())
                openShareVideoIntent(state.uri)
            }

            else -> hideDownloadProgressDialog()
        }
    }

    private fun openShareVideoIntent(uri: Uri) {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            // The grant lets the chosen app read the content URI it receives, without holding
            // storage permission itself.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            type = "video/*"
            putExtra(Intent.EXTRA_STREAM, uri)
        }
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_to_label)))
    }

    private fun showDownloadProgressDialog() {
        // The lazy dialog is a single instance. Dismissing before showing makes repeated
        // Downloading states reuse it.
        downloadProgressDialog.dismiss()
        downloadProgressDialog.show()
    }

    private fun hideDownloadProgressDialog() {
        // The first call builds the dialog through lazy even if it was never shown, which needs an
        // attached context.
        downloadProgressDialog.dismiss()
    }

    override fun onResume() {
        logD(TAG, "on resumed")
        super.onResume()
        // Paired with onPause, so sensor readings arrive only while the fragment is resumed.
        startOrientationListener()
    }

    override fun onPause() {
        super.onPause()
        stopOrientationListener()
    }

    override fun onStart() {
        super.onStart()
        // The view model is told about start and stop, matching the fragment's visible lifetime.
        viewModel.onStartView()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStopView()
    }

    /** Extension functions */

    fun Size.isNotEmpty() = width > 0 && height > 0

    /**
     * Assigning layoutParams again makes the view request a new layout. MATCH_PARENT is accepted
     * as a value, and the view must already have layout params.
     */
    private fun View.changeHeight(value: Int) {
        layoutParams = layoutParams.apply {
            height = value
        }
    }

    /**
     * Leaving the screen asks a ScreenOrientationHandler activity to return to portrait.
     */
    override fun onDestroy() {
        super.onDestroy()
        (requireActivity() as? ScreenOrientationHandler)?.onScreenOrientationChanged(
            ScreenOrientation.Portrait)
    }

    companion object {
        /**
         * Delay before the orientation listener is re-enabled after each handled reading.
         */
        private const val CHECK_SENSOR_ORIENTATION_INTERVAL_MS: Long = 100
        /**
         * Argument keys read by setAsLastOpenedScreen, handleInitialMotionTimestamp and
         * launchInnerFragments.
         */
        const val CONTAINER_TYPE = "CONTAINER_TYPE"
        const val MOTION_TIMESTAMP = "MOTION_TIMESTAMP"
        private const val TAG = "CameraContainerFragment"
    }
}
