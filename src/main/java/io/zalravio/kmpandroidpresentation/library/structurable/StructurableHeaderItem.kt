/*
 * Renders a header block: a centered, full-width column holding an optional icon, a primary text
 * and an optional secondary text, all taken from a StructurableHeaderViewModel. The icon's painter
 * comes from a resource and is recolored by headerIconTint, which draws the image and then paints
 * a color or brush over it with SrcIn. A null filling, or a gradient with no colors, falls back to
 * the theme's primary color.
 */
package io.zalravio.kmpandroidpresentation.library.structurable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import dev.icerock.moko.resources.compose.colorResource
import dev.icerock.moko.resources.compose.painterResource
import io.zalravio.kmpsharedpresentation.library.componets.image.AdaptiveImage
import io.zalravio.kmpsharedpresentation.library.structurable.items.header.StructurableHeaderViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.StructurableFilling

@Composable
public fun StructurableHeaderItem(
    viewModel: StructurableHeaderViewModel,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        HeaderImage(image = viewModel.image)
        StructurableTextPropertiesText(
            properties = viewModel.primaryText,
            modifier = Modifier.fillMaxWidth(),
        )
        // A null secondaryText emits nothing, so the column then holds only the icon and the
        // primary text.
        viewModel.secondaryText?.let { sec ->
            StructurableTextPropertiesText(
                properties = sec,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

@Composable
private fun HeaderImage(image: AdaptiveImage?) {
    // Only ImageResource is rendered; other AdaptiveImage cases and no image show nothing.
    when (image) {
        is AdaptiveImage.ImageResource -> {
            Row(
                modifier = Modifier.padding(14.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // A null contentDescription marks the icon as decorative, so accessibility
                // services skip it.
                Image(
                    painter = painterResource(image.imageResource),
                    contentDescription = null,
                    modifier = Modifier.headerIconTint(image.filling),
                )
            }
        }
        else -> Unit
    }
}

/** Тонирует иконку в цвет [StructurableFilling], не заливая весь квадрат цветом (как у сплошного слоя). */
@Composable
private fun Modifier.headerIconTint(filling: StructurableFilling?): Modifier {
    // An alpha below 1 makes the layer draw offscreen, so the SrcIn rect blends only with the
    // icon's pixels and not with whatever lies beneath it.
    val layered = this.graphicsLayer { alpha = 0.99f }
    // The color scheme is read here, in composable scope, because MaterialTheme cannot be read
    // inside the draw lambdas.
    val primary = MaterialTheme.colorScheme.primary
    return when (filling) {
        null -> layered.drawWithCache {
            onDrawWithContent {
                drawContent()
                // SrcIn keeps the icon's alpha but takes the rect's color, so transparent pixels
                // stay transparent.
                drawRect(primary, blendMode = BlendMode.SrcIn)
            }
        }

        is StructurableFilling.Solid -> {
            // colorResource is composable, so the color is resolved here before the draw lambda
            // captures it.
            val solid = colorResource(filling.color)
            layered.drawWithCache {
                onDrawWithContent {
                    drawContent()
                    drawRect(solid, blendMode = BlendMode.SrcIn)
                }
            }
        }

        is StructurableFilling.Gradient -> {
            val colors = filling.colors.map { colorResource(it) }
            // For example, a Gradient with an empty colors list draws exactly like a null filling,
            // tinted with primary.
            if (colors.isEmpty()) {
                layered.drawWithCache {
                    onDrawWithContent {
                        drawContent()
                        drawRect(primary, blendMode = BlendMode.SrcIn)
                    }
                }
            } else {
                // The brush is built once from the resolved colors and reused by every draw pass.
                val brush = filling.direction.toBrush(colors)
                layered.drawWithCache {
                    onDrawWithContent {
                        drawContent()
                        drawRect(brush, blendMode = BlendMode.SrcIn)
                    }
                }
            }
        }
    }
}
