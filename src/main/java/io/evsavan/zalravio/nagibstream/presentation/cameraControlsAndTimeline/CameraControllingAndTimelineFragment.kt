/*
 * Shows a camera's control buttons, a TimelineFragment child and a strip of other remote cameras,
 * and switches the screen between the normal controls and an archive-selection panel used for
 * download or deletion. onViewCreated builds the camera strip, adds the timeline child, applies
 * the local-only tint mode, wires the click handlers and then subscribes to the view model's
 * LiveData and flows, with each observer redrawing one part of the screen. Button visuals all go
 * through setButtonState, which maps a ButtonState to an icon, tint, background and clickability.
 * While a remote camera is not streaming, the update*ButtonState methods first turn stable states
 * into their in-progress forms. selectArchiveFragmentLiveData drives the selection panel: showing
 * it anchors the timeline under the export panel, hiding it anchors the timeline under the button
 * row, and both ask the view model to recompute sizes after layout.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import io.evsavan.zalravio.R as RClass
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.events.camera.QualitySettingsShowEvent
import io.evsavan.zalravio.analytics.events.paywall.PaywallReferrer
import io.evsavan.zalravio.analytics.events.timeline.DeleteArchiveFragmentActivated
import io.evsavan.zalravio.analytics.events.timeline.VideoExportRequestedEvent
import io.evsavan.zalravio.application.ZalravioApplication
import io.evsavan.zalravio.application.utils.UriUtils
import io.evsavan.zalravio.application.utils.glide.CustomCacheStrategy
import io.evsavan.zalravio.application.utils.repeatOnStartedInViewLifecycleScope
import io.evsavan.zalravio.application.utils.res.getColorFilterFromColor
import io.evsavan.zalravio.application.utils.res.getColorFromAttr
import io.evsavan.zalravio.application.utils.res.getColoredDrawableFromColor
import io.evsavan.zalravio.bottompaywall.view.BottomPaywallFragment
import io.evsavan.zalravio.bottompaywall.viewmodel.models.CustomPaywallType
import io.evsavan.zalravio.cameracontainer.presentation.view.ContainerType
import io.evsavan.zalravio.dashboard.domain.models.CameraDomainViewBean
import io.evsavan.zalravio.dashboard.presentation.adapter.DashboardCamerasAdapter
import io.evsavan.zalravio.databinding.MonitorTimelineContainerBinding
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.ButtonState
import io.evsavan.zalravio.nagibstream.domain.models.ICamera
import io.evsavan.zalravio.nagibstream.domain.models.sharing.CameraSharedLink
import io.evsavan.zalravio.nagibstream.presentation.CameraRepository
import io.evsavan.zalravio.nagibstream.presentation.RemoteCameraRepository
import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey
import io.evsavan.zalravio.timeline.domain.models.ArchiveFragmentModel
import io.evsavan.zalravio.timeline.domain.models.ExportPreviewModel
import io.evsavan.zalravio.timeline.presentation.view.TimelineFragment
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import kotlin.math.roundToLong
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Hilt injects analyticsSender into this fragment, and the layout id given to the generated base
 * class is the view that binding below is bound to.
 */
@AndroidEntryPoint
class CameraControllingAndTimelineFragment :
    Hilt_CameraControllingAndTimelineFragment(RClass.layout.monitor_timeline_container) {

    @Inject
    lateinit var analyticsSender: IAnalyticsSender

    /**
     * The view model is scoped to this fragment, so it survives configuration changes but not
     * removal of the fragment.
     */
    override val viewModel: CameraControllingAndTimelineViewModel by viewModels()

    /**
     * Binds lazily to the inflated monitor_timeline_container view, so it must only be touched
     * between onViewCreated and view destruction.
     */
    override val binding: MonitorTimelineContainerBinding by viewBinding(MonitorTimelineContainerBinding::bind)

    /**
     * Assigned in initCamerasRecycler, so calling updateCamerasRecycler before onViewCreated
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var smallCamerasAdapter: DashboardCamerasAdapter

    /**
     * Can be changed before the view exists. onViewCreated applies it, hideTimelineSelection
     * restores it after selection, and setButtonState reads it to force the light tint.
     */
    private var displayOnlyLocalCameraButtons = false
    /**
     * Kept so the long deletion notice can be cancelled once the camera leaves the Deleting state,
     * or when the fragment is destroyed.
     */
    private var cameraDeletingToast: Toast? = null
    /**
     * Used as both the placeholder and the error image for the export previews.
     */
    private lateinit var errorDrawable: Drawable

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Built first because loadExportPreview reads it, and any export model that arrives later
        // needs it set.
        errorDrawable = ColorDrawable(
            requireContext().getColorFromAttr(
                RClass.attr.exportErrorBackground
            )
        )

        initCamerasRecycler()
        // With no arguments bundle the timeline gets null. With a bundle that lacks the key it
        // gets 0.
        runChildFragment(
            fragment = TimelineFragment.newInstance(arguments?.getLong(INITIAL_TIMESTAMP, 0L)),
            containerViewId = RClass.id.time_line_container,
            tag = "TimelineFragment"
        )
        // Applies a flag value that setShowOnlyLocalCameraButtons may have stored before the view
        // existed.
        setShowOnlyLocalCameraButtonsInternal(displayOnlyLocalCameraButtons)
        setOnClickListeners()
        initListeners()
    }

    private fun initCamerasRecycler() {
        smallCamerasAdapter = DashboardCamerasAdapter(
            viewLifecycleOwner,
            ::onCameraCardClicked
        )
        // Horizontal and not reversed, so the first item, the selected camera, sits at the left.
        binding.smallCamerasRecyclerView.layoutManager = LinearLayoutManager(
            context,
            RecyclerView.HORIZONTAL,
            false
        )
        binding.smallCamerasRecyclerView.adapter = smallCamerasAdapter
        // Only the premium-availability flow is collected here; the rest of the subscriptions live
        // in initListeners.
        subscribeFlows()
    }

    private fun subscribeFlows() {
        // Collection pauses while the view is below RESUMED. The orientation collector in
        // initListeners also writes viewHdButton visibility, so whichever emits last decides it.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.isUpgradeToPremiumAvailableFlow().collect {
                binding.viewHdButton.isVisible = it
            }
        }
    }

    /**
     * Repeated values are ignored. The visuals change at once only when the view exists and no
     * selection panel is open; otherwise the flag is stored, and onViewCreated or
     * hideTimelineSelection applies it.
     */
    fun setShowOnlyLocalCameraButtons(show: Boolean) {
        if (show == displayOnlyLocalCameraButtons) return

        if (view != null && viewModel.selectArchiveFragmentLiveData.value == CameraRepository.TimelineSelectionState.HideSelection) {
            setShowOnlyLocalCameraButtonsInternal(show)
        }
        displayOnlyLocalCameraButtons = show
    }

    /**
     * Leaving the screen always closes the selection panel, so the user comes back to the normal
     * controls.
     */
    override fun onPause() {
        super.onPause()
        viewModel.onViewSelectArchiveFragmentClicked(CameraRepository.TimelineSelectionState.HideSelection)
    }

    private fun setShowOnlyLocalCameraButtonsInternal(show: Boolean) {
        // For example, show = true fades both backgrounds to 0, leaving only the buttons over the
        // video.
        val alpha = if (show) 0f else 1f

        binding.topBackground.animate().alpha(alpha)
        binding.mainBackground.animate().alpha(alpha)

        val tintList = if (show) RClass.color.controls_icon_tint_selector else RClass.color.timeline_icon_tint_selector
        // Sets a color filter on each button's current drawable. A later setButtonState call
        // replaces that drawable with a freshly tinted one.
        listOf(binding.qualityButton, binding.micButton, binding.harryPotterButton, binding.optionsButton).forEach {
            it.drawable.colorFilter = requireContext().getColorFilterFromColor(
                tintList
            )
        }
    }

    private fun setOnClickListeners() {
        binding.optionsButton.setOnClickListener { openMoreOptionsFragment() }
        binding.link.setOnClickListener { openSharedLinkActivity() }
        binding.linkShare.setOnClickListener { openSharedLinkActivity() }
        binding.qualityButton.setOnClickListener { onQualityButtonClick() }
        binding.micButton.setOnClickListener { viewModel.onViewMicButtonClicked() }
        binding.harryPotterButton.setOnClickListener { viewModel.onViewTorchButtonClicked() }
        binding.viewHdButton.setOnClickListener { showPaywallBottomSheet() }
        // Cancel only closes the panel. Neither download nor deletion is started.
        binding.monitorTimelineExport.cancelButton.setOnClickListener {
            viewModel.onViewSelectArchiveFragmentClicked(
                CameraRepository.TimelineSelectionState.HideSelection
            )
        }
        binding.monitorTimelineExport.exportDownloadButton.setOnClickListener { onMonitorTimelineExportDownloadClick() }
        // Opens the panel in download mode, and the export button then acts through
        // onMonitorTimelineExportDownloadClick.
        binding.downloadButton.setOnClickListener { viewModel.onViewSelectArchiveFragmentClicked(CameraRepository.TimelineSelectionState.SelectForDownload) }
    }

    private fun initListeners() {
        viewModel.sharedLinkLiveData.observe(viewLifecycleOwner) { onSharedLinkChanged(it) }
        // The value also feeds the link-container check in the orientation collector below, which
        // dereferences it with !!.
        viewModel.isCameraControllingEnabledLiveData.observe(viewLifecycleOwner) { isEnabled ->
            onCameraControllingEnabledChanged(isEnabled)
        }
        // The observed value is ignored. updateQualityButtonState reads the LiveData again and
        // combines it with the streaming state.
        viewModel.videoQualityButtonState.observe(viewLifecycleOwner) {
            updateQualityButtonState()
        }
        viewModel.micButtonStateLiveData.observe(viewLifecycleOwner) {
            updateMicButtonState()
        }
        viewModel.torchButtonStateLiveData.observe(viewLifecycleOwner) {
            updateTorchButtonState()
        }
        // The when covers all three selection states, so every emission either shows or hides the
        // panel.
        viewModel.selectArchiveFragmentLiveData.observe(viewLifecycleOwner) { selection ->
            when (selection) {
                CameraRepository.TimelineSelectionState.HideSelection -> {
                    hideTimelineSelection()
                }

                CameraRepository.TimelineSelectionState.SelectForDownload,
                CameraRepository.TimelineSelectionState.SelectForDeletion -> {
                    showTimelineSelection(selection)
                }
            }
        }
        // Reads the name flow's current value once, so a later rename only shows when a new camera
        // is emitted.
        viewModel.selectedRemoteCameraRepositoryLiveData.observe(viewLifecycleOwner) { camera ->
            binding.title.text = camera?.cameraNameStateFlow?.value
        }
        // Each launch below is its own collector, so a slow handler in one does not delay the
        // others.
        repeatOnStartedInViewLifecycleScope {
            launch {
                viewModel.screenOrientationStateFlow.collect { orientation ->
                    binding.viewHdButton.isVisible = viewModel.isUserPremium().not() && orientation.isVertical

                    val shareLinkContainerVisibility = if (
                        viewModel.sharedLinkLiveData.value != null
                        && orientation.isVertical
                        && viewModel.isCameraControllingEnabledLiveData.value!!
                    ) {
                        VISIBLE
                    } else {
                        GONE
                    }

                    binding.linkContainer.visibility = shareLinkContainerVisibility
                }
            }
            launch {
                // collectLatest cancels an unfinished handler when a newer camera state arrives.
                viewModel.cameraStateFlow.collectLatest { state ->
                    onCameraStateChanged(state)
                }
            }
            launch {
                viewModel.archiveFragmentsStateFlow.collectLatest { state ->
                    onArchiveStateChanged(state)
                }
            }
            launch {
                viewModel.timelineExportModelFlow.collect {
                    // A null export model means there are no previews to draw yet, so it is
                    // skipped.
                    it ?: return@collect

                    handleExportModel(it)
                }
            }
            launch {
                viewModel.sizeStateFlow.collect { sizeState ->
                    val exportSize = binding.monitorTimelineExport
                    when (sizeState) {
                        SizeState.Calculating -> {
                            exportSize.size.isEnabled = false
                            exportSize.size.text = getString(RClass.string.calculating_size)
                            exportSize.exportDownloadButton.isEnabled = false
                        }

                        is SizeState.Error -> {
                            // Blank messages and the exact text "Limit exceeded." show no toast,
                            // but the size field still shows "---" and export stays disabled.
                            if (sizeState.message.isNotBlank() && sizeState.message != "Limit exceeded.") {
                                Toast.makeText(
                                    requireContext(),
                                    sizeState.message,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                            exportSize.exportDownloadButton.isEnabled = false
                            exportSize.size.isEnabled = true
                            exportSize.size.text = "---"
                            exportSize.exportDownloadButton.isEnabled = false
                        }

                        is SizeState.Calculated -> {
                            exportSize.size.isEnabled = true
                            exportSize.size.text = sizeState.formattedSize
                            exportSize.exportDownloadButton.isEnabled = true
                        }
                    }
                }
            }
            launch {
                viewModel.remoteCameraViewModelListFlow.collect { state ->
                    if (viewModel.isRemoteCamera().not()) {
                        return@collect
                    }
                    updateCamerasRecycler(state)
                }
            }
        }
        // The remote or local branch is chosen once, when the view is created.
        if (viewModel.isRemoteCamera()) {
            // Every streaming change re-runs all three button updates, so the in-progress forms
            // come and go with the stream.
            viewModel.isStreamingLiveData?.observe(viewLifecycleOwner) { isStreaming ->
                binding.loader.isVisible = !isStreaming
                updateMicButtonState()
                updateQualityButtonState()
                updateTorchButtonState()
            }
            viewModel.remoteCameraViewModelListLiveData.observe(viewLifecycleOwner) { list ->
                binding.smallCamerasRecyclerView.visibility = if (list.size > 1) {
                    VISIBLE
                } else {
                    GONE
                }
            }
        } else {
            binding.smallCamerasRecyclerView.visibility = GONE
        }
    }

    /**
     * Duration is rightTime minus leftTime. For example, previews at 10:00:00 and 10:01:05 give
     * 65000 ms, which shows as "1:05".
     */
    fun handleExportModel(model: ExportPreviewModel) {
        loadExportPreview(
            model.leftCacheKey,
            binding.monitorTimelineExport.startPreviewImage
        )
        binding.monitorTimelineExport.startPreviewTime.text = getTimePointString(model.leftTime)
        loadExportPreview(
            model.rightCacheKey,
            binding.monitorTimelineExport.endPreviewImage
        )
        binding.monitorTimelineExport.endPreviewTime.text = getTimePointString(model.rightTime)
        binding.monitorTimelineExport.duration.text =
            getTimeDurationString(model.rightTime - model.leftTime)
    }

    fun updateCamerasRecycler(list: List<RemoteCameraRepository>) {
        // sortedBy is stable and false sorts before true, so the other cameras keep their list
        // order. With one camera or none, the adapter is cleared and the strip hidden.
        if (list.size > 1) {
            // The currently selected camera goes first
            val items = list.map { CameraDomainViewBean.SmallCameraBean(it) }
                .sortedBy { it.remoteCameraViewModel.getCameraId() != viewModel.cameraId() }

            smallCamerasAdapter.updateItems(items)
            binding.smallCamerasRecyclerView.visibility = VISIBLE
        } else {
            smallCamerasAdapter.updateItems(listOf())
            binding.smallCamerasRecyclerView.visibility = GONE
        }
    }

    /**
     * The action follows the mode the panel was opened in, and the panel closes after the action
     * fires. With no selection open, a tap does nothing.
     */
    private fun onMonitorTimelineExportDownloadClick() {
        when (viewModel.selectArchiveFragmentLiveData.value) {
            CameraRepository.TimelineSelectionState.SelectForDownload -> {
                analyticsSender.sendEvent(VideoExportRequestedEvent())
                viewModel.onDownloadArchiveFragmentClick()
                viewModel.onViewSelectArchiveFragmentClicked(CameraRepository.TimelineSelectionState.HideSelection)
            }

            CameraRepository.TimelineSelectionState.SelectForDeletion -> {
                analyticsSender.sendEvent(DeleteArchiveFragmentActivated())
                viewModel.onDeleteArchiveFragmentClicked()
                viewModel.onViewSelectArchiveFragmentClicked(CameraRepository.TimelineSelectionState.HideSelection)
            }

            else -> Unit
        }
    }

    /**
     * The analytics event is sent on every tap, even when the state is in progress or unset and
     * nothing is toggled. UNCHECKED asks for HD, and CHECKED asks for SD.
     */
    private fun onQualityButtonClick() {
        analyticsSender.sendEvent(QualitySettingsShowEvent())
        when (viewModel.videoQualityButtonState.value) {
            ButtonState.UNCHECKED -> viewModel.onViewHDButtonClicked()
            ButtonState.CHECKED -> viewModel.onViewSDButtonClicked()
            else -> Unit
        }
    }

    fun updateMicButtonState() {
        // With no streaming LiveData the camera counts as streaming, and the stored state is shown
        // unchanged. While not streaming, CHECKED and UNCHECKED become their IN_A_PROGRESS forms,
        // so the button shows its state but ignores taps. The micButtonStateLiveData value must
        // already be set.
        val isStreaming = viewModel.isStreamingLiveData?.value ?: true
        var state = viewModel.micButtonStateLiveData.value!!
        if (isStreaming) {
            onMicButtonStateChanged(state)
        } else {
            state = when (state) {
                ButtonState.UNCHECKED -> ButtonState.UNCHECKED_IN_A_PROGRESS
                ButtonState.CHECKED -> ButtonState.CHECKED_IN_A_PROGRESS
                else -> state
            }
            onMicButtonStateChanged(state)
        }
    }

    /**
     * Same rules as updateMicButtonState, applied to videoQualityButtonState, which must already
     * hold a value.
     */
    fun updateQualityButtonState() {
        val isStreaming = viewModel.isStreamingLiveData?.value ?: true
        var state = viewModel.videoQualityButtonState.value!!
        if (isStreaming) {
            onVideoQualityButtonStateChanged(state)
        } else {
            state = when (state) {
                ButtonState.UNCHECKED -> ButtonState.UNCHECKED_IN_A_PROGRESS
                ButtonState.CHECKED -> ButtonState.CHECKED_IN_A_PROGRESS
                else -> state
            }
            onVideoQualityButtonStateChanged(state)
        }
    }

    /**
     * Same rules as updateMicButtonState, applied to torchButtonStateLiveData, which must already
     * hold a value.
     */
    fun updateTorchButtonState() {
        val isStreaming = viewModel.isStreamingLiveData?.value ?: true
        var state = viewModel.torchButtonStateLiveData.value!!
        if (isStreaming) {
            onTorchButtonStateChanged(state)
        } else {
            state = when (state) {
                ButtonState.UNCHECKED -> ButtonState.UNCHECKED_IN_A_PROGRESS
                ButtonState.CHECKED -> ButtonState.CHECKED_IN_A_PROGRESS
                else -> state
            }
            onTorchButtonStateChanged(state)
        }
    }

    /**
     * Only cached frames are used. When a key is not cached, errorDrawable shows instead of a
     * network load. The application context means the request is not bound to this fragment's
     * lifecycle.
     */
    private fun loadExportPreview(key: PreviewCacheKey, view: ImageView) {
        Glide.with(ZalravioApplication.sInstance.applicationContext)
            .asBitmap()
            .load(key)
            .onlyRetrieveFromCache(true)
            .diskCacheStrategy(CustomCacheStrategy)
            .error(errorDrawable)
            .placeholder(errorDrawable)
            .into(view)
    }

    /**
     * Treats time as epoch milliseconds and formats it in the device's default time zone as a
     * 24-hour clock.
     */
    private fun getTimePointString(time: Long): String {
        return SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(time)
    }

    /**
     * Rounds to whole seconds and drops leading zero fields. 3725400 ms gives 3725 s, which is
     * "1:02:05". 90061000 ms gives "1:1:01:01" with the hour unpadded. 42 s gives "00:42".
     */
    private fun getTimeDurationString(timeInMillis: Long): String {
        val time = (timeInMillis / 1000.0f).roundToLong()
        val s = (time % 60)
        val m = (time / 60 % 60)
        val h = (time / (60 * 60) % 24)
        val d = (time / (60 * 60 * 24))

        return if (d > 0) {
            String.format("%d:%d:%02d:%02d", d, h, m, s)
        } else if (h > 0) {
            String.format("%d:%02d:%02d", h, m, s)
        } else if (m > 0) {
            String.format("%d:%02d", m, s)
        } else {
            String.format("00:%02d", s)
        }
    }

    /**
     * Opens the camera container graph in monitor mode at the given time. Single-top avoids
     * stacking a second copy when that destination is already on top.
     */
    private fun openMonitor(timestamp: Long) {
        val params = bundleOf(
            "CONTAINER_TYPE" to ContainerType.MONITOR,
            "MOTION_TIMESTAMP" to timestamp
        )
        val options = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .build()
        findNavController().navigate(
            RClass.id.camera_container_nav_graph,
            params,
            options
        )
    }

    /**
     * Only small camera cards react. The current time is read before switching cameras, so the
     * monitor opens the new camera at the same moment.
     */
    fun onCameraCardClicked(model: CameraDomainViewBean) {
        if (model is CameraDomainViewBean.SmallCameraBean) {
            val cameraId = model.remoteCameraViewModel.getCameraId()
            val timestamp = viewModel.currentTimeFlow.value
            viewModel.selectCameraById(cameraId)
            openMonitor(timestamp)
        }
    }

    /**
     * The options button appears only for a fully created camera. Any state other than Deleting
     * cancels and clears a notice that is still showing.
     */
    fun onCameraStateChanged(state: ICamera.State) {
        binding.optionsButton.isVisible = state == ICamera.State.Created
        if (state == ICamera.State.Deleting) {
            cameraDeletingToast = Toast.makeText(
                requireContext(),
                RClass.string.delete_camera_info,
                Toast.LENGTH_LONG
            ).also { it.show() }
        } else {
            cameraDeletingToast?.cancel()
            cameraDeletingToast = null
        }
    }

    /**
     * A null link gives empty text, and visibility is rechecked against the current orientation.
     */
    fun onSharedLinkChanged(link: CameraSharedLink?) {
        binding.link.text =
            link?.let { UriUtils.linkWithoutScheme(it.token.url) } ?: ""
        changeSharedLinkVisibility(
            link,
            viewModel.screenOrientationStateFlow.value.isVertical
        )
    }

    fun changeSharedLinkVisibility(link: CameraSharedLink?, isVerticalScreen: Boolean) {
        binding.linkContainer.isVisible = link != null && isVerticalScreen
    }

    /**
     * The quality button also requires premium. The view-only indicator ignores enabled and
     * depends only on the view model.
     */
    fun onCameraControllingEnabledChanged(enabled: Boolean) {
        binding.qualityButton.isVisible = enabled && viewModel.isUserPremium()
        binding.micButton.isVisible = enabled
        binding.harryPotterButton.isVisible = enabled
        binding.viewOnlyIndicator.isVisible = viewModel.isViewOnly()
    }

    /**
     * The HD icon is shown for checked states and the SD icon for unchecked ones.
     */
    private fun onVideoQualityButtonStateChanged(state: ButtonState) {
        setButtonState(
            binding.qualityButton,
            state,
            RClass.drawable.ic_quality_hd,
            RClass.drawable.ic_quality_sd
        )
    }

    private fun onMicButtonStateChanged(state: ButtonState) {
        // The mic icon is shown for checked states and the muted icon for unchecked ones.
        setButtonState(binding.micButton, state, RClass.drawable.ic_mic, RClass.drawable.ic_mic_muted)
    }

    private fun onTorchButtonStateChanged(state: ButtonState) {
        // The flashlight icon is shown for checked states and the off icon for unchecked ones.
        setButtonState(
            binding.harryPotterButton,
            state,
            RClass.drawable.ic_flashlight,
            RClass.drawable.ic_flashlight_off
        )
    }

    private fun openSharedLinkActivity() {
        findNavController().navigate(RClass.id.action_cameraContainerFragment_to_sharedLinkFragment)
    }

    private fun showPaywallBottomSheet() {
        // Opens the HD paywall sheet with the Hd referrer under a fixed tag.
        showDialogFragment(
            BottomPaywallFragment.newInstance(CustomPaywallType.HD, PaywallReferrer.Hd),
            "BottomPaywallFragment"
        )
    }

    /**
     * Tells the options graph that it was opened with the timeline active.
     */
    private fun openMoreOptionsFragment() {
        val params = bundleOf("isTimelineActive" to true)
        findNavController().navigate(
            RClass.id.action_cameraContainerFragment_to_camera_options_nav_graph,
            params
        )
    }

    /**
     * Download mode shows an accent button and the size field. Deletion mode shows a button in the
     * stopped-playback color and hides the size.
     */
    fun showTimelineSelection(selection: CameraRepository.TimelineSelectionState) {
        val exportSize = binding.monitorTimelineExport
        exportSize.root.visibility = View.VISIBLE

        when (selection) {
            CameraRepository.TimelineSelectionState.SelectForDownload -> {
                exportSize.exportDownloadButton.text = getString(RClass.string.download)
                exportSize.exportDownloadButton.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        RClass.color.color_accent
                    )
                )
                exportSize.size.visibility = View.VISIBLE
            }

            CameraRepository.TimelineSelectionState.SelectForDeletion -> {
                exportSize.exportDownloadButton.text = getString(RClass.string.action_delete)
                exportSize.exportDownloadButton.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        RClass.color.time_line_playback_stopped
                    )
                )
                exportSize.size.visibility = View.GONE
            }

            else -> Unit
        }

        // The start and end preview cards appear only in vertical orientation.
        val orientation = viewModel.screenOrientationStateFlow.value
        exportSize.previewCards.isVisible = orientation.isVertical
        binding.smallCamerasRecyclerView.visibility = View.GONE
        binding.linkContainer.visibility = View.GONE
        binding.buttonContainer.isVisible = false
        // Brings both backgrounds back, since the panel sits over them.
        setShowOnlyLocalCameraButtonsInternal(false)

        // Anchors the timeline container's top to the export panel's bottom, so the timeline moves
        // down below the panel.
        val set = ConstraintSet()
        with(set) {
            clone(binding.constraint)
            connect(
                RClass.id.time_line_container, ConstraintSet.TOP,
                RClass.id.monitor_timeline_export, ConstraintSet.BOTTOM
            )
            applyTo(binding.constraint)
        }

        // Posting runs the call after the constraint change has been laid out, so the view model
        // sees the new size.
        binding.constraint.rootView.post {
            viewModel.sizeChanged()
        }
    }

    fun hideTimelineSelection() {
        binding.monitorTimelineExport.root.visibility = View.GONE
        // The !! requires the remote camera list LiveData to hold a value whenever a remote camera
        // closes the panel.
        if (viewModel.isRemoteCamera() && viewModel.remoteCameraViewModelListLiveData.value!!.size > 1) {
            binding.smallCamerasRecyclerView.isVisible = true
        }
        val orientation = viewModel.screenOrientationStateFlow.value
        changeSharedLinkVisibility(viewModel.sharedLinkLiveData.value, orientation.isVertical)
        // Restores whatever local-only mode was stored while the panel was open.
        setShowOnlyLocalCameraButtonsInternal(displayOnlyLocalCameraButtons)
        binding.buttonContainer.visibility = View.VISIBLE

        // Anchors the timeline back under the button row, the reverse of showTimelineSelection.
        val set = ConstraintSet()
        with(set) {
            clone(binding.constraint)
            connect(
                RClass.id.time_line_container, ConstraintSet.TOP,
                RClass.id.buttonContainer, ConstraintSet.BOTTOM
            )
            applyTo(binding.constraint)
        }

        binding.constraint.rootView.post {
            viewModel.sizeChanged()
        }
    }

    /**
     * A null list hides the download button. An empty list shows it but not clickable, and a
     * non-empty list makes it tappable. The same icon is used in every case.
     */
    fun onArchiveStateChanged(fragments: List<ArchiveFragmentModel>?) {
        if (fragments == null) {
            binding.downloadButton.isVisible = false
        } else {
            binding.downloadButton.isVisible = true
            val state = if (fragments.isEmpty()) ButtonState.UNCHECKED_IN_A_PROGRESS else ButtonState.UNCHECKED
            setButtonState(
                binding.downloadButton,
                state,
                RClass.drawable.ic_download_cloud,
                RClass.drawable.ic_download_cloud
            )
        }
    }

    /**
     * Cancels the deletion notice so it does not outlive the screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        cameraDeletingToast?.cancel()
    }

    /**
     * The view's own enabled flag takes isClickable, not isEnabled. The "enabled" half of a state
     * picks only the icon, tint and background, so an UNCHECKED button can still be tapped.
     */
    private fun setButtonState(
        imageView: ImageButton,
        buttonState: ButtonState,
        enabledIcon: Int,
        disabledIcon: Int
    ) {
        // UNCHECKED and CHECKED stay tappable, while both IN_A_PROGRESS states block taps. Only
        // the CHECKED variants get the active icon and background.
        val isEnabled: Boolean
        val isClickable: Boolean
        when (buttonState) {
            ButtonState.UNCHECKED -> {
                isEnabled = false
                isClickable = true
            }

            ButtonState.CHECKED -> {
                isEnabled = true
                isClickable = true
            }

            ButtonState.CHECKED_IN_A_PROGRESS -> {
                isEnabled = true
                isClickable = false
            }

            ButtonState.UNCHECKED_IN_A_PROGRESS -> {
                isEnabled = false
                isClickable = false
            }
        }
        val icon = if (isEnabled) enabledIcon else disabledIcon
        // Local-only mode forces the light tint even for unchecked buttons, so they stay visible
        // without the dark backgrounds.
        val tintList =
            if (isEnabled || displayOnlyLocalCameraButtons) RClass.color.controls_icon_tint_selector else RClass.color.timeline_icon_tint_selector
        val background = if (isEnabled) RClass.drawable.player_controls_active_bg else RClass.drawable.player_controls_bg
        imageView.setImageDrawable(requireContext().getColoredDrawableFromColor(icon, tintList))
        imageView.background = AppCompatResources.getDrawable(requireContext(), background)
        imageView.isEnabled = isClickable
        // Buttons that cannot be tapped are drawn at 60% opacity.
        imageView.alpha = if (imageView.isEnabled) 1f else 0.6f
    }

    /**
     * Refreshes mic and torch on return; quality updates only through its observers.
     */
    override fun onResume() {
        super.onResume()
        updateMicButtonState()
        updateTorchButtonState()
    }

    companion object {

        /**
         * Public tag value for callers; nothing in this class reads it.
         */
        const val TAG = "CameraControllingAndTimelineFragment"
        /**
         * Argument key read in onViewCreated for the timeline's starting time.
         */
        private const val INITIAL_TIMESTAMP = "initialTimestamp"

        /**
         * Stores the timestamp in the arguments bundle, so it survives the fragment being
         * recreated.
         */
        fun newInstance(initialTimestamp: Long) = CameraControllingAndTimelineFragment().apply {
            arguments = bundleOf(
                INITIAL_TIMESTAMP to initialTimestamp
            )
        }
    }
}
