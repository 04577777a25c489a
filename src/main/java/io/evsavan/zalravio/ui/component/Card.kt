/*
 * Builds Compose card layouts. These are a checkable card, a large centred card, list and grid
 * camera cards, an info card, a plain surface card, a snapshot placeholder overlay and a
 * horizontal navigation card. The two camera cards work the same way: they derive a subtitle from
 * the camera's location and room titles according to CameraCardSubtitleState, wrap the click
 * callbacks into remembered lambdas bound to the camera, and delegate the picture to a private
 * image composable. Each image composable stacks, in draw order, the snapshot, an offline scrim
 * message, an action-mode checkbox and a status dot inside one Box. In action mode the checkbox is
 * shown and the status dot is hidden.
 */
package io.evsavan.zalravio.ui.component

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Color.Companion.Unspecified
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.skydoves.landscapist.ImageOptions
import io.evsavan.common.ui.WindowType
import io.evsavan.common.ui.currentWindowType
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.combinedClickableNoIndication
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.ZalravioTheme.colorScheme
import io.evsavan.zalravio.ui.theme.ZalravioTheme.text
import io.evsavan.zalravio.ui.theme.Palette

/**
 * Shows the selected state only as a 2dp primary-coloured border, and the whole Material3 Card
 * takes the click. The optional end icon is always tinted with the primary colour, regardless of
 * imageTint.
 */
@Composable
fun CheckableCard(
    @DrawableRes imageRes: Int,
    title: String,
    subtitle: String?,
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    @DrawableRes endImageRes: Int? = null,
    imageTint: Color? = null,
    onClick: () -> Unit = {},
) {
    // A null border leaves an unchecked card with no outline at all, rather than a transparent
    // stroke.
    val border = if (checked) BorderStroke(2.dp, colorScheme.primary) else null
    // Remembered so the same interaction source survives recomposition, which lets the Card keep
    // tracking press and hover state across frames.
    val interactionSource = remember { MutableInteractionSource() }

    Card(
        modifier = modifier,
        elevation = CardDefaults.cardElevation(
            defaultElevation = 3.dp
        ),
        colors = CardDefaults.cardColors(containerColor = colorScheme.surfaceContainerLow),
        interactionSource = interactionSource,
        border = border,
        onClick = onClick,
    ) {
        // A tint filter is built only when a colour is given; a null filter leaves the drawable's
        // own colours untouched.
        val imageTintEffect = imageTint?.let { ColorFilter.tint(imageTint) }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 24.dp),
            verticalAlignment = CenterVertically,
        ) {
            Image(
                painter = painterResource(imageRes),
                contentDescription = null,
                modifier = Modifier.size(56.dp),
                contentScale = ContentScale.Inside,
                colorFilter = imageTintEffect,
            )
            HSpacer()

            // Weighting the text column makes it take the leftover width, so long titles wrap
            // within two lines instead of pushing the end icon out of the row.
            Column(modifier = Modifier.weight(1f)) {
                FText(
                    text = title,
                    style = text.headline,
                    color = colorScheme.onSurface,
                    maxLines = 2,
                )

                // Both null and empty subtitles skip the 4dp gap as well as the text, so no stray
                // spacing sits under the title.
                if (!subtitle.isNullOrEmpty()) {
                    VSpacer(4.dp)
                    FText(
                        text = subtitle,
                        style = text.secondaryText,
                        color = colorScheme.onSurfaceVariant,
                        maxLines = 2,
                    )
                }
            }

            if (endImageRes != null) {
                // With both the column and this spacer weighted 1f, the leftover width is split
                // evenly between them; for example, 200dp left over gives each 100dp. Without an
                // end icon, the column takes all of it.
                Spacer(modifier = Modifier.weight(1f))
                Icon(
                    painter = painterResource(endImageRes),
                    tint = colorScheme.primary,
                    contentDescription = "add",
                )
            }
        }
    }
}

/**
 * A centred vertical stack of a 140dp image, a title and a subtitle, where the title doubles as
 * the image's content description for accessibility.
 */
@Composable
fun LargeCard(
    @DrawableRes imageRes: Int,
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }

    Card(
        modifier = modifier,
        elevation = CardDefaults.cardElevation(
            defaultElevation = 3.dp
        ),
        colors = CardDefaults.cardColors(containerColor = colorScheme.surfaceContainerLow),
        interactionSource = interactionSource,
        onClick = onClick,
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.CenterHorizontally),
            horizontalAlignment = CenterHorizontally,
        ) {
            Image(
                painter = painterResource(imageRes),
                contentDescription = title,
                modifier = Modifier.size(140.dp),
            )
            VSpacer()
            FText(
                title,
                style = text.titleMedium,
                color = colorScheme.onSurface,
                maxLines = 2
            )
            VSpacer(4.dp)
            FText(
                subtitle,
                style = text.secondaryText,
                color = colorScheme.onSurfaceVariant,
                maxLines = 2
            )
        }
    }
}

/**
 * Renders the checkable card unchecked, with a sample title, an address-like subtitle and an end
 * icon, for the IDE preview.
 */
@Preview
@Composable
private fun CheckableCardPreview() {
    CheckableCard(
        imageRes = R.drawable.device_type_security,
        title = "Zalravio C1",
        subtitle = "192.168.15.64",
        modifier = Modifier.fillMaxWidth(),
        endImageRes = R.drawable.ic_add_camera,
    )
}

/**
 * The full-width list variant: the snapshot goes in a 16dp-rounded card, with the name and
 * subtitle sharing one row beneath it.
 */
@Composable
fun ListCameraCard(
    camera: CameraUi,
    modifier: Modifier = Modifier,
    cameraCardSubtitleState: CameraCardSubtitleState = CameraCardSubtitleState.Nothing,
    onClick: (CameraUi) -> Unit = {},
    onLongClick: ((String) -> Unit)? = null,
    isInActionMode: Boolean = false,
    isChecked: Boolean = false,
) {
    // Recomputed only when the location, room or mode changes. In Full mode, nulls are dropped
    // before joining: location "Home" with room "Kitchen" gives "Home, Kitchen", "Home" with a
    // null room gives "Home", and two nulls give "".
    val subtitle by remember(camera.locationTitle, camera.roomTitle, cameraCardSubtitleState) {
        mutableStateOf(
            when (cameraCardSubtitleState) {
                CameraCardSubtitleState.Full -> listOfNotNull(
                    camera.locationTitle,
                    camera.roomTitle
                ).joinToString(", ")
                CameraCardSubtitleState.OnlyRoom -> camera.roomTitle.orEmpty()
                CameraCardSubtitleState.Nothing -> ""
            }
        )
    }

    // Binds the camera into a no-argument lambda keyed on camera and onClick, so the same instance
    // is handed to the click modifier until either key changes.
    val safeOnClick = remember(camera, onClick) {
        {
            onClick(camera)
        }
    }

    // The long-press callback receives camera.id rather than the whole camera, and a null
    // onLongClick stays null when passed on.
    val safeOnLongClick = onLongClick?.let { onLongClick ->
        remember(camera, onLongClick) {
            {
                onLongClick.invoke(camera.id)
            }
        }
    }

    // The gesture sits on the outer Column, so tapping the image or the text below it triggers the
    // same handlers.
    Column(
        modifier = modifier
            .combinedClickableNoIndication(
                onClick = safeOnClick,
                onLongClick = safeOnLongClick
            ),
    ) {
        Card(
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = colorScheme.surfaceContainer)
        ) {
            // Action mode swaps the online dot for a selection checkbox; the two are never shown
            // together.
            ListCameraImage(
                camera = camera,
                cameraOnline = camera.isOnline,
                showAvailabilityIndicator = !isInActionMode,
                showCheckbox = isInActionMode,
                isChecked = isChecked
            )
        }
        VSpacer(6.dp)
        // Both texts are single-line with ellipsis, so a long name and subtitle are truncated
        // rather than wrapped.
        Row(verticalAlignment = Alignment.CenterVertically) {
            FText(
                text = camera.name,
                singleLine = true,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = text.titleMedium,
                color = colorScheme.onSurface,
            )
            HSpacer()
            FText(
                text = subtitle,
                singleLine = true,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = text.secondaryText,
                color = colorScheme.onSurfaceLow,
            )
        }
    }
}

/**
 * The grid variant: an 8dp-rounded fixed-size snapshot, with the name and subtitle stacked on
 * separate lines and a smaller footnote style for the subtitle.
 */
@Composable
fun CameraCard(
    camera: CameraUi,
    modifier: Modifier = Modifier,
    cameraCardSubtitleState: CameraCardSubtitleState = CameraCardSubtitleState.Nothing,
    onClick: (CameraUi) -> Unit = {},
    onLongClick: ((String) -> Unit)? = null,
    isInActionMode: Boolean = false,
    isChecked: Boolean = false,
) {
    val subtitle by remember(camera.locationTitle, camera.roomTitle, cameraCardSubtitleState) {
        mutableStateOf(
            when (cameraCardSubtitleState) {
                CameraCardSubtitleState.Full -> listOfNotNull(
                    camera.locationTitle,
                    camera.roomTitle
                ).joinToString(", ")

                CameraCardSubtitleState.OnlyRoom -> camera.roomTitle.orEmpty()
                CameraCardSubtitleState.Nothing -> ""
            }
        )
    }

    val safeOnClick = remember(camera, onClick) {
        {
            onClick(camera)
        }
    }

    val safeOnLongClick = onLongClick?.let { onLongClick ->
        remember(camera, onLongClick) {
            {
                onLongClick.invoke(camera.id)
            }
        }
    }

    Column(
        modifier = modifier.combinedClickableNoIndication(
            onClick = safeOnClick,
            onLongClick = safeOnLongClick
        ),
    ) {
        Card(
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = colorScheme.surfaceContainer)
        ) {
            GridCameraImage(
                camera = camera,
                cameraOnline = camera.isOnline,
                showAvailabilityIndicator = !isInActionMode,
                showCheckbox = isInActionMode,
                isChecked = isChecked
            )
        }
        VSpacer(6.dp)
        FText(
            text = camera.name,
            singleLine = true,
            style = text.headline,
            color = colorScheme.onSurface,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        FText(
            text = subtitle,
            singleLine = true,
            style = text.footnote,
            color = colorScheme.onSurfaceLow,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Draws the grid snapshot at a fixed 16:9 size worked out from the screen width, so every grid
 * cell has the same height whatever the image.
 */
@Composable
private fun GridCameraImage(
    camera: CameraUi,
    cameraOnline: Boolean,
    showAvailabilityIndicator: Boolean = true,
    showCheckbox: Boolean = false,
    isChecked: Boolean = false,
) {
    val configuration = LocalConfiguration.current
    // 48dp is taken off the screen width before halving for two columns. A 360dp screen gives
    // (360-48)/2 = 156dp, and integer division means a 361dp screen also gives 156dp.
    val width = ((configuration.screenWidthDp - 48) / 2).dp
    val height = remember(width) {
        // 0.5625 is 9/16, so the height keeps a 16:9 frame; for example, 156dp wide gives 87.75dp
        // tall.
        mutableStateOf(width * 0.5625f)
    }

    Box(
        modifier = Modifier.size(width = width, height = height.value),
        contentAlignment = Alignment.TopStart,
    ) {
        // Crop fills the fixed frame completely, cutting off whatever part of the snapshot does
        // not fit 16:9.
        val options = ImageOptions(contentScale = ContentScale.Crop)

        CameraSnapshotImage(
            camera = camera,
            modifier = Modifier.matchParentSize(),
            imageModifier = Modifier.matchParentSize(),
            imageOptions = options,
            onLoadingPlaceholder = { SnapshotOverlay() },
        )

        // Later children draw on top, so the scrim message covers the snapshot, and the checkbox
        // and dot stay visible above the scrim.
        if (!cameraOnline) {
            // In the compact grid form, the subtitle is turned off and the smaller text style is
            // used.
            CameraUnavailableMessageCard(
                showCameraphoneSubtitle = false,
                smallSize = true,
            )
        }

        if (showCheckbox) {
            Icon(
                painter = painterResource(
                    if (isChecked)
                        R.drawable.ic_checkbox_checked
                    else
                        R.drawable.ic_checkbox_lightgrey_unchecked
                ),
                contentDescription = null,
                tint = Unspecified,
                modifier = Modifier.padding(8.dp),
            )
        }

        // An 8dp circle in the top-end corner, filled with the success colour when online and the
        // low-emphasis surface colour when offline.
        if (showAvailabilityIndicator) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(8.dp)
                    .size(8.dp)
                    .background(
                        color = if (cameraOnline) {
                            colorScheme.success
                        } else {
                            colorScheme.onSurfaceLow
                        },
                        shape = CircleShape
                    )
            )
        }
    }
}

/**
 * Draws the list snapshot with a height that adapts to the loaded image's proportions, reserving a
 * 16:9 minimum before anything loads.
 */
@Composable
private fun ListCameraImage(
    camera: CameraUi,
    cameraOnline: Boolean,
    modifier: Modifier = Modifier,
    showAvailabilityIndicator: Boolean = true,
    showCheckbox: Boolean = false,
    isChecked: Boolean = false,
) {
    val configuration = LocalConfiguration.current
    // 32dp is taken off the screen width; a 360dp screen gives 328dp, so the minimum height is 328
    // × 0.5625 = 184.5dp.
    val width = (configuration.screenWidthDp - 32).dp

    // The minimum height keeps the 16:9 space while loading, and animateContentSize animates the
    // change when a tall image switches the frame height.
    val containerModifier = modifier
        .fillMaxWidth()
        .heightIn(min = width * 0.5625f)
        .animateContentSize()

    // Portrait snapshots are shown cropped in a square frame
    var isTall by remember { mutableStateOf(false) }

    // A landscape or square snapshot uses Fit, so the whole frame stays visible; the options are
    // rebuilt only when isTall flips.
    val options by remember(isTall) {
        mutableStateOf(
            ImageOptions(contentScale = if (isTall) ContentScale.Crop else ContentScale.Fit)
        )
    }

    // A landscape snapshot leaves the image modifier unconstrained, so its height follows the
    // fitted image within the container's minimum height.
    val modifier by remember(isTall) {
        mutableStateOf(
            if (isTall) Modifier.height(width) else Modifier
        )
    }

    // Tall means height divided by width is above 1. A 1080×1920 image gives 1.78 and is tall,
    // while 1000×1000 gives exactly 1 and is not. Writing isTall triggers a recomposition that
    // swaps the options and the modifier.
    val onImageLoaded = remember {
        { imageBitmap: ImageBitmap ->
            isTall = imageBitmap.height.toFloat() / imageBitmap.width > 1f
        }
    }

    Box(
        modifier = containerModifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Loading and failure both fall back to the same dimmed 16:9 overlay.
        CameraSnapshotImage(
            camera = camera,
            modifier = modifier,
            imageOptions = options,
            onImageReady = onImageLoaded,
            onLoadingPlaceholder = { SnapshotOverlay() },
            onFailurePlaceholder = { SnapshotOverlay() },
        )

        if (showCheckbox) {
            Icon(
                painter = painterResource(
                    if (isChecked)
                        R.drawable.ic_checkbox_blue_checked
                    else
                        R.drawable.ic_checkbox_lightgrey_unchecked
                ),
                contentDescription = null,
                tint = Unspecified,
                modifier = Modifier.padding(8.dp),
            )
        }

        if (!cameraOnline) {
            // Only the camera's platform decides whether the extra explanatory subtitle appears
            // under the unavailable title.
            val isCameraphone = remember { camera.platform.isCameraphone }
            CameraUnavailableMessageCard(
                showCameraphoneSubtitle = isCameraphone,
            )
        }

        // Slightly larger than the grid dot, at 10dp with 10dp inset, to suit the wider list
        // image.
        if (showAvailabilityIndicator) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(10.dp)
                    .size(10.dp)
                    .background(
                        color = if (cameraOnline) {
                            colorScheme.success
                        } else {
                            colorScheme.onSurfaceLow
                        },
                        shape = CircleShape
                    )
            )
        }
    }
}

/**
 * The BoxScope receiver is needed for matchParentSize, so this can only be called inside a Box,
 * and it then covers that Box entirely. Being non-restartable, it recomposes only together with
 * its caller.
 */
@NonRestartableComposable
@Composable
fun BoxScope.CameraUnavailableMessageCard(
    showCameraphoneSubtitle: Boolean,
    modifier: Modifier = Modifier,
    smallSize: Boolean = false,
) {
    // A 64%-opaque scrim dims the snapshot so that the white-on-scrim text stays readable.
    val scrim = colorScheme.scrim.copy(alpha = 0.64f)
    // The background comes before the padding, so the scrim fills the whole parent and only the
    // text is inset by 16dp.
    val backgroundModifier = modifier
        .matchParentSize()
        .background(scrim)
        .padding(16.dp)

    Box(modifier = backgroundModifier, contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = CenterHorizontally) {
            // smallSize picks the smaller secondary style for cramped grid cells; otherwise the
            // title uses titleMedium.
            FText(
                text = stringResource(id = R.string.dashboard_camera_card_unavailable_title),
                style = if (smallSize) text.secondaryText else text.titleMedium,
                color = colorScheme.onPrimary,
                textAlign = TextAlign.Center,
            )
            if (showCameraphoneSubtitle) {
                VSpacer(8.dp)
                FText(
                    text = stringResource(id = R.string.dashboard_camera_card_unavailable_subtitle),
                    style = text.footnote,
                    color = colorScheme.onPrimary.copy(alpha = 0.7f),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Lays out an optional leading icon beside body text. The extra slot is invoked with the Column as
 * receiver, so callers can add content beneath the text.
 */
@Composable
fun InfoCard(
    text: String,
    containerColor: Color = colorScheme.surfaceContainer,
    @DrawableRes iconResId: Int? = null,
    iconTint: Color? = null,
    extra: @Composable (ColumnScope.() -> Unit)? = null
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(containerColor, RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalAlignment = Alignment.Top,
    ) {
        if (iconResId != null) {
            Icon(
                painter = painterResource(iconResId),
                contentDescription = null,
                tint = iconTint ?: Unspecified,
                modifier = Modifier
                    .padding(top = 6.dp)
                    .size(24.dp),
            )
            HSpacer()
        }
        Column {
            FText(
                text = text,
                style = ZalravioTheme.text.body,
                color = colorScheme.onSurface,
            )
            extra?.invoke(this)
        }
    }
}

/**
 * The surface background with 12dp corners is applied before the caller's modifier. Any padding
 * the caller passes therefore ends up inside the background, and any size it passes also sizes the
 * background.
 */
@Composable
fun FCard(
    modifier: Modifier = Modifier,
    content: @Composable (ColumnScope.() -> Unit),
) {
    val modifier = Modifier
        .background(color = colorScheme.surface, shape = RoundedCornerShape(12.dp))
        .then(modifier)
    Column(modifier = modifier) {
        content()
    }
}

/**
 * Used as the snapshot loading and failure placeholder: a 60%-opaque scrim in a 16:9 box, with
 * optional centred white text.
 */
@Composable
fun SnapshotOverlay(
    modifier: Modifier = Modifier,
    text: String? = null,
) {
    Box(
        modifier = modifier
            .aspectRatio(16f / 9f)
            .fillMaxWidth()
            .background(colorScheme.scrim.copy(alpha = 0.6f)),
        contentAlignment = Alignment.Center,
    ) {
        // With no text, the box is just an empty dimmed frame.
        text?.let {
            FText(
                text = it,
                color = Palette.keyWhite,
                style = ZalravioTheme.text.body,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * The modifier order matters: the clip after the background confines the click ripple to the
 * rounded shape, and the padding after clickable makes the padded area part of the touch target.
 */
@Composable
fun CustomHorizontalCard(
    title: String,
    subtitle: String,
    image: @Composable () -> Unit,
    imageSize: Dp = 24.dp,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorScheme.surface, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .clickable { onClick() }
            .padding(start = 16.dp, top = 12.dp, end = 8.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The image slot is centred in a fixed square of imageSize, so differently sized images
        // keep the text column aligned.
        Box(
            Modifier.size(imageSize),
            contentAlignment = Alignment.Center
        ) {
            image.invoke()
        }
        HSpacer()

        Column(modifier = Modifier.weight(1f)) {
            FText(
                text = title,
                singleLine = true,
                style = text.headline,
                color = colorScheme.onSurface,
                maxLines = 1,
            )
            FText(
                text = subtitle,
                singleLine = true,
                style = text.secondaryText,
                color = colorScheme.onSurfaceVariant,
                maxLines = 2,
            )
        }
        HSpacer()
        // The trailing arrow appears only in a phone-portrait window; other window types show no
        // chevron.
        if (currentWindowType() is WindowType.PhonePortrait) {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = null,
                tint = colorScheme.onSurfaceLow,
            )
        }
    }
}
