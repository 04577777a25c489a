/*
 * Keeps the camera list in a StateFlow and gives observers a read-only view of it. Each mutation
 * copies the current list, edits the copy and assigns it back, so collectors receive a new list.
 * StateFlow skips values equal to the current one, so a change that leaves the list equal emits
 * nothing.
 */
package io.evsavan.videos.domain.states

import io.evsavan.videos.data.api.cameras.model.Camera
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

class CameraSetStateImpl : CameraSetState {
    private val state = MutableStateFlow<List<Camera>>(mutableListOf())

    override fun observe(): kotlinx.coroutines.flow.Flow<List<Camera>> = state.asStateFlow()

    override fun current(): List<Camera> {
        return state.value
    }

    override fun addCameras(items: List<Camera>){
        Timber.d("addCameras: $items")
        // Despite the name, this replaces the entire list. Passing [A, B] when [C] is stored
        // leaves [A, B].
        val existingCameras = state.value.toMutableList()
        existingCameras.clear()
        existingCameras.addAll(items)
        state.value = existingCameras
    }

    override fun addCamera(item: Camera) {
        Timber.d("addCamera: $item")
        val existingCameras = state.value.toMutableList()
        // Dropping any entry with the same id first keeps ids unique. The replaced camera moves to
        // the end, so upserting B into [A, B, C] gives [A, C, B].
        existingCameras.removeAll() { cam -> cam.id == item.id }
        existingCameras.add(item)
        state.value = existingCameras
    }

    override fun removeAll() {
        val existingCameras = state.value.toMutableList()
        existingCameras.clear()
        state.value = existingCameras
    }

    override fun removeCameraById(cameraId: String) {
        val existingCameras = state.value.toMutableList()
        // An unknown id leaves an equal list, so observers see no emission.
        existingCameras.removeAll() { cam -> cam.id == cameraId }
        state.value = existingCameras
    }

    override fun getCameraById(cameraId: String): Camera? {
        return state.value.firstOrNull { it.id == cameraId }
    }
}
