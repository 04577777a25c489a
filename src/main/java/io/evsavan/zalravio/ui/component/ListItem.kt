/*
 * Builds Compose list rows of several kinds, each a horizontal layout with a leading slot, a
 * weighted text column and an optional trailing control or icon. Most rows use a fixed height, and
 * a smallSize flag picks between 56dp and 72dp. The simpler items are thin wrappers. They fix the
 * icon, colours or subtitle and pass the rest to a more general item, so a change in
 * SimpleListItem or CheckableTwoLineListItem reaches every caller built on it. Click handling
 * varies by item: some attach a click modifier only when a handler is given, and the radio rows
 * take the tap on the whole row and ignore it while disabled. The only state kept is per call: a
 * remembered subtitle string in the camera item and a remembered multi-line flag in FListItem.
 */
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.unit.sp
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.Palette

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
    // The fixed 56dp row fills the width, and the click modifier covers all of it, so taps on the
    // spacers also fire onClick.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        HSpacer()
        // The 24dp box stays in the layout even when icon is null, so the title starts at the same
        // x position whether or not an icon is drawn.
        Box(modifier = Modifier.size(24.dp)) {
            icon?.let {
                Icon(
                    painter = it, contentDescription = null, tint = iconTint
                )
            }
        }
        HSpacer()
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
    // Only the icon and colours are fixed here: the add drawable, with the primary colour used for
    // both the icon tint and the title.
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
    // Unlike the other simple items, this uses the wide text button rather than SimpleListItem.
    // Its 56dp background is clipped to 8dp rounded corners in the surface colour, and the error
    // colour is passed for the content.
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
    // An unchecked item passes a null icon, but SimpleListItem still reserves the 24dp icon box.
    // The title therefore does not shift sideways when isChecked toggles.
    SimpleListItem(
        title = title,
        modifier = modifier,
        icon = if (isChecked) painterResource(id = R.drawable.ic_check) else null,
        iconTint = ZalravioTheme.colorScheme.onSurfaceVariant,
        onClick = onClick,
    )
}

/**
 * Two fixed single-line texts with optional image, trailing button and divider slots. Both texts
 * are always drawn, so an empty subtitle still takes a line.
 */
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
    // The outer column stacks the content row over the optional divider. The divider therefore
    // sits below the row and outside its click area.
    Column(modifier, Arrangement.Top, Alignment.Start) {
        Row(
            modifier = Modifier.fillMaxWidth()
                .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The image gets its own leading spacer. Without an image, the single spacer below is
            // the only gap before the text.
            if (image != null) {
                HSpacer()

                image()
            }

            HSpacer()

            // weight(1f) makes the text column take only the width left after the image and
            // trailing slots are measured. Long titles therefore ellipsize instead of pushing the
            // trailing button out of the row.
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


            // With a trailing button, the row ends in a 12dp spacer after it. Without one, a plain
            // spacer closes the row after the text column.
            if (trailingButton != null) {
                HSpacer()
                trailingButton()
                HSpacer(12.dp)
            } else {
                HSpacer()
            }
        }

        if (showBottomDivider) {
            FDivider(color = ZalravioTheme.colorScheme.surfaceContainer)
        }
    }
}

/**
 * The width rule depends on the window type: the row fills the width on portrait phones and is at
 * least 360dp wide elsewhere, with 16dp padding on every side.
 */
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
    // The window type is read on each composition, so a rotation or resize that changes it
    // switches the width rule on the next recomposition.
    val windowType = currentWindowType()

    // Full width on phones in portrait, at least 360dp wide elsewhere
    val baseModifier = modifier.then(
        when (windowType) {
            is WindowType.PhonePortrait -> Modifier.fillMaxWidth()
            else -> Modifier.widthIn(min = 360.dp)
        }
    )

    // The combined click modifier is attached only when onClick is set. An onLongClick passed
    // together with a null onClick is therefore not attached at all.
    val clickableModifier = if (onClick != null) {
        baseModifier.combinedClickable(
            onClick = onClick,
            onLongClick = onLongClick
        )
    } else {
        baseModifier
    }

    // The padding is applied after the click modifier, so the 16dp inset lies inside the touchable
    // and ripple area, not outside it.
    val finalModifier = clickableModifier.padding(16.dp)

    Row(
        modifier = finalModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both the icon and the spacer after it are added only when an icon is given, so an
        // icon-less title starts right at the padding edge.
        if (icon != null) {
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = iconTint,
            )
            HSpacer()
        }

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

/**
 * Maps a camera onto CheckableTwoLineListItem. It supplies the camera name as title, a subtitle
 * built from room and location, and a snapshot thumbnail as the image.
 */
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
    val subtitle by remember(camera.locationTitle, camera.roomTitle, showRoomInSubtitle, showLocationInSubtitle) {
        // The subtitle is built from the flags. With showRoomInSubtitle false, it is the empty
        // string whatever the location flag says. With locationTitle "Home" and roomTitle null,
        // listOfNotNull drops the null and gives "Home". With both present, it gives "Home,
        // Kitchen". The result is an empty string, never null, when nothing applies. The remember
        // keys rebuild it whenever either title or either flag changes.
        if (!showRoomInSubtitle) return@remember mutableStateOf("")
        if (showLocationInSubtitle) {
            return@remember mutableStateOf(listOfNotNull(camera.locationTitle, camera.roomTitle).joinToString(", "))
        }
        return@remember mutableStateOf(camera.roomTitle.orEmpty())
    }
    // Action mode and checked state are passed through unchanged. Only trailingIcon is forwarded,
    // so no action-mode trailing icon is supplied from here.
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
    // The 8dp vertical padding sits outside the Surface, and the 4dp rounded shape applies to the
    // thumbnail area inside it.
    Surface(
        modifier = Modifier.padding(vertical = 8.dp),
        shape = RoundedCornerShape(4.dp)
    ) {
        // Both children share this Box, so the offline overlay is drawn on top of the snapshot.
        // Through matchParentSize, the overlay takes the size set by the 96 by 54dp image.
        Box(contentAlignment = Alignment.TopStart) {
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
 * This is declared on BoxScope because matchParentSize is only available inside a Box. The overlay
 * then takes the Box's size after the other children are measured and does not enlarge it.
 */
@Composable
fun BoxScope.CameraUnavailableMessageCardSmall(modifier: Modifier = Modifier) {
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
    // The radio button gets a null onClick, so it handles no taps itself. Whatever row hosts this
    // content must handle the selection click.
    RadioButton(selected = selected, onClick = null, enabled = enabled)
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
 * Radio-style row with a title of up to two lines, an optional one-line subtitle and an optional
 * trailing icon. Its height is 56dp when smallSize is set, otherwise 72dp.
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
    // The click modifier comes before the height, so the whole 56 or 72dp row takes taps. enabled
    // is checked inside the lambda at tap time, so a disabled row still receives the tap but does
    // nothing, and no press indication is drawn in either case.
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
        // The checkable radio receives only the selected state, with no click handler or enabled
        // flag. All selection taps come through the row modifier above.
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
        // The trailing icon and its leading spacer appear together or not at all. The closing
        // spacer is always added.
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

// Two-line list item that shows a checkbox and the action trailing icon while in action mode.
@Composable
fun CheckableTwoLineListItem(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    isInActionMode: Boolean = false,
    isChecked: Boolean = false,
    trailingIcon: Painter? = null,
    actionTrailingIcon: Painter? = null,
    trailingIconTint: Color = Color.Unspecified,
    image: (@Composable () -> Unit)? = null,
    smallSize: Boolean = false,
    titleMaxLines: Int = 2,
    onClick: (() -> Unit)? = null,
) {
    // The checkbox painter is resolved on every composition from isChecked, but it is used only
    // while in action mode.
    val checkboxPainter: Painter = painterResource(
        if (isChecked) R.drawable.ic_checkbox_blue_checked
        else R.drawable.ic_checkbox_darkgrey_unchecked
    )

    // In action mode, the checkbox leads and actionTrailingIcon replaces trailingIcon. Outside it,
    // there is no leading icon and trailingIcon is shown. For example, with isInActionMode true
    // and isChecked false, the row shows the unchecked checkbox, plus no trailing icon if
    // actionTrailingIcon is null.
    val leadingIcon: Painter? = if (isInActionMode) checkboxPainter else null
    val trailingIconPainter: Painter? = if (isInActionMode) actionTrailingIcon else trailingIcon

    // The leading icon tint is passed as Color.Unspecified rather than a theme colour, while
    // trailingIconTint applies to whichever trailing painter was chosen.
    TwoLineListItem(
        modifier = modifier,
        title = title,
        subtitle = subtitle,
        trailingIcon = trailingIconPainter,
        image = image,
        leadingIcon = leadingIcon,
        leadingIconTint = Color.Unspecified,
        trailingIconTint = trailingIconTint,
        smallSize = smallSize,
        titleMaxLines = titleMaxLines,
        onClick = onClick,
    )
}

/**
 * Row with a title, an optional subtitle and a trailing switch. Its height follows smallSize, 56dp
 * or 72dp.
 */
@Composable
fun TwoLineSwitchListItem(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    subtitle: String? = null,
    smallSize: Boolean = false,
) {
    // The row itself has no click modifier, so only the switch reacts to taps, and enabled affects
    // the switch alone.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(if (smallSize) 56.dp else 72.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        HSpacer()
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            FText(
                text = title,
                style = ZalravioTheme.text.primaryText,
                color = ZalravioTheme.colorScheme.onSurface,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            subtitle?.let {
                FText(
                    text = it,
                    style = ZalravioTheme.text.secondaryText,
                    color = ZalravioTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        HSpacer()
        // onCheckedChange goes straight to the switch, and the new value comes from the switch,
        // not from this row.
        FSwitch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
        )
        HSpacer()
    }
}

/**
 * Older radio row. Unlike TwoLineCheckableRadioButtonListItem, it passes enabled to the radio, can
 * make the title semibold and lets the subtitle run to two lines.
 */
@Deprecated("use TwoLineCheckableRadioButtonListItem instead of")
@Composable
fun TwoLineRadioButtonListItem(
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
    isSemibold: Boolean = false,
) {
    // The lambda is remembered with enabled and onClick as keys, so the same instance is reused
    // until either changes. The enabled check still runs at tap time.
    ReversibleRow(
        modifier = modifier
            .fillMaxWidth()
            .clickableNoIndication(
                onClick = remember(enabled, onClick) {
                    { if (enabled) onClick() }
                },
            )
            .height(if (smallSize) 56.dp else 72.dp),
        isReversed = isReversed,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        HSpacer()
        // The radio is given a null onClick, so the row modifier handles the tap, and the 2dp
        // start padding shifts it slightly right of the spacer.
        FRadioButton(
            modifier = Modifier
                .padding(start = 2.dp),
            selected = selected,
            onClick = null,
            enabled = enabled,
        )
        HSpacer()
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // With isSemibold false, null is passed as fontWeight, so no weight override is given
            // on top of primaryText.
            FText(
                text = title,
                style = ZalravioTheme.text.primaryText,
                color = ZalravioTheme.colorScheme.onSurface,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                fontWeight = if (isSemibold) FontWeight.SemiBold else null,
            )
            // The subtitle is drawn only when non-null and may wrap to two lines before it
            // ellipsizes.
            subtitle?.let {
                FText(
                    text = subtitle,
                    style = ZalravioTheme.text.secondaryText,
                    color = subtitleColor,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        trailingIcon?.let {
            HSpacer()
            FIcon(
                modifier = Modifier.size(24.dp),
                painter = trailingIcon,
                contentDescription = null,
                tint = trailingIconTint,
            )
        }
        HSpacer()
    }
}

// List item composable: a leading icon slot, a title with an optional subtitle,
// and a trailing arrow, laid out in a clickable row.
@Composable
fun FListItem(
    title: String,
    leadingIcon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    smallSize: Boolean = false,
    titleMaxLines: Int = 1,
    iconBgTint: Color = Palette.transparent,
    onClick: () -> Unit
) {
    // Set once the title wraps to more than one line
    val isMultilineTitle = remember { mutableStateOf(value = false) }
    // The row height is fixed at 56 or 72dp whatever titleMaxLines is, so a multi-line title and
    // subtitle must fit within that height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(height = if (smallSize) 56.dp else 72.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        HSpacer()
        // The 40dp circle behind the leading icon uses iconBgTint, which defaults to transparent,
        // so by default only the icon content shows.
        Box(
            modifier = Modifier
                .size(size = 40.dp)
                .background(color = iconBgTint, shape = CircleShape),
            contentAlignment = Alignment.Center
        ) {
            leadingIcon()
        }
        HSpacer()
        Column(
            modifier = Modifier.weight(weight = 1f)
        ) {
            // onTextLayout sets the flag from the measured line count. Once it is true, the next
            // composition switches the title to a 20sp line height and adds the 4dp spacer below.
            // With titleMaxLines 1 the count never exceeds 1, so the flag stays false. With 2 and
            // a wrapping title, the count is 2 and the flag turns true. The remember has no key,
            // but each new layout writes the flag again, so a later single-line title resets it.
            FText(
                title,
                true,
                style = if (!isMultilineTitle.value) ZalravioTheme.text.primaryText
                else ZalravioTheme.text.primaryText.copy(lineHeight = 20.sp),
                color = ZalravioTheme.colorScheme.onSurface,
                maxLines = titleMaxLines,
                overflow = TextOverflow.Ellipsis,
                onTextLayout = { textLayoutResult ->
                    isMultilineTitle.value = textLayoutResult.lineCount > 1
                }
            )
            if (isMultilineTitle.value) VSpacer(height = 4.dp)
            subtitle?.let { text ->
                FText(
                    text = text,
                    style = ZalravioTheme.text.secondaryText,
                    color = ZalravioTheme.colorScheme.onSurfaceVariant,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        HSpacer()
        // The trailing arrow is always drawn in onSurfaceLow, whether or not a subtitle is
        // present.
        Icon(
            modifier = Modifier.size(size = 24.dp),
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = null,
            tint = ZalravioTheme.colorScheme.onSurfaceLow
        )
        HSpacer()
    }
}
