/*
 * A Voyager TV screen that plays one camera full-screen and can lay over it a scrim showing the
 * camera name and a grid of the location's cameras. MonitorViewModel supplies the state (name,
 * availability, camera list) and is started and stopped with the lifecycle's start and stop.
 * PlayersViewModel follows resume and pause and is told when the content leaves composition. A
 * D-pad center or Enter press opens the overlay, and back or focusing the player closes it.
 * Picking a camera replaces this screen with one for that camera at the same location.
 */
package io.evsavan.zalravio.presentation.tv.monitor.view

import android.os.Parcel
import android.os.Parcelable
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LifecycleStartEffect
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.tv.R
import io.evsavan.zalravio.presentation.tv.monitor.viewModel.MonitorViewModel
import io.evsavan.zalravio.presentation.tv.monitor.viewModel.PlayersViewModel
import io.evsavan.zalravio.presentation.tv.ui.ZalravioTvTheme
import io.evsavan.zalravio.presentation.tv.ui.TvText

/**
 * Holds only the two ids; they feed both screen model factories and are the whole parcelled state.
 */
class MonitorScreen(
    private val cameraId: String,
    private val locationId: String,
) : UniqueScreen(), Parcelable {

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The factory receives both ids, so the camera list and name are resolved for this camera
        // within this location.
        val viewModel = getScreenModel<MonitorViewModel, MonitorViewModel.Factory> {
            it.create(cameraId, locationId)
        }
        // The player model needs only the camera id.
        val playersViewModel = getScreenModel<PlayersViewModel, PlayersViewModel.Factory> {
            it.create(cameraId)
        }
        val state by viewModel.state.collectAsState()
        // Keyed on Unit, so onDispose runs once, when Content leaves composition, not on
        // recompositions.
        DisposableEffect(Unit) {
            onDispose { playersViewModel.onDispose() }
        }

        // onStop runs at ON_STOP or when the effect is disposed, so each onStart is matched by one
        // onStop.
        LifecycleStartEffect(viewModel) {
            viewModel.onStart()
            onStopOrDispose { viewModel.onStop() }
        }

        // Same pairing as above, but tied to resume and pause, which happen inside the start and
        // stop window.
        LifecycleResumeEffect(playersViewModel) {
            playersViewModel.onResume()
            onPauseOrDispose { playersViewModel.onPause() }
        }

        // Kept with remember only, so the overlay starts hidden whenever Content enters
        // composition again.
        var showOverlay by remember { mutableStateOf(false) }
        fun onCameraClick(id: String) {
            // replace swaps the current entry instead of pushing, so switching cameras repeatedly
            // does not grow the back stack.
            navigator.replace(MonitorScreen(id, locationId))
        }
        val gridFocusRequester = remember { FocusRequester() }
        val playerFocusRequester = remember { FocusRequester() }

        // Enabled only while the overlay shows, so back closes the overlay first and otherwise
        // falls through to normal navigation.
        BackHandler(showOverlay) {
            showOverlay = false
        }

        // Disabled while the overlay is open, so key presses go on to the grid cards instead of
        // re-triggering the overlay.
        Box(
            modifier = Modifier
                .onDpadAnyClick(
                    enabled = !showOverlay,
                ) {
                    showOverlay = true
                },
        ) {
            // The player is focusable only when the camera is available, and gaining focus hides
            // the overlay, for example when focus moves back to it from the grid.
            PlayersComponent(
                this@MonitorScreen,
                cameraId,
                Modifier
                    .focusRequester(playerFocusRequester)
                    .onFocusChanged {
                        if (it.isFocused) {
                            showOverlay = false
                        }
                    }
                    .focusable(state.cameraAvailable),
            )
            // Runs once on first composition to put initial focus on the player.
            LaunchedEffect(Unit) {
                playerFocusRequester.requestFocus()
            }
            // Availability forces the overlay on, so an unavailable camera always shows its
            // message and the camera list even when showOverlay is false.
            OverlayBox(
                title = state.cameraName,
                showOverlay = showOverlay || !state.cameraAvailable,
                cameraAvailable = state.cameraAvailable,
            ) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Spacer weighted 1.6 against the grid's 1, so the grid takes 1 / 2.6, about
                    // 38%, of the height at the bottom.
                    Box(
                        modifier = Modifier.weight(1.6f),
                    )
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .focusRequester(gridFocusRequester),
                        contentAlignment = Alignment.BottomCenter,
                    ) {
                        // Returning offset unchanged scrolls by the item's full distance from the
                        // viewport's leading edge, so a focused card 120px down scrolls by 120 and
                        // lands at the top. The default spec would scroll only enough to make it
                        // visible.
                        val scrollSpec = remember {
                            object : BringIntoViewSpec {
                                override fun calculateScrollDistance(
                                    offset: Float,
                                    size: Float,
                                    containerSize: Float,
                                ): Float = offset
                            }
                        }
                        CompositionLocalProvider(
                            LocalBringIntoViewSpec provides scrollSpec,
                        ) {
                            // Three fixed columns: seven cameras fill rows of 3, 3 and 1.
                            LazyVerticalGrid(
                                columns = GridCells.Fixed(CAMERA_GRID_COLUMNS_COUNT),
                                contentPadding = PaddingValues(horizontal = 24.dp, vertical = 8.dp),
                                verticalArrangement = Arrangement.spacedBy(8.dp),
                                horizontalArrangement = Arrangement.spacedBy(16.dp),
                            ) {
                                // A card is marked selected when its id equals this screen's
                                // camera; the index is ignored.
                                itemsIndexed(state.availableCameras) { _, camera ->
                                    AvailableCameraCard(
                                        camera = camera,
                                        selected = camera.id == cameraId,
                                        onClick = {
                                            onCameraClick(camera.id)
                                        },
                                    )
                                }
                            }
                        }
                    }
                    // This sits inside the overlay content, which AnimatedVisibility adds to
                    // composition each time it becomes visible, so focus moves to the grid on
                    // every opening.
                    LaunchedEffect(Unit) {
                        gridFocusRequester.requestFocus()
                    }
                }
            }
        }
    }

    // Invokes onClick on a D-pad center / Enter press while enabled.
    private fun Modifier.onDpadAnyClick(enabled: Boolean, onClick: () -> Unit): Modifier {
        return onKeyEvent {
            // Any other key, or a press while disabled, returns false so the event keeps
            // propagating to other handlers.
            if (enabled && (it.key == Key.DirectionCenter || it.key == Key.Enter)) {
                onClick()
                true
            } else {
                false
            }
        }
    }

    /**
     * Draws two independently animated layers and needs BoxScope so the content can be aligned to
     * the bottom.
     */
    @Composable
    private fun BoxScope.OverlayBox(
        title: String,
        showOverlay: Boolean,
        cameraAvailable: Boolean,
        content: @Composable () -> Unit,
    ) {
        AnimatedVisibility(
            visible = showOverlay,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // The scrim at 38% alpha dims the video; the title gets its own darker 54% background
            // so it stays readable.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(ZalravioTvTheme.colorScheme.scrim.copy(alpha = 0.38f))
            ) {
                TvText(
                    text = title,
                    modifier = Modifier
                        .padding(24.dp)
                        .background(
                            ZalravioTvTheme.colorScheme.scrim.copy(alpha = 0.54f),
                            RoundedCornerShape(8.dp),
                        )
                        .padding(12.dp),
                    style = ZalravioTvTheme.typography.titleMedium,
                    color = ZalravioTvTheme.colorScheme.onSurfaceVariant,
                )
                // The centered message shows only for an unavailable camera, alongside the title.
                if (!cameraAvailable) {
                    TvText(
                        text = stringResource(R.string.monitor_player_unavailable),
                        modifier = Modifier.align(Alignment.Center),
                        style = ZalravioTvTheme.typography.titleMedium,
                        color = ZalravioTvTheme.colorScheme.onSurface,
                    )
                }
            }
        }
        // The caller's content slides up separately from the scrim's fade, and it is aligned to
        // the bottom of the parent Box.
        AnimatedVisibility(
            visible = showOverlay,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            enter = slideInVertically { it * 2 },
            exit = slideOutVertically { it * 2 },
        ) {
            content()
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes cameraId then locationId, and createFromParcel must read them in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(cameraId)
        writeString(locationId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MonitorScreen> = object : Parcelable.Creator<MonitorScreen> {
            // The !! throws if either string was written as null.
            override fun createFromParcel(parcel: Parcel) = MonitorScreen(
                cameraId = parcel.readString()!!,
                locationId = parcel.readString()!!,
            )

            // Required by the Parcelable contract for array creation; entries start null.
            override fun newArray(size: Int): Array<MonitorScreen?> = arrayOfNulls(size)
        }

        /**
         * Column count for the camera grid above.
         */
        private const val CAMERA_GRID_COLUMNS_COUNT = 3
    }
}
