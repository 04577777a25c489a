/*
 * Glide request listener that copies each successfully loaded Bitmap into a Compose state holding
 * a preview placeholder. Both callbacks return false, so Glide still delivers the resource or
 * error to its target as usual.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class PlayersPreviewRequestListener(
    private val previewPlaceholder: MutableState<ImageBitmap>
) : RequestListener<Any> {

    /**
     * A failed load leaves the placeholder unchanged.
     */
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Any>,
        isFirstResource: Boolean
    ): Boolean = false

    override fun onResourceReady(
        resource: Any,
        model: Any,
        target: Target<Any>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Resources that are not Bitmaps are ignored.
        if (resource is Bitmap) {
            if (!resource.isRecycled) {
                // A copy is stored because Glide may recycle bitmaps it pools. A null config falls
                // back to ARGB_8888, and the copy is immutable.
                val copy = resource.copy(resource.config ?: Bitmap.Config.ARGB_8888, false)
                previewPlaceholder.value = copy.asImageBitmap()
            }
        }
        return false
    }
}
