package io.evsavan.zalravio.timeline.presentation.view

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import io.evsavan.common.log.logde
import io.evsavan.zalravio.application.utils.repeatOnStartedInViewLifecycleScope
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.core.databinding.TimelineFragmentBinding
import io.evsavan.zalravio.monitor.presentation.debug.MonitorInitDebugLogger
import io.evsavan.zalravio.monitor.presentation.model.MonitorInitMode
import io.evsavan.zalravio.monitor.presentation.model.SelectionSide
import io.evsavan.zalravio.monitor.presentation.model.TimelineSelectionMode
import io.evsavan.zalravio.timeline.presentation.models.HandleType
import io.evsavan.zalravio.timeline.presentation.models.TimeViewState
import io.evsavan.zalravio.timeline.presentation.view.controller.TimelineController
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.factory.TimelineViewHolderFactoryProvider
import io.evsavan.zalravio.timeline.presentation.viewmodel.TimelineViewModel
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.zalravioTypography
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

@AndroidEntryPoint
class TimelineFragment :
    Hilt_TimelineFragment(R.layout.timeline_fragment) {

    private var timelineUpdateRequested: Boolean = false

    @Inject
    lateinit var viewHolderProvider: TimelineViewHolderFactoryProvider

    private val binding by viewBinding(TimelineFragmentBinding::bind)

    private val viewModel: TimelineViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<TimelineViewModel.Factory> {
                // A missing "camera_id" argument becomes an empty string, and a missing
                // "monitorInitMode" is passed as null.
                it.create(
                    cameraId = arguments?.getString("camera_id", "") ?: "",
                    monitorInitMode = arguments?.getParcelable("monitorInitMode"),
                )
            }
        }
    )

    /**
     * Lazy because it reads the injected provider and the view model, which are only ready after
     * Hilt injection; the first use is in onViewCreated.
     */
    private val timelineController by lazy {
        TimelineController(
            viewHolderProvider = viewHolderProvider,
            timeFlow = viewModel.currentTimeFlow,
            onTimelinePositionChange = { viewModel.onTimelinePositionChanged(it) },
            onScrollingChanged = { viewModel.onUserScrollingStateChanged(it) },
            onLoadMore = { newDate -> viewModel.requestModels(newDate) },
            initialMode = viewModel.initialMode,
            debugTraceId = viewModel.debugTraceId,
        )
    }

    private val showTimePickerStateFlow = MutableStateFlow(false)

    private val paneWidthStateFlow = MutableStateFlow(0f)

    /**
     * Slides the progress image from its own position down by one full parent height, with no
     * horizontal motion. Over 1000 ms with a linear interpolator and infinite repeats, this gives
     * a steady rolling loop while loading.
     */
    private val rollingAnimation = TranslateAnimation(
        Animation.RELATIVE_TO_PARENT, 0f,
        Animation.RELATIVE_TO_PARENT, 0f,
        Animation.RELATIVE_TO_PARENT, 0f,
        Animation.RELATIVE_TO_PARENT, 1f
    ).apply {
        repeatCount = Animation.INFINITE
        duration = 1000L
        interpolator = LinearInterpolator()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // The recyclers are attached before the listeners start collecting, so updates from the
        // view model always find both recyclers in place.
        super.onViewCreated(view, savedInstanceState)
        initTimelineRecyclers()
        initListeners()
        if (MonitorInitDebugLogger.enabled) {
            logde(
                "MonInit traceId=${viewModel.debugTraceId} stage=timelineFragment_onViewCreated cameraId=${arguments?.getString("camera_id", "") ?: ""} monitorInitMode=${arguments?.getParcelable<MonitorInitMode?>("monitorInitMode")} timelineInitialMode=${viewModel.initialMode}"
            )
        }
        // После первой разметки нижней ленты применяем начальное время архива (если оно задано)
        // и показываем TimeView.
        binding.bottomRecycler.addOnLayoutChangeListener(object :
            View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int,
            ) {
                // Removed on its first call so the initial time is applied and the time view shown
                // only once, after the first layout of the bottom recycler, not on every later
                // relayout.
                v?.removeOnLayoutChangeListener(this)
                val mode = arguments?.getParcelable<MonitorInitMode?>("monitorInitMode")
                // A zero or negative initial time, or any non-archive mode, leaves the time view
                // in its current state; it is still made visible below.
                if (mode is MonitorInitMode.Archive && mode.initialTime > 0L) {
                    if (MonitorInitDebugLogger.enabled) {
                        logde(
                            "MonInit traceId=${viewModel.debugTraceId} stage=timelineFragment_initialTimeViewApplied initialTime=${mode.initialTime}"
                        )
                    }
                    // Runs after layout so the time view has real dimensions and the recycler is
                    // placed before the archive time is applied.
                    binding.timeView.changeState(
                        timeViewState = TimeViewState.Archive(mode.initialTime)
                    )
                }
                // В обоих режимах показываем TimeView / линию в конце первой отрисовки.
                binding.timeView.visibility = View.VISIBLE
                binding.timeViewLine.visibility = View.VISIBLE
            }
        })
        // The line is attached before any state change so the time view can move it along with
        // itself.
        binding.timeView.attachTimeViewLine(binding.timeViewLine)
        binding.timeView.setOnClickListener {
            showTimePickerStateFlow.value = true
        }
        setupTimePicker()
        initSelectionPointers()
        initLivePointer()
        setupPaneWidthController()
        handleCompactModeState()
    }

    private fun handleCompactModeState() {
        // The repeat block is empty, so this coroutine only suspends while the view lifecycle is
        // resumed and does no work.
        this@TimelineFragment.viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(
                state = Lifecycle.State.RESUMED
            ) {
            }
        }
    }

    private fun setupPaneWidthController() {
        binding.widthController.setContent {
            Box(
                Modifier.fillMaxWidth()
                    .onSizeChanged {
                        // Feeds the measured full width in pixels to both recyclers through
                        // paneWidthStateFlow. The flow stays at 0f until the first measure.
                        paneWidthStateFlow.value = it.width.toFloat()
                    })
        }
    }

    private fun initLivePointer() {
        binding.livePointer.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val scope = rememberCoroutineScope()
                ZalravioTheme {
                    val isLoading by timelineController.isLoading().collectAsState()
                    val isLive by timelineController.isLiveVisible().collectAsState()
                    val selectionModeState by viewModel.timelineSelectionModeStateFlow
                        .collectAsState()

                    // Keyed to nothing. The derived state still tracks the three delegated states
                    // because it reads them when it is evaluated.
                    val shouldShow by remember {
                        // The live pointer is shown only when the timeline is not loading, not
                        // already at live, and not in selection mode.
                        derivedStateOf { !isLoading && !isLive && !selectionModeState.isOn }
                    }

                    AnimatedVisibility(
                        visible = shouldShow,
                        enter = slideInHorizontally(initialOffsetX = { 2 * it }),
                        exit = slideOutHorizontally(targetOffsetX = { 2 * it }),
                    ) {
                        Box(
                            modifier = Modifier
                                .clickableNoIndication(enabled = !isLive) {
                                    scope.launch {
                                        timelineController.jumpToLive(reason = "livePointer")
                                    }
                                }
                                .padding(start = 16.dp, top = 16.dp, end = 8.dp, bottom = 16.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            LivePointer()
                        }
                    }
                }
            }
        }
    }

    private fun initSelectionPointers() {
        binding.selectionPointersContainer.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ZalravioTheme {
                    val pointersState = timelineController.getPointersState().collectAsState()
                    val selectionModeState = viewModel.timelineSelectionModeStateFlow
                        .collectAsState()

                    SelectionsPointersContainer(
                        pointersState = pointersState,
                        timelineSelectionMode = selectionModeState,
                        onLeftSelectionClick = {
                            timelineController.jumpToSelectedTime(SelectionSide.Left)
                        },
                        onRightSelectionClick = {
                            timelineController.jumpToSelectedTime(SelectionSide.Right)
                        },
                    )
                }
            }
        }
        binding.topSelection.apply {
            this.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            this.setContent {
                ZalravioTheme {
                    val selectionBars by timelineController.getSelectionBarsState().collectAsState()
                    val selectionModeState by viewModel.timelineSelectionModeStateFlow
                        .collectAsState()

                    // Wrapped in derived state so TimelineSelection gets stable State objects and
                    // reads the latest bar position while dragging.
                    val leftX = remember { derivedStateOf { selectionBars.topLeftX } }
                    val rightX = remember { derivedStateOf { selectionBars.topRightX } }
                    TimelineSelection(
                        isActive = selectionBars.isTopActive,
                        leftX = leftX,
                        rightX = rightX,
                        onStartDrag = {
                            timelineController.changeSelection(
                                HandleType.TopLeft,
                                leftX.value.toInt() + it.toInt(),
                                if (it > 0f) 1 else -1
                            )
                        },
                        onEndDrag = {
                            timelineController.changeSelection(
                                HandleType.TopRight,
                                rightX.value.toInt() + it.toInt(),
                                it.toInt()
                            )
                        },
                        isLimitExceeded = (selectionModeState as? TimelineSelectionMode.Download)?.limitExceeded == true
                    )
                }
            }
        }
        binding.bottomSelection.apply {
            this.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            this.setContent {
                ZalravioTheme {
                    val selectionBars by timelineController.getSelectionBarsState().collectAsState()
                    val selectionModeState by viewModel.timelineSelectionModeStateFlow
                        .collectAsState()

                    val leftX = remember { derivedStateOf { selectionBars.bottomLeftX } }
                    val rightX = remember { derivedStateOf { selectionBars.bottomRightX } }
                    TimelineSelection(
                        isActive = !selectionBars.isTopActive,
                        leftX = leftX,
                        rightX = rightX,
                        onStartDrag = {
                            timelineController.changeSelection(
                                HandleType.BottomLeft,
                                leftX.value.toInt() + it.toInt(),
                                it.toInt()
                            )
                        },
                        onEndDrag = {
                            timelineController.changeSelection(
                                HandleType.BottomRight,
                                rightX.value.toInt() + it.toInt(),
                                it.toInt()
                            )
                        },
                        isLimitExceeded = (selectionModeState as? TimelineSelectionMode.Download)?.limitExceeded == true
                    )
                }
            }
        }
    }

    private fun setupTimePicker() {
        // The picker's ComposeView is added to the root programmatically, so it sits above the
        // layout's other children in drawing order.
        binding.root.apply {
            addView(
                ComposeView(requireContext()).apply {
                    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                    this.setContent {
                        ZalravioTheme {
                            val showArchiveTimePicker by showTimePickerStateFlow.collectAsState()
                            val timelineTime = viewModel.timelineTime.collectAsState()

                            // This overrides only the display styles the picker uses: 57/64 sp and
                            // 45/52 sp at weight 400. All other typography comes from
                            // zalravioTypography.
                            MaterialTheme(
                                typography = with(zalravioTypography()) {
                                    this.copy(
                                        displayLarge = this.displayLarge.copy(
                                            fontSize = 57.sp,
                                            fontWeight = FontWeight(400),
                                            lineHeight = 64.sp,
                                        ),
                                        displayMedium = this.displayMedium.copy(
                                            fontSize = 45.sp,
                                            fontWeight = FontWeight(400),
                                            lineHeight = 52.sp,
                                        )
                                    )
                                }
                            ) {
                                ArchiveTimePicker(
                                    show = showArchiveTimePicker,
                                    onDismiss = {
                                        showTimePickerStateFlow.value = false
                                    },
                                    onComplete = { start, end ->
                                        timelineController.forceJumpToTime(
                                            viewModel.getTimeWith(
                                                minutes = start,
                                                seconds = end
                                            )
                                        )
                                    },
                                    startDate = timelineTime.value,
                                )
                            }
                        }
                    }
                },
            )
        }
    }


    private fun initTimelineRecyclers() {
        viewModel.getDefaultModelPayload().let { defaultPayload ->
            timelineController.attachTopRecycler(
                binding.topRecycler,
                defaultModelPayload = defaultPayload.first,
                onLoadImageError = viewModel::onLoadCachedImageError,
                viewLifecycleOwner = viewLifecycleOwner,
                fullHeightFractionStateFlow = viewModel.fullHeightFractionStateFlow,
                paneWidthStateFlow = paneWidthStateFlow,
                isLiveStateFlow = viewModel.liveStateFlow,
            )

            // The bottom recycler is made visible before it is attached, so its first layout can
            // trigger the listener in onViewCreated.
            binding.bottomRecycler.visibility = View.VISIBLE
            timelineController.attachBottomRecycler(
                binding.bottomRecycler,
                defaultPayload.second,
                onLoadImageError = viewModel::onLoadCachedImageError,
                viewLifecycleOwner = viewLifecycleOwner,
                fullHeightFractionStateFlow = viewModel.fullHeightFractionStateFlow,
                paneWidthStateFlow = paneWidthStateFlow,
                isLiveStateFlow = viewModel.liveStateFlow,
            )
        }
    }

    private fun initListeners() {
        // All collectors run only while the view is at least started and are cancelled on stop,
        // then relaunched on the next start.
        repeatOnStartedInViewLifecycleScope {
            launch { timelineController.updateFromViewModel() }
            launch { viewModel.events().collect { handleFragmentEvents(it) } }
            launch { viewModel.timelineSelectionModeStateFlow.collect { handleTimelineSelectionState(it) } }
            launch { viewModel.timeState() }
            launch { timelineController.isLoading().collect { handleLoadingState(it) } }
        }
    }

    private fun handleLoadingState(state: Boolean) {
        // The same rolling animation instance is started on all three progress images, so they
        // move in step.
        binding.progressBottomRecycler.apply {
            root.isVisible = state
            when (state) {
                true -> segmentImage.startAnimation(rollingAnimation)
                else -> segmentImage.clearAnimation()
            }
        }

        binding.progressCompactBottomRecycler.apply {
            root.isVisible = state
            when (state) {
                true -> segmentImage.startAnimation(rollingAnimation)
                else -> segmentImage.clearAnimation()
            }
        }

        binding.progressTopRecycler.apply {
            root.isVisible = state
            when (state) {
                true -> segmentImage.startAnimation(rollingAnimation)
                else -> segmentImage.clearAnimation()
            }
        }

        // INVISIBLE rather than GONE keeps the recyclers' size and layout while loading, so
        // layout-dependent positions do not reset.
        binding.topRecycler.visibility = when (state) {
            true -> View.INVISIBLE
            else -> View.VISIBLE
        }

        binding.bottomRecycler.visibility = when (state) {
            true -> View.INVISIBLE
            else -> View.VISIBLE
        }
    }

    private suspend fun handleFragmentEvents(event: TimelineViewModel.Event) {
        when (event) {
            is TimelineViewModel.Event.SelectDate -> timelineController.updateTimelineWithDate(event.date)
            is TimelineViewModel.Event.SetSelection -> timelineController.setSelection(
                event.selectionSide,
                event.time
            )

            is TimelineViewModel.Event.JumpToLive -> timelineController.jumpToLive(
                reason = "monitorStateManagerCommand",
            )

            is TimelineViewModel.Event.JumpToTime -> timelineController.forceJumpToTime(event.time)
        }
    }

    private fun handleTimelineSelectionState(selectionMode: TimelineSelectionMode) {
        // All three selection overlays share one visibility, decided by isOn.
        val isVisible = selectionMode.isOn
        binding.topSelection.isVisible = isVisible
        binding.bottomSelection.isVisible = isVisible
        binding.selectionPointersContainer.isVisible = isVisible
        if (isVisible) {
            timelineController.startSelection()
        } else {
            timelineController.stopSelection()
            // On leaving selection, models are pushed back to the controller only if the list is
            // non-null and its first part is non-empty. This way an empty list never replaces what
            // the timeline is showing.
            viewModel.timelineItemModels.value?.let { timelineModelsList ->
                if (timelineModelsList.first.models.isNotEmpty()) {
                    timelineController.updateModels(timelineModelsList)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The controller listeners are active only between resume and pause. Time and selection
        // callbacks do not reach the view model while the fragment is paused.
        attachTimelineControllerListeners()
    }

    private fun attachTimelineControllerListeners() {
        timelineController.apply {
            setOnSelectionStateChangeListener(viewModel::timelineSelectionEntranceEventCallback)
            setOnTimeChangeListener(viewModel::ruleTimePointRange)
        }
    }


    override fun onPause() {
        super.onPause()
        detachTimelineControllerListeners()
    }

    private fun detachTimelineControllerListeners() {
        timelineController.apply {
            setOnSelectionStateChangeListener(null)
            setOnTimeChangeListener(null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The recyclers are detached when the view is destroyed because the controller lives as
        // long as the fragment and would otherwise keep references to dead views.
        timelineController.detachTopRecycler()
        timelineController.detachBottomRecycler()
        timelineController.detachOnTimeChangeListener()
    }

    companion object {
        const val TAG = "TimelineFragment"
    }
}
