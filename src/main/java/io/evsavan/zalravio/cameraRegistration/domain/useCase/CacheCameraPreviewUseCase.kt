/*
 * Contract for caching a camera's preview bitmap, called like a function.
 */
package io.evsavan.zalravio.cameraRegistration.domain.useCase

import android.graphics.Bitmap

interface CacheCameraPreviewUseCase {
    operator fun invoke(cameraId: String, preview: Bitmap)
}
