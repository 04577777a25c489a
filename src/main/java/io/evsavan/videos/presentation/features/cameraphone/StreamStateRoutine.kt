/*
 * Collects registration responses from the bound service. For each response carrying a stream
 * camera id, it saves a Camera with that id in memory and passes the id to the view model.
 */
package io.evsavan.videos.presentation.features.cameraphone

import io.evsavan.videos.data.api.cameras.model.Camera

import kotlinx.coroutines.flow.collect

class StreamStateRoutine(private val fragment: Camera2VideoFragment) {
    suspend operator fun invoke() {
        // Nothing is collected if the service is unbound or gives no flow.
        fragment.serviceBinder.getInstance()
            ?.postFetchRegistration()
            ?.collect { response ->
                response?.stream?.cameraId?.let { newId ->
                    Camera().apply { id = newId }
                        .let(fragment.camerasRepository::saveCameraToMemory)
                    fragment.viewModel.onCameraIdFetched(newId)
                }
            }
    }
}
