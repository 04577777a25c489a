// Stand-in for RootEncoder (com.github.pedroSG94.RootEncoder), which is not served here.
// Keeps the preview/stream geometry; a photo is a blank frame of the preview size.
package com.pedro.library.view

import android.graphics.Bitmap
import com.pedro.encoder.utils.gl.AspectRatioMode

class GlStreamInterface {
    var previewWidth = 640
        private set
    var previewHeight = 480
        private set
    var previewRotation = 0
        private set
    var streamRotation = 0
        private set
    var aspectRatioMode = AspectRatioMode.Adjust
        private set

    fun interface TakePhotoCallback {
        fun onTakePhoto(bitmap: Bitmap)
    }

    fun takePhoto(callback: TakePhotoCallback) {
        callback.onTakePhoto(Bitmap.createBitmap(previewWidth, previewHeight, Bitmap.Config.ARGB_8888))
    }

    fun setPreviewResolution(width: Int, height: Int) {
        previewWidth = width
        previewHeight = height
    }

    /**
     * Rotations and the aspect mode are only stored here; RootEncoder applies them to the drawn
     * and streamed frames.
     */
    fun setPreviewRotation(rotation: Int) {
        previewRotation = rotation
    }

    fun setStreamRotation(rotation: Int) {
        streamRotation = rotation
    }

    fun setAspectRatioMode(mode: AspectRatioMode) {
        aspectRatioMode = mode
    }
}
