/*
 * Draws the monitor screen's top app bar from the screen view model's state, which is collected
 * only while the lifecycle allows it, and draws nothing at all while that state is fullscreen. The
 * state supplies the camera name, a context title and whether the bar is in action mode, and the
 * stop action for that mode calls back into the view model. The back action pops the enclosing
 * Voyager navigator, while the menu button and the tablet-only billing alert pass their clicks to
 * the caller's callbacks.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import io.evsavan.zalravio.presentation.mobile.monitor.view.screen.MonitorScreen.Companion.rememberViewModel
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.common.ui.WindowType
import io.evsavan.common.ui.getWindowType
import io.evsavan.zalravio.monitor.presentation.model.TimelineSelectionMode
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.monitor.view.screen.MonitorScreen
import io.evsavan.zalravio.ui.component.ContextualTopAppBar
import io.evsavan.zalravio.ui.component.MonitorAlertBox
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
fun MonitorScreen.TopBar(
    cameraId: String,
    onPayClick: () -> Unit,
    onShareClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onExportClick: () -> Unit,
    onDeleteArchiveClick: () -> Unit
) {
    val context = LocalContext.current
    val viewModel = rememberViewModel()
    val state by viewModel.state.collectAsStateWithLifecycle()
    // currentOrThrow requires a Voyager Navigator above this composable; without one, composition
    // throws.
    val navigator = LocalNavigator.currentOrThrow
    // The window type is read on each composition and only decides whether the billing alert
    // appears.
    val windowType = getWindowType(context)

    if (state.fullscreen.not()) {
        // PTZ is checked first, so with PTZ on and a Download selection active the PTZ title wins;
        // with neither mode active the context title is empty.
        val title = when {
            state.ptzControlMode -> stringResource(R.string.monitor_title_ptz)
            state.timelineSelectionMode is TimelineSelectionMode.Download -> {
                stringResource(R.string.monitor_title_download_mode)
            }
            state.timelineSelectionMode is TimelineSelectionMode.Delete -> {
                stringResource(R.string.monitor_title_delete_archive_mode)
            }
            else -> ""
        }

        // Action mode holds while PTZ is on or any selection mode other than None is set, the same
        // two cases the stop handler covers.
        ContextualTopAppBar(
            title = state.cameraName,
            contextTitle = title,
            onBackClick = { navigator.pop() },
            isInActionMode = state.ptzControlMode ||
                state.timelineSelectionMode !is TimelineSelectionMode.None,
            onStopActionMode = remember(state.ptzControlMode, state.timelineSelectionMode) {
                {
                    // Each press stops only one mode: if PTZ and a selection are both active, the
                    // first press stops PTZ and the selection remains until the next press.
                    when {
                        state.ptzControlMode -> {
                            viewModel.stopPtzMode()
                        }
                        else -> viewModel.stopSelectionMode()
                    }
                }
            },
            actions = {
                if (windowType is WindowType.TabletLandscape) {
                    // The alert appears only in tablet landscape and only while billing state is
                    // non-null; its taps go to onPayClick.
                    if (state.billingState != null) {
                        MonitorAlertBox(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .clip(RoundedCornerShape(12.dp)),
                            state = state.billingState,
                            compactMode = true,
                            onClick = onPayClick,
                        )
                    }
                }

                ButtonWithScreenMenu(
                    cameraId = cameraId,
                    onSettingsClick = onSettingsClick,
                    onShareClick = onShareClick,
                    onExportClick = onExportClick,
                    onDeleteArchiveClick = onDeleteArchiveClick,
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
        )
    }
}
