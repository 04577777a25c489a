/*
 * Builds the camera timeline screen: two linked recycler strips driven by a TimelineController,
 * with Compose overlays for the live pointer, the selection range bars and labels, and an archive
 * time picker dialog. The fragment creates the controller once and hands it the ViewModel's flows
 * and callbacks. Each new view attaches both recyclers and then collects ViewModel and controller
 * state, mapping it to view visibility and Compose state. Controller time and selection listeners
 * are connected only between onResume and onPause, and the recyclers are detached in
 * onDestroyView. Below the fragment, the composables draw the pointer, selection and picker UI
 * from State values and report drags, taps and picked times through callbacks.
 */
package io.evsavan.zalravio.timeline.presentation.view

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TimeInput
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.TimePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import io.evsavan.common.log.logde
import io.evsavan.zalravio.application.utils.date.toDate
import io.evsavan.zalravio.application.utils.dimensions.dpToPx
import io.evsavan.zalravio.application.utils.repeatOnStartedInViewLifecycleScope
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.core.databinding.TimelineFragmentBinding
import io.evsavan.zalravio.monitor.presentation.debug.MonitorInitDebugLogger
import io.evsavan.zalravio.monitor.presentation.model.MonitorInitMode
import io.evsavan.zalravio.monitor.presentation.model.SelectionSide
import io.evsavan.zalravio.monitor.presentation.model.TimelineSelectionMode
import io.evsavan.zalravio.timeline.presentation.models.HandleType
import io.evsavan.zalravio.timeline.presentation.models.SelectionPointersState
import io.evsavan.zalravio.timeline.presentation.models.TimeViewState
import io.evsavan.zalravio.timeline.presentation.view.controller.TimelineController
import io.evsavan.zalravio.timeline.presentation.view.controller.recycler.factory.TimelineViewHolderFactoryProvider
import io.evsavan.zalravio.timeline.presentation.viewmodel.TimelineViewModel
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.advancedShadow
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTextButton
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.zalravioTypography
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TimelineFragment :
    Hilt_TimelineFragment(R.layout.timeline_fragment) {

    internal var timelineUpdateRequested: Boolean = false

    @Inject
    lateinit var viewHolderProvider: TimelineViewHolderFactoryProvider

    internal val binding by viewBinding(TimelineFragmentBinding::bind)

    /**
     * The ViewModel comes from a Hilt assisted factory. A missing "camera_id" argument yields an
     * empty string, and a missing "monitorInitMode" yields null, which is passed through as is.
     */
    internal val viewModel: TimelineViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<TimelineViewModel.Factory> {
                it.create(
                    cameraId = arguments?.getString("camera_id", "") ?: "",
                    monitorInitMode = arguments?.getParcelable("monitorInitMode"),
                )
            }
        }
    )

    /**
     * Lazy, so the controller is built on first use and then kept for the whole fragment instance,
     * across view recreations. It holds the ViewModel's current-time flow and forwards scroll
     * position, scrolling state and model requests back to the ViewModel.
     */
    internal val timelineController by lazy {
        TimelineController(
            timeLineViewHolderFactoryProvider = viewHolderProvider,
            currentTimeFlow = viewModel.currentTimeFlow,
            timelinePositionChanged = { viewModel.onTimelinePositionChanged(it) },
            userScrollingStateChanged = { viewModel.onUserScrollingStateChanged(it) },
            modelsUpdateRequested = { newDate -> viewModel.requestModels(newDate) },
            initMode = viewModel.initialMode,
            debugTraceId = viewModel.debugTraceId,
        )
    }

    /**
     * True while the archive time picker dialog should be shown. A tap on the time view sets it,
     * and the dialog's dismiss callback clears it.
     */
    private val showTimePickerStateFlow = MutableStateFlow(false)

    /**
     * Latest measured width, in pixels, of the widthController Compose host. Both recyclers
     * receive it. It stays 0f until the first measurement.
     */
    private val paneWidthStateFlow = MutableStateFlow(0f)

    /**
     * Moves a view from its own position down by one full parent height over one second, linearly,
     * restarting forever. The same instance is started on all three loading segment images.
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
        super.onViewCreated(view, savedInstanceState)
        // Recyclers are attached before the listeners are launched, so the first loading, item and
        // event emissions reach a controller that already owns both recyclers.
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
                // The listener removes itself on its first call. The initial archive time is
                // therefore applied only after the first layout of the bottom strip, and later
                // relayouts do not reset the time view.
                v?.removeOnLayoutChangeListener(this)
                val mode = arguments?.getParcelable<MonitorInitMode?>("monitorInitMode")
                // Only an Archive mode with a positive time changes the time view state. Live
                // mode, or Archive with 0, keeps the current state and just makes the view
                // visible.
                if (mode is MonitorInitMode.Archive && mode.initialTime > 0L) {
                    if (MonitorInitDebugLogger.enabled) {
                        logde(
                            "MonInit traceId=${viewModel.debugTraceId} stage=timelineFragment_initialTimeViewApplied initialTime=${mode.initialTime}"
                        )
                    }
                    binding.timeView.changeState(
                        timeViewState = TimeViewState.Archive(mode.initialTime)
                    )
                }
                // В обоих режимах показываем TimeView / линию в конце первой отрисовки.
                binding.timeView.visibility = View.VISIBLE
                binding.timeViewLine.visibility = View.VISIBLE
            }
        })
        binding.timeView.attachTimeViewLine(binding.timeViewLine)
        // The time view is the only entry point to the picker. Tapping it flips the flow that the
        // picker ComposeView collects.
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
        // While the view is resumed, the compact-mode fraction drives the recyclers' layout.
        this@TimelineFragment.viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle starts the block each time the view reaches RESUMED and cancels it
            // when the view drops below, so compact-mode updates stop while paused.
            viewLifecycleOwner.repeatOnLifecycle(
                state = Lifecycle.State.RESUMED,
                block = CompactModeStateCollector(this@TimelineFragment)
            )
        }
    }

    private fun setupPaneWidthController() {
        // The Box fills the available width and draws nothing. It exists only so onSizeChanged
        // reports the pane width in pixels, for example 1080f on a 1080 px wide host.
        binding.widthController.setContent {
            Box(
                Modifier.fillMaxWidth()
                    .onSizeChanged {
                        paneWidthStateFlow.value = it.width.toFloat()
                    })
        }
    }

    private fun initLivePointer() {
        binding.livePointer.apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, which
            // ties it to the fragment view rather than the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val scope = rememberCoroutineScope()
                ZalravioTheme {
                    val isLoading by timelineController.isLoading().collectAsState()
                    val isLive by timelineController.isLiveVisible().collectAsState()
                    val selectionModeState by viewModel.timelineSelectionModeStateFlow
                        .collectAsState()

                    // The pointer is shown only when nothing is loading, the live edge is off
                    // screen and no selection mode is on. For example, loading=false, live=false
                    // and selection off gives true.
                    val shouldShow by remember {
                        derivedStateOf { !isLoading && !isLive && !selectionModeState.isOn() }
                    }

                    // Slides in from, and out to, two of its own widths to the right. An 84 px
                    // wide pointer starts 168 px right of its resting place.
                    AnimatedVisibility(
                        visible = shouldShow,
                        enter = slideInHorizontally(initialOffsetX = { 2 * it }),
                        exit = slideOutHorizontally(targetOffsetX = { 2 * it }),
                    ) {
                        Box(
                            modifier = Modifier
                                .clickableNoIndication(enabled = !isLive) {
                                    // jumpToLive is suspending, so the tap launches it in the
                                    // composition's scope. That scope is cancelled when this
                                    // content leaves the composition.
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
                    // Both values are passed down as State objects rather than read here. The
                    // pointers read them inside offset lambdas during placement.
                    val pointersState = timelineController.getPointersState().collectAsState()
                    val selectionModeState = viewModel.timelineSelectionModeStateFlow
                        .collectAsState()

                    SelectionsPointersContainer(
                        state = pointersState,
                        selectionMode = selectionModeState,
                        onLeftClick = {
                            timelineController.jumpToSelectedTime(SelectionSide.Left)
                        },
                        onRightClick = {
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
                    // The top and bottom bars collect the same selection bars state, and
                    // isTopActive decides which of the two shows drag handles.
                    val selectionBars by timelineController.getSelectionBarsState().collectAsState()
                    val selectionModeState by viewModel.timelineSelectionModeStateFlow
                        .collectAsState()

                    // The positions are wrapped in derived State so TimelineSelection and its
                    // handles can read them lazily during layout. remember has no key, and the
                    // derived value follows selectionBars because reading it reads the collected
                    // State.
                    val leftX = remember { derivedStateOf { selectionBars.topLeftX } }
                    val rightX = remember { derivedStateOf { selectionBars.topRightX } }
                    TimelineSelection(
                        isActive = selectionBars.isTopActive,
                        leftX = leftX,
                        rightX = rightX,
                        onDragLeftHandle = {
                            timelineController.changeSelection(
                                HandleType.TopLeft,
                                leftX.value + it.toInt(),
                                if (it > 0f) 1 else -1
                            )
                        },
                        onDragRightHandle = {
                            timelineController.changeSelection(
                                HandleType.TopRight,
                                rightX.value + it.toInt(),
                                it.toInt()
                            )
                        },
                        isError = (selectionModeState as? TimelineSelectionMode.Download)?.limitExceeded == true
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
                        onDragLeftHandle = {
                            timelineController.changeSelection(
                                HandleType.BottomLeft,
                                leftX.value + it.toInt(),
                                it.toInt()
                            )
                        },
                        onDragRightHandle = {
                            timelineController.changeSelection(
                                HandleType.BottomRight,
                                rightX.value + it.toInt(),
                                it.toInt()
                            )
                        },
                        isError = (selectionModeState as? TimelineSelectionMode.Download)?.limitExceeded == true
                    )
                }
            }
        }
    }

    private fun setupTimePicker() {
        // The picker's ComposeView is added to the root at runtime and hosts nothing but the
        // Dialog, which Compose shows in a window of its own.
        binding.root.apply {
            addView(
                ComposeView(requireContext()).apply {
                    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                    this.setContent {
                        ZalravioTheme {
                            val showArchiveTimePicker by showTimePickerStateFlow.collectAsState()
                            // The timeline time is collected here as the picker's initial time.
                            // The picker resyncs its fields to it each time the dialog opens or
                            // closes.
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
                                    showDialog = showArchiveTimePicker,
                                    onDismiss = {
                                        showTimePickerStateFlow.value = false
                                    },
                                    onConfirm = { start, end ->
                                        timelineController.forceJumpToTime(
                                            viewModel.getTimeWith(
                                                hour = start,
                                                minute = end
                                            )
                                        )
                                    },
                                    initialTime = timelineTime.value,
                                )
                            }
                        }
                    }
                },
            )
        }
    }


    private fun initTimelineRecyclers() {
        // The payload is a pair: first is the default model payload for the top strip, and second
        // is the default for the bottom strip.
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

            // The bottom strip is made visible before it is attached. The layout listener set
            // later in onViewCreated relies on it being laid out.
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
        // Each collector runs in its own coroutine, so a slow handler in one does not hold up the
        // others. All of them restart together with the helper's lifecycle scope.
        repeatOnStartedInViewLifecycleScope {
            launch(block = TimelineItemsObserver(this@TimelineFragment))
            launch { viewModel.events.collect { handleFragmentEvents(it) } }
            launch { viewModel.timelineSelectionModeStateFlow.collect { handleTimelineSelectionState(it) } }
            launch(block = TimeViewObserver(this@TimelineFragment))
            launch { timelineController.isLoading().collect { handleLoadingState(it) } }
        }
    }

    /**
     * Loading shows all three progress overlays with the rolling animation and hides both
     * recyclers. When loading ends, the animations are cleared and the recyclers come back.
     */
    internal fun handleLoadingState(state: Boolean) {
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

        // INVISIBLE, not GONE, keeps the recyclers' layout space during loading, so the overlays
        // and pointers placed against them do not shift.
        binding.topRecycler.visibility = when (state) {
            true -> View.INVISIBLE
            else -> View.VISIBLE
        }

        binding.bottomRecycler.visibility = when (state) {
            true -> View.INVISIBLE
            else -> View.VISIBLE
        }
    }

    /**
     * This is suspending because handling an event may suspend in the controller, for example
     * jumpToLive. Events are therefore handled one at a time in the order they were emitted.
     */
    internal suspend fun handleFragmentEvents(event: TimelineViewModel.Event) {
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

    /**
     * The three selection overlays follow isOn() together. Turning selection on starts it in the
     * controller; turning it off stops it there.
     */
    internal fun handleTimelineSelectionState(selectionMode: TimelineSelectionMode) {
        val isVisible = selectionMode.isOn()
        binding.topSelection.isVisible = isVisible
        binding.bottomSelection.isVisible = isVisible
        binding.selectionPointersContainer.isVisible = isVisible
        if (isVisible) {
            timelineController.startSelection()
        } else {
            timelineController.stopSelection()
            // After selection stops, the controller gets the latest models again, if any have been
            // loaded and the first part of the pair is not empty. Null or empty models are
            // skipped.
            viewModel.timelineItemModels.value?.let { timelineModelsList ->
                if (timelineModelsList.first.models.isNotEmpty()) {
                    timelineController.updateModels(timelineModelsList)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Time and selection changes reach the ViewModel only while the fragment is resumed.
        // onPause clears both listeners.
        attachTimelineControllerListeners()
    }

    private fun attachTimelineControllerListeners() {
        timelineController.apply {
            setOnSelectionStateChangeListener(viewModel::handleSelectionState)
            setOnTimeChangeListener(viewModel::onTimelineTimeChanged)
        }
    }


    override fun onPause() {
        super.onPause()
        detachTimelineControllerListeners()
    }

    private fun detachTimelineControllerListeners() {
        timelineController.apply {
            // Passing null disconnects the ViewModel, so scrolling done while paused does not
            // update its time or selection.
            setOnSelectionStateChangeListener(null)
            setOnTimeChangeListener(null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both recyclers are detached from the fragment-lifetime controller here, and the time
        // change listener is removed as well.
        timelineController.detachTopRecycler()
        timelineController.detachBottomRecycler()
        timelineController.detachOnTimeChangeListener()
    }

    companion object {
        const val TAG = "TimelineFragment"

        /**
         * A positive timestamp opens the timeline on the archive at that time; otherwise it opens
         * live.
         */
        fun newInstance(initialTimestamp: Long?) = TimelineFragment().apply {
            // Null, zero and negative timestamps all fall to Live, for example newInstance(0) or
            // newInstance(null). No camera id is put in the bundle.
            arguments = bundleOf(
                "monitorInitMode" to if (initialTimestamp != null && initialTimestamp > 0L) {
                    MonitorInitMode.Archive(initialTimestamp)
                } else {
                    MonitorInitMode.Live()
                }
            )
        }
    }
}


/**
 * Draws the "live" badge: a stretched background image behind a footnote label, sized to the
 * label's height.
 */
@Composable
private fun LivePointer(
    modifier: Modifier = Modifier,
    textColor: Color = Color.White
) {
    // IntrinsicSize.Min gives the Box the label's height, so fillMaxHeight stretches the 52 dp
    // wide image to exactly that height.
    Box(
        modifier = modifier.height(IntrinsicSize.Min),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(id = R.drawable.bg_live_pointer),
            contentDescription = "live pointer",
            modifier = Modifier
                .width(52.dp)
                .fillMaxHeight()
                .advancedShadow(ZalravioTheme.colorScheme.success, 0.5f, 8.dp, 6.dp),
            contentScale = ContentScale.FillBounds
        )
        FText(
            text = stringResource(id = R.string.live_pointer_label),
            modifier = Modifier.padding(top = 4.dp, bottom = 4.dp, end = 2.dp),
            style = ZalravioTheme.text.footnote,
            color = textColor
        )
    }
}

/**
 * Places the left and right selection time labels at the controller-supplied pixel X positions and
 * routes their taps to the two click callbacks.
 */
@Composable
fun SelectionsPointersContainer(
    state: State<SelectionPointersState>,
    selectionMode: State<TimelineSelectionMode>,
    onLeftClick: () -> Unit,
    onRightClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colorScheme = ZalravioTheme.colorScheme
    // The color is recomputed only when the selection mode value changes: error in Download mode
    // with the limit exceeded, success otherwise.
    val selectionColor = remember(selectionMode.value) {
        val isLimitExceed = (selectionMode.value as? TimelineSelectionMode.Download)?.limitExceeded == true
        val baseColor = if (isLimitExceed) colorScheme.error else colorScheme.success
        mutableStateOf(baseColor)
    }
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // The left label can show only a left arrow and the right label only a right arrow. Each
        // side's top pointer is switched on by its own flag.
        SelectionPointer(
            showLeft = state.value.showLeftArrow,
            showRight = false,
            showTop = state.value.showLeftTopPointer,
            time = state.value.leftTime,
            color = selectionColor.value,
            modifier = Modifier
                .offset {
                    IntOffset(
                        x = state.value.leftX,
                        y = 0
                    )
                }
                .clickableNoIndication {
                    onLeftClick.invoke()
                }
        )
        SelectionPointer(
            showLeft = false,
            showRight = state.value.showRightArrow,
            showTop = state.value.showRightTopPointer,
            time = state.value.rightTime,
            color = selectionColor.value,
            modifier = Modifier
                .offset {
                    IntOffset(
                        x = state.value.rightX,
                        y = 0
                    )
                }
                .clickableNoIndication {
                    onRightClick.invoke()
                }
        )
    }
}

/**
 * Draws one 70 by 22 dp time label with optional left, right and top pointer icons in the given
 * color.
 */
@Composable
private fun SelectionPointer(
    showLeft: Boolean,
    showRight: Boolean,
    showTop: Boolean,
    time: String,
    color: Color,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .size(
                width = 70.dp,
                height = 22.dp
            ),
        contentAlignment = Alignment.TopStart
    ) {
        if (showLeft) {
            // The side arrows are pushed 6 dp outside the label's edges, and the top pointer is
            // raised 3 dp, so they stick out past the rounded box.
            Icon(
                painter = painterResource(R.drawable.pointer_timeline_selection_left),
                contentDescription = null,
                modifier = Modifier
                    .offset(x = (-6).dp),
                tint = color
            )
        }

        if (showTop) {
            Icon(
                painter = painterResource(R.drawable.pointer_timeline_selection_top),
                contentDescription = null,
                modifier = Modifier
                    .offset(y = (-3).dp)
                    .align(Alignment.TopCenter),
                tint = color
            )
        }
        // This box has the same size as the outer Box. It is drawn after the left and top icons,
        // so it covers any part of them inside the label.
        Box(
            modifier = Modifier
                .background(
                    color = color,
                    shape = RoundedCornerShape(4.dp)
                )
                .size(width = 70.dp, height = 22.dp),
            contentAlignment = Alignment.Center
        ) {
            FText(
                text = time,
                style = ZalravioTheme.text.secondaryText,
                color = ZalravioTheme.colorScheme.onPrimary
            )
        }

        if (showRight) {
            Icon(
                painter = painterResource(R.drawable.pointer_timeline_selection_right),
                contentDescription = null,
                modifier = Modifier
                    .offset(x = 6.dp)
                    .align(Alignment.TopEnd),
                tint = color
            )
        }
    }
}

/**
 * Draws the selection range on one strip as a filled 32 dp bar from leftX to rightX. When isActive
 * is true, it adds two drag handles that report horizontal deltas.
 */
@Composable
fun TimelineSelection(
    isActive: Boolean,
    leftX: State<Int>,
    rightX: State<Int>,
    onDragLeftHandle: (Float) -> Unit,
    onDragRightHandle: (Float) -> Unit,
    isError: Boolean
) {
    val density = LocalDensity.current
    // The bar never starts left of 0. With leftX -40 and rightX 200, the bar starts at 0 and is
    // 200 px wide, while the left handle still follows -40.
    val safeLeftX = remember { derivedStateOf { maxOf(leftX.value, 0) } }

    val widthFun = remember {
        derivedStateOf {
            // The pixel span is converted to dp and capped at 3000 dp. With density 3, a 900 px
            // span gives 300 dp.
            minOf(with(density) { (rightX.value - safeLeftX.value).toDp() }, 3000.dp)
        }
    }

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        if (isActive) {
            // The left handle is shifted left by 13.dpToPx pixels, which keeps the 13 dp wide
            // handle outside the bar's left edge. The right handle starts at rightX, just past the
            // right edge.
            val fixedOffset = remember { 13.dpToPx.toInt() }
            SelectionHandle(
                offsetX = leftX,
                onDrag = onDragLeftHandle,
                isError = isError,
                fixedExtraOffset = fixedOffset
            )
            SelectionHandle(
                offsetX = rightX,
                onDrag = onDragRightHandle,
                isError = isError
            )
        }
        val color = if(isError) ZalravioTheme.colorScheme.error else ZalravioTheme.colorScheme.success

        // width is set before offset, so the bar is sized from the span first and then moved to
        // safeLeftX at placement, without recomposition.
        Box(
            modifier = Modifier
                .height(32.dp)
                .width(widthFun.value)
                .offset { IntOffset(safeLeftX.value, y = 0) }
                .border(
                    width = 1.dp,
                    color = color
                )
                .background(
                    color = color.copy(alpha = 0.64f)
                )
        )
    }
}

/**
 * Draws one 13 by 32 dp colored grip at offsetX minus fixedExtraOffset and reports each horizontal
 * drag delta, in pixels, to onDrag.
 */
@Composable
private fun SelectionHandle(
    offsetX: State<Int>,
    onDrag: (Float) -> Unit,
    isError: Boolean,
    modifier: Modifier = Modifier,
    fixedExtraOffset: Int = 0
) {
    val color = if(isError) ZalravioTheme.colorScheme.error else ZalravioTheme.colorScheme.success
    Box(
        modifier = modifier
            .size(
                width = 13.dp,
                height = 32.dp
            )
            .offset { IntOffset(offsetX.value - fixedExtraOffset, 0) }
            .background(color = color)
            .pointerInput(Unit) {
                // Each change is consumed so enclosing scrollables do not also handle the drag.
                // onDrag receives only the delta since the previous event.
                detectHorizontalDragGestures { change, dragAmount ->
                    change.consume()
                    onDrag(dragAmount)
                }
            },
        contentAlignment = Alignment.Center
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Three 1 dp lines with 2 dp gaps form a 7 dp grip mark, which is centered inside the
            // 13 dp handle.
            for (i in 0 until 3) {
                if (i != 0) {
                    HSpacer(width = 2.dp)
                }
                Box(
                    modifier = Modifier
                        .background(ZalravioTheme.colorScheme.successContainer)
                        .size(width = 1.dp, height = 8.dp)
                )
            }
        }
    }
}

/**
 * Shows a 24-hour time picker dialog while showDialog is true. Confirm passes the picked hour and
 * minute out and then closes the dialog through onDismiss.
 */
@Composable
fun ArchiveTimePicker(
    showDialog: Boolean,
    onDismiss: () -> Unit,
    onConfirm: (Int, Int) -> Unit,
    initialTime: Long // в миллисекундах
) {
    // The initial hour and minute are read only on the first composition. Later changes to
    // initialTime reach the state only through the effect below.
    val timePickerState = rememberTimePickerState(
        initialHour = initialTime.toDate().hours,
        initialMinute = initialTime.toDate().minutes,
        is24Hour = true
    )

    // The picker is reset on every change of showDialog, opening or closing, using the initialTime
    // of that composition. Reopening therefore shows the current timeline time, not the last pick.
    LaunchedEffect(showDialog) {
        syncPickerTime(initialTime, timePickerState)
    }

    if (showDialog) {
        // usePlatformDefaultWidth = false lets the content size itself instead of taking the
        // platform dialog width. Touching outside or pressing back calls onDismiss.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            val configuration = LocalConfiguration.current
            Column(
                modifier = Modifier
                    .background(
                        color = ZalravioTheme.colorScheme.surface,
                        shape = RoundedCornerShape(28.dp)
                    )
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                FText(
                    text = stringResource(R.string.monitor_time_picker_title),
                    modifier = Modifier
                        .padding(
                            start = 24.dp,
                            top = 16.dp,
                            end = 24.dp
                        ),
                    style = ZalravioTheme.text.headline,
                    color = ZalravioTheme.colorScheme.onSurfaceVariant
                )
                VSpacer(height = 12.dp)
                // Only portrait gets the clock dial. Landscape and any other orientation get the
                // text-field TimeInput, and both share the same state.
                when (configuration.orientation) {
                    Configuration.ORIENTATION_PORTRAIT -> {
                        TimePicker(
                            state = timePickerState,
                            colors = TimePickerDefaults.colors(
                                clockDialColor = ZalravioTheme.colorScheme.surfaceContainerHighest,
                                timeSelectorUnselectedContainerColor = ZalravioTheme.colorScheme.surfaceContainerHighest,
                            )
                        )
                    }

                    else -> {
                        TimeInput(
                            state = timePickerState,
                            colors = TimePickerDefaults.colors(
                                clockDialColor = ZalravioTheme.colorScheme.surfaceContainerHighest,
                                timeSelectorUnselectedContainerColor = ZalravioTheme.colorScheme.surfaceContainerHighest,
                            )
                        )
                    }
                }


                Row(
                    modifier = Modifier.align(Alignment.End),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    FTextButton(
                        text = stringResource(R.string.monitor_date_picker_dismiss_button),
                        onClick = { onDismiss.invoke() }
                    )
                    HSpacer(width = 4.dp)
                    // onDismiss runs after onConfirm, so the fragment hides the dialog through its
                    // flow after the jump has been requested.
                    FTextButton(
                        text = stringResource(R.string.monitor_date_picker_confirm_button),
                        onClick = {
                            onConfirm(timePickerState.hour, timePickerState.minute)
                            onDismiss()
                        }
                    )
                }
            }
        }
    }
}

/**
 * A time of 0 means "use now", so the picker shows the current hour and minute. Any other value,
 * including a negative one, is used as is.
 */
private fun syncPickerTime(initialTime: Long, state: TimePickerState) {
    val targetTime = if (initialTime == 0L) {
        Calendar.getInstance().time.time
    } else {
        initialTime
    }
    state.hour = targetTime.toDate().hours
    state.minute = targetTime.toDate().minutes
}
