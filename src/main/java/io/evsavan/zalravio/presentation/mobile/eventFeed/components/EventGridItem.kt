/*
 * Renders one camera event as a grid cell: a 16:9 snapshot preview on top, then a row with a type
 * icon, the type label, an optional subtitle and the start time. The preview's width is measured
 * from its container at layout time and kept in local state, so every image's height follows as
 * width * 9 / 16. An event with a positive merged count draws stacked copies of the same snapshot
 * under a count badge. Any other event draws a single image, and camera online/offline events also
 * pass an empty overlay.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Badge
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.application.utils.date.toHMSString
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.presentation.mobile.eventFeed.model.EventUi
import io.evsavan.zalravio.presentation.mobile.eventFeed.model.getLabel
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * The three flags only shape the subtitle: location and room are appended only when their flag is
 * set and the value is non-null, and nothing below the label is drawn when showSubtitle is false.
 */
@Composable
fun EventGridItem(
    event: EventUi,
    showLocationName: Boolean,
    showRoomName: Boolean,
    showSubtitle: Boolean,
    modifier: Modifier = Modifier,
) {
    // Read here because getLabel needs a Context to resolve the event type's label.
    val context = LocalContext.current

    // Captured outside the size callback so the callback can convert pixels to dp without reading
    // composition locals.
    val density = LocalDensity.current
    Column(
        modifier = modifier.padding(horizontal = 0.dp, vertical = 8.dp)
    ) {
        // Starts at 0.dp, so the first frame lays the images out at zero size. The measured width
        // arrives from onSizeChanged and triggers a recomposition; a 360.dp container gives images
        // of 360 x 202.5 dp.
        var imageWidth by remember { mutableStateOf(0.dp) }

        Box(
            modifier = Modifier.fillMaxWidth()
                .onSizeChanged {
                    imageWidth = with(density) { it.width.toDp() }
                },
        ) {
            val mergedEventsCount = event.mergedEventsCount
            // A null or zero count falls through to the single-image branch.
            if (mergedEventsCount != null && mergedEventsCount > 0) {
                Box {
                    // Layers draw in order, so later images sit on top. The back layer is inset
                    // 8dp per side with no bottom padding, the middle one 4dp per side and 2dp
                    // from the bottom, and the front one only 4dp from the bottom, so the rear
                    // copies peek out below it. A third layer appears only from three merged
                    // events up.
                    if (mergedEventsCount >= 3) {
                        EventPreviewImage(
                            url = event.snapshotUrl,
                            modifier = Modifier
                                .size(imageWidth, imageWidth * 9 / 16)
                                .padding(start = 8.dp, end = 8.dp)
                                .clip(RoundedCornerShape(4.dp))
                        )
                    }
                    EventPreviewImage(
                        url = event.snapshotUrl,
                        modifier = Modifier
                            .size(imageWidth, imageWidth * 9 / 16)
                            .padding(start = 4.dp, end = 4.dp, bottom = 2.dp)
                            .clip(RoundedCornerShape(4.dp))
                    )
                    EventPreviewImage(
                        url = event.snapshotUrl,
                        modifier = Modifier
                            .size(imageWidth, imageWidth * 9 / 16)
                            .padding(bottom = 4.dp)
                            .clip(RoundedCornerShape(4.dp))
                    )
                }

                // Aligned to the outer Box's top-end corner and shifted 4dp right and 2dp up, so
                // it overhangs the preview's corner.
                Badge(
                    containerColor = ZalravioTheme.colorScheme.secondary,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = 4.dp, y = (-2).dp)
                ) {
                    FText(
                        text = mergedEventsCount.toString(),
                        style = ZalravioTheme.typography.labelSmall,
                        color = ZalravioTheme.colorScheme.onSecondary,
                    )
                }
            } else {
                // This single image uses an 8dp corner radius, while the stacked layers use 4dp.
                EventPreviewImage(
                    url = event.snapshotUrl,
                    modifier = Modifier
                        .size(imageWidth, imageWidth * 9 / 16)
                        .clip(RoundedCornerShape(8.dp)),
                    overlayContent = if (event.type == CameraEventType.CameraOnline || event.type == CameraEventType.CameraOffline) {
                        { }
                    } else {
                        // Only the CameraOnline and CameraOffline types get a non-null, empty
                        // overlay; every other type gets null.
                        null
                    }
                )
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The when has no else branch, so adding a new CameraEventType case needs a new branch
            // here or this will not compile.
            val painter = painterResource(
                id = when (event.type) {
                    CameraEventType.Motion -> io.evsavan.zalravio.presentation.mobile.R.drawable.ic_motion_detection_24
                    CameraEventType.Human -> io.evsavan.zalravio.presentation.mobile.R.drawable.ic_human_detection_24
                    CameraEventType.Vehicle -> io.evsavan.zalravio.presentation.mobile.R.drawable.ic_vehicle_detection_24
                    CameraEventType.Pet -> io.evsavan.zalravio.presentation.mobile.R.drawable.ic_pets_detection_24
                    CameraEventType.PersonalMobilityVehicle -> io.evsavan.zalravio.presentation.mobile.R.drawable.ic_personal_mobility_vehicle_detection_24
                    CameraEventType.Face -> io.evsavan.zalravio.presentation.mobile.R.drawable.ic_face_detection_24
                    CameraEventType.Intrusion -> io.evsavan.zalravio.presentation.mobile.R.drawable.ic_intrusion_detection_24
                    CameraEventType.LineCrossing -> io.evsavan.zalravio.presentation.mobile.R.drawable.ic_line_crossing_detection_24
                    CameraEventType.LicensePlate -> io.evsavan.zalravio.presentation.mobile.R.drawable.ic_license_plate_24
                    CameraEventType.PeopleCounting -> io.evsavan.zalravio.presentation.mobile.R.drawable.ic_people_counting_24
                    CameraEventType.CameraOnline -> io.evsavan.zalravio.presentation.mobile.R.drawable.ic_camera_online
                    CameraEventType.CameraOffline -> io.evsavan.zalravio.presentation.mobile.R.drawable.ic_camera_offline
                    CameraEventType.Unknown -> io.evsavan.zalravio.presentation.mobile.R.drawable.ic_camera
                }
            )
            // Color.Unspecified makes Icon draw the drawable in its own colors. Only Human,
            // LicensePlate and PeopleCounting are tinted from the theme.
            val iconTint = when (event.type) {
                CameraEventType.Human -> ZalravioTheme.colorScheme.secondary
                CameraEventType.LicensePlate,
                CameraEventType.PeopleCounting -> ZalravioTheme.colorScheme.onSurface

                else -> Color.Unspecified
            }

            Icon(
                painter = painter,
                contentDescription = null,
                tint = iconTint
            )

            HSpacer(8.dp)

            // The weight gives the label column all the width the icon and time leave free, which
            // keeps the time pinned to the right edge.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                FText(
                    text = event.type.getLabel(context),
                    style = ZalravioTheme.typography.bodyMedium,
                    color = ZalravioTheme.colorScheme.onSurface,
                    maxLines = 1,
                )
                if (showSubtitle) {
                    VSpacer(2.dp)
                    // Keyed on the event and both flags, so the string is rebuilt only when one of
                    // them changes. For example, camera "Gate", location "Home" and room "Hall"
                    // with both flags set gives "Gate. Home, Hall". With only the room flag set it
                    // gives "Gate, Hall".
                    val subtitle = remember(event, showLocationName, showRoomName) {
                        buildString {
                            append(event.cameraName)
                            if (showLocationName && event.locationName != null)
                                append(". ${event.locationName}")
                            if (showRoomName && event.roomName != null)
                                append(", ${event.roomName}")
                        }
                    }
                    FText(
                        text = subtitle,
                        style = ZalravioTheme.typography.labelSmall,
                        color = ZalravioTheme.colorScheme.onSurfaceLow,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }

            HSpacer(12.dp)

            // This text has no weight or maxLines, so it keeps its natural width. It sits 12dp
            // after the label column.
            FText(
                text = event.startTime.toHMSString(),
                style = ZalravioTheme.typography.bodySmall,
                color = ZalravioTheme.colorScheme.secondary,
            )
        }
    }
}
