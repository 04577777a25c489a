/*
 * Says which content the player container holds: a live stream with its preview URL, a preview
 * with an optional cache key, the archive, or unknown.
 */
package io.evsavan.zalravio.monitor.presentation.model

import io.evsavan.zalravio.timeline.data.models.PreviewCacheKey

sealed class PlayersContainerState {
    data class Live(val isStreaming: Boolean, val previewUrl: String) : PlayersContainerState()

    data class Preview(val previewCacheKey: PreviewCacheKey? = null) : PlayersContainerState()

    data object Archive : PlayersContainerState()

    data object Unknown : PlayersContainerState()
}
