/*
 * Reusable Compose list rows built from a few layered pieces. SimpleListItem is a fixed-height
 * single-line row that AddButtonListItem and CheckableListItem fill with preset icons and colours.
 * TwoLineListItem is the general two-line row; CheckableTwoLineListItem adds action-mode checkbox
 * logic on top of it, and CheckableCameraListItem feeds that from a camera's repository flows.
 * TitleListItem, TwoLineSwitchListItem and TwoLineRadioButtonListItem lay out their own rows, and
 * CameraUnavailableMessageCardSmall is an overlay meant to be placed inside a Box.
 */
package io.evsavan.zalravio.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.R
import io.evsavan.zalravio.dashboard.domain.models.CameraUi
import io.evsavan.zalravio.nagibstream.presentation.RemoteCameraRepository
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FSwitch

/**
 * Single-line row with a fixed 56dp height where the whole row is the click target. The icon slot
 * is kept even with no icon, so titles in rows with and without icons start at the same x
 * position.
 */
@Composable
fun SimpleListItem(
    title: String,
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    textColor: Color = ZalravioTheme.colorScheme.onSurface,
    iconTint: Color = Color.Unspecified,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        HSpacer()
        // This Box stays 24dp whether or not an icon is drawn, which holds the title's offset
        // steady; removing the size would shift text in icon-less rows.
        Box(
            modifier = Modifier.size(24.dp)
        ) {
            icon?.let {
                Icon(
                    painter = it,
                    contentDescription = null,
                    tint = iconTint
                )
            }
        }
        HSpacer()
        FText(
            text = title,
            style = ZalravioTheme.typography.bodyLarge,
            color = textColor,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Add-style row: SimpleListItem with the add drawable, with both icon and title tinted in the
 * theme's primary colour.
 */
@Composable
fun AddButtonListItem(
    title: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    SimpleListItem(
        title = title,
        modifier = modifier,
        icon = painterResource(R.drawable.ic_add),
        textColor = ZalravioTheme.colorScheme.primary,
        iconTint = ZalravioTheme.colorScheme.primary,
        onClick = onClick
    )
}

/**
 * Rows that are not checked get a null icon, so SimpleListItem leaves the slot blank and the title
 * does not move when the check mark toggles. No textColor is passed, so the title uses
 * SimpleListItem's onSurface default.
 */
@Composable
fun CheckableListItem(
    title: String,
    modifier: Modifier = Modifier,
    isChecked: Boolean = false,
    onClick: () -> Unit,
) {
    SimpleListItem(
        title = title,
        modifier = modifier,
        icon = if (isChecked) painterResource(R.drawable.ic_check) else null,
        iconTint = ZalravioTheme.colorScheme.onSurfaceVariant,
        onClick = onClick
    )
}

/**
 * Outside action mode both the checkbox and trailingIcon are dropped, so isChecked has no visible
 * effect then. For example, isInActionMode=false with isChecked=true draws neither icon. Only the
 * image and the text remain.
 */
@Composable
fun CheckableTwoLineListItem(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    isInActionMode: Boolean = false,
    isChecked: Boolean = false,
    trailingIcon: Painter? = null,
    trailingIconTint: Color = Color.Unspecified,
    image: (@Composable () -> Unit)? = null,
    smallSize: Boolean = false,
    onClick: () -> Unit = {},
) {
    // The checkbox painter is resolved on every composition, even when action mode is off and it
    // goes unused. The mode check happens afterwards, in the TwoLineListItem call.
    val leadingIconImage = painterResource(
        if (isChecked) R.drawable.ic_checkbox_blue_checked else R.drawable.ic_checkbox_darkgrey_unchecked
    )
    // leadingIconTint is Unspecified so the checkbox drawables keep their own colours.
    TwoLineListItem(
        title = title,
        modifier = modifier,
        subtitle = subtitle,
        leadingIcon = if (isInActionMode) leadingIconImage else null,
        leadingIconTint = Color.Unspecified,
        image = image,
        trailingIcon = if (isInActionMode) trailingIcon else null,
        trailingIconTint = trailingIconTint,
        smallSize = smallSize,
        onClick = onClick
    )
}

/**
 * Two-line row laid out left to right as leading icon, image, text column, trailing icon. Each
 * optional element brings its own spacer before it, so an absent element leaves no gap. Height is
 * 72dp, or 56dp when smallSize is set.
 */
@Composable
fun TwoLineListItem(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    leadingIcon: Painter? = null,
    leadingIconTint: Color = Color.Unspecified,
    image: (@Composable () -> Unit)? = null,
    trailingIcon: Painter? = null,
    trailingIconTint: Color = Color.Unspecified,
    smallSize: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(if (smallSize) 56.dp else 72.dp)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
        verticalAlignment = Alignment.CenterVertically
    ) {
        leadingIcon?.let {
            HSpacer()
            Icon(
                painter = it,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = leadingIconTint
            )
        }
        image?.let {
            HSpacer()
            it.invoke()
        }
        HSpacer()
        // Weight 1f gives the text column all leftover width, which pushes the trailing icon and
        // final spacer to the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A row with an image uses titleSmall for the title and labelSmall for the subtitle.
            // Without an image they are bodyLarge and bodyMedium. The title may wrap to two lines,
            // while the subtitle is capped at one.
            FText(
                text = title,
                style = if (image == null) ZalravioTheme.typography.bodyLarge else ZalravioTheme.typography.titleSmall,
                color = ZalravioTheme.colorScheme.onSurface,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            subtitle?.let {
                FText(
                    text = it,
                    style = if (image == null) ZalravioTheme.typography.bodyMedium else ZalravioTheme.typography.labelSmall,
                    color = ZalravioTheme.colorScheme.onSurfaceLow,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        trailingIcon?.let {
            HSpacer()
            Icon(
                painter = it,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = trailingIconTint
            )
        }
        // Closing spacer so the last element never touches the row's end edge.
        HSpacer()
    }
}

/**
 * Unlike the other rows, this one has no fixed height: it sizes to its content plus 16dp padding
 * on every side. Because padding comes after clickable in the chain, the padded area is part of
 * the click target.
 */
@Composable
fun TitleListItem(
    title: String,
    modifier: Modifier = Modifier,
    textColor: Color = ZalravioTheme.colorScheme.onSurface,
    icon: Painter? = null,
    iconTint: Color = Color.Unspecified,
    onClick: (() -> Unit)? = null,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The spacer sits after the icon and exists only with it, so an icon-less title starts
        // right at the 16dp padding.
        icon?.let {
            Icon(
                painter = it,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = iconTint
            )
            HSpacer()
        }
        FText(
            text = title,
            style = ZalravioTheme.typography.bodyLarge,
            color = textColor,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Camera row built on CheckableTwoLineListItem. The title and availability come from
 * camera.camRepo's flows. If camRepo is null, the title is empty and the camera counts as not
 * streaming. The room title is shown as the subtitle only when showRoomAsSubtitle is set.
 */
@Composable
fun CheckableCameraListItem(
    camera: CameraUi,
    modifier: Modifier = Modifier,
    isInActionMode: Boolean = false,
    isChecked: Boolean = false,
    showRoomAsSubtitle: Boolean = false,
    trailingIcon: Painter? = null,
    trailingIconTint: Color = Color.Unspecified,
    onClick: () -> Unit = {},
) {
    // collectAsState subscribes only while this item is in composition. The result is null when
    // camRepo is null, and the title falls back accordingly further down.
    val cameraName = camera.camRepo?.cameraNameStateFlow?.collectAsState()
    val remoteCameraState = camera.camRepo?.remoteCameraStateFlow?.collectAsState()
    // The derived value is false whenever camRepo or its state is absent, and it changes only when
    // isStreaming flips, not on every state emission. Keyed on the collected state, so a repository
    // that appears or goes away later is read rather than the first one captured.
    val isStreaming by remember(remoteCameraState) {
        derivedStateOf {
            (remoteCameraState?.value?.isStreaming == true)
        }
    }

    CheckableTwoLineListItem(
        title = cameraName?.value ?: "",
        modifier = modifier,
        subtitle = if (showRoomAsSubtitle) camera.roomTitle else null,
        isInActionMode = isInActionMode,
        isChecked = isChecked,
        trailingIcon = trailingIcon,
        trailingIconTint = trailingIconTint,
        image = {
            Surface(
                shape = RoundedCornerShape(4.dp)
            ) {
                // isStreaming is passed in as availability, so any camera that is not currently
                // streaming is rendered as unavailable.
                CheckableCameraListItemContent(
                    camera = camera,
                    isInActionMode = isInActionMode,
                    isCameraAvailable = isStreaming
                )
            }
        },
        smallSize = isInActionMode,
        onClick = onClick
    )
}

/**
 * Overlay card that needs a BoxScope receiver for matchParentSize. It takes the parent Box's size
 * after the other children are measured, without enlarging the parent. The result is a 70%-alpha
 * scrim over the parent's content, with the message centred inside 12dp padding.
 */
@Composable
fun BoxScope.CameraUnavailableMessageCardSmall(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .matchParentSize()
            .background(
                color = ZalravioTheme.colorScheme.scrim.copy(alpha = 0.7f)
            )
            .padding(12.dp),
        contentAlignment = Alignment.Center
    ) {
        FText(
            text = stringResource(R.string.remote_camera_unavailable_title),
            style = ZalravioTheme.typography.labelSmall,
            color = ZalravioTheme.colorScheme.onPrimary,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * The row itself is not clickable, so only the switch changes the value and the row text does not
 * respond to taps. The subtitle uses onSurfaceVariant here, whereas TwoLineListItem uses
 * onSurfaceLow.
 */
@Composable
fun TwoLineSwitchListItem(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    subtitle: String? = null,
    smallSize: Boolean = false
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(if (smallSize) 56.dp else 72.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        HSpacer()
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            FText(
                text = title,
                style = ZalravioTheme.typography.bodyLarge,
                color = ZalravioTheme.colorScheme.onSurface,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            subtitle?.let {
                FText(
                    text = it,
                    style = ZalravioTheme.typography.bodyMedium,
                    color = ZalravioTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        HSpacer()
        FSwitch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled
        )
        HSpacer()
    }
}

@Composable
fun TwoLineRadioButtonListItem(
    title: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    subtitle: String? = null,
    smallSize: Boolean = false
) {
    // The whole row is the click target. remember keyed on enabled and onClick keeps the wrapper
    // lambda stable across recompositions until either value changes. When disabled, a tap is
    // still received but does nothing.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickableNoIndication(
                onClick = remember(enabled, onClick) { { if (enabled) onClick.invoke() } }
            )
            .height(if (smallSize) 56.dp else 72.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        HSpacer()
        // A null onClick makes the RadioButton purely visual, so taps reach the row handler above
        // instead of being consumed by the button.
        RadioButton(
            selected = selected,
            onClick = null,
            enabled = enabled
        )
        HSpacer()
        // The text column takes the remaining width after the radio button, so the trailing spacer
        // stays at the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            FText(
                text = title,
                style = ZalravioTheme.typography.bodyLarge,
                color = ZalravioTheme.colorScheme.onSurface,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            subtitle?.let {
                FText(
                    text = it,
                    style = ZalravioTheme.typography.bodyMedium,
                    color = ZalravioTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        HSpacer()
    }
}
