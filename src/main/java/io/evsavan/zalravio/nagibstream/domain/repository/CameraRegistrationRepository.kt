/*
 * Builds the local camera registration from the remote client. It asks the device repository for
 * the device name, then creates or fetches the registration and takes its stream's camera id. When
 * the registration has no stream, it first creates one with a fixed profile. Both paths share that
 * fallback, so each returned registration carries a camera id.
 */
package io.evsavan.zalravio.nagibstream.domain.repository

import io.evsavan.zalravio.application.domain.repository.IDeviceRepository
import io.evsavan.zalravio.nagibstream.data.CameraphoneRestClient
import io.evsavan.zalravio.nagibstream.domain.models.LocalCameraRegistration
import javax.inject.Inject

class CameraRegistrationRepository @Inject constructor(
    private val cameraphoneClient: CameraphoneRestClient,
    private val deviceRepository: IDeviceRepository,
) : ICameraRegistrationRepository {
    override suspend fun createRegistration(): LocalCameraRegistration {
        val deviceName = deviceRepository.getDeviceName()
        val registration = cameraphoneClient.createRegistration(deviceName = deviceName)
        return LocalCameraRegistration(
            cameraId = registration.stream?.cameraId ?: createDefaultStream(),
        )
    }

    override suspend fun getRegistration(): LocalCameraRegistration? {
        // A missing registration returns null without creating a stream; only an existing
        // registration that lacks a stream triggers one.
        val registration = cameraphoneClient.getRegistration() ?: return null
        return LocalCameraRegistration(
            cameraId = registration.stream?.cameraId ?: createDefaultStream(),
        )
    }

    /**
     * Fixed profile: 640x480, at most 15 fps and 512 kbps, with audio off.
     */
    private suspend fun createDefaultStream(): String {
        // The string this returns is used directly as the camera id.
        return cameraphoneClient.createStream(
            audio = false,
            bitrate = 512,
            framerate = 15,
            height = 480,
            width = 640
        )
    }
}
