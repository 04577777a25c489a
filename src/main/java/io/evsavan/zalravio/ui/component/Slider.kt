/*
 * Material 3 sliders with a custom round thumb and a flat track, plus a hand-drawn edge-to-edge
 * slider. FSlider passes its value, range and callbacks straight to the Material Slider and
 * supplies Thumb and Track as the thumb and track slots. SliderWithTitle stacks a text header
 * above an FSlider. Track reads the live SliderState to size the filled part and colour the step
 * dots. CustomEdgeToEdgeSlider draws on a Canvas and turns taps and drags into a 0..1 value from
 * its measured width in pixels.
 */
package io.evsavan.zalravio.ui.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlin.math.abs

@Composable
fun FSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0,
    onValueChangeFinished: (() -> Unit)? = null,
) {
    // Remembered once, so the thumb keeps the same source across recompositions; it is given only
    // to the thumb.
    val interactionSource = remember { MutableInteractionSource() }

    Slider(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        onValueChangeFinished = onValueChangeFinished,
        steps = steps,
        thumb = { Thumb(interactionSource, enabled = enabled) },
        track = { Track(it, enabled = enabled) },
        valueRange = valueRange,
    )
}

@Composable
fun SliderWithTitle(
    title: String,
    value: Float,
    onValueChange: (newValue: Float) -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    enabled: Boolean = true,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0,
    onValueChangeFinished: (() -> Unit)? = null,
) {
    // Rebuilt when title or value changes. toInt truncates toward zero, so 3.9 shows as "title: 3"
    // and -0.5 as "title: 0".
    val text by remember(title, value) { mutableStateOf("$title: ${value.toInt()}") }

    Column(modifier = modifier) {
        // The header is inset 16dp on each side while the slider below is inset 8dp.
        Column(modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, top = 8.dp)) {
            FText(text, true, style = ZalravioTheme.text.headline, color = ZalravioTheme.colorScheme.onSurface)
            subtitle?.let {
                FText(
                    it,
                    true,
                    style = ZalravioTheme.text.secondaryText,
                    color = ZalravioTheme.colorScheme.onSurfaceVariant
                )
            }
        }
        FSlider(
            modifier = Modifier.padding(horizontal = 8.dp),
            enabled = enabled,
            value = value,
            valueRange = valueRange,
            steps = steps,
            onValueChangeFinished = onValueChangeFinished,
            onValueChange = onValueChange
        )
    }
}

@Composable
private fun Thumb(
    interactionSource: MutableInteractionSource,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val interactions = remember { mutableStateListOf<Interaction>() }

    // Keeps the list holding only presses and drags that have started and not ended; each Release,
    // Stop or Cancel removes the exact start object it points to.
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is PressInteraction.Press -> interactions.add(interaction)
                is PressInteraction.Release -> interactions.remove(interaction.press)
                is PressInteraction.Cancel -> interactions.remove(interaction.press)
                is DragInteraction.Start -> interactions.add(interaction)
                is DragInteraction.Stop -> interactions.remove(interaction.start)
                is DragInteraction.Cancel -> interactions.remove(interaction.start)
            }
        }
    }

    // When disabled, onSurface at 38% alpha is composited over surface, which gives an opaque
    // colour.
    val thumbColor = when {
        enabled -> ZalravioTheme.colorScheme.primary
        else -> ZalravioTheme.colorScheme.onSurface.copy(alpha = 0.38f).compositeOver(ZalravioTheme.colorScheme.surface)
    }

    // A 20dp filled circle; hoverable sends hover events into the shared interaction source.
    Spacer(
        modifier = modifier
            .size(20.dp)
            .hoverable(interactionSource = interactionSource)
            .background(thumbColor, shape = CircleShape)
    )
}

@Composable
private fun Track(
    sliderState: SliderState,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    val colorScheme = ZalravioTheme.colorScheme

    // Fraction of the range already covered, recomputed when the value or range changes. For range
    // 10..20 and value 15 this is (15-10)/(20-10) = 0.5.
    val progressPercentage = remember(sliderState.value, sliderState.valueRange) {
        mutableFloatStateOf(
            abs((sliderState.value - sliderState.valueRange.start) / (sliderState.valueRange.endInclusive - sliderState.valueRange.start))
        )
    }
    val trackColor = when {
        enabled -> ZalravioTheme.colorScheme.primary
        else -> ZalravioTheme.colorScheme.onSurface.copy(alpha = 0.38f).compositeOver(colorScheme.surface)
    }

    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // Full-width 4dp bar in the inactive colour; the filled part is drawn over it from the
        // start edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp)
                .background(
                    color = ZalravioTheme.colorScheme.surfaceContainerHighest,
                    shape = RoundedCornerShape(50)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // fillMaxWidth with the fraction makes the filled bar that share of the parent's
            // width, e.g. 0.5 fills half.
            Box(
                modifier = Modifier
                    .fillMaxWidth(progressPercentage.floatValue)
                    .height(4.dp)
                    .background(
                        color = trackColor,
                        shape = RoundedCornerShape(50)
                    )
            )
        }

        // Step dots are shown only for a small number of steps
        if (sliderState.steps in 1..10) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // For steps = 3 this draws 5 dots spread edge to edge by SpaceBetween, and each
                // dot's progress is index/5, so 0, 0.2, 0.4, 0.6 and 0.8.
                repeat(sliderState.steps + STEPS_ADDITION_STEP_SIZE) { index ->
                    val progress = index.toFloat() / (sliderState.steps + STEPS_ADDITION_STEP_SIZE)
                    // The test is strict, so at fraction 0 no dot is filled, and the first dot
                    // fills as soon as the fraction rises above 0.
                    val isStepped = progress < progressPercentage.floatValue

                    val dotColor = when {
                        isStepped && enabled -> colorScheme.primary
                        isStepped && !enabled -> colorScheme.onSurface.copy(alpha = 0.38f)
                            .compositeOver(colorScheme.surface)

                        else -> colorScheme.surfaceContainerHighest
                    }
                    Box(
                        modifier = Modifier
                            .size(STEPS_DOT_SIZE)
                            .shadow(elevation = 2.dp, shape = CircleShape)
                            .background(dotColor, shape = CircleShape),
                    )
                }
            }
        }
    }
}

/**
 * Treats value as a 0..1 fraction. Drags and taps give onValueChange a value clamped to 0..1, and
 * onValueChangeFinished fires at the end of a drag and right after each tap.
 */
@Composable
fun CustomEdgeToEdgeSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    thumbRadius: Dp = 10.dp,
    trackHeight: Dp = 4.dp,
    activeTrackColor: Color = ZalravioTheme.colorScheme.primary,
    inactiveTrackColor: Color = ZalravioTheme.colorScheme.surfaceContainerHighest,
) {
    val colorScheme = ZalravioTheme.colorScheme
    val density = LocalDensity.current
    // Width in pixels, written by onGloballyPositioned after layout; it is 0 until the first
    // layout pass.
    val sliderWidth = remember { mutableFloatStateOf(0f) }
    val thumbRadiusPx = with(density) { thumbRadius.toPx() }

    fun handleDrag(delta: Float) {
        if (enabled) {
            // Maps the value onto the usable width (width minus the thumb diameter), adds the drag
            // delta, clamps and maps back. With width 300px and radius 10px the usable width is
            // 280; value 0.5 is 140, and a delta of +28 gives 168, so 0.6.
            val newOffset = (value * (sliderWidth.floatValue - 2 * thumbRadiusPx) + delta)
                .coerceIn(0f, sliderWidth.floatValue - 2 * thumbRadiusPx)
            onValueChange(newOffset / (sliderWidth.floatValue - 2 * thumbRadiusPx))
        }
    }

    // The draggable reports horizontal pixel deltas here during a drag.
    val draggableState = rememberDraggableState { delta -> handleDrag(delta) }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(thumbRadius * 2)
            .pointerInput(enabled) {
                if (enabled) {
                    detectTapGestures(
                        onPress = { offset ->
                            val trackWidth = sliderWidth.floatValue - 2 * thumbRadiusPx
                            if (trackWidth > 0f) {
                                // The thumb radius is subtracted so the centre of the thumb lands
                                // under the finger. With width 300 and radius 10, a press at x =
                                // 150 gives 140 / 280 = 0.5. Presses near either edge clamp to 0
                                // or 1.
                                onValueChange(((offset.x - thumbRadiusPx) / trackWidth).coerceIn(0f, 1f))
                                // A tap counts as a finished change at once, unlike a drag, which
                                // reports it from onDragStopped.
                                onValueChangeFinished()
                            }
                        }
                    )
                }
            }
            .draggable(
                state = draggableState,
                orientation = Orientation.Horizontal,
                enabled = enabled,
                onDragStopped = { onValueChangeFinished() }
            )
            .onGloballyPositioned { coordinates ->
                sliderWidth.floatValue = coordinates.size.width.toFloat()
            }
    ) {
        // The canvas fills the box, which is twice the thumb radius tall, and the track is centred
        // vertically in it.
        Canvas(modifier = Modifier.fillMaxSize()) {
            val canvasHeight = size.height
            val trackHeightPx = trackHeight.toPx()
            // Active width uses width minus one radius, not the usable width from drag handling.
            // With width 300, radius 10 and value 0.5 this is 145, which puts the thumb centre at
            // 155.
            val activeTrackWidth = (sliderWidth.floatValue - thumbRadiusPx) * value
            // Zero corner radius, so both track rectangles are drawn with square ends.
            val borderRadius = 0f

            // Draw inactive track
            drawRoundRect(
                color = if (enabled) inactiveTrackColor else colorScheme.onSurface.copy(alpha = 0.12f),
                topLeft = Offset(0f, (canvasHeight - trackHeightPx) / 2),
                size = Size(sliderWidth.floatValue, trackHeightPx),
                cornerRadius = CornerRadius(borderRadius)
            )

            // Draw active track
            drawRoundRect(
                color = if (enabled) activeTrackColor else colorScheme.onSurface.copy(alpha = 0.38f),
                topLeft = Offset(0f, (canvasHeight - trackHeightPx) / 2),
                size = Size(activeTrackWidth, trackHeightPx),
                cornerRadius = CornerRadius(borderRadius)
            )

            // Draw thumb
            val safeThumbX = (activeTrackWidth + thumbRadiusPx).coerceIn(thumbRadiusPx, (sliderWidth.floatValue - thumbRadiusPx).coerceAtLeast(thumbRadiusPx))
            // The thumb centre is clamped between one radius from each edge so the circle stays
            // inside the canvas. coerceAtLeast keeps the upper bound from falling below the lower
            // when the width is under one diameter, for example 0 before layout.
            drawCircle(
                color = if (enabled) activeTrackColor else colorScheme.onSurface.copy(alpha = 0.38f).compositeOver(colorScheme.surface),
                radius = thumbRadiusPx,
                center = Offset(safeThumbX, center.y),
                style = Fill,
            )
        }
    }
}

/**
 * Diameter of each step dot drawn on the track.
 */
private val STEPS_DOT_SIZE = 8.dp
/**
 * Added to steps to give the number of dots drawn on the track.
 */
private const val STEPS_ADDITION_STEP_SIZE = 2
