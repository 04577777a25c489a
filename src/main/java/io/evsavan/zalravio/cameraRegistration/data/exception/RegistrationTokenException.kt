/*
 * Wraps an optional registration-token error so it can be thrown.
 */
package io.evsavan.zalravio.cameraRegistration.data.exception

import io.evsavan.zalravio.cameraRegistration.data.model.RegistrationTokenError

class RegistrationTokenException(
    val registrationTokenError: RegistrationTokenError?
) : Exception()
