/*
 * Describes one camera's id, supported sizes, flash, and metering region counts; each auto feature
 * counts as supported only when its region count is positive.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.camera

import android.util.Size

internal data class ComponentCameraInfo(
    val cameraId: String,
    val supportedResolutions: List<Size>,
    val hasFlash: Boolean,
    val afRegions: Int,
    val aeRegions: Int,
    val awbRegions: Int,
) {

    fun hasAutoFocus(): Boolean = afRegions > 0
    fun hasAutoExposure(): Boolean = aeRegions > 0
    fun hasAutoWhiteBalance(): Boolean = awbRegions > 0
}
