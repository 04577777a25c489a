/*
 * Holds a camera resolution as a width and a height.
 */
package io.evsavan.zalravio.nagibstream.data.dto

/**
 * Both dimensions default to 0.
 */
data class CameraServerResolution(
    val width: Int = 0,
    val height: Int = 0
)
