/*
 * Draws one full-width text block. The model's optional background color and its edge padding
 * become a modifier chain, which is passed with model.text to StructurableTextPropertiesText.
 */
package io.zalravio.kmpandroidpresentation.library.structurable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dev.icerock.moko.resources.compose.colorResource
import io.zalravio.kmpsharedpresentation.library.structurable.items.text.StructurableTextViewModel

@Composable
fun StructurableTextItem(model: StructurableTextViewModel, modifier: Modifier = Modifier,) {
    val edgePadding = model.edgePadding
    val backgroundColor = model.backgroundColor

    // Background is applied before padding, so the color also fills the padded margin around the
    // text. Swapping the two would leave that margin uncolored.
    val newModifier = modifier
        .fillMaxWidth()
        .let { item ->
            backgroundColor?.let {
                item.background(colorResource(it))
            } ?: item
        }
        .padding(
            // Edge padding values are in 8dp grid units
            edgePadding?.run {
                // Each side is multiplied by 8, so left = 2 gives start = 16.dp. With no
                // edgePadding, every side is 0.dp.
                PaddingValues(
                    start = left.times(8).dp,
                    top = top.times(8).dp,
                    end = right.times(8).dp,
                    bottom = bottom.times(8).dp,
                )
            } ?: PaddingValues(0.dp)
        )
    StructurableTextPropertiesText(
        properties = model.text,
        modifier = newModifier
    )
}
