/*
 * Caps on resolution, bitrate, frame rate and storage days, plus audio permission.
 */
package io.evsavan.zalravio.nagibstream.data.dto

data class CameraphonePermissibleDto(
    val maxWidth: Int,
    val maxHeight: Int,
    val maxBitrate: Int,
    val maxFramerate: Int,
    val maxStorageDays: Int,
    val audioEnabled: Boolean,
)
