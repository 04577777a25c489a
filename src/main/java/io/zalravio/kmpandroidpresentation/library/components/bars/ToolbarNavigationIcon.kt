/*
 * Draws the toolbar's leading navigation button from a shared toolbar model: the first leading
 * item's kind picks the icon and its action becomes the click handler.
 */
package io.zalravio.kmpandroidpresentation.library.components.bars

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import dev.icerock.moko.resources.compose.painterResource
import io.zalravio.kmpandroidpresentation.R
import io.zalravio.kmpsharedpresentation.library.bars.ToolbarViewModel

@Composable
fun ToolbarNavigationIcon(model: ToolbarViewModel?) {
    // Draws nothing when the model is null or has no leading items; later items are ignored.
    val item = model?.leadingItems?.firstOrNull() ?: return

    when (item) {
        is ToolbarViewModel.Item.Done -> {
            IconButton(
                onClick = item.action,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_back),
                    contentDescription = null
                )
            }
        }

        is ToolbarViewModel.Item.Custom -> {
            IconButton(
                onClick = item.action,
            ) {
                // Resolves the item's shared moko image resource, unlike the Android drawable id
                // used for Done.
                Icon(
                    painter = painterResource(imageResource = item.imageResource),
                    contentDescription = null
                )
            }
        }
    }
}
