/*
 * Saves the device id and token to local storage and sets the device id as a custom key on the
 * crash logger, tagging its crash data with that id.
 */
package io.evsavan.cameraphone.domain.useCase

import io.evsavan.cameraphone.data.repository.LocalStorageDataSource
import io.evsavan.common.log.ZalravioCrashlyticsLogger

import javax.inject.Inject

class SetCameraphoneAuthParamsUseCase @Inject constructor(
    private val localStorageDataSource: LocalStorageDataSource,
    private val crashlyticsLogger: ZalravioCrashlyticsLogger
) {
    operator fun invoke(deviceId: String, deviceToken: String) {
        with(localStorageDataSource) {
            this.deviceId = deviceId
            this.deviceToken = deviceToken
            crashlyticsLogger.apply {
                setCustomKey("CameraphoneDeviceId", deviceId)
            }
        }
    }
}
