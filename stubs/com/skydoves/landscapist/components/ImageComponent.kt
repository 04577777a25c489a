// Stand-in for landscapist (com.github.skydoves:landscapist 2.4.x): image plugins and the component holding them.
package com.skydoves.landscapist.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import com.skydoves.landscapist.ImageOptions

public interface ImageComponent

/** A plugin that changes how an image is drawn or what shows while loading / on failure. */
public interface ImagePlugin {
    /** Wraps the loaded image's painter. */
    public interface PainterPlugin : ImagePlugin {
        @Composable
        public fun compose(imageBitmap: ImageBitmap, painter: Painter): Painter
    }

    /** Draws something while the image loads. */
    public interface LoadingStatePlugin : ImagePlugin {
        @Composable
        public fun compose(modifier: Modifier, imageOptions: ImageOptions?): ImagePlugin
    }

    /** Draws something when the image failed to load. */
    public interface FailureStatePlugin : ImagePlugin {
        @Composable
        public fun compose(modifier: Modifier, imageOptions: ImageOptions?, reason: Throwable?): ImagePlugin
    }
}

public class ImagePluginComponent(
    public val mutablePlugins: MutableList<ImagePlugin> = mutableListOf(),
) : ImageComponent {
    public val plugins: List<ImagePlugin> get() = mutablePlugins

    public fun add(imagePlugin: ImagePlugin): ImagePluginComponent = apply { mutablePlugins.add(imagePlugin) }

    public operator fun ImagePlugin.unaryPlus(): ImagePluginComponent = add(this)
}

@Composable
public fun rememberImageComponent(block: @Composable ImagePluginComponent.() -> Unit): ImagePluginComponent =
    ImagePluginComponent().apply { block() }
