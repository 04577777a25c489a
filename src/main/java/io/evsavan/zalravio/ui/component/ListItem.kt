package io.evsavan.zalravio.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.clippedBackground
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import io.evsavan.common.ui.WindowType
import io.evsavan.common.ui.currentWindowType
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Surface
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.skydoves.landscapist.ImageOptions
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.RadioButton
import io.evsavan.zalravio.ui.clickableNoIndication

// List item composables: a simple row with an optional icon, its add and
// checkable variants, and a wide delete button item.
@Composable
fun SimpleListItem(
    title: String,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    textColor: Color = ZalravioTheme.colorScheme.onSurface,
    iconTint: Color = Color.Unspecified,
    onClick: () -> Unit,
) {
    // The whole full-width row is the click target, not just the icon or text.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        HSpacer()
        // The 24dp box is always laid out, even when icon is null, so titles line up across rows
        // with and without an icon.
        Box(modifier = Modifier.size(24.dp)) {
            icon?.let {
                Icon(
                    painter = it, contentDescription = null, tint = iconTint
                )
            }
        }
        HSpacer()
        // A single ellipsized line keeps long titles from growing the row past its fixed 56dp
        // height.
        FText(
            text = title,
            color = textColor,
            style = ZalravioTheme.text.primaryText,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
fun AddButtonListItem(
    title: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Icon and text share the primary color.
    SimpleListItem(
        title = title,
        modifier = modifier,
        icon = painterResource(id = R.drawable.ic_add),
        iconTint = ZalravioTheme.colorScheme.primary,
        textColor = ZalravioTheme.colorScheme.primary,
        onClick = onClick,
    )
}

@Composable
fun DeleteButtonListItem(
    title: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The item keeps the 56dp row height, with its surface background clipped to 8dp rounded
    // corners.
    FTextButtonWide(
        text = title,
        modifier = modifier
            .height(56.dp)
            .clippedBackground(
                color = ZalravioTheme.colorScheme.surface, shape = RoundedCornerShape(8.dp)
            ),
        icon = R.drawable.ic_delete,
        color = ZalravioTheme.colorScheme.error,
        onClick = onClick,
    )
}

@Composable
fun CheckableListItem(
    title: String,
    modifier: Modifier = Modifier,
    isChecked: Boolean = false,
    onClick: () -> Unit,
) {
    // An unchecked item passes a null icon and keeps an empty 24dp slot, so its text stays in line
    // with checked items.
    SimpleListItem(
        title = title,
        modifier = modifier,
        icon = if (isChecked) painterResource(id = R.drawable.ic_check) else null,
        iconTint = ZalravioTheme.colorScheme.onSurfaceVariant,
        onClick = onClick,
    )
}

@Composable
fun TwoLineListItem(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    trailingButton: @Composable (() -> Unit)? = null,
    image: @Composable (() -> Unit)? = null,
    showBottomDivider: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    Column(modifier, Arrangement.Top, Alignment.Start) {
        // The click handler is attached only when onClick is non-null, so a row without one gets
        // no click feedback. Padding comes after clickable, so the vertical padding is part of the
        // click area.
        Row(
            modifier = Modifier.fillMaxWidth()
                .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (image != null) {
                HSpacer()

                image()
            }

            HSpacer()

            // The weight makes the text column take whatever width is left. With single-line
            // ellipsis, a long title is cut short instead of pushing the trailing button out of
            // the row.
            Column(
                Modifier.weight(1f),
                Arrangement.Top,
                Alignment.Start
            ) {
                FText(
                    text = title,
                    true,
                    style = ZalravioTheme.text.primaryText,
                    color = ZalravioTheme.colorScheme.onSurface,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                FText(
                    text = subtitle,
                    true,
                    style = ZalravioTheme.text.secondaryText,
                    color = ZalravioTheme.colorScheme.onSurfaceLow,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }


            if (trailingButton != null) {
                HSpacer()
                trailingButton()
                HSpacer(12.dp)
            } else {
                HSpacer()
            }
        }

        // The divider sits below the Row, so it stays outside the click area.
        if (showBottomDivider) {
            FDivider(color = ZalravioTheme.colorScheme.surfaceContainer)
        }
    }
}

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
        isInActionMode = isInActionMode,
        isChecked = isChecked,
        image = { CheckableCameraListItemContent(camera) },
        onClick = onClick,
        trailingIcon = trailingIcon,
        trailingIconTint = trailingIconTint
    )

}

@Composable
private fun CheckableCameraListItemContent(
    cameraUi: CameraUi,
) {
    Surface(
        modifier = Modifier.padding(vertical = 8.dp),
        shape = RoundedCornerShape(4.dp)
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            // The 96 by 54 dp frame is a 16:9 thumbnail, and Crop fills it without letterboxing.
            // The ImageOptions are remembered so one instance is kept across recompositions.
            CameraSnapshotImage(
                camera = cameraUi,
                modifier = Modifier
                    .size(width = 96.dp, height = 54.dp),
                imageOptions = remember { ImageOptions(contentScale = ContentScale.Crop) },
            )
            // Offline cameras get a dimmed overlay over the snapshot
            if (!cameraUi.isOnline) {
                CameraUnavailableMessageCardSmall()
            }
        }
    }
}

/**
 * As a BoxScope extension, this can only be placed inside a Box, which matchParentSize requires.
 */
@Composable
fun BoxScope.CameraUnavailableMessageCardSmall(modifier: Modifier = Modifier) {
    // matchParentSize takes the parent Box's size after its other children are measured, so the
    // overlay covers exactly the snapshot without enlarging the Box.
    Box(
        modifier = modifier
            .matchParentSize()
            .background(ZalravioTheme.colorScheme.scrim.copy(alpha = 0.7f))
            .padding(8.dp),
        contentAlignment = Alignment.Center,
    ) {
        FText(
            text = stringResource(R.string.remote_camera_unavailable_title),
            style = ZalravioTheme.text.footnote,
            color = ZalravioTheme.colorScheme.onPrimary,
            textAlign = TextAlign.Center
        )
    }
}

// Row content of TwoLineRadioButtonListItem.
@Composable
internal fun RowScope.TwoLineRadioButtonListItemContent(
    selected: Boolean,
    enabled: Boolean,
    painter: Painter?,
    iconTint: Color,
    title: String,
    subtitle: String?,
    subtitleColor: Color,
) {
    val zalravioTypography = ZalravioTheme.text
    HSpacer()
    // With a null onClick the radio button takes no input of its own, so a tap anywhere on the row
    // goes to the parent's click handler.
    RadioButton(selected = selected, onClick = null, enabled = enabled)
    HSpacer()
    // Weight 1 gives the text column all width left over after the fixed-size radio button and
    // icon, so long text ellipsizes instead of pushing the icon out.
    Column(
        modifier = Modifier.weight(1F),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        FText(
            text = title,
            style = zalravioTypography.primaryText,
            color = ZalravioTheme.colorScheme.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        if (subtitle != null) {
            FText(
                text = subtitle,
                style = zalravioTypography.secondaryText,
                color = subtitleColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
    // The icon and its leading spacer are added together, so a missing icon leaves one trailing
    // gap, not two.
    if (painter != null) {
        HSpacer()
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = iconTint,
        )
    }
    HSpacer()
}

/**
 * The whole row is the click target, and the row height is fixed at 56 or 72 dp. Here enabled only
 * gates clicks and is not passed to the checkable button.
 */
@Composable
fun TwoLineCheckableRadioButtonListItem(
    title: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    subtitle: String? = null,
    subtitleColor: Color = ZalravioTheme.colorScheme.onSurfaceVariant,
    smallSize: Boolean = false,
    trailingIcon: Painter? = null,
    trailingIconTint: Color = Color.Unspecified,
    isReversed: Boolean = false,
) {
    val zalravioTypography = ZalravioTheme.text
    ReversibleRow(
        modifier =
            modifier
                .fillMaxWidth()
                // Clicks are ignored while the item is disabled.
                .clickableNoIndication(onClick = { if (enabled) onClick() })
                .height(height = if (smallSize) 56.dp else 72.dp),
        verticalAlignment = Alignment.CenterVertically,
        isReversed = isReversed,
    ) {
        HSpacer()
        // This takes only the checked state, so the row's clickable modifier handles every tap.
        FCheckableRadioButton(selected = selected)
        HSpacer()
        Column(
            modifier = Modifier.weight(1F),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            FText(
                text = title,
                style = zalravioTypography.primaryText,
                color = ZalravioTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            if (subtitle != null) {
                FText(
                    text = subtitle,
                    style = zalravioTypography.secondaryText,
                    color = subtitleColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        // The spacer is added only together with the icon, as in the radio-button content.
        if (trailingIcon != null) {
            HSpacer()
            Icon(
                painter = trailingIcon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = trailingIconTint,
            )
        }
        HSpacer()
    }
}
