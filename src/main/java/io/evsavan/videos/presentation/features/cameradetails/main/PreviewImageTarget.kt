/*
 * Glide view target that shows a loaded preview bitmap on the timeline preview view, tagged with
 * the cursor date it was requested for. The date is set first, then the bitmap is wrapped in a
 * PreviewImage with that same date. Nothing is cached here, and a failed or cleared load leaves
 * the view unchanged.
 */
package io.evsavan.videos.presentation.features.cameradetails.main

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

import io.evsavan.videos.presentation.ui.wigets.timeline.PreviewImage
import io.evsavan.videos.presentation.ui.wigets.timeline.TimelinePreviewImageView

import java.util.Date

internal class PreviewImageTarget(
    private val imageView: TimelinePreviewImageView,
    private val cursorSeconds: Date,
    view: TimelinePreviewImageView,
) : CustomViewTarget<TimelinePreviewImageView, Bitmap>(view) {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        imageView.setDate(cursorSeconds)
        imageView.setImage(PreviewImage(cursorSeconds, resource), false)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) = Unit

    override fun onResourceCleared(placeholder: Drawable?) {}
}
