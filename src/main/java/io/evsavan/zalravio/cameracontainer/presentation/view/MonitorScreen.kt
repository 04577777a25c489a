/*
 * Builds the camera monitor screen in Jetpack Compose: a zoomable player area with three stacked
 * video views, a hosted timeline fragment, a scrolling archive day row, a bottom action bar and,
 * for monitors, a row of other cameras. MonitorScreen.Content obtains two screen models,
 * MonitorViewModel for camera, archive, calendar and selection state and PlayersViewModel for
 * playback, and passes their state down into private composables that only draw and report clicks
 * back through lambdas. Work outside drawing, such as event collection, system bar changes, the
 * orientation sensor, camera preview and lifecycle start, resume, pause and stop, is attached
 * through effects in Content and Players and undone in their onDispose blocks. Menu and dialog
 * visibility live as remembered booleans in Content. An active timeline selection mode replaces
 * the bottom bar with start and end setters, a download or delete button and a cancel button.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.skydoves.landscapist.ImageOptions
import io.evsavan.zalravio.dashboard.domain.models.CameraUi
import io.evsavan.zalravio.main.presentation.view.sandbox.FragmentContainer
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.GlideImageWithThumbnail
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.viewinterop.AndroidView
import io.evsavan.zalravio.application.utils.date.isSameCalendarDate
import io.evsavan.zalravio.application.utils.dimensions.getDpToPx
import java.util.Date
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import io.evsavan.zalravio.R
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel
import io.evsavan.zalravio.ui.FCircularProgressIndicator
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import io.evsavan.zalravio.ui.HSpacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.res.stringResource
import io.evsavan.zalravio.ui.FMenuItem
import io.evsavan.zalravio.ui.MenuButtonWithDropdown
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.widthIn
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.RepeatableSpec
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.tween
import androidx.compose.ui.draw.clip
import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.view.SurfaceView
import android.view.TextureView
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.ui.PlayerView
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.LocalFragmentManager
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.nagibstream.presentation.cameraSettings.CameraSettingsScreen
import io.evsavan.zalravio.nagibstream.presentation.cameraSharing.CameraSharingScreen
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.component.FTopAppBar
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.application.utils.date.isToday
import io.evsavan.zalravio.application.utils.date.toString
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.timeline.presentation.view.TimelineFragment
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.FTextButtonWide
import io.evsavan.zalravio.ui.component.FFilterChip
import io.evsavan.zalravio.ui.findWindow
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.videolan.libvlc.util.VLCVideoLayout

/**
 * Feeds device orientation changes to onOrientationChanged for as long as this composable stays in
 * composition, turning the sensor listener on when it enters and off when it leaves.
 */
@Composable
private fun SensorOrientationListener(
    onOrientationChanged: (Int) -> Unit
) {
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current
    // remember has no keys, so the listener keeps the context, lifecycle owner and callback from
    // the first composition; a different lambda passed later does not reach it.
    val sensorOrientationListener = remember {
        SensorOrientationEventListener(
            context,
            owner,
            onOrientationChanged,
        )
    }
    // Enables the listener only when the device reports that it can detect orientation, and
    // disables it on dispose either way.
    DisposableEffect(sensorOrientationListener) {
        if (sensorOrientationListener.canDetectOrientation()) {
            sensorOrientationListener.enable()
        }
        onDispose { sensorOrientationListener.disable() }
    }
}
/**
 * Hosts timelineFragment in a fragment container that fills the space, using the view id from
 * timelineContainerId; the transaction block replaces whatever is in that container with the
 * fragment under the tag "timeline", so the same fragment can later be looked up by that tag.
 */
@Composable
private fun Timeline(
    fragmentManager: FragmentManager,
    timelineContainerId: Int,
    timelineFragment: Fragment
) {
    FragmentContainer(
        fragmentManager = fragmentManager,
        modifier = Modifier.fillMaxSize(),
        containerId = timelineContainerId,
    ) { id ->
        replace(
            id,
            timelineFragment,
            "timeline"
        )
    }
}
/**
 * Draws a 126 dp wide tile for one camera, a 126 by 68 dp elevated preview card above a
 * single-line name, and reports camera.id when tapped anywhere on the column, without a ripple.
 */
@Composable
private fun CameraCard(camera: CameraUi, onClick: (cameraId: String) -> Unit, modifier: Modifier = Modifier) {
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = modifier
            .width(126.dp)
            .clickableNoIndication { onClick(camera.id) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ElevatedCard(
            modifier = Modifier
                .size(126.dp, 68.dp),
            elevation = CardDefaults.elevatedCardElevation(defaultElevation = 3.dp)
        ) {
            // Keyed on the repository's preview URL, so the local state is reset whenever that URL
            // changes; the loader and the refresh action below may also write new values into it.
            val previewUrl = remember(camera.camRepo?.previewUrl) { mutableStateOf(camera.camRepo?.previewUrl) }
            // Retry counter that starts at 1 and is handed to the refresh action together with the
            // URL state.
            val retryPreview = remember { mutableIntStateOf(1) }
            // Restarts each time previewUrl.value changes, cancelling the previous load, and runs
            // the preview loader for this camera and state.
            LaunchedEffect(previewUrl.value) {
                CameraCardPreviewLoader(camera, previewUrl)()
            }
            GlideImageWithThumbnail(
                data = previewUrl.value,
                imageOptions = ImageOptions(
                    contentScale = ContentScale.Crop
                ),
                // Retries loading the preview when the image fails to load
                onLoadFailure = CameraCardRefreshAction(coroutineScope, retryPreview, previewUrl),
                onLoadingPlaceholder = thumbnailPlaceholder()
            )
        }
        VSpacer(7.dp)
        // Reads the name flow's current value once per composition; because the flow is not
        // collected, a later emission alone does not redraw the label. An empty string is shown
        // when there is no repository or flow.
        FText(
            text = camera.camRepo?.cameraNameStateFlow?.value ?: "",
            style = ZalravioTheme.typography.labelLarge,
            color = ZalravioTheme.colorScheme.onSurface,
            maxLines = 1,
            overflow = TextOverflow.Clip,
        )
    }
}

// The archive calendar row, which scrolls to the selected date,
// and the player wrapper that hosts an Android view inside a top-centered box.
@Composable
private fun ArchiveCalendarRow(
    onDatePickerClick: () -> Unit,
    state: MonitorViewModel.State,
    onDateClick: (Date) -> Unit,
) {
    // Scroll state is read by the effect below to find visible items and to animate toward the
    // selected day.
    val lazyListState = rememberLazyListState()
    val configuration = LocalConfiguration.current
    // Screen width is run through getDpToPx, and half of it, rounded down to an int, is used as
    // the scroll offset below.
    val screenWidthDp = configuration.screenWidthDp.getDpToPx()
    val screenCenter = (screenWidthDp / 2).toInt()

    // reverseLayout puts index 0, the date picker chip, at the right edge, and higher indices
    // continue to the left.
    LazyRow(
        state = lazyListState,
        contentPadding = PaddingValues(
            horizontal = 16.dp,
            vertical = 8.dp,
        ),
        reverseLayout = true,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The date picker chip always takes LazyRow index 0, ahead of the calendar days.
        item {
            ArchiveDatePickerItem(onDatePickerClick = onDatePickerClick)
        }
        // One chip per entry of state.calendar, in list order, each comparing itself with
        // state.selectedDate to decide whether it is selected.
        items(state.calendar) { day ->
            ArchiveDayItem(
                day = day,
                state = state,
                onClick = onDateClick,
            )
        }
    }

    val selectedDate = state.selectedDate
    // Runs again whenever selectedDate changes; indexOfFirst gives -1 when no calendar entry falls
    // on the same calendar date.
    LaunchedEffect(selectedDate) {
        val indexToScroll = state.calendar.indexOfFirst { entity ->
            entity.date.isSameCalendarDate(state.selectedDate)
        }

        val visibleItemsInfo = lazyListState.layoutInfo.visibleItemsInfo
        val itemToScroll = visibleItemsInfo.firstOrNull { itemInfo -> itemInfo.index == indexToScroll }
        // Scrolls only when a matching day exists, the user is not already scrolling, and the row
        // has been laid out with at least one visible item.
        if (indexToScroll > -1 && !lazyListState.isScrollInProgress && visibleItemsInfo.isNotEmpty()) {
            // Bring the selected day into view when it is not visible.
            if ((itemToScroll?.offset ?: -1) < -(itemToScroll?.size ?: 0)) {
                // A negative offset moves the item into the viewport instead of leaving it flush
                // with the start edge: on a 1080 px wide screen the center is 540, and with a
                // first visible item 120 px wide the offset is -540 + 240 = -300.
                lazyListState.animateScrollToItem(
                    indexToScroll,
                    -screenCenter + (visibleItemsInfo.firstOrNull()?.size ?: 0) * 2
                )
            }
        }
    }
}

/**
 * Places an Android view produced by viewFactory at the top center of a box; AndroidView calls the
 * factory once when the view is first created.
 */
@Composable
private fun Player(
    modifier: Modifier = Modifier,
    viewFactory: (Context) -> View
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopCenter,
    ) {
        AndroidView(factory = viewFactory)
    }
}

// Dimmed overlay above the player with a loading indicator, a status text and the main-menu button.
@Composable
private fun PlayersOverlay(
    state: PlayersViewModel.State,
    keepOnScreen: Boolean,
    buttonWithMainMenu: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current

    // Dim while kept on screen, focused or still connecting/loading; dim harder when unavailable.
    val overlayAlpha by remember(keepOnScreen, state.isPlayerFocused, state.playersState) {
        // The branches are checked in order, so keepOnScreen or focus wins over Unavailable: an
        // unavailable player with the menu open gets 0.4, not 0.8.
        mutableFloatStateOf(
            if (keepOnScreen || state.isPlayerFocused ||
                state.playersState == PlayersViewModel.PlaybackUiState.InitialConnecting ||
                state.playersState == PlayersViewModel.PlaybackUiState.VideoLoading
            ) 0.4f
            else if (state.playersState == PlayersViewModel.PlaybackUiState.Unavailable)
                0.8f
            else 0f
        )
    }
    // Animates toward the new alpha instead of jumping, so the scrim fades whenever the target
    // changes.
    val animatedOverlayAlpha by animateFloatAsState(
        targetValue = overlayAlpha,
        label = "overlayAlpha"
    )

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(ZalravioTheme.colorScheme.scrim.copy(alpha = animatedOverlayAlpha))
    ) {
        // Only InitialConnecting and Unavailable have a message; every other state gives null,
        // which hides the text through the AnimatedVisibility below.
        val overlayText by remember(state.playersState) {
            mutableStateOf(
                when (state.playersState) {
                    PlayersViewModel.PlaybackUiState.InitialConnecting ->
                        context.getString(R.string.monitor_player_connecting)
                    PlayersViewModel.PlaybackUiState.Unavailable ->
                        context.getString(R.string.monitor_player_unavailable)
                    else -> null
                }
            )
        }

        // The spinner appears for Buffering and VideoLoading only; InitialConnecting shows its
        // text without a spinner.
        if (state.playersState == PlayersViewModel.PlaybackUiState.Buffering ||
            state.playersState == PlayersViewModel.PlaybackUiState.VideoLoading
        ) {
            FCircularProgressIndicator(
                Modifier
                    .align(Alignment.Center)
                    .size(48.dp),
                4.dp,
                ZalravioTheme.colorScheme.onPrimary,
            )
        }

        AnimatedVisibility(
            visible = overlayText != null,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // The fallback to an empty string satisfies the non-null text parameter, because
            // overlayText is nullable.
            FText(
                overlayText ?: "",
                style = ZalravioTheme.typography.labelLarge,
                color = ZalravioTheme.colorScheme.onPrimary,
            )
        }

        // In windowed mode the top bar carries the menu, so here the button shows only while the
        // menu is open or while the player is fullscreen with its fullscreen button available.
        AnimatedVisibility(
            visible = keepOnScreen || (state.showFullscreenButton && state.fullscreen),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            buttonWithMainMenu()
        }
    }
}

// Bottom control bar of the player: the play, sound, speed, lens and fullscreen buttons,
// each shown or hidden by the state.
@Composable
private fun PlayerBottomButtons(
    state: PlayersViewModel.State,
    onPlayClick: () -> Unit,
    onSoundClick: () -> Unit,
    onSpeedClick: () -> Unit,
    onFullscreenClick: () -> Unit,
    onLensClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Play and sound sit at the start of the row; the weighted spacer pushes speed, lens and
    // fullscreen to the end.
    Row(
        modifier = modifier
    ) {
        // Play button
        AnimatedVisibility(
            visible = state.showPlayButton,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // The icon shows pause while playing and play otherwise; both cases call the same
            // onPlayClick.
            IconButton(onClick = onPlayClick) {
                Icon(
                    modifier = Modifier.size(24.dp),
                    painter = if (state.isPlaying) painterResource(R.drawable.ic_pause_circle_24) else painterResource(
                        R.drawable.ic_play_circle_24
                    ),
                    contentDescription = "play",
                    tint = ZalravioTheme.colorScheme.onPrimary
                )
            }
        }
        // Sound button
        AnimatedVisibility(
            visible = state.showSoundButton,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // The sound button can be visible but disabled when isSoundEnabled is false; the
            // disabled icon is drawn at 38% alpha of onPrimary.
            IconButton(
                onClick = onSoundClick,
                enabled = state.isSoundEnabled,
                colors = IconButtonDefaults.iconButtonColors(
                    contentColor = ZalravioTheme.colorScheme.onPrimary,
                    disabledContentColor = ZalravioTheme.colorScheme.onPrimary.copy(alpha = 0.38f)
                )
            ) {
                Icon(
                    modifier = Modifier.size(24.dp),
                    painter = if (state.isSoundOn) painterResource(R.drawable.ic_volume_on_24) else painterResource(
                        R.drawable.ic_volume_off_24
                    ),
                    contentDescription = "sound",
                    tint = ZalravioTheme.colorScheme.onPrimary
                )
            }
        }
        // weight(1f) takes all width left over by the visible buttons, so hiding a button shifts
        // the others but keeps the two groups at opposite ends.
        Spacer(modifier = Modifier.weight(1f))
        // Playback speed button
        AnimatedVisibility(
            visible = state.showSpeedButton,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // clickable comes after padding, so the touch area covers only the area inside the 12
            // dp side padding of the 48 dp tall box, not the padding itself.
            Box(
                modifier = Modifier
                    .background(
                        color = Color.Transparent,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .height(48.dp)
                    .padding(horizontal = 12.dp)
                    .clickable(onClick = onSpeedClick),
                contentAlignment = Alignment.Center,
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_playback_speed_24),
                        contentDescription = "speed",
                        tint = ZalravioTheme.colorScheme.onPrimary
                    )
                    HSpacer(4.dp)
                    // The label text comes straight from the current playback speed's buttonText.
                    FText(
                        text = state.playbackSpeed.buttonText,
                        style = ZalravioTheme.typography.labelLarge,
                        color = ZalravioTheme.colorScheme.onPrimary
                    )
                }
            }
        }
        // Lens button
        AnimatedVisibility(
            visible = state.showLensButton,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Shown only when state.showLensButton is true; the click goes to onLensClick.
            IconButton(onClick = onLensClick) {
                Icon(
                    modifier = Modifier.size(24.dp),
                    painter = painterResource(R.drawable.ic_lens_24),
                    contentDescription = "lens",
                    tint = ZalravioTheme.colorScheme.onPrimary
                )
            }
        }
        // Fullscreen button
        AnimatedVisibility(
            visible = state.showFullscreenButton,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // The icon shows exit fullscreen while state.fullscreen is true and enter fullscreen
            // otherwise.
            IconButton(onClick = onFullscreenClick) {
                Icon(
                    modifier = Modifier.size(24.dp),
                    painter = if (state.fullscreen) painterResource(R.drawable.ic_fullscreen_exit_24) else painterResource(
                        R.drawable.ic_fullscreen_24
                    ),
                    contentDescription = "fullscreen",
                    tint = ZalravioTheme.colorScheme.onPrimary
                )
            }
        }
    }
}

/**
 * Menu button whose dropdown always holds share and settings, followed by either delete archive
 * and delete camera, when fullAccess and deletableCamera are both true, or a single remove item.
 * Each item closes the menu before running its action.
 */
@Composable
private fun ButtonWithMainMenu(
    showMenu: Boolean,
    onMenuButtonClick: () -> Unit,
    onDismissMenu: () -> Unit,
    onSettingsClick: () -> Unit,
    onShareClick: () -> Unit,
    onDeleteArchiveClick: () -> Unit,
    onDeleteOwnCameraClick: () -> Unit,
    onRemoveCameraClick: () -> Unit,
    fullAccess: Boolean,
    deletableCamera: Boolean,
    buttonIconTint: Color = ZalravioTheme.colorScheme.onSurfaceVariant,
) {
    // Arguments are passed by position: the click handler, the open flag and the dismiss handler,
    // then the first block of items, and the trailing lambda holds the second block.
    MenuButtonWithDropdown(
        onMenuButtonClick,
        showMenu,
        onDismissMenu,
        {
            FMenuItem(
                stringResource(R.string.monitor_main_menu_share_button),
                iconPainter = painterResource(R.drawable.ic_share_24),
                onItemClick = remember(onDismissMenu, onShareClick) {
                    {
                        onDismissMenu()
                        onShareClick()
                    }
                }
            )
            FMenuItem(
                stringResource(R.string.monitor_main_menu_settings_button),
                iconPainter = painterResource(R.drawable.ic_settings_24),
                onItemClick = remember(onDismissMenu, onSettingsClick) {
                    {
                        onDismissMenu()
                        onSettingsClick()
                    }
                }
            )
        },
        buttonIconTint = buttonIconTint
    ) {
        // Owner-only items need both flags; any other combination, including full access on a
        // camera container, offers only removal.
        if (fullAccess && deletableCamera) {
            FMenuItem(
                stringResource(R.string.monitor_main_menu_delete_archive_button),
                iconPainter = painterResource(R.drawable.ic_scissors_24),
                onItemClick = remember(onDismissMenu, onDeleteArchiveClick) {
                    {
                        onDismissMenu()
                        onDeleteArchiveClick()
                    }
                }
            )
            FMenuItem(
                stringResource(R.string.monitor_main_menu_delete_camera_button),
                iconPainter = painterResource(R.drawable.ic_remove_24),
                tint = ZalravioTheme.colorScheme.error,
                onItemClick = remember(onDismissMenu, onDeleteOwnCameraClick) {
                    {
                        onDismissMenu()
                        onDeleteOwnCameraClick()
                    }
                }
            )
        } else {
            FMenuItem(
                stringResource(R.string.monitor_main_menu_remove_button),
                iconPainter = painterResource(R.drawable.ic_remove_24),
                tint = ZalravioTheme.colorScheme.error,
                onItemClick = remember(onDismissMenu, onRemoveCameraClick) {
                    {
                        onDismissMenu()
                        onRemoveCameraClick()
                    }
                }
            )
        }
    }
}

/**
 * Centered pill handle, 32 by 4 dp with 16 dp above and below; 50 percent corners make its ends
 * fully round at that height.
 */
@Composable
@Suppress("MagicNumber")
internal fun SheetDragHandle() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp, bottom = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .background(
                    color = ZalravioTheme.colorScheme.onSurfaceLow,
                    shape = RoundedCornerShape(percent = 50)
                )
                .size(width = 32.dp, height = 4.dp)
        )
    }
}

/**
 * Four equal-width buttons in a row; share takes the default enabled value of true, while the
 * other three follow their flags.
 */
@Composable
private fun BottomBar(
    alertsEnabled: Boolean,
    alertsButtonEnabled: Boolean,
    screenshotButtonEnabled: Boolean,
    exportButtonEnabled: Boolean,
    onAlertsClick: () -> Unit,
    onScreenshotClick: () -> Unit,
    onExportClick: () -> Unit,
    onShareClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The icon follows alertsEnabled and does not depend on alertsButtonEnabled, so a disabled
        // button still shows whether alerts are on.
        BottomBarButton(
            iconRes = if (alertsEnabled) R.drawable.ic_alerts_24 else R.drawable.ic_alerts_off_24,
            title = stringResource(id = R.string.monitor_alerts_button),
            modifier = Modifier.weight(1f),
            enabled = alertsButtonEnabled,
            onClick = onAlertsClick
        )
        BottomBarButton(
            iconRes = R.drawable.ic_screenshot,
            title = stringResource(id = R.string.monitor_screenshot_button),
            modifier = Modifier.weight(1f),
            enabled = screenshotButtonEnabled,
            onClick = onScreenshotClick
        )
        BottomBarButton(
            iconRes = R.drawable.ic_download_24,
            title = stringResource(id = R.string.monitor_export_button),
            modifier = Modifier.weight(1f),
            enabled = exportButtonEnabled,
            onClick = onExportClick
        )
        BottomBarButton(
            iconRes = R.drawable.ic_share_24,
            title = stringResource(id = R.string.monitor_share_button),
            modifier = Modifier.weight(1f),
            onClick = onShareClick
        )
    }
}

/**
 * Column with an icon above a single-line label, at least 56 dp wide; when enabled is false,
 * clicks are ignored and both parts are drawn at 38% alpha.
 */
@Composable
private fun BottomBarButton(
    @DrawableRes iconRes: Int,
    title: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) {
    Column(
        modifier = modifier
            .widthIn(min = 56.dp)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Disabled buttons are drawn dimmed
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = title,
            tint = ZalravioTheme.colorScheme.onSurfaceVariant.copy(alpha = if (enabled) 1f else 0.38f)
        )
        VSpacer(8.dp)
        FText(
            text = title,
            style = ZalravioTheme.typography.labelMedium,
            color = ZalravioTheme.colorScheme.onSurfaceVariant.copy(alpha = if (enabled) 1f else 0.38f),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/*
 * Monitor screen composables: a selection setter button
 * and the screenshot flash animation.
 */

@Composable
private fun SelectionSetterButton(
    @DrawableRes iconRes: Int,
    title: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Background, then clip, then clickable, so the press ripple stays inside the 16 dp rounded
    // shape; padding after clickable keeps the whole tile tappable.
    Column(
        modifier = modifier
            .background(
                color = ZalravioTheme.colorScheme.surfaceContainer,
                shape = RoundedCornerShape(16.dp)
            )
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(painter = painterResource(iconRes), contentDescription = "set start")

        VSpacer(4.dp)

        FText(
            text = title,
            style = ZalravioTheme.typography.labelMedium,
            color = ZalravioTheme.colorScheme.onSurfaceVariant
        )
    }
}

/**
 * Flash drawn over the player when a screenshot is taken: padding, corner radius and a 38% white
 * fill animate together toward their targets when show is true and back to zero and transparent
 * when it is false.
 */
@Composable
private fun ScreenshotAnimation(
    show: Boolean,
    onShown: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The finished listener sits only on the padding animation and calls onShown(false) after each
    // completed run, whether the flash is appearing or disappearing.
    val padding by animateDpAsState(
        targetValue = if (show) 24.dp else 0.dp,
        label = "padding",
        animationSpec = screenshotAnimationSpec()
    ) { onShown(false) }
    val radius by animateDpAsState(
        targetValue = if (show) 24.dp else 0.dp,
        label = "radius",
        animationSpec = screenshotAnimationSpec()
    )

    val color by animateColorAsState(
        label = "color",
        targetValue = if (show) Color.White.copy(alpha = 0.38f) else Color.Transparent,
        animationSpec = screenshotAnimationSpec()
    )

    // Padding is applied before the background, so the white fill is inset from the player edges
    // by the animated padding, reaching 24 dp at full show.
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(padding)
            .background(
                color = color,
                shape = RoundedCornerShape(radius)
            )
    )
}

/**
 * One iteration means the reverse mode never comes into play, so each change is a single 250 ms
 * FastOutLinearIn tween; being generic lets the same spec drive both Dp and Color values.
 */
private fun <T> screenshotAnimationSpec(): RepeatableSpec<T> = repeatable(
    iterations = 1,
    animation = tween(250, easing = FastOutLinearInEasing),
    repeatMode = RepeatMode.Reverse
)

/**
 * Returns a new lambda on each call that fills the available space with surfaceContainer while the
 * preview loads.
 */
private fun thumbnailPlaceholder(): @Composable () -> Unit = {
    Box(
        Modifier
            .fillMaxSize()
            .background(ZalravioTheme.colorScheme.surfaceContainer)
    )
}

// Chip that opens the date picker; never shown selected.
@Composable
private fun ArchiveDatePickerItem(onDatePickerClick: () -> Unit) {
    // selected is fixed at false, so the chip never draws as selected.
    FFilterChip(
        selected = false,
        label = { Icon(painterResource(R.drawable.ic_calendar_month), contentDescription = null) },
        onClick = onDatePickerClick
    )
}

// Compares calendar dates only; unavailable days render disabled and cannot be clicked.
@Composable
private fun ArchiveDayItem(
    day: MonitorViewModel.ArchiveDay,
    state: MonitorViewModel.State,
    onClick: (Date) -> Unit,
) {
    // Selected when the day falls on the same calendar date as state.selectedDate, ignoring the
    // time of day.
    FFilterChip(
        selected = day.date.isSameCalendarDate(state.selectedDate),
        label = {
            FText(
                text = if (day.date.isToday()) {
                    stringResource(R.string.monitor_today_button)
                } else {
                    // Formats with the pattern "EEE d" and uppercases only the first character, so
                    // a label such as "mon 5" becomes "Mon 5".
                    day.date.toString("EEE d").replaceFirstChar { c -> c.uppercaseChar() }
                },
            )
        },
        enabled = day.available,
        onClick = remember(day) { { onClick(day.date) } },
    )
}

/**
 * Voyager screen for one camera container. containerType selects camera or monitor behavior,
 * cameraId, when set, is handed to the timeline fragment, and locationId goes to the view model
 * factory and is reused when switching cameras.
 */
@Parcelize
class MonitorScreen(
    val containerType: ContainerType,
    private val cameraId: Long? = null,
    private val locationId: String = "common",
) : UniqueScreen(), Parcelable {

    /**
     * Parcelize writes only constructor properties, so a restored screen gets a new view id.
     */
    @IgnoredOnParcel
    val timelineContainerId = View.generateViewId()

    /**
     * Builds the whole screen: it gets both screen models, attaches effects for events, system
     * bars, orientation, back presses and lifecycle, declares three confirmation dialogs and the
     * date picker, and lays out the player, timeline, calendar and either the bottom bar or the
     * selection controls inside a Scaffold.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        val lifecycleOwner = LocalLifecycleOwner.current
        // Both screen models come from Hilt factories through getScreenModel, created with this
        // screen's containerType and, for MonitorViewModel, its locationId.
        val viewModel = getScreenModel<MonitorViewModel, MonitorViewModel.Factory> { it.create(containerType, locationId) }
        val playersViewModel = getScreenModel<PlayersViewModel, PlayersViewModel.Factory> { it.create(containerType) }
        // Reading state.value anywhere below subscribes that part of the composition to changes in
        // the view model's state.
        val state = viewModel.state.collectAsState()
        val fragmentManager = LocalFragmentManager.current
        // The timeline reads its camera from the arguments when the screen was opened for a given camera.
        val timelineFragment = remember {
            // Created once per composition of this screen; camera_id is stored as a string, and no
            // arguments are set when cameraId is null.
            TimelineFragment().apply { cameraId?.let { arguments = bundleOf("camera_id" to it.toString()) } }
        }
        val scope = rememberCoroutineScope()
        val snackbarHostState = remember { SnackbarHostState() }
        // Plain remembered flags for the menu and each dialog; they are reset when the screen
        // leaves composition.
        val showMainMenu = remember { mutableStateOf(false) }
        val showDatePickerDialog = remember { mutableStateOf(false) }
        val showExitDialog = remember { mutableStateOf(false) }
        val showDeleteOwnCameraDialog = remember { mutableStateOf(false) }
        val showRemoveCameraDialog = remember { mutableStateOf(false) }
        val bottomSheetNavigator = LocalBottomSheetNavigator.current
        // Null when no window can be found from the context, so every effect that gets this
        // controller receives a nullable value.
        val windowInsetsController = remember(context) {
            context.findWindow()?.let { WindowCompat.getInsetsController(it, it.decorView) }
        }
        // The permission result is delivered to StoragePermissionResult, which receives the view
        // model and the context.
        val storagePermissionLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.RequestPermission(),
            StoragePermissionResult(viewModel, context)
        )

        // Starts event collection once per view model instance and gives the handler this screen,
        // the snackbar host, the coroutine scope and the permission launcher.
        LaunchedEffect(viewModel) {
            MonitorEventsEffect(viewModel, context, snackbarHostState, this@MonitorScreen, scope, storagePermissionLauncher)(this)
        }
        // Restarts every time the fullscreen flag flips, passing the insets controller and the
        // current state.
        LaunchedEffect(state.value.fullscreen) { FullscreenSystemBarsEffect(windowInsetsController, state)(this) }
        // Keyed on Unit, these three effects run once when the screen enters composition, and
        // their cleanup runs once when it leaves.
        DisposableEffect(Unit) { NavigationBarColorEffect(context)(this) }
        DisposableEffect(Unit) { RestorePortraitEffect(context, windowInsetsController)(this) }
        // Tied to the fragment instance, so the timeline fragment cleanup runs when this screen is
        // disposed.
        DisposableEffect(timelineFragment) { RemoveTimelineFragmentOnDispose(fragmentManager, timelineFragment)(this) }
        // Maps the host lifecycle to the models: start and stop go to MonitorViewModel, resume and
        // pause go to PlayersViewModel; the observer is removed on dispose so a later screen does
        // not keep receiving events.
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_START -> MonitorStartAction(viewModel)()
                    Lifecycle.Event.ON_RESUME -> PlayersResumeAction(playersViewModel)()
                    Lifecycle.Event.ON_PAUSE -> PlayersPauseAction(playersViewModel)()
                    Lifecycle.Event.ON_STOP -> MonitorStopAction(viewModel)()
                    else -> Unit
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }
        // Orientation readings are forwarded through SensorOrientationChangeAction to the view
        // model.
        SensorOrientationListener(SensorOrientationChangeAction(viewModel))
        // The two back handlers have opposite conditions on the selection mode, so at most one is
        // enabled: during selection, back leaves the mode; otherwise a camera container asks
        // before leaving, and a monitor falls through to default back handling.
        BackHandler(
            enabled = state.value.timelineSelectionMode !is MonitorViewModel.SelectionMode.None,
            onBack = StopSelectionModeBackAction(viewModel)
        )
        // A camera container asks before leaving, since leaving stops the cameraphone.
        BackHandler(
            enabled = containerType.isCamera() &&
                state.value.timelineSelectionMode is MonitorViewModel.SelectionMode.None,
        ) { showExitDialog.value = true }
        // Exit confirmation, opened from back presses and the top bar back button of a camera
        // container; confirming goes through ConfirmExitAction with the view model and navigator.
        FAlertDialog(
            show = showExitDialog.value,
            title = stringResource(R.string.cameraphone_exit_dialog_title),
            message = stringResource(R.string.cameraphone_exit_dialog_body),
            confirmButtonTitle = stringResource(R.string.cameraphone_exit_button),
            onConfirm = ConfirmExitAction(viewModel, navigator),
            dismissButtonTitle = stringResource(R.string.cameraphone_exit_dialog_dismiss_button),
            onDismiss = HideExitDialog(showExitDialog),
        )
        // Shown after the owner-only delete camera item; the confirm text uses the error color.
        FAlertDialog(
            show = showDeleteOwnCameraDialog.value,
            title = stringResource(R.string.monitor_owner_delete_dialog_title),
            message = stringResource(R.string.monitor_owner_delete_dialog_message),
            confirmButtonTitle = stringResource(R.string.monitor_owner_delete_dialog_confirm_button),
            confirmButtonTextColor = ZalravioTheme.colorScheme.error,
            onConfirm = ConfirmDeleteOwnCameraAction(viewModel, navigator),
            dismissButtonTitle = stringResource(R.string.monitor_owner_delete_dialog_dismiss_button),
            onDismiss = HideDeleteOwnCameraDialog(showDeleteOwnCameraDialog),
        )
        // Shown after the remove item, which is offered when the owner-only items are not;
        // dismissing clears the flag inline.
        FAlertDialog(
            show = showRemoveCameraDialog.value,
            title = stringResource(R.string.monitor_remove_dialog_title),
            message = stringResource(R.string.monitor_remove_dialog_message),
            confirmButtonTitle = stringResource(R.string.monitor_remove_dialog_confirm_button),
            confirmButtonTextColor = ZalravioTheme.colorScheme.error,
            onConfirm = ConfirmRemoveCameraAction(viewModel, navigator),
            dismissButtonTitle = stringResource(R.string.monitor_remove_dialog_dismiss_button),
            onDismiss = { showRemoveCameraDialog.value = false },
        )
        // Date picker dialog whose confirm is handled by SelectDateOnTimeline with the view model.
        ArchiveDatePicker(
            showDialog = showDatePickerDialog.value,
            onDismiss = { showDatePickerDialog.value = false },
            onConfirm = SelectDateOnTimeline(viewModel),
            state = state.value,
        )

        // The same menu sits in the top bar and, in fullscreen, over the player; there each item leaves
        // fullscreen before its action.
        val mainMenu: @Composable (Boolean) -> Unit = { inFullscreen ->
            val item: (() -> Unit) -> () -> Unit = { action ->
                {
                    // onFullscreenButtonClicked toggles fullscreen, so it is called only when the
                    // menu was opened from the fullscreen overlay, and before the item's action
                    // runs.
                    if (inFullscreen) playersViewModel.onFullscreenButtonClicked()
                    action()
                }
            }
            ButtonWithMainMenu(
                showMenu = showMainMenu.value,
                onMenuButtonClick = { showMainMenu.value = !showMainMenu.value },
                onDismissMenu = { showMainMenu.value = false },
                onSettingsClick = item { bottomSheetNavigator?.show(CameraSettingsScreen) },
                onShareClick = item { bottomSheetNavigator?.show(CameraSharingScreen()) },
                onDeleteArchiveClick = item(StartArchiveDeleteModeAction(viewModel)),
                onDeleteOwnCameraClick = item { showDeleteOwnCameraDialog.value = true },
                onRemoveCameraClick = item { showRemoveCameraDialog.value = true },
                fullAccess = state.value.fullAccess,
                deletableCamera = containerType.isMonitor(),
                buttonIconTint = if (inFullscreen) ZalravioTheme.colorScheme.onPrimary else ZalravioTheme.colorScheme.onSurfaceVariant,
            )
        }

        // In fullscreen the top bar is removed entirely and the column stops scrolling.
        Scaffold(
            topBar = {
                if (!state.value.fullscreen) {
                    // A camera container asks before leaving; a monitor goes straight back.
                    FTopAppBar(
                        title = state.value.cameraName,
                        onBackClick = {
                            if (containerType.isCamera()) showExitDialog.value = true else navigator.pop()
                        },
                    ) { mainMenu(false) }
                }
            },
            snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState(), enabled = !state.value.fullscreen)
            ) {
                // The player is always composed; fullscreen hides only what follows it.
                Players(
                    playersViewModel = playersViewModel,
                    showMainMenu = showMainMenu,
                    buttonWithMainMenu = { mainMenu(true) },
                )
                // The timeline fragment and calendar row exist only outside fullscreen, and the
                // calendar row is left out when there are no days.
                if (!state.value.fullscreen) {
                    Timeline(fragmentManager, timelineContainerId, timelineFragment)
                    if (state.value.calendar.isNotEmpty()) {
                        ArchiveCalendarRow(
                            onDatePickerClick = { showDatePickerDialog.value = true },
                            state = state.value,
                            onDateClick = SelectDateLambda(viewModel),
                        )
                    }
                }
                // SelectionMode.None shows the normal controls; any other mode replaces them with
                // the selection controls, in fullscreen too.
                if (state.value.timelineSelectionMode is MonitorViewModel.SelectionMode.None) {
                    if (!state.value.fullscreen) {
                        BottomBar(
                            alertsEnabled = state.value.alertsEnabled,
                            alertsButtonEnabled = state.value.alertsButtonEnabled,
                            screenshotButtonEnabled = playersViewModel.state.collectAsState().value.screenshotButtonEnabled,
                            exportButtonEnabled = state.value.exportButtonEnabled,
                            // Alerts that are on open their mute settings; alerts that are off are turned on.
                            onAlertsClick = {
                                if (state.value.alertsEnabled) {
                                    // Tapping alerts while they are on opens their settings sheet;
                                    // while they are off it enables motion notifications directly.
                                    bottomSheetNavigator?.show(MotionAlertsSettingsScreen())
                                } else {
                                    viewModel.enableMotionNotifications()
                                }
                            },
                            onScreenshotClick = { playersViewModel.onScreenshotClick() },
                            onExportClick = { viewModel.exportMode() },
                            onShareClick = { bottomSheetNavigator?.show(CameraSharingScreen()) },
                        )
                        // Only monitor containers list other cameras, and only when at least one
                        // is available.
                        if (containerType.isMonitor() && state.value.availableCameras.isNotEmpty()) {
                            LazyRow(
                                contentPadding = PaddingValues(horizontal = 16.dp),
                                horizontalArrangement = Arrangement.spacedBy(16.dp),
                            ) {
                                // Items are keyed by camera id; a tap selects the camera in the
                                // view model, then replaces this screen with a new one that has
                                // the same containerType and locationId but no cameraId.
                                items(state.value.availableCameras, key = { it.id }) { camera ->
                                    CameraCard(camera, onClick = { id ->
                                        viewModel.selectCameraById(id)
                                        navigator.replace(MonitorScreen(containerType, locationId = locationId))
                                    })
                                }
                            }
                        }
                    }
                } else {
                    // Selection controls: set the start or end of the selection from the current
                    // position, run the mode's main action, or cancel.
                    VSpacer(8.dp)
                    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                        // Start and end buttons split the width equally, separated by a 12 dp
                        // spacer.
                        SelectionSetterButton(
                            iconRes = R.drawable.ic_selection_start,
                            title = stringResource(R.string.monitor_selection_start_button),
                            modifier = Modifier.weight(1f),
                            onClick = { viewModel.setCurrentPositionAsSelection(SelectionSide.Left) },
                        )
                        HSpacer(12.dp)
                        SelectionSetterButton(
                            iconRes = R.drawable.ic_selection_end,
                            title = stringResource(R.string.monitor_selection_end_button),
                            modifier = Modifier.weight(1f),
                            onClick = { viewModel.setCurrentPositionAsSelection(SelectionSide.Right) },
                        )
                    }
                    VSpacer(12.dp)
                    val selectionMode = state.value.timelineSelectionMode
                    // Download mode appends infoText in parentheses when it is not blank, so "x"
                    // gives a label of the download text followed by " (x)"; every other non-None
                    // mode shows the delete archive button.
                    if (selectionMode is MonitorViewModel.SelectionMode.Download) {
                        FButtonWide(
                            text = stringResource(R.string.monitor_selection_download_button) +
                                if (selectionMode.infoText.isNotBlank()) " (${selectionMode.infoText})" else "",
                            modifier = Modifier.padding(horizontal = 16.dp),
                            onClick = { viewModel.exportSelectedArchive() },
                        )
                    } else {
                        FButtonWide(
                            text = stringResource(R.string.monitor_delete_archive_button),
                            modifier = Modifier.padding(horizontal = 16.dp),
                            onClick = { viewModel.deleteSelectedArchive() },
                        )
                    }
                    VSpacer(8.dp)
                    // Cancel is handled by SelectionCancelAction with the view model.
                    FTextButtonWide(
                        text = stringResource(R.string.monitor_selection_cancel_button),
                        modifier = Modifier.padding(horizontal = 16.dp),
                        onClick = SelectionCancelAction(viewModel),
                    )
                }
            }
        }
    }

    /**
     * The live/archive player: Exo, Nagib and VLC views stacked, shown by the players' state, with
     * pinch zoom, drag, taps, preview, overlay and bottom buttons.
     */
    @Composable
    private fun Players(
        playersViewModel: PlayersViewModel,
        showMainMenu: MutableState<Boolean>,
        buttonWithMainMenu: @Composable () -> Unit,
    ) {
        val context = LocalContext.current
        val state = playersViewModel.state.collectAsState()
        // Each view is created once and reused by its AndroidView; useController = false turns off
        // media3's built-in playback controls, since the buttons below replace them.
        val exoPlayerView = remember { PlayerView(context).apply { useController = false } }
        val nagibTextureView = remember { TextureView(context) }
        val nagibCameraphoneSurface = remember { SurfaceView(context) }
        val vlcVideoLayout = remember { VLCVideoLayout(context) }
        // Zoom and pan values are shared by the gesture detectors, the graphics layer of every
        // player view and the event collector, which can also change them.
        val scale = remember { mutableFloatStateOf(1f) }
        val offsetX = remember { mutableFloatStateOf(0f) }
        val offsetY = remember { mutableFloatStateOf(0f) }
        // Measured box size, updated on every layout change and read by the pinch and drag
        // handlers.
        val size = remember { mutableStateOf(IntSize.Zero) }
        val screenWidth = LocalConfiguration.current.screenWidthDp.getDpToPx()

        // Collects player events once per PlayersViewModel, giving the collector every view, this
        // screen, the zoom state and the current state.
        LaunchedEffect(playersViewModel) {
            collectPlayerEvents(
                playersViewModel, context, exoPlayerView, this@MonitorScreen, nagibTextureView,
                nagibCameraphoneSurface, vlcVideoLayout, scale, offsetX, offsetY, state
            )
        }
        DisposableEffect(playersViewModel) { PlayerDisposableEffect(playersViewModel)(this) }

        // The box height follows the video aspect ratio, and the clip keeps scaled or shifted
        // video inside it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(state.value.videoAspectRatio)
                .clip(RectangleShape)
                .onSizeChanged { size.value = it }
                .pointerInput(Unit) { detectPlayerTaps(playersViewModel, screenWidth, state) }
                .pointerInput(Unit) { detectPinchZoomAndPan(1f, 5f, scale, size, offsetX, offsetY) }
                .pointerInput(state.value.fullscreen, state.value.videoAspectRatio) {
                    detectPlayerDrag(state, size, scale, offsetX, offsetY)
                },
        ) {
            // All three player views share this modifier, so the same zoom and pan apply to
            // whichever one is showing.
            val playerModifier = Modifier
                .fillMaxSize()
                .graphicsLayer(
                    scaleX = scale.floatValue,
                    scaleY = scale.floatValue,
                    translationX = offsetX.floatValue,
                    translationY = offsetY.floatValue,
                )
            // The update block runs after creation and again whenever state it reads changes,
            // letting the view model's state drive the media3 view.
            AndroidView(factory = { exoPlayerView }, modifier = playerModifier) {
                updateExoPlayerView(it, playersViewModel, state)
            }
            // Monitors draw the Nagib stream on a TextureView; a camera container shows its own
            // camera on a SurfaceView instead.
            if (containerType.isMonitor()) {
                AndroidView(factory = {
                    nagibTextureView.apply {
                        surfaceTextureListener = playersViewModel.nagibMonitorSurfaceTextureListener
                        // getSurfaceTexture returns null until the texture is ready, so the value
                        // stored here at creation may still be null.
                        playersViewModel.nagibPlayerSurfaceTexture = surfaceTexture
                    }
                }, modifier = playerModifier) {
                    // Hidden, the texture is cleared so the player stops drawing to it.
                    it.visibility = if (state.value.showNagib) View.VISIBLE else View.GONE
                    // Stores the live texture only while the Nagib view is shown, and null
                    // otherwise.
                    playersViewModel.nagibPlayerSurfaceTexture = if (state.value.showNagib) it.surfaceTexture else null
                }
            } else {
                // The cameraphone's own camera is drawn on a SurfaceView while this screen is shown.
                AndroidView(factory = { nagibCameraphoneSurface }, modifier = playerModifier)
                // Preview starts when this branch enters composition and stops with the same
                // surface when it leaves.
                DisposableEffect(nagibCameraphoneSurface) {
                    playersViewModel.startCameraPreview(nagibCameraphoneSurface)
                    onDispose { playersViewModel.stopCameraPreview(nagibCameraphoneSurface) }
                }
            }
            // Same update pattern as the media3 view, for the VLC layout.
            AndroidView(factory = { vlcVideoLayout }, modifier = playerModifier) {
                updateVlcPlayerView(it, playersViewModel, state)
            }
            // Later children draw on top: preview, then the dimming overlay, then the buttons,
            // with the screenshot flash above everything.
            PlayersPreview(state.value, Modifier.fillMaxSize())
            PlayersOverlay(
                state = state.value,
                keepOnScreen = showMainMenu.value,
                buttonWithMainMenu = buttonWithMainMenu,
            )
            PlayerBottomButtons(
                state = state.value,
                onPlayClick = { playersViewModel.onPauseButtonClicked() },
                onSoundClick = { playersViewModel.onSoundButtonClicked() },
                onSpeedClick = { playersViewModel.switchPlaybackSpeed() },
                onFullscreenClick = { playersViewModel.onFullscreenButtonClicked() },
                onLensClick = { playersViewModel.onLensClick() },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth(),
            )
            // The value passed to onShown is ignored; every finished flash animation reports to
            // the view model.
            ScreenshotAnimation(
                show = state.value.screenshotAnimationInProgress,
                onShown = { playersViewModel.onScreenshotAnimationShown() },
            )
        }
    }

    companion object {
        /**
         * Deletes the open camera and leaves its monitor.
         */
        internal fun deleteCamera(viewModel: MonitorViewModel, navigator: Navigator) {
            // The delete request is issued before popping, while this screen's view model is still
            // in use.
            viewModel.deleteCamera()
            navigator.pop()
        }
    }

    internal fun requestStoragePermission(storagePermissionLauncher: ManagedActivityResultLauncher<String, Boolean>) {
        // The outcome is delivered to the launcher's callback registered in Content,
        // StoragePermissionResult.
        storagePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Sends a video URI to another app through the system chooser, titled with the share_to_label
     * string.
     */
    internal fun openShareVideoIntent(context: Context, uri: Uri) {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            // Grants the receiving app read access to the URI, so it can open the stream put in
            // EXTRA_STREAM.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            type = "video/*"
            putExtra(Intent.EXTRA_STREAM, uri)
        }
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_to_label)))
    }
}
