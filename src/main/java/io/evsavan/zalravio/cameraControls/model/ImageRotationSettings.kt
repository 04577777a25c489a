/*
 * Updatable rotation setting with one optional enable flag, null by default.
 */
package io.evsavan.zalravio.cameraControls.model

data class ImageRotationSettings(val enable: Boolean? = null) : UpdatableSettings
