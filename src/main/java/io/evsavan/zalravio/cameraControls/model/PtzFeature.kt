/*
 * Holds the pan, tilt, zoom, focus and speed capabilities mapped from JSON keys of the same names;
 * each defaults to null.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PtzFeature(
    @JsonProperty("pan") val pan: PanFeature? = null,
    @JsonProperty("tilt") val tilt: TiltFeature? = null,
    @JsonProperty("zoom") val zoom: ZoomFeature? = null,
    @JsonProperty("focus") val focus: FocusFeature? = null,
    @JsonProperty("speed") val speed: PtzSpeedFeature? = null,
)
