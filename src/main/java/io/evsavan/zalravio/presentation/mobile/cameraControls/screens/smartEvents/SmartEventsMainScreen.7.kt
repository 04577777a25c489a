package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.smartEvents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.SettingsCard
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

// Private composables that draw an unavailable event type row and a settings list item.
class SmartEventsMainScreen : UniqueScreen() {
    @Composable
    private fun UnavailableEventTypeListItem(eventType: CameraEventType) {
        // This when has no else branch, so it must list every CameraEventType; adding a type fails
        // to compile until it gets a title here and an icon below.
        val title = when (eventType) {
            CameraEventType.Human -> stringResource(R.string.human_detection_title)
            CameraEventType.Motion -> stringResource(R.string.motion_detection_title)
            CameraEventType.Vehicle -> stringResource(R.string.vehicle_detection_title)
            CameraEventType.Pet -> stringResource(R.string.pet_detection_title)
            CameraEventType.PersonalMobilityVehicle -> stringResource(R.string.personal_mobility_vehicle_detection_title)
            CameraEventType.Face -> stringResource(R.string.face_detection_title)
            CameraEventType.LineCrossing -> stringResource(R.string.line_crossing_detection_title)
            CameraEventType.LicensePlate -> stringResource(R.string.licence_plate_detection_title)
            CameraEventType.Intrusion -> stringResource(R.string.intrusion_detection_title)
            CameraEventType.PeopleCounting -> stringResource(R.string.people_counting_detection_title)
            CameraEventType.CameraOnline -> stringResource(R.string.event_feed_camera_online_type_label)
            CameraEventType.CameraOffline -> stringResource(R.string.event_feed_camera_offline_type_label)
            CameraEventType.Unknown -> stringResource(R.string.event_feed_unknown_type_label)
        }

        // Unlike the 32 variants above, the camera online, offline and unknown types use their
        // plain icons.
        val iconRes = when (eventType) {
            CameraEventType.Human -> R.drawable.ic_human_detection_32
            CameraEventType.Motion -> R.drawable.ic_motion_detection_32
            CameraEventType.Vehicle -> R.drawable.ic_vehicle_detection_32
            CameraEventType.Pet -> R.drawable.ic_pets_detection_32
            CameraEventType.PersonalMobilityVehicle -> R.drawable.ic_personal_mobility_vehicle_detection_32
            CameraEventType.Face -> R.drawable.ic_face_detection_32
            CameraEventType.LineCrossing -> R.drawable.ic_line_crossing_detection_32
            CameraEventType.LicensePlate -> R.drawable.ic_license_plate_32
            CameraEventType.Intrusion -> R.drawable.ic_intrusion_detection_32
            CameraEventType.PeopleCounting -> R.drawable.ic_people_counting_32
            CameraEventType.CameraOnline -> R.drawable.ic_camera_online
            CameraEventType.CameraOffline -> R.drawable.ic_camera_offline
            CameraEventType.Unknown -> R.drawable.ic_camera
        }

        // The outer horizontal padding of 16 dp insets the card from the screen edges; the row
        // inside adds its own 16 dp of padding.
        SettingsCard(
            modifier = Modifier.padding(horizontal = 16.dp),
        ) {
            Row(
                modifier = Modifier.padding(
                    horizontal = 16.dp,
                    vertical = 12.dp
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The content description is null because the title text next to the icon already
                // names the event type.
                Icon(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    tint = ZalravioTheme.colorScheme.onSurfaceLow,
                )
                HSpacer()
                // A weight of 1f gives the text column all width left after the icon and spacer,
                // so long titles wrap instead of pushing the row wider.
                Column(modifier = Modifier.weight(1f)) {
                    FText(
                        title,
                        true,
                        style = ZalravioTheme.text.primaryText,
                        color = ZalravioTheme.colorScheme.onSurfaceLow,
                    )
                    // The subtitle is the same for every type and says the type is not supported.
                    FText(
                        text = stringResource(R.string.events_and_notifications_type_not_supported_subtitle),
                        style = ZalravioTheme.text.secondaryText,
                        color = ZalravioTheme.colorScheme.onSurfaceLow,
                    )
                }
            }
        }
    }

    /**
     * Unlike the unavailable row, this item takes its title, subtitle, icon, tint and enabled
     * state from the caller, and the tint defaults to Color.Unspecified.
     */
    @Composable
    private fun ListItem(
        title: String,
        subtitle: String,
        iconRes: Int,
        enabled: Boolean,
        modifier: Modifier = Modifier,
        iconTint: Color = Color.Unspecified,
    ) {
        SettingsCard(
            modifier = modifier,
        ) {
            // The scope is passed explicitly as this@SettingsCard, so listItemContent draws inside
            // the card's own receiver rather than an inner lambda scope.
            listItemContent(iconRes, iconTint, enabled, title, subtitle, this@SettingsCard)
        }
    }
}
