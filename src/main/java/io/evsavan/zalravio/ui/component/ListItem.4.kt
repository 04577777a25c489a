package io.evsavan.zalravio.ui.component

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.evsavan.common.ui.WindowType
import io.evsavan.common.ui.currentWindowType
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
 fun TitleListItem(
    title: String,
    modifier: Modifier = Modifier,
    textColor: Color = ZalravioTheme.colorScheme.onSurface,
    icon: Painter? = null,
    iconTint: Color = Color.Unspecified,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
) {
    val windowType = currentWindowType()

    // Full width on phones in portrait, at least 360dp wide elsewhere
    val baseModifier = modifier.then(
        when (windowType) {
            is WindowType.PhonePortrait -> Modifier.fillMaxWidth()
            else -> Modifier.widthIn(min = 360.dp)
        }
    )

    // Clicks, including long presses, are attached only when onClick is given, so an onLongClick
    // passed alone is ignored.
    val clickableModifier = if (onClick != null) {
        baseModifier.combinedClickable(
            onClick = onClick,
            onLongClick = onLongClick
        )
    } else {
        baseModifier
    }

    // Padding comes after the click handling, so the touch and ripple area covers the padded
    // region and not just the content.
    val finalModifier = clickableModifier.padding(16.dp)

    Row(
        modifier = finalModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (icon != null) {
            // The icon has no content description because the title text carries the meaning.
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = iconTint,
            )
            // The spacer exists only alongside the icon, so a bare title starts right at the
            // padding edge.
            HSpacer()
        }

        // The title is kept to one line and cut with an ellipsis.
        FText(
            title,
            true,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = ZalravioTheme.text.primaryText,
            color = textColor,
        )
    }
}

@Composable
fun CheckableCameraListItem(
    camera: CameraUi,
    modifier: Modifier = Modifier,
    isInActionMode: Boolean = false,
    isChecked: Boolean = false,
    showRoomInSubtitle: Boolean = false,
    showLocationInSubtitle: Boolean = false,
    trailingIcon: Painter? = null,
    trailingIconTint: Color = Color.Unspecified,
    onClick: (() -> Unit)? = null,
) {
    // Subtitle is the room, or "location, room" when the location is shown as well
    val subtitle by remember(camera.locationTitle, camera.roomTitle) {
        // The subtitle is empty whenever the room is not shown, even if the location would be.
        if (!showRoomInSubtitle) return@remember mutableStateOf("")
        if (showLocationInSubtitle) {
            // Null titles are dropped before joining, so location "Home" with room "Kitchen" gives
            // "Home, Kitchen", "Home" with no room gives "Home", and both null give "".
            return@remember mutableStateOf(listOfNotNull(camera.locationTitle, camera.roomTitle).joinToString(", "))
        }
        // A missing room yields an empty subtitle.
        return@remember mutableStateOf(camera.roomTitle.orEmpty())
    }
    CheckableTwoLineListItem(
        modifier = modifier,
        title = camera.name,
        subtitle = subtitle,
        isInMultiSelectMode = isInActionMode,
        isSelected = isChecked,
        avatar = {
            DeviceAvatar(
                deviceName = camera.name,
                deviceId = 0,
                isOnline = camera.isOnline,
                canBeRecorded = camera.isRecord,
                isHiresEnabled = camera.useHiresStream,
                modifier = Modifier.size(Avatar.Medium)
            )
        },
        showDivider = false,
        onClick = onClick,
        photoImage = trailingIcon,
        photoImageTint = trailingIconTint
    )

}
