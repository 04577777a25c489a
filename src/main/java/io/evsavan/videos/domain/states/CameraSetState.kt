/*
 * Contract for a shared, observable camera list that supports whole-list replacement,
 * single-camera upsert, removal and lookup by string id.
 */
package io.evsavan.videos.domain.states

import io.evsavan.videos.data.api.cameras.model.Camera

interface CameraSetState {
    fun observe(): kotlinx.coroutines.flow.Flow<List<Camera>>
    fun current(): List<Camera>
    fun addCameras(items: List<Camera>)
    fun addCamera(item: Camera)
    fun removeAll()
    fun removeCameraById(cameraId: String)
    fun getCameraById(cameraId: String): Camera?
}
