/*
 * Classifies a camera's platform and derives two capability checks from it.
 */
package io.evsavan.zalravio.cameras.domain.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class CameraPlatform {
    ZalravioCamera,
    Embedded,
    Mobile,
    ThirdParty,
    CameraPhone,

    /**
     * If Jackson's unknown-enum-default feature is on, unrecognised names deserialise to Unknown.
     */
    @JsonEnumDefaultValue
    Unknown;
    val isCameraphone get() = this == Mobile || this == CameraPhone
    /**
     * ThirdParty, CameraPhone and Unknown return false here.
     */
    fun settingsAvailable() = this == Mobile || this == Embedded || this == ZalravioCamera
}
