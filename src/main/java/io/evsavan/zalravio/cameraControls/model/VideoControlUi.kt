/*
 * Holds the selected video quality and the qualities to offer; both stay null until set.
 */
package io.evsavan.zalravio.cameraControls.model

import io.evsavan.zalravio.cameraControls.domain.model.Quality
import kotlinx.collections.immutable.ImmutableList

data class VideoControlUi (
    val quality: VerifiedValue<Quality>? = null,
    val availableQualities: ImmutableList<Quality>? = null
)
