/*
 * Holds an optional enable flag and integer sensitivity, both null unless set.
 */
package io.evsavan.cameraphone.domain.models

data class MotionSettings(
    val enable: Boolean? = null,
    val sensitivity: Int? = null,
)
