/*
 * Pairs a Bitmap with a nullable name for showing one camera preview.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif

import android.graphics.Bitmap

data class IpCameraPreviewUi(
    val name: String?,
    val bitmap: Bitmap
)
