/*
 * Shows a TV video wall of up to four live players in a 2x2 grid, with arrow icons for paging and
 * a top overlay of location and room tabs. Content collects VideoWallViewModel state through Orbit
 * and gives each PlayerContainer its slot index, which picks its camera count check, preview,
 * playback state and VLC layout. FocusRequesters created in Content connect the players, the top
 * strip and the arrows through focusProperties. selectedPlayerIndex is shared by all children: a
 * click enlarges one player and hides the arrows and overlay, and it resets after ten seconds or
 * on a key release. isBackEnabled both shows the overlay and lets the screen take the system back
 * press.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package io.evsavan.zalravio.presentation.tv.videoWall.view

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.tv.material3.Tab
import androidx.tv.material3.TabDefaults
import androidx.tv.material3.TabRow
import androidx.tv.material3.TabRowDefaults
import androidx.tv.material3.Text

import cafe.adriel.voyager.hilt.getScreenModel

import com.skydoves.landscapist.ImageOptions

import io.evsavan.common.log.logde
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.monitor.presentation.model.PlaybackState
import io.evsavan.zalravio.monitor.presentation.model.PlayerPreviewState
import io.evsavan.zalravio.presentation.tv.R
import io.evsavan.zalravio.presentation.tv.ui.ZalravioTvTheme
import io.evsavan.zalravio.presentation.tv.ui.Player
import io.evsavan.zalravio.presentation.tv.ui.TvAlertDialog
import io.evsavan.zalravio.presentation.tv.ui.TvText
import io.evsavan.zalravio.presentation.tv.videoWall.viewModel.VideoWallViewModel
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.component.GlideImageWithThumbnail
import io.evsavan.zalravio.ui.theme.Palette

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.delay

import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import org.videolan.libvlc.util.VLCVideoLayout

/**
 * Helper composables call getScreenModel and collectAsState themselves instead of taking state as
 * parameters.
 */
class VideoWallScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val viewModel: VideoWallViewModel = getScreenModel()
        val state by viewModel.collectAsState()
        // Read once, so slot count and the VLCVideoLayout for each index stay fixed for the life
        // of the composition; indices 3 and above all align BottomEnd.
        val videoLayouts = remember { viewModel.videoLayouts }
        val firstPlayerRequester = remember { FocusRequester() }
        // -1 means no player is enlarged; otherwise it holds the index of the player drawn at full
        // size.
        val selectedPlayerIndex = remember { mutableIntStateOf(-1) }
        val prevArrowRequester = remember { FocusRequester() }
        val nextArrowRequester = remember { FocusRequester() }
        val topRequester = remember { FocusRequester() }
        // Set only from the Row's onFocusChanged; it restarts the overlay timer and gates the
        // first-player refocus after a page change.
        val isContentFocused = remember { mutableStateOf(false) }
        var isFadingOut by remember { mutableStateOf(false) }
        val playersAlpha by animateFloatAsState(
            targetValue = if (isFadingOut) 0f else 1f,
            finishedListener = { if (isFadingOut) isFadingOut = false }
        )
        val isBackEnabled = remember { mutableStateOf(true) }
        val showAlert = remember { mutableStateOf(false) }

        val pageCameras = state.pageCameras
        // Only ShowInfoAlert exists, and it opens the dialog declared below.
        viewModel.collectSideEffect {
            when (it) {
                VideoWallViewModel.Event.ShowInfoAlert -> showAlert.value = true
            }
        }

        // onResume runs on each resume; onPauseOrDispose calls onPause on pause or when the screen
        // leaves composition.
        LifecycleResumeEffect(Unit) {
            viewModel.onResume()
            onPauseOrDispose { viewModel.onPause() }
        }

        // isBackEnabled starts true, so the overlay shows for the first second after entry and
        // then hides.
        LaunchedEffect(Unit) {
            delay(1000)
            isBackEnabled.value = false
        }

        // Keyed on the page list, so each new page of cameras restarts the fade-out and fade-in
        // cycle.
        LaunchedEffect(pageCameras) {
            isFadingOut = true
            delay(400)
        }

        // Each time the content focus flag turns true, the overlay shows for one second. If the
        // flag flips again sooner, the effect restarts.
        LaunchedEffect(isContentFocused.value) {
            if (isContentFocused.value) {
                isBackEnabled.value = true
                delay(1000)
                isBackEnabled.value = false
            }
        }

        // While enabled, a system back press is consumed here and only hides the overlay. After
        // that, back reaches the usual handler.
        BackHandler(enabled = isBackEnabled.value) {
            isBackEnabled.value = false
        }

        // Keyed on the selection, so each new selection restarts the ten-second count. After it
        // the selection falls back to -1, which also ends the loop.
        LaunchedEffect(selectedPlayerIndex.intValue) {
            while (selectedPlayerIndex.intValue >= 0) {
                delay(10000)
                selectedPlayerIndex.intValue = -1
            }
        }


        TvAlertDialog(
            show = showAlert.value,
            title = stringResource(R.string.video_wall_alert_title),
            message = stringResource(R.string.video_wall_alert_message),
            onDismiss = { showAlert.value = false },
            dismissButtonTitle = null,
        )

        // The key handler sits on the outer Box, so key events that focused descendants do not
        // consume reach it. It acts only while a player is enlarged.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .onBackPressed(
                    enabled = selectedPlayerIndex.intValue >= 0,
                    onClick = { selectedPlayerIndex.intValue = -1 }),
        ) {
            Row(modifier = Modifier
                .fillMaxSize()
                .onFocusChanged {
                    isContentFocused.value = it.isFocused
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Hidden and unfocusable when there is no previous page or a player is enlarged.
                ArrowIcon(
                    requester = prevArrowRequester,
                    onClick = { viewModel.prevPage() },
                    visible = state.prevPageAvailable && selectedPlayerIndex.intValue < 0,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = 4.dp, end = 8.dp)
                )
                Column(modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                ) {
                    // A thin focus target above the players. Pressing up from the top row lands
                    // here and shows the overlay. It cannot take focus while a player is enlarged.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(16.dp)
                            .onFocusChanged {
                                logde("top focus ${it.isFocused}")
                                if (it.isFocused) isBackEnabled.value = true

                            }
                            .focusRequester(topRequester)
                            .focusable(enabled = selectedPlayerIndex.intValue < 0)
                    )

                    // All players share this Box, and each one aligns itself to a corner at half
                    // size.
                    Box(modifier = Modifier.fillMaxSize()) {
                        repeat(videoLayouts.size) { index ->
                            PlayerContainer(
                                index = index,
                                selectedPlayerIndex = selectedPlayerIndex.intValue,
                                onSelected = { selectedPlayerIndex.intValue = it },
                                playersAlpha = if (isFadingOut) 0f else playersAlpha,
                                rightFocusStub = nextArrowRequester,
                                leftFocusStub = prevArrowRequester,
                                topFocusStub = topRequester,
                                firstPlayerFocusRequester = firstPlayerRequester,
                                videoLayouts = videoLayouts,
                            )
                        }
                    }
                }
                // Reuses the left chevron drawable turned 180 degrees.
                ArrowIcon(
                    requester = nextArrowRequester,
                    onClick = { viewModel.nextPage() },
                    visible = state.nextPageAvailable && selectedPlayerIndex.intValue < 0,
                    modifier = Modifier
                        .rotate(180f)
                        .align(Alignment.CenterVertically)
                        .padding(start = 4.dp, end = 8.dp),
                )
            }

            // Hidden while a player is enlarged, even if the back timer is active.
            ScreenOverlayBox(
                visible = isBackEnabled.value && selectedPlayerIndex.intValue < 0
            ) {
                Column(
                    Modifier
                        .background(
                            Brush.verticalGradient(
                                0.2f to ZalravioTvTheme.colorScheme.scrim,
                                1f to ZalravioTvTheme.colorScheme.scrim.copy(alpha = 0f),
                            )
                        )
                        .padding(bottom = 64.dp)
                        .padding(36.dp)
                        .focusProperties {
                            // Pressing down from anywhere in the tab column goes straight to the
                            // first player.
                            down = firstPlayerRequester
                        }
                ) {
                    LocationsRow()
                    RoomsRow()
                }
            }

            // After a page change, and only if the content row holds focus, focus returns to the
            // first player after 300 ms. This brings focus back from an arrow that has just turned
            // the page.
            LaunchedEffect(pageCameras) {
                if (!pageCameras.isNullOrEmpty() && isContentFocused.value) {
                    delay(300)
                    firstPlayerRequester.requestFocus()
                }
            }
        }
    }

    /**
     * Turns the page when it gains focus, not on click. Moving focus right from a right-column
     * player onto this icon changes the page at once. When hidden it stays in the layout at alpha
     * 0 and cannot be focused.
     */
    @Composable
    private fun ArrowIcon(
        requester: FocusRequester,
        onClick: () -> Unit,
        visible: Boolean,
        modifier: Modifier = Modifier,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_chevron_left_24),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .alpha(if (visible) 1f else 0f)
                .onFocusChanged {
                    // The visible check stops a hidden arrow from paging if it gets focus before
                    // focusable updates.
                    if (it.isFocused && visible) {
                        onClick.invoke()
                    }
                }
                .focusRequester(requester)
                .focusable(enabled = visible)
                .then(modifier),
            tint = ZalravioTvTheme.colorScheme.onSurfaceVariant
        )
    }

    /**
     * Draws one grid slot. It is half the parent's size in its corner, or the full size when
     * selected.
     */
    @Composable
    private fun BoxScope.PlayerContainer(
        index: Int,
        selectedPlayerIndex: Int,
        onSelected: (Int) -> Unit,
        playersAlpha: Float,
        rightFocusStub: FocusRequester,
        leftFocusStub: FocusRequester,
        topFocusStub: FocusRequester,
        firstPlayerFocusRequester: FocusRequester,
        videoLayouts: ImmutableList<VLCVideoLayout>,
        modifier: Modifier = Modifier,
    ) {
        val viewModel: VideoWallViewModel = getScreenModel()
        val state by viewModel.collectAsState()

        // With fillMaxSize(0.5), this gives 0 top-left, 1 top-right, 2 bottom-left and 3
        // bottom-right.
        val alignment = when (index) {
            0 -> Alignment.TopStart
            1 -> Alignment.TopEnd
            2 -> Alignment.BottomStart
            else -> Alignment.BottomEnd
        }
        val isFocused = remember { mutableStateOf(false) }
        // Used as zIndex so the selected player draws over its neighbours. It becomes 1 as soon as
        // the player is selected but only drops to 0 when the shrink animation ends, so a
        // collapsing player stays on top until it is back to half size.
        val animationProgress = remember {
            mutableFloatStateOf(
                when (selectedPlayerIndex == index) {
                    true -> 1f
                    false -> 0f
                }
            )
        }

        LaunchedEffect(selectedPlayerIndex) {
            if (selectedPlayerIndex == index) animationProgress.floatValue = 1f
        }

        // Animates the slot between half size (0.5) and full size (1) of the parent Box.
        val fraction by animateFloatAsState(
            targetValue = when (selectedPlayerIndex == index) {
                true -> 1f
                false -> 0.5f
            },
            animationSpec = tween(),
            finishedListener = {
                animationProgress.floatValue = when (selectedPlayerIndex == index) {
                    true -> 1f
                    false -> 0f
                }
            }
        )

        val pageCameras = state.pageCameras
        // A slot is usable only if the page has more cameras than its index. For example, with
        // three cameras slot 3 cannot take focus and is blacked out.
        val isSlotAvailable = remember(pageCameras) {
            mutableStateOf((pageCameras?.size ?: 0) > index)
        }

        Box(
            modifier = modifier
                .fillMaxSize(fraction)
                .border(
                    width = 2.dp,
                    color = when {
                        // The focus border is drawn only on half-size players; an enlarged player
                        // never shows it.
                        isFocused.value && selectedPlayerIndex != index -> ZalravioTvTheme.colorScheme.onSurface
                        else -> Palette.transparent
                    }
                )
                .zIndex(animationProgress.floatValue)
                .align(alignment)
                .alpha(playersAlpha)
                .onFocusChanged {
                    isFocused.value = it.isFocused
                }
                .focusProperties {
                    // Odd indices form the right column and go right to the next arrow. Even
                    // indices go left to the previous arrow. Indices 0 and 1 go up to the top
                    // strip.
                    canFocus = isSlotAvailable.value
                    if (index % 2 > 0) right = rightFocusStub
                    if (index % 2 == 0) left = leftFocusStub
                    if (index < 2) up = topFocusStub
                }
                .then(if (index == 0) Modifier.focusRequester(firstPlayerFocusRequester) else Modifier)
                .clickableNoIndication { onSelected.invoke(index) },
        ) {
            Player(Modifier.fillMaxSize()) { videoLayouts[index] }
            // The preview image draws over the video when the previews list has an entry for this
            // index.
            state.previews.getOrNull(index)?.let {
                PlayersPreview(it, Modifier.fillMaxSize())
            }
            PlayerOverlay(
                blackoutMode = !isSlotAvailable.value,
                playbackState = state.playbackStates.getOrNull(index),
                modifier = Modifier.fillMaxSize(),
            )
        }
    }

    /**
     * Draws nothing unless show is set. FillBounds stretches the image to the slot without keeping
     * its aspect ratio.
     */
    @Composable
    private fun PlayersPreview(
        state: PlayerPreviewState,
        modifier: Modifier = Modifier,
    ) {
        if (state.show) {
            GlideImageWithThumbnail(
                data = state.data,
                modifier = modifier,
                imageModifier = Modifier.fillMaxSize(),
                imageOptions = ImageOptions(
                    contentScale = ContentScale.FillBounds
                ),
            )
        }
    }


    /**
     * Pairs a fade layer with content that slides down from above by its own full height. Both are
     * driven by the same visible flag.
     */
    @Composable
    private fun BoxScope.ScreenOverlayBox(
        visible: Boolean,
        content: @Composable () -> Unit,
    ) {
        AnimatedVisibility(
            visible = visible,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier.background(
                        Brush.verticalGradient(
                            0.2f to ZalravioTvTheme.colorScheme.scrim,
                            1f to ZalravioTvTheme.colorScheme.scrim.copy(alpha = 0f),
                        )
                    )
                )
            }
        }

        AnimatedVisibility(
            visible = visible,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter),
            enter = slideInVertically(initialOffsetY = { -it }),
            exit = slideOutVertically(targetOffsetY = { -it })
        ) {
            content.invoke()
        }
    }

    @Composable
    private fun PlayerOverlay(
        blackoutMode: Boolean,
        playbackState: PlaybackState?,
        modifier: Modifier = Modifier
    ) {
        val context = LocalContext.current
        // Blackout gives a fully opaque scrim. Stopped and Connecting dim the video to 0.4, and
        // any other or null state leaves it clear.
        val scrimAlpha = remember(blackoutMode, playbackState) {
            mutableFloatStateOf(
                when {
                    blackoutMode -> 1f
                    else -> when (playbackState) {
                        PlaybackState.Stopped -> .4f
                        PlaybackState.Connecting -> 0.4f
                        else -> 0f
                    }
                }
            )
        }

        // A blacked-out slot shows no label. Only Connecting and Stopped produce text.
        val overlayText by remember(blackoutMode, playbackState) {
            mutableStateOf(
                if (blackoutMode) null
                else when (playbackState) {
                    PlaybackState.Connecting -> context.getString(R.string.monitor_player_connecting)
                    PlaybackState.Stopped -> context.getString(R.string.monitor_player_unavailable)
                    else -> null
                }
            )
        }

        Box(
            modifier = modifier
                .background(ZalravioTvTheme.colorScheme.scrim.copy(alpha = scrimAlpha.floatValue)),
            contentAlignment = Alignment.Center
        ) {
            overlayText?.let {
                TvText(
                    text = it,
                    style = ZalravioTvTheme.typography.labelLarge,
                    color = ZalravioTvTheme.colorScheme.onPrimary,
                )
            }
        }
    }

    /**
     * The whole tab row is hidden while rooms is null. Focusing a tab selects its room, so moving
     * across the tabs switches rooms without a click.
     */
    @Composable
    private fun ColumnScope.RoomsRow() {
        val viewModel: VideoWallViewModel = getScreenModel()
        val state by viewModel.collectAsState()

        val roomRequesters = remember(state.rooms) {
            // Rebuilt whenever the rooms list changes, with one requester per tab.
            mutableStateOf(List(state.rooms?.size ?: 0) { FocusRequester() })
        }

        AnimatedVisibility(
            visible = state.rooms != null,
            content = {
                Column {
                    VSpacer(24.dp)
                    TabRow(
                        selectedTabIndex = state.selectedRoomIndex,
                        modifier = Modifier
                            .focusRestorer { roomRequesters.value.getOrElse(state.selectedRoomIndex) { FocusRequester() } }
                            .height(32.dp),
                        indicator = { tabPositions, doesTabRowHaveFocus ->
                            tabPositions.getOrNull(state.selectedRoomIndex)?.let {
                                TabRowDefaults.UnderlinedIndicator(
                                    currentTabPosition = it,
                                    doesTabRowHaveFocus = doesTabRowHaveFocus,
                                    activeColor = ZalravioTvTheme.colorScheme.inversePrimary,
                                )
                            }
                        },
                    ) {
                        state.rooms?.forEachIndexed { i, room ->
                            Tab(
                                selected = i == state.selectedRoomIndex,
                                onFocus = { viewModel.selectRoom(room) },
                                colors = TabDefaults.underlinedIndicatorTabColors(
                                    contentColor = ZalravioTvTheme.colorScheme.onSurfaceVariant,
                                    selectedContentColor = ZalravioTvTheme.colorScheme.primaryFixedDim,
                                    focusedContentColor = ZalravioTvTheme.colorScheme.onSurface,
                                ),
                                modifier = Modifier.focusRequester(
                                    roomRequesters.value.getOrElse(i) { FocusRequester() }
                                )
                            ) {
                                TvText(
                                    text = room.title,
                                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                                )
                            }
                        }
                    }
                }
            })
    }

    /**
     * Works like RoomsRow with a pill indicator and is always shown. It also takes initial focus
     * once the tabs exist.
     */
    @Composable
    private fun LocationsRow() {
        val viewModel: VideoWallViewModel = getScreenModel()
        val state by viewModel.collectAsState()

        val locationRequesters = remember(state.locations) {
            mutableStateOf(List(state.locations?.size ?: 0) { FocusRequester() })
        }

        TabRow(
            selectedTabIndex = state.selectedLocationIndex,
            modifier = Modifier
                .focusRestorer { locationRequesters.value.getOrElse(state.selectedLocationIndex) { FocusRequester() } },
            indicator = { tabPositions, doesTabRowHaveFocus ->
                tabPositions.getOrNull(state.selectedLocationIndex)?.let {
                    TabRowDefaults.PillIndicator(
                        currentTabPosition = it,
                        doesTabRowHaveFocus = doesTabRowHaveFocus,
                        activeColor = ZalravioTvTheme.colorScheme.primaryFixed,
                    )
                }
            },
        ) {
            state.locations?.forEachIndexed { i, location ->
                val isSelected = i == state.selectedLocationIndex
                Tab(
                    selected = isSelected,
                    onFocus = { viewModel.selectLocation(location) },
                    colors = TabDefaults.pillIndicatorTabColors(
                        contentColor = ZalravioTvTheme.colorScheme.onSurfaceVariant,
                        focusedContentColor = ZalravioTvTheme.colorScheme.onSecondary,
                        focusedSelectedContentColor = ZalravioTvTheme.colorScheme.onPrimaryFixed,
                    ),
                    modifier = Modifier.focusRequester(
                        locationRequesters.value.getOrElse(i) { FocusRequester() }
                    ),
                ) {
                    Text(
                        text = location.title,
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                    )
                }
            }
        }

        // The effect below launches once, and this lets it read the requester list rebuilt after
        // locations arrive.
        val currentLocationRequesters by rememberUpdatedState(locationRequesters)
        LaunchedEffect(Unit) {
            // Wait until the location tabs exist, then focus the selected one
            while (true) {
                // Polls every 300 ms until the selected index has a requester, then focuses it and
                // stops. If locations never arrive, it keeps polling until the composable leaves
                // composition.
                val requester = currentLocationRequesters.value.getOrNull(state.selectedLocationIndex)
                if (requester != null) {
                    requester.requestFocus()
                    break
                }
                delay(300)
            }
        }
    }

    /**
     * Matches Escape, Back, D-pad center, Enter and NavigateOut, and acts only on key release. It
     * returns true to consume the event only when enabled; key-down events always pass through.
     */
    private fun Modifier.onBackPressed(
        enabled: Boolean,
        onClick: () -> Unit
    ) = onKeyEvent { keyEvent ->
        val isEscapeKey = keyEvent.key == Key.Escape ||
                keyEvent.key == Key.Back ||
                keyEvent.key == Key.DirectionCenter ||
                keyEvent.key == Key.Enter ||
                keyEvent.key == Key.NavigateOut
        if (keyEvent.type == KeyEventType.KeyUp && enabled && isEscapeKey) {
            onClick.invoke()
            true
        } else {
            false
        }
    }
}
