package io.evsavan.videos.presentation.features.cameradetails.main

import io.evsavan.videos.data.api.cameras.model.Camera

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each emitted camera list to the fragment; a null (not loaded yet) is skipped.
 */
class CamerasCollector(
    private val fragment: CameraDetailsFragment
) : FlowCollector<List<Camera>?> {

    override suspend fun emit(value: List<Camera>?) {
        value?.let(fragment::onCamerasReceived)
    }

}
