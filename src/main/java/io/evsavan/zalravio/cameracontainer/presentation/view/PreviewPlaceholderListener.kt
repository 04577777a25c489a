/*
 * Glide listener that copies each successfully loaded resource into a shared Compose state, so
 * readers of that state recompose with the latest preview.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.runtime.MutableState
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class PreviewPlaceholderListener(
    private val previewPlaceholder: MutableState<Any?>,
) : RequestListener<Any> {
    /**
     * Returning false leaves failure handling to Glide, and the stored state keeps its previous
     * value.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Any>,
        isFirstResource: Boolean
    ): Boolean = false

    override fun onResourceReady(
        resource: Any,
        model: Any?,
        target: Target<Any>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        previewPlaceholder.value = resource
        // Returning false lets Glide still deliver the resource to its target, so the listener
        // only observes.
        return false
    }
}
