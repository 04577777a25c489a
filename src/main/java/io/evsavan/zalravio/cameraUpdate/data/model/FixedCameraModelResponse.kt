/*
 * Holds a single camera model name as a non-null string.
 */
package io.evsavan.zalravio.cameraUpdate.data.model

data class FixedCameraModelResponse(val cameraModel: String)
