/*
 * Shows two small popups over the camera controls: a plain text tooltip and a brush-size picker
 * with a pointer triangle under it. Both are built on Compose Popup and hand dismiss requests to
 * the caller's onDismiss; the caller decides when to stop showing them. The picker reports the
 * tapped size as an integer from 1 to 5 through an optional callback.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * Compose Popup calls onDismissRequest on an outside tap or back press under the default
 * PopupProperties, but the popup stays on screen until the caller stops composing TextTooltip. The
 * offset shifts it from the top center of its parent.
 */
@Composable
fun TextTooltip(
    tooltipText: String,
    onDismiss: () -> Unit,
    offset: IntOffset = IntOffset.Zero
) {
    Popup(
        alignment = Alignment.TopCenter,
        offset = offset,
        onDismissRequest = onDismiss,
        properties = PopupProperties(),
        content = {
            Box(
                modifier = Modifier
                    .background(
                        ZalravioTheme.colorScheme.inverseSurface,
                        RoundedCornerShape(4.dp)
                    )
            ) {
                // The inverse surface and inverse on-surface pair keeps the text readable against
                // its own background. The padding sets the gap between the text and the rounded
                // edge.
                FText(
                    text = tooltipText,
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                    style = ZalravioTheme.typography.bodySmall,
                    color = ZalravioTheme.colorScheme.inverseOnSurface
                )
            }
        }
    )
}

/**
 * Unlike TextTooltip, this popup is centered on its parent before the offset is applied. A tap on
 * a size does not dismiss it; only onDismiss reacts to outside taps or back.
 */
@Composable
fun BrushTooltip(
    onDismiss: () -> Unit,
    offset: IntOffset = IntOffset.Zero,
    onBrushSelected: ((brush: Int) -> Unit)? = null
) {
    // The arrow box is twice as wide as it is tall, so a 10.dp height gives a 20.dp by 10.dp
    // triangle.
    val triangleHeight = 10.dp
    Popup(
        alignment = Alignment.Center,
        offset = offset,
        onDismissRequest = onDismiss,
        properties = PopupProperties(),
        content = {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier.wrapContentSize()
                ) {
                    // The 100.dp corner radius is larger than half the row's height, so the row's
                    // ends are drawn fully rounded.
                    Row(
                        modifier = Modifier
                            .background(
                                ZalravioTheme.colorScheme.surfaceContainerHigh,
                                RoundedCornerShape(100.dp)
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Each button passes its index to onBrushSelected, and its dot is 4.dp
                        // times that index: 1 gives 4.dp, and 5 gives 20.dp. When onBrushSelected
                        // is null, the safe call makes every tap do nothing.
                        IconButton(
                            onClick = { onBrushSelected?.invoke(1) },
                            content = {
                                Box(
                                    Modifier
                                        .size(4.dp)
                                        .background(ZalravioTheme.colorScheme.onSurface, CircleShape)
                                )
                            }
                        )
                        IconButton(
                            onClick = { onBrushSelected?.invoke(2) },
                            content = {
                                Box(
                                    Modifier
                                        .size(8.dp)
                                        .background(ZalravioTheme.colorScheme.onSurface, CircleShape)
                                )
                            }
                        )
                        IconButton(
                            onClick = { onBrushSelected?.invoke(3) },
                            content = {
                                Box(
                                    Modifier
                                        .size(12.dp)
                                        .background(ZalravioTheme.colorScheme.onSurface, CircleShape)
                                )
                            }
                        )
                        IconButton(
                            onClick = { onBrushSelected?.invoke(4) },
                            content = {
                                Box(
                                    Modifier
                                        .size(16.dp)
                                        .background(ZalravioTheme.colorScheme.onSurface, CircleShape)
                                )
                            }
                        )
                        IconButton(
                            onClick = { onBrushSelected?.invoke(5) },
                            content = {
                                Box(
                                    Modifier
                                        .size(20.dp)
                                        .background(ZalravioTheme.colorScheme.onSurface, CircleShape)
                                )
                            }
                        )
                    }
                }
                // This box sits under the row in the Column, which centers it horizontally. It
                // uses the row's color, so it reads as the arrow of the same bubble.
                Box(
                    modifier = Modifier
                        .size(
                            width = triangleHeight * 2,
                            height = triangleHeight
                        )
                        .background(
                            ZalravioTheme.colorScheme.surfaceContainerHigh,
                            getTriangleShape()
                        )
                )
            }
        }
    )
}

// Downward-pointing triangle drawn below the tooltip as its arrow.
private fun getTriangleShape(): GenericShape =
    GenericShape { size, _ ->
        moveTo(size.width / 2f, size.height)
        // The path starts at the bottom middle point, goes to the top right corner and then to the
        // top left corner. In a 20.dp by 10.dp box, the points are (10, 10), (20, 0) and (0, 0).
        // The apex therefore points down.
        lineTo(size.width, 0f)
        lineTo(0f, 0f)
        // Closing the path joins the top left corner back to the apex, and the background then
        // fills the whole triangle.
        close()
    }
