/*
 * Plain data record for one added camera: its id, title, platform and model string.
 */
package io.evsavan.zalravio.cameras.domain.model

data class AddedCamera(
    val id: String,
    val title: String,
    val platform: CameraPlatform,
    val cameraModel: String,
)
