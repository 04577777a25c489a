/*
 * Glide view target that, once a bitmap has finished loading, writes an entry for the preview URL
 * into the previews view model's ten-second tile memory cache. It never touches the view it is
 * bound to. A failed load or a cleared resource does nothing, so no cache entry is written in
 * those cases.
 */
package io.evsavan.videos.presentation.features.cameradetails.main

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

import io.evsavan.videos.presentation.ui.wigets.timeline.TileInterval
import io.evsavan.videos.presentation.ui.wigets.timeline.TimelinePreviewImageView

internal class PreviewCacheTarget(
    private val fragment: CameraDetailsFragment,
    private val previewUrl: String,
    private val imageView: TimelinePreviewImageView,
    view: TimelinePreviewImageView,
) : CustomViewTarget<TimelinePreviewImageView, Bitmap>(view) {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        fragment.previewsViewModel.addBitmapToMemoryCache(
            TileInterval.TEN_SEC,
            previewUrl,
            null
        )
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {}

    override fun onResourceCleared(placeholder: Drawable?) {}
}
