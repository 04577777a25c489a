/*
 * Renders an archive of recordings as a vertically scrolling lazy list: an optional banner first,
 * then section headers and rows of up to three recording cards, then an optional loading spinner.
 * ThreeInARowArchiveLazyGrid sends each RecordsListItem to RecordsHeader or RecordsGridItem.
 * RecordsGridItem picks a card for each record: RecordingInProcessCard when the record has an
 * empty path, RecordCard otherwise. Pull-to-refresh comes from fPullToRefresh with upsideDown set.
 * The pull state and the indicator's measured height together set how far the list shifts. Every
 * card click goes back to the caller through onItemClick.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import io.evsavan.zalravio.ui.component.FCircularProgressIndicator
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.evsavan.zalravio.application.utils.date.getShortTimeDurationString
import io.evsavan.zalravio.application.utils.date.toHMSString
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.eventFeed.components.EventPreviewImage
import io.evsavan.zalravio.presentation.mobile.eventFeed.components.EventsPullToRefreshIndicator
import io.evsavan.zalravio.presentation.mobile.eventFeed.model.getIcon
import io.evsavan.zalravio.presentation.mobile.eventFeed.model.getLabel
import io.evsavan.zalravio.presentation.mobile.records.model.RecordUi
import io.evsavan.zalravio.presentation.mobile.records.model.RecordsListItem
import io.evsavan.zalravio.presentation.mobile.records.model.RecordsRowDecorator
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.fPullToRefresh
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette
import kotlinx.collections.immutable.ImmutableList
import kotlin.math.roundToInt

/**
 * Item order in the list is: banner (when visible), the records items in the given order, the
 * loading spinner (when loading), and an extra spacer when items is empty. Only the spinner and
 * the spacer get explicit keys.
 */
@Composable
fun ThreeInARowArchiveLazyGrid(
    items: ImmutableList<RecordsListItem>,
    pullToRefreshLabel: String,
    pullToRefreshEnabled: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    isBannerVisible: Boolean = false,
    isLoadingMore: Boolean = false,
    onBannerClick: () -> Unit = {},
    onItemClick: (item: RecordUi) -> Unit = {},
) {
    val pullState = rememberPullToRefreshState()
    // This flag goes true only when the refresh callback runs, and the effect below resets it. So
    // the indicator sees isRefreshing only as a short pulse and does not follow how long the
    // reload really takes.
    var isPullRefresh by remember { mutableStateOf(false) }
    // Holds the indicator's measured height in pixels. It stays 0 until the first measurement, so
    // until then the list offset is zero.
    var pullIndicatorHeightPx by remember { mutableIntStateOf(0) }

    // Keyed on the flag, so each change to true starts this effect, which clears it again. A
    // change back to false relaunches it with nothing to do.
    LaunchedEffect(isPullRefresh) {
        if (isPullRefresh) {
            isPullRefresh = false
        }
    }

    // A new lambda is built only when onRefresh changes. It raises the local flag before calling
    // the caller's onRefresh.
    val pullToRefresh = remember(onRefresh) {
        {
            isPullRefresh = true
            onRefresh()
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .fPullToRefresh(
                isRefreshing = isPullRefresh,
                state = pullState,
                enabled = pullToRefreshEnabled,
                upsideDown = true,
                onRefresh = pullToRefresh
            )
    ) {
        BoxWithConstraints(Modifier.fillMaxSize()) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .offset {
                        // Moves the list up by the indicator height scaled by how far it has been
                        // pulled. For example, a 120 px indicator at a distanceFraction of 0.5
                        // gives IntOffset(0, -60). When nothing is pulled the fraction is 0 and
                        // the list stays in place.
                        IntOffset(0, -(pullIndicatorHeightPx * pullState.distanceFraction).roundToInt())
                    },
                contentPadding = PaddingValues(16.dp),
            ) {
                // The banner is an unkeyed item and is always the first entry when shown. Its
                // click goes to onBannerClick without any press indication.
                if (isBannerVisible) {
                    item { CloudStorageBanner(Modifier.clickableNoIndication(onClick = onBannerClick)) }
                }

                // Records items have no keys, so their identity in the lazy list follows their
                // index.
                items(items) { item ->
                    when (item) {
                        is RecordsListItem.Header -> {
                            RecordsHeader(hours = item.text)
                        }

                        is RecordsListItem.Row -> {
                            RecordsGridItem(
                                records = item.items,
                                decorator = item.decorator,
                                onClick = onItemClick
                            )
                        }
                    }
                }

                // The fixed key keeps the spinner's identity stable while it stays at the end of
                // the list.
                if (isLoadingMore) {
                    item(key = "records_loading_more") {
                        LoadingListIndicator()
                    }
                }

                // Pull to refresh spacer (only for empty list)
                if (items.isEmpty()) {
                    // Only with no records, this item makes the list content taller than the
                    // visible box: maxHeight plus 1 dp, plus the 16 dp content padding.
                    item(key = "pull_to_refresh_spacer") {
                        Spacer(
                            Modifier
                                .fillMaxWidth()
                                .height(maxHeight + 1.dp)
                        )
                    }
                }
            }
        }
        
        // Declared after the list inside the same Box, so it is drawn on top of the list. Its
        // height feeds pullIndicatorHeightPx, which drives the list offset above.
        EventsPullToRefreshIndicator(
            pullToRefreshState = pullState,
            pullToRefreshInProgress = isPullRefresh,
            pullToRefreshLabel = pullToRefreshLabel,
            modifier = Modifier.onSizeChanged {
                pullIndicatorHeightPx = it.height
            }
        )
    }
}

/**
 * Shows one section label in the secondary color, with 16 dp above and below it.
 */
@Composable
fun RecordsHeader(
    hours: String,
    hourTextStyle: TextStyle = ZalravioTheme.text.footnote,
) {
    Column(
        modifier = Modifier.padding(vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        FText(
            text = hours,
            style = hourTextStyle,
            color = ZalravioTheme.colorScheme.secondary,
        )
    }
}

/**
 * Draws one row of up to three equal-width cards on a surface background. The decorator joins
 * consecutive rows into one visual block: top rounds the upper corners, bottom the lower ones,
 * middle none, and single all four.
 */
@Composable
fun RecordsGridItem(
    records: ImmutableList<RecordUi>,
    decorator: RecordsRowDecorator,
    modifier: Modifier = Modifier,
    onClick: (RecordUi) -> Unit = {},
) {
    val shape = remember(decorator) {
        when (decorator) {
            RecordsRowDecorator.top -> RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
            RecordsRowDecorator.middle -> RectangleShape
            RecordsRowDecorator.bottom -> RoundedCornerShape(bottomStart = 8.dp, bottomEnd = 8.dp)
            RecordsRowDecorator.single -> RoundedCornerShape(8.dp)
        }
    }
    // Only bottom and single rows get 8 dp of bottom padding. Inside a block, the space between
    // rows comes only from each row's 8 dp top padding.
    val bottomPadding = remember(decorator) {
        when (decorator) {
            RecordsRowDecorator.top -> 0.dp
            RecordsRowDecorator.middle -> 0.dp
            RecordsRowDecorator.bottom -> 8.dp
            RecordsRowDecorator.single -> 8.dp
        }
    }

    Row(
        modifier
            .fillMaxWidth()
            .background(
                color = ZalravioTheme.colorScheme.surface,
                shape = shape
            )
            .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = bottomPadding),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Each card takes weight 1. An empty path marks a recording that is still in progress.
        records.forEach { record ->
            if (record.path.isEmpty()) {
                RecordingInProcessCard(record, modifier = Modifier.weight(1f), onClick)
            } else {
                RecordCard(record, modifier = Modifier.weight(1f), onClick)
            }
        }
        // Fills the empty slots with weighted spacers so the cards keep one-third width. For
        // example, 2 records add 1 spacer and 1 record adds 2. With more than 3 records the count
        // is negative, repeat runs zero times, and the cards share the row equally.
        repeat(3 - records.size) {
            Spacer(Modifier.weight(1f))
        }
    }
}

/**
 * Card for a recording still in progress: an optional 16:9 preview under a dark overlay, the start
 * time when known, and a centered red dot with the recording label. A click passes the record to
 * onClick.
 */
@Composable
private fun RecordingInProcessCard(record: RecordUi, modifier: Modifier = Modifier, onClick: (RecordUi) -> Unit = {}) {
    val density = LocalDensity.current
    Card(
        modifier = modifier
            .clickableNoIndication(onClick = { onClick(record) }),
        shape = RoundedCornerShape(4.dp)
    ) {
        Box {
            // Holds the measured card width in dp, and the image height is derived from it at
            // 9/16. For example, 160 dp wide gives 90 dp tall. At first this is 0 dp, so the image
            // has no size until onSizeChanged reports a width and recomposition applies it.
            var size by remember { mutableStateOf(0.dp) }
            val imageModifier = Modifier.size(size, size * 9 / 16)

            Box(
                Modifier
                    .fillMaxWidth()
                    .onSizeChanged { size = density.run { it.width.toDp() } }
            ) {
                // The preview is drawn only when there is a URL. Without one, only the overlay
                // fills the 16:9 area.
                if (record.previewPath.isNotEmpty()) {
                    EventPreviewImage(
                        url = record.previewPath,
                        modifier = imageModifier.clip(RoundedCornerShape(4.dp)),
                    )
                }
                // The overlay uses the same 16:9 size as the image and is drawn even when there is
                // no preview.
                Box(imageModifier.background(Palette.keyBlack.copy(alpha = 0.4f)))
            }
            // startDate may be null here. In that case no time label is shown.
            if (record.startDate != null)
                FText(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(4.dp),
                    text = toHMSString(record.startDate),
                    style = ZalravioTheme.text.footnote.copy(fontSize = 8.sp),
                    color = ZalravioTheme.colorScheme.onPrimary,
                )

            Row(
                modifier = Modifier.align(Alignment.Center),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A 50 percent corner shape turns this 5 dp box into a circle.
                Box(
                    modifier = Modifier
                        .size(5.dp)
                        .background(color = Palette.keyError, shape = RoundedCornerShape(50))
                )
                HSpacer(4.dp)
                FText(
                    text = stringResource(R.string.records_recording_label),
                    style = ZalravioTheme.text.footnote.copy(fontSize = 8.sp, lineHeight = 10.sp),
                    color = ZalravioTheme.colorScheme.onPrimary,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Card for a finished recording: the 16:9 preview, the start time at top left, the duration at top
 * right, and the event icon and label along the bottom. A play or pause overlay appears when the
 * record is selected.
 */
@Composable
private fun RecordCard(record: RecordUi, modifier: Modifier = Modifier, onClick: (RecordUi) -> Unit = {}) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val eventType = record.eventType
    Card(
        modifier = modifier
            .clickableNoIndication(onClick = { onClick(record) }),
        shape = RoundedCornerShape(4.dp)
    ) {
        Box {
            var size by remember { mutableStateOf(0.dp) }
            // The same width-to-16:9 sizing as in RecordingInProcessCard. It is zero-sized until
            // the first size change arrives.
            val imageModifier = Modifier.size(size, size * 9 / 16)

            Box(
                Modifier
                    .fillMaxWidth()
                    .onSizeChanged { size = density.run { it.width.toDp() } }
            ) {
                EventPreviewImage(
                    url = record.previewPath,
                    modifier = imageModifier.clip(RoundedCornerShape(4.dp)),
                )
            }
            // The icon follows isPlaying. The button calls the same onClick with the same record
            // as tapping the card itself.
            if (record.isSelected) {
                val playPauseIcon = if (record.isPlaying) R.drawable.ic_pause_24 else R.drawable.ic_play_24
                Box(imageModifier.background(Palette.keyBlack.copy(alpha = 0.4f))) {
                    IconButton(modifier = Modifier.align(Alignment.Center), onClick = { onClick(record) }) {
                        Icon(
                            painter = painterResource(playPauseIcon),
                            contentDescription = "play",
                            tint = ZalravioTheme.colorScheme.onPrimary,
                        )
                    }
                }
            }

            FText(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(4.dp),
                text = toHMSString(record.startDate),
                style = ZalravioTheme.text.footnote.copy(fontSize = 8.sp),
                color = ZalravioTheme.colorScheme.onPrimary,
            )

            // Seconds are multiplied by a Long so the value becomes milliseconds as a Long. For
            // example, 90 seconds becomes 90000.
            FText(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(4.dp),
                text = getShortTimeDurationString(record.durationSec * 1000L, context),
                style = ZalravioTheme.text.footnote.copy(fontSize = 8.sp),
                color = ZalravioTheme.colorScheme.onPrimary,
            )

            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom,
            ) {
                // With no event type, a weighted spacer takes the place of the icon and label.
                // With one, the label may wrap to two lines inside its weighted share of the row.
                if (eventType != null) {
                    Row(
                        modifier = Modifier.weight(1f),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            painter = painterResource(eventType.getIcon()),
                            contentDescription = null,
                            modifier = Modifier.size(12.dp),
                            tint = ZalravioTheme.colorScheme.onPrimary,
                        )
                        HSpacer(4.dp)
                        FText(
                            text = eventType.getLabel(context),
                            style = ZalravioTheme.text.footnote.copy(fontSize = 8.sp, lineHeight = 10.sp),
                            color = ZalravioTheme.colorScheme.onPrimary,
                            maxLines = 2,
                        )
                    }
                } else {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

// The spinner at the end of the grid while more records load.
@Composable
private fun LoadingListIndicator() {
    // The spinner is centered in a full-width box with 16 dp of padding on every side.
    Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        FCircularProgressIndicator()
    }
}
