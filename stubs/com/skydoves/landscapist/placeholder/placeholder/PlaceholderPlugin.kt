// Stand-in for landscapist-placeholder (com.github.skydoves:landscapist-placeholder 2.4.x): painters shown while loading / on failure.
package com.skydoves.landscapist.placeholder.placeholder

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.components.ImagePlugin

public sealed class PlaceholderPlugin(public val painter: Painter) : ImagePlugin {

    @Composable
    protected fun draw(modifier: Modifier, imageOptions: ImageOptions?) {
        val options = imageOptions ?: ImageOptions()
        Image(
            painter = painter,
            contentDescription = options.contentDescription,
            modifier = modifier,
            alignment = options.alignment,
            contentScale = options.contentScale,
            alpha = options.alpha,
            colorFilter = options.colorFilter,
        )
    }

    public class Loading(painter: Painter) : PlaceholderPlugin(painter), ImagePlugin.LoadingStatePlugin {
        @Composable
        override fun compose(modifier: Modifier, imageOptions: ImageOptions?): ImagePlugin =
            apply { draw(modifier, imageOptions) }
    }

    public class Failure(painter: Painter) : PlaceholderPlugin(painter), ImagePlugin.FailureStatePlugin {
        @Composable
        override fun compose(modifier: Modifier, imageOptions: ImageOptions?, reason: Throwable?): ImagePlugin =
            apply { draw(modifier, imageOptions) }
    }
}
