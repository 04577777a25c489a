/*
 * Holds cameras in memory keyed by id and mirrors them as an immutable list in a state flow. Each
 * mutator writes the map first, then assigns a fresh snapshot to the flow. getCamera and
 * getCameras read the map directly.
 */
package io.evsavan.zalravio.cameras.data.source

import io.evsavan.zalravio.cameras.domain.model.Camera
import io.evsavan.zalravio.cameras.domain.source.CameraDataSource
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

class CameraDataSourceImpl @Inject constructor() : CameraDataSource {
    /**
     * Keyed by id, so a duplicate id keeps the last camera. Insertion order is kept, and a
     * replaced camera keeps its position.
     */
    private val cameras = mutableMapOf<String, Camera>()
    private val _cameraListFlow = MutableStateFlow(cameras.values.toImmutableList())
    override val cameraListFlow: StateFlow<ImmutableList<Camera>> = _cameraListFlow.asStateFlow()

    /**
     * Emits null while the camera is absent and emits again on every list change.
     */
    override fun getCameraFlow(cameraId: String): Flow<Camera?> = cameraListFlow.map { cameraList ->
        cameraList.firstOrNull { it.id == cameraId }
    }

    override fun addCameraList(cameraList: ImmutableList<Camera>) {
        cameraList.forEach { camera ->
            cameras[camera.id] = camera
        }
        // One emission follows the whole batch.
        _cameraListFlow.value = cameras.values.toImmutableList()
    }

    override fun setCameraList(cameraList: ImmutableList<Camera>) {
        // The map is emptied without publishing, then addCameraList publishes once. An empty input
        // publishes an empty list.
        cameras.clear()
        addCameraList(cameraList)
    }

    override fun updateCamera(camera: Camera) {
        cameras[camera.id] = camera
        _cameraListFlow.value = cameras.values.toImmutableList()
    }

    override fun getCamera(cameraId: String): Camera? {
        return cameras[cameraId]
    }

    override fun getCameras(): ImmutableList<Camera> {
        return cameras.values.toImmutableList()
    }

    override fun clear() {
        cameras.clear()
        _cameraListFlow.value = persistentListOf()
    }
}
