package io.evsavan.zalravio.presentation.mobile.eventFeed

import android.os.Parcelable
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.transitions.ScreenTransition
import io.evsavan.zalravio.application.utils.date.toHMSString
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.monitor.presentation.model.MonitorInitMode
import io.evsavan.zalravio.presentation.mobile.main.tabs.LocalMainNavController
import io.evsavan.zalravio.presentation.mobile.main.tabs.MainNavController
import io.evsavan.zalravio.presentation.mobile.monitor.view.screen.MonitorScreen
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.component.FCircularProgressIndicator
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import org.orbitmvi.orbit.compose.collectAsState

class EventFeedScreen : UniqueScreen(), ScreenTransition, Parcelable {

    /*
     * The EventDetails composable shows the selected event's player, its camera
     * and time, and the actions to open it in the monitor or to unselect it.
     */
    @Composable
    private fun EventDetails(modifier: Modifier = Modifier) {
        val context = LocalContext.current
        // Voyager scopes this model to the screen, so the details panel and the rest of the feed
        // share one state.
        val screenModel = getScreenModel<EventFeedViewModel>()
        val navigator = LocalNavigator.currentOrThrow
        val mainNavController = LocalMainNavController.current
        val state by screenModel.collectAsState()

        fun openMonitor(controller: MainNavController, navigator: Navigator, screen: MonitorScreen) {
            // The monitor is pushed onto this screen's Voyager navigator, so back returns to the
            // feed.
            navigator.push(screen)
        }

        // Opens the selected event in the archive, from the playback position once playback has started
        fun openSelectedEvent() {
            // Nothing happens when no event is selected.
            val event = state.selectedEvent ?: return
            // A playbackTime of 1000 or less falls back to the event's start, e.g. 500 opens the
            // archive at event.startTime.time, while 1500 opens it at 1500.
            val playbackTime =
                if (state.playbackTime > 1000L) {
                    state.playbackTime
                } else {
                    event.startTime.time
                }
            openMonitor(
                mainNavController,
                navigator,
                MonitorScreen(
                    event.cameraId,
                    MonitorInitMode.Archive(playbackTime)
                )
            )
        }

        // Width of the available space, measured once by BoxWithConstraints
        var containerWidth by remember { mutableStateOf(0.dp) }
        BoxWithConstraints {
            containerWidth = maxWidth
        }

        // The player takes a third of the width and keeps the video's aspect ratio
        val videoPlaybackSize by remember(state.videoAspectRatio, containerWidth) {
            val width = containerWidth * 0.33f
            mutableStateOf(DpSize(width, width / state.videoAspectRatio))
        }

        // The PlayerView is remembered so one view instance survives recomposition and stays
        // attached to the model's player.
        val newView = remember {
            PlayerView(context).apply {
                setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The built-in controller and buffering spinner are turned off because this panel
                // draws its own progress indicator and actions.
                setControllerHideOnTouch(false)
                // With this off, the last frame is cleared when the player is reset instead of
                // lingering from the previous event.
                setKeepContentOnPlayerReset(false)
                setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER)
                setControllerShowTimeoutMs(-1)
                setUseController(false)
            }
        }

        Row(
            modifier = modifier
                .fillMaxWidth()
                .background(ZalravioTheme.colorScheme.surface)
                .clickableNoIndication {
                    // Tapping anywhere on the row opens the monitor the same way as the play
                    // button, using the same 1000 threshold.
                    val event = state.selectedEvent
                    if (event != null) {
                        val playbackTime =
                            if (state.playbackTime > 1000L) {
                                state.playbackTime
                            } else {
                                event.startTime.time
                            }
                        openMonitor(
                            mainNavController,
                            navigator,
                            MonitorScreen(
                                event.cameraId,
                                MonitorInitMode.Archive(playbackTime)
                            )
                        )
                    }
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(contentAlignment = Alignment.Center) {
                AndroidView(
                    factory = {
                        screenModel.setExoPlayerView(newView)
                        newView
                    },
                    modifier = Modifier.size(videoPlaybackSize)
                )

                // The overlay is centred over the video because the Box uses centre alignment.
                if (state.showPlayerBuffering) {
                    FCircularProgressIndicator(
                        Modifier
                            .size(24.dp),
                        2.dp
                    )
                }
            }

            HSpacer()

            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val subHeader by
                    remember(state.playbackTime, state.selectedEvent, state.currentPlaybackEvent) {
                        val time =
                            if (state.playbackTime > 1000L) {
                                state.playbackTime.toHMSString()
                            } else {
                                state.selectedEvent?.startTime?.toHMSString()
                            }
                        // It shows an empty line when nothing is selected and playback has not
                        // passed 1000.
                        mutableStateOf(time ?: "")
                    }
                // This is an empty header when no event is selected.
                val header = state.selectedEvent?.cameraName ?: ""

                FText(
                    text = header,
                    style = ZalravioTheme.text.headline,
                    color = ZalravioTheme.colorScheme.onSurface,
                    maxLines = 1
                )

                VSpacer(8.dp)

                FText(
                    text = subHeader,
                    style = ZalravioTheme.text.footnote,
                    color = ZalravioTheme.colorScheme.secondary,
                    maxLines = 1
                )
            }

            HSpacer()

            IconButton(
                onClick = ::openSelectedEvent,
                content = { Icon(Icons.Default.PlayArrow, contentDescription = null) })

            IconButton(
                onClick = { screenModel.unselectEvent() },
                content = { Icon(Icons.Default.Close, contentDescription = null) })
        }
    }
}
