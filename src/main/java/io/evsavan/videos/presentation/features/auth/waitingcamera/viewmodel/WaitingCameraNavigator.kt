/*
 * Navigation callbacks for the waiting flow; only reporting the adding result accepts a null
 * camera.
 */
package io.evsavan.videos.presentation.features.auth.waitingcamera.viewmodel

import io.evsavan.videos.data.api.cameras.model.Camera

interface WaitingCameraNavigator {
    fun setResultOfAddingCamera(camera: Camera?)
    fun openArchiveActivity(camera: Camera)
    fun finishActivityAndOpenArchive(camera: Camera)
}
