/*
 * Shows the records area of the monitor screen by collecting MonitorViewModel state once and
 * picking a single view through an ordered if/else chain: archive unavailable, no SD card,
 * unmounted card, no records, loading, or the record grid. Every branch reads the same collected
 * state.value, so the order of the checks decides which view wins when several flags hold. SD card
 * setup opens in the bottom sheet navigator as SdCardRootScreen. Pull-to-refresh asks the view
 * model to select the previous available date, and RecordsRefreshingPlaceholder draws the
 * shimmering skeleton shown while records load.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.sections

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.currentOrThrow

import com.valentinilk.shimmer.shimmer

import io.evsavan.zalravio.application.utils.date.toString
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.sdcard.NoSdCardScreen
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.sdcard.SdCardIsNotFormattedScreen
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.sdcard.SdCardRootScreen
import io.evsavan.zalravio.presentation.mobile.monitor.view.components.CloudStorageBanner
import io.evsavan.zalravio.presentation.mobile.monitor.view.components.RecordsArchiveEmptyPlaceholder
import io.evsavan.zalravio.presentation.mobile.monitor.view.components.RecordsArchiveUnavailablePlaceholder
import io.evsavan.zalravio.presentation.mobile.monitor.view.components.ThreeInARowArchiveLazyGrid
import io.evsavan.zalravio.presentation.mobile.monitor.viewModel.MonitorViewModel
import io.evsavan.zalravio.presentation.mobile.records.model.RecordUi
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
internal fun Screen.RecordsSection(
    monitorViewModel: MonitorViewModel,
    onBannerClick: () -> Unit = {},
    onRecordClick: (RecordUi) -> Unit = {},
) {
    val colorScheme = ZalravioTheme.colorScheme
    // currentOrThrow throws if no bottom sheet navigator is provided above this composable, so the
    // section can only be placed inside one.
    val navigator = LocalBottomSheetNavigator.currentOrThrow
    val state = monitorViewModel.state.collectAsState()
    Column(modifier = Modifier.fillMaxSize()) {
        // Archive availability is checked first, so the SD card and records checks below only run
        // when the archive is available.
        if (!state.value.archiveAvailable) {
            if (state.value.isPaymentAttentionVisible) {
                CloudStorageBanner(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .clickable(onClick = onBannerClick)
                )
                VSpacer()
            }

            RecordsArchiveUnavailablePlaceholder()
        } else if (state.value.sdCard?.installed != true) {
            // The comparison with true also covers a null sdCard, so an unknown card status shows
            // this screen too.
            NoSdCardScreen(onCheckAgainClick = { monitorViewModel.recheckSdCardStatus() })
        } else if (state.value.sdCard?.mounted != true) {
            // SdCardIsNotFormattedScreen needs a non-null device id. Without one, the check-again
            // screen is shown instead, even though a card is installed.
            val deviceId = state.value.deviceId
            if (deviceId == null) {
                NoSdCardScreen(onCheckAgainClick = { monitorViewModel.recheckSdCardStatus() })
            } else {
                SdCardIsNotFormattedScreen(
                    deviceId = deviceId,
                    onFormatConfirm = {
                        navigator.show(
                            SdCardRootScreen(
                                deviceId = deviceId,
                                cameraId = state.value.cameraId
                            ), containerColor = colorScheme.surfaceContainer
                        )
                    },
                )
            }
        } else if (state.value.records.isEmpty() && !state.value.recordsIsLoading) {
            // The banner sits above the grid here because the grid below gets isBannerVisible =
            // false. That stops the banner from being drawn twice.
            if (state.value.isPaymentAttentionVisible) {
                CloudStorageBanner(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .clickable(onClick = onBannerClick)
                )
                VSpacer()
            }

            // The Box stacks the empty-state placeholder on top of an empty grid. The grid's
            // pull-to-refresh stays usable even when there are no records to show.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                // remember without keys keeps the onRefresh lambda from the first composition.
                // This still works because the lambda reads state.value each time it runs, so it
                // picks up the current previousAvailableDateOnLocal.
                ThreeInARowArchiveLazyGrid(
                    items = state.value.records,
                    pullToRefreshLabel = state.value.previousAvailableDateOnLocal.toString("EEEE d"),
                    pullToRefreshEnabled = true,
                    isBannerVisible = false,
                    isLoadingMore = state.value.isLoadingMoreRecords,
                    onRefresh = remember {
                        { monitorViewModel.selectDate(state.value.previousAvailableDateOnLocal) }
                    },
                    onBannerClick = onBannerClick,
                    onItemClick = onRecordClick,
                )

                // The button does nothing while deviceId is null, since SdCardRootScreen cannot be
                // built without it.
                RecordsArchiveEmptyPlaceholder(
                    isFullAccess = state.value.fullAccess,
                    isRecordingEnabled = state.value.isRecordingOnSdCardEnabled,
                    onButtonClicked = {
                        state.value.deviceId?.let { deviceId ->
                            navigator.show(
                                SdCardRootScreen(
                                    deviceId = deviceId,
                                    cameraId = state.value.cameraId
                                ), containerColor = colorScheme.surfaceContainer
                            )
                        }
                    },
                )
            }
        } else if (state.value.recordsIsLoading) {
            // This branch is reached whenever records are loading, even if some records are
            // already there, so the skeleton replaces the grid during every load.
            if (state.value.isPaymentAttentionVisible) {
                CloudStorageBanner(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .clickable(onClick = onBannerClick)
                )
                VSpacer()
            }

            RecordsRefreshingPlaceholder()
        } else if (state.value.records.isNotEmpty()) {
            // This is the remaining case: not loading and records present. Here the grid draws the
            // payment banner itself through isBannerVisible instead of placing it above.
            ThreeInARowArchiveLazyGrid(
                items = state.value.records,
                pullToRefreshLabel = state.value.previousAvailableDateOnLocal.toString("EEEE d"),
                pullToRefreshEnabled = true,
                isBannerVisible = state.value.isPaymentAttentionVisible,
                isLoadingMore = state.value.isLoadingMoreRecords,
                onRefresh = remember {
                    { monitorViewModel.selectDate(state.value.previousAvailableDateOnLocal) }
                },
                onBannerClick = onBannerClick,
                onItemClick = onRecordClick,
            )
        }
    }
}

/**
 * Draws ten placeholder pairs, each a 55×28dp chip and a full-width 128dp block, each followed by
 * a 12dp gap. That makes 180dp per pair and 1800dp in all, so the skeleton is taller than most
 * screens.
 */
@Composable
fun RecordsRefreshingPlaceholder() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The shimmer modifier sits on the Column, so all blocks animate as one surface rather
        // than each blinking on its own.
        Column(modifier = Modifier.shimmer()) {
            // The theme color is read once and shared by every block, so they all match.
            val color = ZalravioTheme.colorScheme.outlineVariant
            repeat(10) {
                Box(
                    modifier = Modifier
                        .size(55.dp, 28.dp)
                        .background(color = color, shape = RoundedCornerShape(8.dp))
                )
                VSpacer(height = 12.dp)
                Box(
                    modifier = Modifier
                        .height(128.dp)
                        .fillMaxWidth()
                        .background(color = color, shape = RoundedCornerShape(8.dp))
                )
                VSpacer(height = 12.dp)
            }
        }
    }
}
