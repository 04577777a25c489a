/*
 * Declares how to create a camera registration or read the existing one, which may be null.
 */
package io.evsavan.zalravio.nagibstream.domain.repository

import io.evsavan.zalravio.nagibstream.domain.models.LocalCameraRegistration

interface ICameraRegistrationRepository {
    suspend fun createRegistration(): LocalCameraRegistration
    suspend fun getRegistration(): LocalCameraRegistration?
}
