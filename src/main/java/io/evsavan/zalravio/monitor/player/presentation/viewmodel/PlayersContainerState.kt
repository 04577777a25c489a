/*
 * Describes what a players container shows: an unknown state, a live camera, a preview, or the
 * archive. Live remote cameras also carry whether they are streaming and a preview URL.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey

sealed class PlayersContainerState {
    data object Unknown : PlayersContainerState()

    data class Live(
        val cameraType: CameraType
    ) : PlayersContainerState()

    /**
     * The cache key is optional and defaults to null, so a preview state can be created without
     * one.
     */
    data class Preview(
        val previewCacheKey: PreviewCacheKey? = null,
    ) : PlayersContainerState()

    data object Archive : PlayersContainerState()

    sealed class CameraType {
        data class Remote(
            val state: RemoteCameraState,
            val previewUrl: String,
        ) : CameraType()

        data object Local : CameraType()
    }

    sealed class RemoteCameraState {
        data object Streaming : RemoteCameraState()
        data object Unavailable : RemoteCameraState()
    }
}
