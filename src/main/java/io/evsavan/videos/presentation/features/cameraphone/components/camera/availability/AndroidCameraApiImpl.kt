/*
 * Reads the camera ids from the system CameraManager on every call; CameraManager signals an
 * unreachable camera service with CameraAccessException, which the caller catches.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.camera.availability

import android.content.Context
import android.hardware.camera2.CameraManager

class AndroidCameraApiImpl(private val context: Context) : AndroidCameraApi {

    override fun getCameraIdList(): Array<String> =
        (context.getSystemService(Context.CAMERA_SERVICE) as CameraManager).cameraIdList
}
