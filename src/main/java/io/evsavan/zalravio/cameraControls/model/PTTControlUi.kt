/*
 * Holds one nullable enable value wrapped in VerifiedValue, null by default.
 */
package io.evsavan.zalravio.cameraControls.model

data class PTTControlUi(
    val enable: VerifiedValue<Boolean>? = null
)
