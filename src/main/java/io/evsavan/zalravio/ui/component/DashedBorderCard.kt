/*
 * Draws a dashed, rounded-rectangle outline behind a Column that lays out the caller's content.
 * The border is painted in a drawBehind block, so it sits under the children and does not change
 * layout size.
 */
package io.evsavan.zalravio.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
fun DashedBorderCard(
    modifier: Modifier = Modifier,
    borderColor: Color = ZalravioTheme.colorScheme.primary,
    strokeWidth: Dp = 1.dp,
    dashLength: Dp = 6.dp,
    gapLength: Dp = 4.dp,
    cornerRadius: Dp = 12.dp,
    content: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = modifier
            .drawBehind {
                // The dash array alternates drawn and skipped lengths with phase 0, so with the
                // defaults the pattern repeats every 10dp (6 on, 4 off), converted to pixels with
                // the current density on each draw.
                val stroke = Stroke(
                    width = strokeWidth.toPx(),
                    pathEffect = PathEffect.dashPathEffect(
                        floatArrayOf(dashLength.toPx(), gapLength.toPx()),
                        0f
                    )
                )
                val radius = cornerRadius.toPx()
                // Without size or offset the rectangle spans the whole draw area, and the stroke
                // is centered on that edge, so half its width lies outside the Column's bounds.
                drawRoundRect(
                    color = borderColor,
                    cornerRadius = CornerRadius(radius, radius),
                    style = stroke
                )
            },
        content = content
    )
}
