/*
 * Renders one row of the event feed, made of an optional hour header, a preview thumbnail and a
 * text block with the event's icon, label, subtitle and start time. When events are merged, the
 * thumbnail becomes a stacked pile of snapshots with a count badge; otherwise it is a single
 * image, with a camera-status overlay for online and offline events. The preview Box writes its
 * measured height into textHeight state, and the text Box is then sized to that height. Corner
 * rounding, the divider and the bottom spacing depend on showHourHeader and isLastInSection, so
 * consecutive rows join into one section card. buildEventSubtitle builds the secondary line from
 * the camera, location and room names, with an optional direction or plate prefix.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed.components

import android.content.Context
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Badge
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.application.utils.date.toHMSString
import io.evsavan.zalravio.cameraEvents.data.model.PeopleCountingDirection
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.eventFeed.model.EventUi
import io.evsavan.zalravio.presentation.mobile.eventFeed.model.getLabel
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.advancedShadow
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * One feed row; showHourHeader marks the first row of a section and isLastInSection marks the
 * last, and both must be set consistently by the caller for the section card to look closed.
 */
@Composable
internal fun EventListItem(
    event: EventUi,
    showLocationName: Boolean,
    showRoomName: Boolean,
    modifier: Modifier = Modifier,
    showSubtitle: Boolean = true,
    showHourHeader: Boolean = false,
    isLastInSection: Boolean = false,
    hourTextStyle: TextStyle = ZalravioTheme.text.footnote,
    highlighted: Boolean = false
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // The colour animates over 1500 ms whenever highlighted changes; on the first composition it
    // starts directly at the target colour without animating.
    val itemBackground by animateColorAsState(
        targetValue = if (highlighted) ZalravioTheme.colorScheme.primaryContainer
        else ZalravioTheme.colorScheme.surface,
        animationSpec = tween(1500), label = "eventListItemBackgroundColor"
    )
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // The header prints the hour value as is, followed by ":00", so an hour of 9 shows "9:00".
        if (showHourHeader) {
            FText(
                "${event.startTime.hours}:00",
                true,
                style = hourTextStyle,
                color = ZalravioTheme.colorScheme.secondary
            )
            VSpacer(12.dp)
        }

        // Top corners round only on the row that carries the hour header, and bottom corners only
        // on the last row, so rows in between stay square and the section reads as one card.
        Row(
            modifier = Modifier.background(
                color = itemBackground,
                shape = RoundedCornerShape(
                    topStart = if (showHourHeader) 8.dp else 0.dp,
                    topEnd = if (showHourHeader) 8.dp else 0.dp,
                    bottomStart = if (isLastInSection) 8.dp else 0.dp,
                    bottomEnd = if (isLastInSection) 8.dp else 0.dp
                )
            ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            HSpacer(8.dp)
            // Starts at 0.dp and takes the preview Box's height once it has been measured; the
            // text Box below uses it as its fixed height.
            var textHeight by remember { mutableStateOf(0.dp) }
            // The text block next to the preview takes the preview's measured height
            Box(
                modifier = Modifier
                    .onSizeChanged(onSizeChanged = remember(density) {
                        { size: IntSize -> textHeight = with(density) { size.height.toDp() } }
                    })
            ) {
                // A null mergedEventsCount counts as 0; any positive count switches to the stacked
                // preview with a badge.
                if ((event.mergedEventsCount ?: 0) > 0) {
                    // Children of this Box are drawn in order, so each later image sits on top of
                    // the earlier ones and forms the front of the pile.
                    Box(
                        modifier = Modifier
                            .padding(vertical = 6.dp)
                            .advancedShadow(
                                color = ZalravioTheme.colorScheme.shadow,
                                alpha = 0.15f,
                                cornersRadius = 4.dp,
                                shadowBlurRadius = 4.dp
                            )
                    ) {
                        // The deepest layer appears only for counts of 3 or more, so counts of 1
                        // or 2 show two layers. Its larger side and top padding, 8 dp and 14 dp
                        // against 4 dp and 8 dp for the middle layer, make each back layer look
                        // narrower and lower inside the same 84×48 box.
                        if ((event.mergedEventsCount ?: 0) >= 3) {
                            EventPreviewImage(
                                url = event.snapshotUrl,
                                modifier = Modifier
                                    .size(84.dp, 48.dp)
                                    .padding(start = 8.dp, end = 8.dp, top = 14.dp)
                                    .clip(shape = RoundedCornerShape(4.dp))
                            )
                        }
                        // All layers show the same snapshotUrl; size is applied before padding
                        // here, so the padding shrinks the image inside the 84×48 area.
                        EventPreviewImage(
                            url = event.snapshotUrl,
                            modifier = Modifier
                                .size(84.dp, 48.dp)
                                .padding(start = 4.dp, end = 4.dp, top = 8.dp, bottom = 2.dp)
                                .clip(shape = RoundedCornerShape(4.dp))
                        )
                        EventPreviewImage(
                            url = event.snapshotUrl,
                            modifier = Modifier
                                .size(84.dp, 48.dp)
                                .padding(bottom = 4.dp)
                                .clip(shape = RoundedCornerShape(4.dp))
                        )
                    }
                    // The badge sits at the top end of the preview Box, shifted 4 dp outward, and
                    // shows the raw merged count.
                    Badge(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .offset(x = 4.dp),
                        containerColor = ZalravioTheme.colorScheme.secondary
                    ) {
                        FText(
                            text = (event.mergedEventsCount ?: 0).toString(),
                            style = ZalravioTheme.text.footnote,
                            color = ZalravioTheme.colorScheme.onSecondary
                        )
                    }
                } else {
                    // Here padding comes before size, so the 8 dp vertical padding lies outside
                    // the 84×48 image and makes the preview 64 dp tall.
                    EventPreviewImage(
                        url = event.snapshotUrl,
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .size(84.dp, 48.dp)
                            .clip(
                                shape = RoundedCornerShape(4.dp),
                            ),
                        overlayContent = when (event.type) {
                            // The outer braces are the branch body and the inner braces are the
                            // composable lambda passed as the overlay; other event types get no
                            // overlay.
                            CameraEventType.CameraOffline, CameraEventType.CameraOnline -> { { CameraStatusEventPlaceholder() } }
                            else -> null
                        }
                    )
                }
            }
            HSpacer(8.dp)
            // Sizing this Box to the preview height lets the text column centre against the
            // thumbnail and keeps the divider on the thumbnail's bottom edge.
            Box(modifier = Modifier.height(textHeight)) {
                Column(
                    modifier = Modifier.align(Alignment.CenterStart),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The when has no else branch, so it must cover every CameraEventType, and
                        // a new type fails to compile until it gets an icon.
                        Icon(
                            painter = painterResource(
                                when (event.type) {
                                    CameraEventType.Motion -> R.drawable.ic_motion_detection_24
                                    CameraEventType.Human -> R.drawable.ic_human_detection_24
                                    CameraEventType.Vehicle -> R.drawable.ic_vehicle_detection_24
                                    CameraEventType.Pet -> R.drawable.ic_pets_detection_24
                                    CameraEventType.PersonalMobilityVehicle -> R.drawable.ic_personal_mobility_vehicle_detection_24
                                    CameraEventType.Face -> R.drawable.ic_face_detection_24
                                    CameraEventType.Intrusion -> R.drawable.ic_intrusion_detection_24
                                    CameraEventType.LineCrossing -> R.drawable.ic_line_crossing_detection_24
                                    CameraEventType.PeopleCounting -> R.drawable.ic_people_counting_24
                                    CameraEventType.LicensePlate -> R.drawable.ic_license_plate_24
                                    CameraEventType.CameraOnline -> R.drawable.ic_camera_online
                                    CameraEventType.CameraOffline -> R.drawable.ic_camera_offline
                                    CameraEventType.Unknown -> R.drawable.ic_camera
                                }
                            ),
                            contentDescription = null,
                            tint = when (event.type) {
                                CameraEventType.Human -> ZalravioTheme.colorScheme.secondary
                                CameraEventType.PeopleCounting, CameraEventType.LicensePlate -> ZalravioTheme.colorScheme.onSurface
                                else -> Color.Unspecified
                            }
                        )
                        HSpacer(8.dp)
                        // weight(1f) gives the label column all the remaining width, which keeps
                        // the start time pinned at the end of the row.
                        Column(
                            modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.Start,
                            verticalArrangement = Arrangement.Top
                        ) {
                            FText(
                                text = event.type.getLabel(context),
                                style = ZalravioTheme.text.primaryText,
                                color = ZalravioTheme.colorScheme.onSurface,
                                maxLines = 2
                            )
                            if (showSubtitle) {
                                // The subtitle is recomputed only when the event or one of the two
                                // visibility flags changes.
                                val subtitle by remember(event, showLocationName, showRoomName) {
                                    mutableStateOf(
                                        buildEventSubtitle(
                                            context = context,
                                            event = event,
                                            showLocationName = showLocationName,
                                            showRoomName = showRoomName,
                                        )
                                    )
                                }
                                // When the built subtitle is empty, both the spacer and the text
                                // are skipped, so the label stays alone.
                                if (subtitle.isNotEmpty()) {
                                    VSpacer(2.dp)
                                    FText(
                                        text = subtitle,
                                        style = ZalravioTheme.text.secondaryText,
                                        color = ZalravioTheme.colorScheme.onSurfaceLow,
                                        maxLines = 1,
                                        overflow = TextOverflow.Ellipsis
                                    )
                                }
                            }
                        }

                        HSpacer(12.dp)
                        FText(
                            text = toHMSString(event.startTime),
                            style = ZalravioTheme.text.footnote,
                            color = ZalravioTheme.colorScheme.secondary
                        )
                        HSpacer()
                    }
                }

                // The divider is drawn inside the text Box, so it spans only the text area and not
                // the thumbnail; the last row omits it because the card's rounded edge ends the
                // section.
                if (!isLastInSection) {
                    HorizontalDivider(
                        modifier = Modifier.align(Alignment.BottomCenter),
                        color = ZalravioTheme.colorScheme.surfaceContainerHighest
                    )
                }
            }
        }
        // The extra space separates this section's card from the next section's hour header.
        if (isLastInSection) {
            VSpacer(12.dp)
        }
    }
}

/**
 * The result is the camera name, then ". location" and ", room" when each is shown and non-null,
 * with an optional prefix added in front. For example, camera "Gate", location "Home" and room
 * "Hall" with both flags set give "Gate. Home, Hall", and a people-counting event going in gets
 * the enter string plus ", " in front.
 */
private fun buildEventSubtitle(
    context: Context,
    event: EventUi,
    showLocationName: Boolean,
    showRoomName: Boolean,
): String = buildString {
    append(event.cameraName)

    // The two separators are independent, so a hidden location with a shown room gives "Gate,
    // Hall".
    if (showLocationName && event.locationName != null) {
        append(". ")
        append(event.locationName)
    }

    if (showRoomName && event.roomName != null) {
        append(", ")
        append(event.roomName)
    }
}.let { base ->
    val attrs = event.attributes

    val prefix = when (event.type) {
        CameraEventType.PeopleCounting -> {
            // Attributes are scanned in order and the first non-null direction other than Unknown
            // wins; null attributes or no match give no prefix.
            val direction = attrs
                ?.firstNotNullOfOrNull { it.direction?.takeIf { dir -> dir != PeopleCountingDirection.Unknown } }

            when (direction) {
                PeopleCountingDirection.In -> context.getString(R.string.event_feed_people_counting_enter)
                PeopleCountingDirection.Out -> context.getString(R.string.event_feed_people_counting_exit)
                else -> null
            }
        }

        CameraEventType.LicensePlate -> {
            // Blank plate numbers are skipped and the first non-blank one becomes the prefix; none
            // found means no prefix.
            attrs
                ?.firstNotNullOfOrNull { it.licensePlateNumber?.takeIf { number -> number.isNotBlank() } }
        }

        else -> null
    }

    // The prefix is joined to the base with ", ", and without a prefix the base string is returned
    // unchanged.
    prefix?.let { "$it, $base" } ?: base
}
