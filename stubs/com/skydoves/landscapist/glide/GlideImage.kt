// Stand-in for landscapist-glide (com.github.skydoves:landscapist-glide 2.4.x): GlideImage on the served Glide.
package com.skydoves.landscapist.glide

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.google.accompanist.drawablepainter.DrawablePainter
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.components.ImageComponent
import com.skydoves.landscapist.components.ImagePlugin
import com.skydoves.landscapist.components.ImagePluginComponent
import com.skydoves.landscapist.components.rememberImageComponent

public enum class GlideRequestType { DRAWABLE, GIF, BITMAP }

public sealed class GlideImageState {
    public data object None : GlideImageState()
    public data object Loading : GlideImageState()
    public data class Success(
        public val data: Any?,
        public val dataSource: DataSource?,
        public val glideRequestType: GlideRequestType,
    ) : GlideImageState() {
        public val imageBitmap: ImageBitmap?
            get() = when (data) {
                is Bitmap -> data.asImageBitmap()
                is Drawable -> data.toBitmap().asImageBitmap()
                else -> null
            }
    }

    public data class Failure(public val errorDrawable: Drawable?, public val reason: Throwable?) : GlideImageState()
}

/**
 * Loads [imageModel] with Glide and draws it. [requestBuilder] may give a whole RequestBuilder or
 * just options to apply on top of [requestOptions].
 */
@Composable
public fun GlideImage(
    imageModel: () -> Any?,
    modifier: Modifier = Modifier,
    glideRequestType: GlideRequestType = GlideRequestType.DRAWABLE,
    requestBuilder: (@Composable () -> BaseRequestOptions<*>)? = null,
    requestOptions: @Composable () -> RequestOptions = { RequestOptions() },
    requestListener: (() -> RequestListener<Any>)? = null,
    component: ImageComponent = rememberImageComponent {},
    imageOptions: ImageOptions = ImageOptions(),
    clearTarget: Boolean = false,
    onImageStateChanged: (GlideImageState) -> Unit = {},
    previewPlaceholder: Painter? = null,
    loading: @Composable (BoxScope.(imageState: GlideImageState.Loading) -> Unit)? = null,
    success: @Composable (BoxScope.(imageState: GlideImageState.Success, painter: Painter) -> Unit)? = null,
    failure: @Composable (BoxScope.(imageState: GlideImageState.Failure) -> Unit)? = null,
) {
    if (LocalInspectionMode.current && previewPlaceholder != null) {
        Image(previewPlaceholder, imageOptions.contentDescription, modifier, imageOptions.alignment, imageOptions.contentScale)
        return
    }
    val context = LocalContext.current
    val model = imageModel()
    val options = requestOptions()
    val custom = requestBuilder?.invoke()
    val onChanged by rememberUpdatedState(onImageStateChanged)
    var state by remember(model) { mutableStateOf<GlideImageState>(GlideImageState.None) }
    fun update(new: GlideImageState) {
        state = new
        onChanged(new)
    }
    DisposableEffect(model, options, custom, glideRequestType) {
        val glide = Glide.with(context)
        val base = when (glideRequestType) {
            GlideRequestType.DRAWABLE -> glide.asDrawable()
            GlideRequestType.GIF -> glide.asGif()
            GlideRequestType.BITMAP -> glide.asBitmap()
        }
        @Suppress("UNCHECKED_CAST")
        var builder = ((custom as? RequestBuilder<Any>) ?: (base as RequestBuilder<Any>)).load(model).apply(options)
        if (custom != null && custom !is RequestBuilder<*>) builder = builder.apply(custom)
        requestListener?.let { builder = builder.addListener(it()) }
        builder = builder.addListener(object : RequestListener<Any> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Any>, isFirstResource: Boolean): Boolean {
                // errorDrawable is null on this path, unlike landscapist, which passes Glide's
                // error drawable along with the reason.
                update(GlideImageState.Failure(null, e))
                return false
            }

            override fun onResourceReady(resource: Any, model: Any, target: Target<Any>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                update(GlideImageState.Success(resource, dataSource, glideRequestType))
                return false
            }
        })
        // A CustomTarget built without a size asks Glide for the original size, and
        // imageOptions.requestSize is not applied here, where landscapist sizes the request to the
        // layout or to requestSize.
        val target = object : CustomTarget<Any>() {
            override fun onResourceReady(resource: Any, transition: Transition<in Any>?) = Unit
            override fun onLoadCleared(placeholder: Drawable?) = Unit
            override fun onLoadFailed(errorDrawable: Drawable?) {
                if (model == null) update(GlideImageState.Failure(errorDrawable, null))
            }
        }
        update(GlideImageState.Loading)
        builder.into(target)
        onDispose { if (clearTarget) glide.clear(target) }
    }
    val plugins = (component as? ImagePluginComponent)?.plugins.orEmpty()
    Box(modifier) {
        when (val current = state) {
            GlideImageState.None, GlideImageState.Loading -> {
                plugins.filterIsInstance<ImagePlugin.LoadingStatePlugin>().forEach { it.compose(Modifier.fillMaxSize(), imageOptions) }
                loading?.invoke(this, GlideImageState.Loading)
            }
            is GlideImageState.Failure -> {
                plugins.filterIsInstance<ImagePlugin.FailureStatePlugin>().forEach { it.compose(Modifier.fillMaxSize(), imageOptions, current.reason) }
                failure?.invoke(this, current)
            }
            is GlideImageState.Success -> {
                var painter = remember(current.data) { painterOf(current.data) }
                val bitmap = current.imageBitmap
                if (bitmap != null) {
                    plugins.filterIsInstance<ImagePlugin.PainterPlugin>().forEach { painter = it.compose(bitmap, painter) }
                }
                if (success != null) {
                    success(this, current, painter)
                } else {
                    Image(
                        painter = painter,
                        contentDescription = imageOptions.contentDescription,
                        modifier = Modifier.fillMaxSize(),
                        alignment = imageOptions.alignment,
                        contentScale = imageOptions.contentScale,
                        alpha = imageOptions.alpha,
                        colorFilter = imageOptions.colorFilter,
                    )
                }
            }
        }
    }
}

/** The same, with the preview placeholder given as a drawable resource. */
@Composable
public fun GlideImage(
    imageModel: () -> Any?,
    @DrawableRes previewPlaceholder: Int,
    modifier: Modifier = Modifier,
    glideRequestType: GlideRequestType = GlideRequestType.DRAWABLE,
    imageOptions: ImageOptions = ImageOptions(),
    component: ImageComponent = rememberImageComponent {},
    onImageStateChanged: (GlideImageState) -> Unit = {},
    loading: @Composable (BoxScope.(imageState: GlideImageState.Loading) -> Unit)? = null,
    success: @Composable (BoxScope.(imageState: GlideImageState.Success, painter: Painter) -> Unit)? = null,
    failure: @Composable (BoxScope.(imageState: GlideImageState.Failure) -> Unit)? = null,
) {
    GlideImage(
        imageModel = imageModel,
        modifier = modifier,
        glideRequestType = glideRequestType,
        component = component,
        imageOptions = imageOptions,
        onImageStateChanged = onImageStateChanged,
        previewPlaceholder = if (previewPlaceholder != 0) painterResource(previewPlaceholder) else null,
        loading = loading,
        success = success,
        failure = failure,
    )
}

private fun painterOf(data: Any?): Painter = when (data) {
    is Bitmap -> BitmapPainter(data.asImageBitmap())
    is BitmapDrawable -> BitmapPainter(data.bitmap.asImageBitmap())
    is Drawable -> DrawablePainter(data.mutate())
    else -> error("Glide gave no image: $data")
}
