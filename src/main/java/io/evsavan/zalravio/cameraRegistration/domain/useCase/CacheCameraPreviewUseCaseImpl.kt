/*
 * Writes a camera's preview bitmap into the Glide disk cache. The cache key is an ObjectKey built
 * from the preview URL that GetCameraPreviewUrlUseCase returns for the camera id.
 */
package io.evsavan.zalravio.cameraRegistration.domain.useCase

import android.graphics.Bitmap

import com.bumptech.glide.load.engine.CustomGlideDiskCache
import com.bumptech.glide.signature.ObjectKey

import io.evsavan.zalravio.cameras.domain.useCase.camera.GetCameraPreviewUrlUseCase
import io.evsavan.zalravio.timeline.data.models.BitmapResource

import javax.inject.Inject

class CacheCameraPreviewUseCaseImpl @Inject constructor(
    private val diskCache: CustomGlideDiskCache,
    private val getCameraPreviewUrlUseCase: GetCameraPreviewUrlUseCase
) : CacheCameraPreviewUseCase {

    override fun invoke(cameraId: String, preview: Bitmap) {
        // Readers only find this entry if they build the same key from the same URL string.
        diskCache.putBitmap(ObjectKey(getCameraPreviewUrlUseCase(cameraId)), BitmapResource(preview))
    }
}
