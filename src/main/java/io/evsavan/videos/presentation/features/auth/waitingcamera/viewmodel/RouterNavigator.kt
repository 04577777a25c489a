/*
 * Navigation contract for four screens; only opening the archive passes a camera, possibly null.
 */
package io.evsavan.videos.presentation.features.auth.waitingcamera.viewmodel

import io.evsavan.videos.data.api.cameras.model.Camera

interface RouterNavigator {
    fun openArchiveActivity(camera: Camera?)
    fun openAuthActivity()
    fun openCameraphoneActivity()
    fun openDashboardActivity()
}
