/*
 * Registers this device as a camera phone under the name from the device repository and returns
 * the registration info stream.
 */
package io.evsavan.videos.domain.usecases

import io.evsavan.videos.data.api.cameraphone.devices.CameraPhoneDevicesRepository
import io.evsavan.videos.domain.repositories.DeviceRepository
import io.evsavan.videos.presentation.features.cameraphone.network.models.response.CameraphoneRegistrationInfo
import io.reactivex.Observable

class RegisterDeviceAsCameraPhoneUseCase(
    private val cameraPhoneDevicesRepository: CameraPhoneDevicesRepository,
    private val devicesRepository: DeviceRepository
) {

    fun execute(): Observable<CameraphoneRegistrationInfo> =
        cameraPhoneDevicesRepository
            .registerDevice(
                devicesRepository.getDeviceName()
            )
}
