/*
 * Builds the Compose cards for a camera dashboard. CheckableCard draws a tappable row with an
 * image, a title, an optional subtitle and an optional trailing icon, and it gets a
 * primary-colored border when checked. CameraCard reads the camera's name and remote state from
 * flows on its camRepo and builds a subtitle from the chosen CameraCardSubtitleState. It then
 * hands the preview to ListCameraImage or GridCameraImage and writes the texts below it. Both
 * preview composables load the URL through GlideImageWithThumbnail, retry failed loads with a
 * growing delay, and overlay a checkbox, an availability dot and CameraUnavailableMessageCard.
 * InfoCard is a separate static notice with an icon, a text and optional extra content.
 */
package io.evsavan.zalravio.ui

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.skydoves.landscapist.ImageOptions
import io.evsavan.zalravio.R
import io.evsavan.zalravio.dashboard.domain.models.CameraUi
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import io.evsavan.zalravio.ui.component.FText

/**
 * Selectable row card. The only visual sign of checked is the border, and every tap goes straight
 * to onClick, so the caller owns the checked state.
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
    // When unchecked, the border is null, so the Card draws no outline at all rather than a
    // transparent one.
    val border: BorderStroke? = if (checked) {
        BorderStroke(2.dp, ZalravioTheme.colorScheme.primary)
    } else {
        null
    }
    val colors = CardDefaults.cardColors(
        containerColor = ZalravioTheme.colorScheme.surfaceContainerLow,
    )
    val elevation = CardDefaults.cardElevation(
        defaultElevation = 3.dp,
    )
    // Remembered so the Card keeps the same interaction source, and with it its pressed state,
    // across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    Card(
        onClick = onClick,
        modifier = modifier,
        colors = colors,
        elevation = elevation,
        border = border,
        interactionSource = interactionSource,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 24.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null imageTint gives a null colorFilter, so the drawable keeps its own colors.
            Image(
                painter = painterResource(id = imageRes),
                contentDescription = null,
                modifier = Modifier.size(56.dp),
                contentScale = ContentScale.Inside,
                colorFilter = imageTint?.let { ColorFilter.tint(it) },
            )
            HSpacer()
            // The Column takes weight 1f. When endImageRes is set, the Spacer also takes weight
            // 1f, so the two split the leftover row width equally and the texts wrap within half
            // of it.
            Column(Modifier.weight(1f)) {
                FText(
                    title,
                    style = ZalravioTheme.typography.titleMedium,
                    color = ZalravioTheme.colorScheme.onSurface,
                    maxLines = 2,
                )
                // A null or empty subtitle skips both the 4dp gap and the second text, so the
                // title alone is centered against the image.
                if (!subtitle.isNullOrEmpty()) {
                    VSpacer(4.dp)
                    FText(
                        subtitle,
                        style = ZalravioTheme.typography.bodyMedium,
                        color = ZalravioTheme.colorScheme.onSurfaceVariant,
                        maxLines = 2,
                    )
                }
            }
            // The trailing icon and its spacer exist only when endImageRes is non-null.
            endImageRes?.let {
                Spacer(Modifier.weight(1f))
                Icon(
                    painter = painterResource(endImageRes),
                    contentDescription = "add",
                    tint = ZalravioTheme.colorScheme.primary
                )
            }
        }
    }
}

/**
 * Preview with a sample title, subtitle and trailing icon, laid out at full width.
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
        onClick = {},
    )
}

/**
 * Camera tile for list or grid. The camera needs a non-null camRepo: both flow reads below call
 * error() and throw IllegalStateException when it is null.
 */
@Composable
fun CameraCard(
    camera: CameraUi,
    modifier: Modifier = Modifier,
    cameraCardSubtitleState: CameraCardSubtitleState = CameraCardSubtitleState.Nothing,
    isListItem: Boolean = true,
    onClick: (String) -> Unit = {},
    onLongClick: ((String) -> Unit)? = null,
    isInActionMode: Boolean = false,
    isChecked: Boolean = false,
) {
    // collectAsState recomposes the card whenever the repository emits a new name.
    val cameraName by (camera.camRepo
        ?: error("Camera has no ID")).cameraNameStateFlow.collectAsState()
    // The two titles are pulled out so they can act as keys for the remembered subtitle.
    val (locationTitle, roomTitle) = camera.locationTitle to camera.roomTitle


    // The subtitle is recomputed only when a title or the subtitle mode changes. In Full mode,
    // location "Home" and room "Kitchen" give "Home, Kitchen", and a null room gives just "Home".
    val subtitle by remember(locationTitle, roomTitle, cameraCardSubtitleState) {
        mutableStateOf(
            when (cameraCardSubtitleState) {
                CameraCardSubtitleState.Full -> listOfNotNull(
                    camera.locationTitle,
                    camera.roomTitle,
                ).joinToString(", ")

                CameraCardSubtitleState.OnlyRoom -> camera.roomTitle ?: ""
                CameraCardSubtitleState.Nothing -> ""
            },
        )
    }
    // cameraAvailable is derived from isStreaming, so recomposition depends on the streaming flag
    // and not on every change to the state.
    val cameraState by (camera.camRepo
        ?: error("Camera has no ID")).remoteCameraStateFlow.collectAsState()
    val cameraAvailable by remember { derivedStateOf { cameraState.isStreaming } }

    // Both callbacks receive the camera id, or "" when camRepo is null. A long-click handler is
    // registered only when onLongClick is given.
    Column(
        modifier = modifier.combinedClickableNoIndication(
            onClick = {
                onClick(camera.camRepo?.getCameraId() ?: "")
            },
            onLongClick = if (onLongClick != null) {
                { onLongClick(camera.camRepo?.getCameraId() ?: "") }
            } else {
                null
            }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Card(
            shape = RoundedCornerShape(4.dp),
            colors = CardDefaults.cardColors(containerColor = ZalravioTheme.colorScheme.surface)
        ) {
            // Action mode changes the preview. It hides the unavailable overlay and the
            // availability dot and shows the selection checkbox instead.
            if (isListItem) {
                ListCameraImage(
                    camera,
                    !cameraAvailable && !isInActionMode,
                    !isInActionMode,
                    isInActionMode,
                    isChecked
                )
            } else {
                GridCameraImage(
                    camera,
                    !cameraAvailable && !isInActionMode,
                    !isInActionMode,
                    isInActionMode,
                    isChecked
                )
            }
        }

        VSpacer(8.dp)
        // The list layout puts the name and subtitle on one line. The grid stacks them in smaller
        // styles.
        if (isListItem) {
            Row (verticalAlignment = Alignment.CenterVertically){
                FText(
                    cameraName,
                    style = ZalravioTheme.typography.titleMedium,
                    color = ZalravioTheme.colorScheme.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                HSpacer()
                FText(
                    subtitle,
                    style = ZalravioTheme.typography.labelMedium,
                    color = ZalravioTheme.colorScheme.onSurfaceLow,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        } else {
            FText(
                cameraName,
                style = ZalravioTheme.typography.titleSmall,
                color = ZalravioTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            FText(
                subtitle,
                style = ZalravioTheme.typography.labelSmall,
                color = ZalravioTheme.colorScheme.onSurfaceLow,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Grid preview sized for two columns. Its retry loop is driven by imageUrl becoming null.
 */
@Composable
private fun GridCameraImage(
    ui: CameraUi,
    showUnavailableMessage: Boolean,
    showAvailabilityIndicator: Boolean = true,
    showCheckbox: Boolean = false,
    isChecked: Boolean = false,
) {
    val coroutineScope = rememberCoroutineScope()
    val screenWidth = LocalConfiguration.current.screenWidthDp
    // Integer division in dp. A 360dp screen gives (360 - 48) / 2 = 156dp wide, then 9 * 156 / 16
    // = 87.75dp high, which is 16:9.
    val imageWidth = ((screenWidth - 48) / 2).dp
    val imageHeight by remember(imageWidth) { mutableStateOf(9 * imageWidth / 16) }
    // Keyed on the repository's previewUrl, so a new URL replaces the local copy, while the
    // failure handler can still set it to null.
    var imageUrl by remember(ui.camRepo?.previewUrl) { mutableStateOf(ui.camRepo?.previewUrl) }
    // Retry delay in seconds. It runs 1, 2, 4, 8 and then goes back to 1.
    var delaySeconds by remember { mutableIntStateOf(1) }
    // Runs again each time imageUrl changes. After a failure sets it to null, it waits 500ms and
    // reads previewUrl again, and a non-null value makes Glide retry.
    LaunchedEffect(imageUrl) {
        if (imageUrl == null) {
            delay(500)
            imageUrl = ui.camRepo?.previewUrl
        }
    }

    Box(
        modifier = Modifier.size(width = imageWidth, height = imageHeight),
    ) {
        GlideImageWithThumbnail(
            data = imageUrl,
            imageOptions = ImageOptions(contentScale = ContentScale.Crop),
            onLoadFailure = {
                // Сброс ссылки перезапускает загрузку превью через LaunchedEffect
                coroutineScope.launch {
                    // The wait uses the current delay before doubling it. The first failure waits
                    // 1s, the next 2s, then 4s, then 8s, and after that the cycle starts again at
                    // 1s.
                    delay(delaySeconds * 1000L)
                    imageUrl = null
                    delaySeconds = if (delaySeconds < 8) delaySeconds * 2 else 1
                }
            },
            onLoadingPlaceholder = {
                FCircularProgressIndicator(Modifier.size(36.dp))
            },
        )

        // Чекбокс выбора камеры
        if (showCheckbox) {
            Icon(
                modifier = Modifier.padding(8.dp),
                painter = painterResource(id =
                    if (isChecked) R.drawable.ic_checkbox_blue_checked
                    else R.drawable.ic_checkbox_lightgrey_unchecked),
                contentDescription = null,
                tint = Color.Unspecified,
            )
        }

        // The overlay is compact, and the grid never shows the subtitle.
        if (showUnavailableMessage) {
            CameraUnavailableMessageCard(showSubtitle = false, compact = true)
        }

        if (showAvailabilityIndicator) {
            // The dot is grey while the unavailable overlay shows and uses the success color
            // otherwise.
            val indicatorColor = if (showUnavailableMessage)
                ZalravioTheme.colorScheme.onSurfaceLow
            else
                ZalravioTheme.colorScheme.success
            // Padding comes before background, so the 8dp dot sits 8dp in from the top-end corner.
            Box(
                modifier = Modifier
                    .padding(8.dp)
                    .background(indicatorColor, CircleShape)
                    .size(8.dp)
                    .align(Alignment.TopEnd)
            )
        }
    }
}

/**
 * Full-width list preview. It adapts its height to the image's shape, and its retry loop is driven
 * by changes to delaySeconds.
 */
@Composable
private fun ListCameraImage(
    ui: CameraUi,
    showUnavailableMessage: Boolean,
    showAvailabilityIndicator: Boolean = true,
    showCheckbox: Boolean = false,
    isChecked: Boolean = false,
) {
    val coroutineScope = rememberCoroutineScope()

    val screenWidth = LocalConfiguration.current.screenWidthDp
    // The width is the screen width minus 32dp. On a 360dp screen that is 328dp, so the minimum
    // height is 9 * 328 / 16 = 184.5dp.
    val imageWidth = (screenWidth - 32).dp
    var imageUrl by remember(ui.camRepo?.previewUrl) { mutableStateOf(ui.camRepo?.previewUrl) }
    var delaySeconds by remember { mutableIntStateOf(1) }

    // animateContentSize smooths the jump in height when a portrait image switches the layout to
    // crop mode.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 9 * imageWidth / 16)
            .animateContentSize(),
    ) {
        // Both flags are set only by onImageReady. Loading starts true, and the crop target starts
        // false, which means fit.
        var isLoading by remember { mutableStateOf(true) }
        var isHeightCropTarget by remember { mutableStateOf(false) }
        // Portrait images get Crop inside a box as tall as imageWidth, which makes a square. Other
        // images get Fit at their natural height.
        val imageOptions by remember(isHeightCropTarget) {
            mutableStateOf(
                ImageOptions(
                    contentScale = if (isHeightCropTarget) ContentScale.Crop else ContentScale.Fit,
                ),
            )
        }
        val vModifier by remember(isHeightCropTarget) {
            mutableStateOf(if (isHeightCropTarget) Modifier.height(imageWidth) else Modifier)
        }
        // Keyed on delaySeconds, so it runs once on entry and again after each failure, because
        // the handler always changes the value, including the wrap from 8 back to 1. Each run
        // waits 500ms and then loads previewUrl again.
        LaunchedEffect(delaySeconds) {
            delay(500)
            imageUrl = ui.camRepo?.previewUrl
        }

        // A dimmed scrim with a spinner covers the preview until the first image is ready.
        if (isLoading) {
            Box(
                modifier = vModifier
                    .matchParentSize()
                    .background(ZalravioTheme.colorScheme.scrim.copy(alpha = 0.68f)),
                contentAlignment = Alignment.Center,
            ) {
                FCircularProgressIndicator(Modifier.size(36.dp))
            }
        }

        // onImageReady compares height with width. A 720x1280 bitmap gives about 1.78, which is
        // more than 1, so it is cropped. A missing bitmap counts as landscape.
        GlideImageWithThumbnail(
            modifier = vModifier,
            data = imageUrl,
            imageOptions = imageOptions,
            onImageReady = {
                isLoading = false
                isHeightCropTarget = it.imageBitmap?.run { height / width.toFloat() > 1f } ?: false
            },
            onLoadFailure = {
                // Смена задержки перезапускает загрузку превью через LaunchedEffect
                coroutineScope.launch {
                    // This uses the same 1, 2, 4, 8 backoff as the grid. Here the change to
                    // delaySeconds, not the null URL, is what restarts the effect.
                    delay(delaySeconds * 1000L)
                    imageUrl = null
                    delaySeconds = if (delaySeconds < 8) delaySeconds * 2 else 1
                }
            },
        )

        // Чекбокс выбора камеры
        if (showCheckbox) {
            Icon(
                modifier = Modifier.padding(8.dp),
                painter = painterResource(id =
                if (isChecked) R.drawable.ic_checkbox_blue_checked
                else R.drawable.ic_checkbox_lightgrey_unchecked),
                contentDescription = null,
                tint = Color.Unspecified,
            )
        }

        if (showUnavailableMessage) {
            // Remembered without a key, so the flag is read once, when the overlay first appears.
            // The list view shows the subtitle only for camera phones.
            val isCameraPhone = remember { ui.camRepo?.isCameraphone == true }
            CameraUnavailableMessageCard(showSubtitle = isCameraPhone, compact = false)
        }

        if (showAvailabilityIndicator) {
            val indicatorColor = if (showUnavailableMessage) {
                ZalravioTheme.colorScheme.onSurfaceLow
            } else {
                ZalravioTheme.colorScheme.success
            }
            Box(
                modifier = Modifier
                    .padding(8.dp)
                    .background(indicatorColor, CircleShape)
                    .size(8.dp)
                    .align(Alignment.TopEnd)
            )
        }
    }
}

/**
 * Written as a BoxScope extension because matchParentSize is available only inside a Box. The
 * overlay then covers exactly the preview under it.
 */
@Composable
fun BoxScope.CameraUnavailableMessageCard(
    showSubtitle: Boolean,
    modifier: Modifier = Modifier,
    compact: Boolean = false
) {
    Box(
        modifier = modifier
            .matchParentSize()
            .background(ZalravioTheme.colorScheme.scrim.copy(alpha = 0.64f))
            .padding(16.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Compact mode, used by the grid, picks smaller title and subtitle styles.
        val titleTextStyle = if (compact) {
            ZalravioTheme.typography.titleSmall
        } else {
            ZalravioTheme.typography.titleMedium
        }
        val subtitleTextStyle = if (compact) {
            ZalravioTheme.typography.labelSmall
        } else {
            ZalravioTheme.typography.bodySmall
        }
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            FText(
                stringResource(R.string.dashboard_camera_card_unavailable_title),
                style = titleTextStyle,
                color = ZalravioTheme.colorScheme.onPrimary,
                textAlign = TextAlign.Center,
            )
            // The subtitle and its 8dp gap are drawn only on request, and the subtitle is 70%
            // opaque so it reads as secondary.
            if (showSubtitle) {
                VSpacer(8.dp)
                FText(
                    stringResource(R.string.dashboard_camera_card_unavailable_subtitle),
                    style = subtitleTextStyle,
                    color = ZalravioTheme.colorScheme.onPrimary.copy(alpha = 0.7f),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * A static notice card. The caller can add extra composables, which stack under the text.
 */
@Composable
fun InfoCard(
    text: String,
    extra: (@Composable ColumnScope.() -> Unit)? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                ZalravioTheme.colorScheme.surfaceContainer,
                shape = RoundedCornerShape(8.dp),
            )
            .padding(16.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The Row aligns to the top, so the 6dp top padding moves the icon down toward the first
        // line of text.
        Icon(
            painter = painterResource(R.drawable.ic_error_144),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 6.dp)
                .size(24.dp),
            tint = ZalravioTheme.colorScheme.secondary,
        )
        HSpacer()
        Column {
            FText(
                text,
                style = ZalravioTheme.typography.bodyMedium,
                color = ZalravioTheme.colorScheme.onSurface,
            )
            // extra runs with this Column as its receiver, so whatever it emits stacks directly
            // below the text.
            extra?.invoke(this)
        }
    }
}
