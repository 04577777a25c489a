package io.evsavan.zalravio.ui.component

/**
 * Display data for camera snapshot rendering.
 * Contains the image source and metadata about the snapshot freshness.
 */
data class CameraSnapshotDisplayData(
    val data: Any?,
    val isOld: Boolean
)
