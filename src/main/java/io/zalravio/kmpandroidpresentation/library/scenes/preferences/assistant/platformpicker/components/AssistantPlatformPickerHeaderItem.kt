/*
 * Draws a fixed-height header with the view model's text on top and a row of its icons below. Each
 * icon fades in after a delay set by its position, rising and growing to full size as it does. A
 * flattened glow is drawn under each icon. The icon's alpha drives the image's fade, scale and
 * vertical shift as well as the glow's fade, so all four stay in step. Tapping an icon calls its
 * onSelect.
 */
package io.zalravio.kmpandroidpresentation.library.scenes.preferences.assistant.platformpicker.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import dev.icerock.moko.resources.compose.painterResource

import io.zalravio.kmpandroidpresentation.library.structurable.StructurableTextPropertiesText
import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.platformpicker.components.AssistantPlatformPickerHeaderViewModel

import kotlinx.coroutines.delay

private const val EntranceDurationMillis = 1500
/**
 * Distance in dp that an icon starts below its resting place; it shrinks to zero as alpha reaches
 * 1.
 */
private const val EntranceOffset = 28f
private const val EntranceStaggerMillis = 250

private const val HeaderHeight = 232
/**
 * A negative spacing makes neighbouring icons overlap by 12dp instead of leaving a gap.
 */
private const val IconSpacing = -12
private const val IconSize = 94

/**
 * Extra height below each icon where the glow is drawn, so each icon box is 94 + 24 = 118dp tall.
 */
private const val GroundReserve = 24

@Composable
fun AssistantPlatformPickerHeaderItem(
    viewModel: AssistantPlatformPickerHeaderViewModel,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(HeaderHeight.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            StructurableTextPropertiesText(
                viewModel.text,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        vertical = 16.dp,
                        horizontal = 24.dp
                    )
            )
            // weight(1f) gives the icon area whatever height the text leaves inside the 232dp
            // header.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.Center,
            ) {
                FloatingIconsRow(viewModel.icons)
            }
        }
    }
}

@Composable
private fun FloatingIconsRow(
    icons: List<AssistantPlatformPickerHeaderViewModel.Icon>,
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(IconSpacing.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        icons.forEachIndexed { index, icon ->
            FloatingIcon(
                icon = icon,
                index = index,
            )
        }
    }
}

@Composable
private fun FloatingIcon(
    icon: AssistantPlatformPickerHeaderViewModel.Icon,
    index: Int,
) {
    // Starts false so the icon is fully transparent at first; the effect below sets it to true
    // once.
    var appeared by remember { mutableStateOf(false) }
    val alpha by animateFloatAsState(
        targetValue = if (appeared) 1f else 0f,
        animationSpec = tween(durationMillis = EntranceDurationMillis),
        label = "appear",
    )
    // Keyed on Unit, so it runs only when the icon enters composition. Index 2 waits 500ms, then
    // fades over 1500ms and is fully shown at 2000ms.
    LaunchedEffect(Unit) {
        delay(index * EntranceStaggerMillis.toLong())
        appeared = true
    }
    // Only the second icon is lifted; negative translationY moves it 14dp up.
    val offsetY = if (index == 1) -14f else 0f
    val density = LocalDensity.current
    val offsetPx = with(density) { offsetY.dp.toPx() }
    // Follows alpha: at 0.5 the icon sits 14dp below its resting place, and at 1 it sits there.
    val entrancePx = with(density) { (EntranceOffset.dp * (1f - alpha)).toPx() }
    Box(
        modifier = Modifier.size(
            width = IconSize.dp,
            height = (IconSize + GroundReserve).dp
        ),
        contentAlignment = Alignment.TopStart,
    ) {
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .alpha(alpha),
        ) {
            // The glow shifts a quarter of the width right for index 0 and left for every other
            // index. With a 94dp width, x is 70.5dp or 23.5dp. y is 12dp above the bottom, in the
            // middle of the reserved strip.
            val groundCenter = Offset(
                x = size.width / 2 + (if (index == 0) size.width else -size.width) * 0.25f,
                y = size.height - GroundReserve.dp.toPx() * 0.5f
            )
            // About 55dp for a 94dp box, so the glow is wider than the icon.
            val radius = size.width * 0.585f
            val tint = Color(0xFFA1B6DD)
            // Squashing y to 8% around the glow centre turns the circle into an ellipse about
            // 110dp wide and 8.8dp tall, which the box clips at its sides.
            withTransform(
                { scale(scaleX = 1f, scaleY = 0.08f, pivot = groundCenter) }
            ) {
                // The gradient alpha falls from 0.85 at the centre to about 0.47 at 35%, then 0.17
                // at 65%, and is transparent at the rim.
                drawCircle(
                    brush = Brush.radialGradient(
                        colorStops = arrayOf(
                            0.0f to tint.copy(alpha = 0.85f),
                            0.35f to tint.copy(alpha = 0.85f * 0.55f),
                            0.65f to tint.copy(alpha = 0.17f),
                            1.0f to Color.Transparent,
                        ),
                        center = groundCenter,
                        radius = radius,
                    ),
                    radius = radius,
                    center = groundCenter,
                )
            }
        }
        val painter = painterResource(icon.image)
        val interactionSource = remember { MutableInteractionSource() }
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .size(IconSize.dp)
                .graphicsLayer {
                    // Scale grows from 0.9 to 1 as the icon fades in.
                    val scale = 0.9f + 0.1f * alpha
                    scaleX = scale
                    scaleY = scale
                    // Adds the fixed lift to the remaining entrance drop, so the second icon ends
                    // 14dp up.
                    translationY = offsetPx + entrancePx
                }
                .alpha(alpha)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { icon.onSelect.invoke() }
                ),
            contentScale = ContentScale.Fit,
        )
    }
}
