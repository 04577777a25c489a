/*
 * Returns whatever device id is currently in local storage, without any network call.
 */
package io.evsavan.cameraphone.domain.useCase

import io.evsavan.cameraphone.data.repository.LocalStorageDataSource

import javax.inject.Inject

class GetCameraphoneDeviceIdUseCase @Inject constructor(
    private val localStorageDataSource: LocalStorageDataSource
) {
    operator fun invoke(): String {
        return localStorageDataSource.deviceId
    }
}
