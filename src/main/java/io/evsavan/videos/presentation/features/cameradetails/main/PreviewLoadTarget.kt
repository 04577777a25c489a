/*
 * Glide view target for a timeline preview that must be both shown and cached. On success it
 * stamps the view with the cursor date and wraps the bitmap in a PreviewImage. It stores that
 * image in the shared object reference so its holder can read it later. It then shows the image
 * and caches it under the preview URL in the ten-second tile cache. Last, it clears the fragment's
 * loading flag.
 */
package io.evsavan.videos.presentation.features.cameradetails.main

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

import io.evsavan.videos.presentation.ui.wigets.timeline.PreviewImage
import io.evsavan.videos.presentation.ui.wigets.timeline.TileInterval
import io.evsavan.videos.presentation.ui.wigets.timeline.TimelinePreviewImageView

import java.util.Date

import kotlin.jvm.internal.Ref

internal class PreviewLoadTarget(
    private val fragment: CameraDetailsFragment,
    private val imageView: TimelinePreviewImageView,
    private val cursorSeconds: Date,
    private val previewImage: Ref.ObjectRef<PreviewImage?>,
    private val previewUrl: String,
    view: TimelinePreviewImageView,
) : CustomViewTarget<TimelinePreviewImageView, Bitmap>(view) {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        imageView.setDate(cursorSeconds)
        previewImage.element = PreviewImage(cursorSeconds, resource)
        imageView.setImage(previewImage.element ?: return, false)
        fragment.previewsViewModel.addBitmapToMemoryCache(
            TileInterval.TEN_SEC,
            previewUrl,
            previewImage.element
        )
        // The flag is reset only here, so a failed or cleared load leaves it set.
        fragment.isPreviewLoading = false
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {}

    override fun onResourceCleared(placeholder: Drawable?) {}
}
