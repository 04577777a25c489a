/*
 * Defines two fixed video presets, each pairing a bitrate, a resolution and a frame rate.
 */
package io.evsavan.cameraphone.domain.models

enum class VideoQuality(
    val bitrate: Int,
    val width: Int,
    val height: Int,
    val frameRate: Int,
) {
    /**
     * Both presets run at 25 frames; the bitrates are 448 × 1024 for SD and 1024 × 1024 for HD.
     */
    SD(
        bitrate = 458_752,
        width = 640,
        height = 360,
        frameRate = 25,
    ),
    HD(
        bitrate = 1_048_576,
        width = 1280,
        height = 720,
        frameRate = 25,
    ),
}
