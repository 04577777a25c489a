/*
 * Copies the response's token into the domain RegistrationCameraBySerial; JvmName sets the class
 * name that Java callers see.
 */
@file:JvmName("RegistrationCameraBySerialResponseKt")

package io.evsavan.zalravio.cameraRegistration.data.model

import io.evsavan.zalravio.cameraRegistration.domain.model.RegistrationCameraBySerial

fun RegistrationCameraBySerialResponse.toDomain() =
    RegistrationCameraBySerial(
        registrationToken = this.registrationToken,
    )
