/*
 * Declares a store of cameras that can be read at once or watched through a StateFlow of the whole
 * list and a Flow per camera id, and is replaced, extended, updated one camera at a time or
 * cleared.
 */
package io.evsavan.zalravio.cameras.domain.source

import io.evsavan.zalravio.cameras.domain.model.Camera
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface CameraDataSource {

    fun getCameras(): ImmutableList<Camera>

    val cameraListFlow: StateFlow<ImmutableList<Camera>>

    fun getCamera(cameraId: String): Camera?

    fun getCameraFlow(cameraId: String): Flow<Camera?>

    fun setCameraList(cameraList: ImmutableList<Camera>)

    fun addCameraList(cameraList: ImmutableList<Camera>)

    fun updateCamera(camera: Camera)

    fun clear()
}
