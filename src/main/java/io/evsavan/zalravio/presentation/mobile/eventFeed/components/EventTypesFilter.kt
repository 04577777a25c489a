/*
 * Renders a vertically scrolling filter panel: a title, then a rounded card holding a subtitle and
 * one switch per camera event type, and optionally a second card with a single switch for
 * recordings without events. Each type switch is checked when its type is in the given set.
 * Toggling a switch only reports the type and its new state to the caller; no state is kept here,
 * so a switch moves only once the caller passes back an updated set. The second card appears only
 * when both its value and its callback are supplied.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.SwitchRow
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.ImmutableSet

/**
 * The function holds no state of its own, so the ten type switches reflect exactly what is in
 * selectedEventTypes. An empty set shows every switch off, and set members other than the ten
 * listed types have no visible effect. For example, with the set {Human, Motion}, only those two
 * rows are on, and turning Vehicle on calls onTypeSelectionChanged(Vehicle, true) without changing
 * the set.
 */
@Composable
fun EventTypesFilter(
    selectedEventTypes: ImmutableSet<CameraEventType>,
    modifier: Modifier = Modifier,
    showRecordingsWithoutEvents: Boolean? = null,
    onShowRecordingsWithoutEventsChanged: ((Boolean) -> Unit)? = null,
    onTypeSelectionChanged: (CameraEventType, Boolean) -> Unit
) {
    // The caller's modifier is applied first, so any height bound it sets becomes the scroll
    // viewport. rememberScrollState keeps the scroll position across recompositions.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp)
    ) {
        FText(
            text = stringResource(R.string.event_feed_types_filter_title),
            style = ZalravioTheme.text.titleLarge,
            color = ZalravioTheme.colorScheme.onSurface
        )
        // The default-height spacer separates the title from the card of type switches.
        VSpacer()

        // Passing the shape to background rounds the card's fill to 8dp corners; the card's
        // children are not clipped.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    ZalravioTheme.colorScheme.surface,
                    shape = RoundedCornerShape(8.dp)
                ),
        ) {
            // Only the subtitle gets its own 16dp padding, and the SwitchRows below receive no
            // extra padding from this card.
            FText(
                modifier = Modifier.padding(16.dp),
                text = stringResource(R.string.event_feed_types_filter_subtitle),
                style = ZalravioTheme.text.body,
                color = ZalravioTheme.colorScheme.onSurface
            )
            // remember is keyed on the callback, so the per-type lambda is rebuilt only when a
            // different onTypeSelectionChanged instance arrives. If the caller passes a new lambda
            // on every recomposition, the wrapper is rebuilt every time as well. The same pattern
            // repeats for each row below, with only the event type constant changing.
            SwitchRow(
                title = stringResource(R.string.event_feed_human_filter_label),
                checked = CameraEventType.Human in selectedEventTypes,
                onCheckedChange = remember(onTypeSelectionChanged) {
                    { checked: Boolean ->
                        onTypeSelectionChanged(CameraEventType.Human, checked)
                    }
                },
                icon = R.drawable.ic_human_detection_24,
                iconColor = ZalravioTheme.colorScheme.onSurfaceVariant
            )
            // This row passes Color.Unspecified as iconColor, while the Human row uses
            // onSurfaceVariant. The rows differ only in title, type, icon and this color.
            SwitchRow(
                title = stringResource(R.string.event_feed_vehicle_filter_label),
                checked = CameraEventType.Vehicle in selectedEventTypes,
                onCheckedChange = remember(onTypeSelectionChanged) {
                    { checked: Boolean ->
                        onTypeSelectionChanged(CameraEventType.Vehicle, checked)
                    }
                },
                icon = R.drawable.ic_vehicle_detection_24,
                iconColor = Color.Unspecified
            )
            SwitchRow(
                title = stringResource(R.string.event_feed_line_crossing_filter_label),
                checked = CameraEventType.LineCrossing in selectedEventTypes,
                onCheckedChange = remember(onTypeSelectionChanged) {
                    { checked: Boolean ->
                        onTypeSelectionChanged(CameraEventType.LineCrossing, checked)
                    }
                },
                icon = R.drawable.ic_line_crossing_detection_24,
                iconColor = Color.Unspecified
            )
            SwitchRow(
                title = stringResource(R.string.event_feed_intrusion_filter_label),
                checked = CameraEventType.Intrusion in selectedEventTypes,
                onCheckedChange = remember(onTypeSelectionChanged) {
                    { checked: Boolean ->
                        onTypeSelectionChanged(CameraEventType.Intrusion, checked)
                    }
                },
                icon = R.drawable.ic_intrusion_detection_24,
                iconColor = Color.Unspecified
            )
            SwitchRow(
                title = stringResource(R.string.event_feed_motion_filter_label),
                checked = CameraEventType.Motion in selectedEventTypes,
                onCheckedChange = remember(onTypeSelectionChanged) {
                    { checked: Boolean ->
                        onTypeSelectionChanged(CameraEventType.Motion, checked)
                    }
                },
                icon = R.drawable.ic_motion_detection_24,
                iconColor = Color.Unspecified
            )
            SwitchRow(
                title = stringResource(R.string.event_feed_pet_filter_label),
                checked = CameraEventType.Pet in selectedEventTypes,
                onCheckedChange = remember(onTypeSelectionChanged) {
                    { checked: Boolean ->
                        onTypeSelectionChanged(CameraEventType.Pet, checked)
                    }
                },
                icon = R.drawable.ic_pets_detection_24,
                iconColor = Color.Unspecified
            )
            SwitchRow(
                title = stringResource(R.string.event_feed_personal_mobility_vehicle_filter_label),
                checked = CameraEventType.PersonalMobilityVehicle in selectedEventTypes,
                onCheckedChange = remember(onTypeSelectionChanged) {
                    { checked: Boolean ->
                        onTypeSelectionChanged(CameraEventType.PersonalMobilityVehicle, checked)
                    }
                },
                icon = R.drawable.ic_personal_mobility_vehicle_detection_24,
                iconColor = Color.Unspecified
            )
            // PeopleCounting is the only type row tinted with onSurface rather than
            // onSurfaceVariant or Color.Unspecified.
            SwitchRow(
                title = stringResource(R.string.event_feed_people_counting_filter_label),
                checked = CameraEventType.PeopleCounting in selectedEventTypes,
                onCheckedChange = remember(onTypeSelectionChanged) {
                    { checked: Boolean ->
                        onTypeSelectionChanged(CameraEventType.PeopleCounting, checked)
                    }
                },
                icon = R.drawable.ic_people_counting_24,
                iconColor = ZalravioTheme.colorScheme.onSurface
            )
            // The camera online and offline status types are filtered through the same set and
            // callback as the detection types.
            SwitchRow(
                title = stringResource(R.string.event_feed_camera_online_filter_label),
                checked = CameraEventType.CameraOnline in selectedEventTypes,
                onCheckedChange = remember(onTypeSelectionChanged) {
                    { checked: Boolean ->
                        onTypeSelectionChanged(CameraEventType.CameraOnline, checked)
                    }
                },
                icon = R.drawable.ic_camera_online,
                iconColor = Color.Unspecified
            )
            SwitchRow(
                title = stringResource(R.string.event_feed_camera_offline_filter_label),
                checked = CameraEventType.CameraOffline in selectedEventTypes,
                onCheckedChange = remember(onTypeSelectionChanged) {
                    { checked: Boolean ->
                        onTypeSelectionChanged(CameraEventType.CameraOffline, checked)
                    }
                },
                icon = R.drawable.ic_camera_offline,
                iconColor = Color.Unspecified
            )
        }

        // Both parameters must be non-null for this card to show; supplying only one of them hides
        // the card entirely. The null check also smart-casts both values, so the row below can use
        // them without further checks.
        if (showRecordingsWithoutEvents != null && onShowRecordingsWithoutEventsChanged != null) {
            VSpacer()
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        ZalravioTheme.colorScheme.surface,
                        shape = RoundedCornerShape(8.dp)
                    )
            ) {
                // Here the caller's callback is passed straight through, because it already takes
                // only the Boolean state and needs no per-type wrapper.
                SwitchRow(
                    title = stringResource(R.string.event_filters_show_recordings_without_events),
                    checked = showRecordingsWithoutEvents,
                    onCheckedChange = onShowRecordingsWithoutEventsChanged,
                    icon = R.drawable.ic_film,
                    iconColor = ZalravioTheme.colorScheme.onSurfaceVariant
                )
            }
        }

        // The 24dp bottom spacer lies inside the scrolling column, so scrolling to the end leaves
        // a gap below the last card.
        VSpacer(height = 24.dp)
    }
}
