/*
 * Contract for per-device camera control state: camera info, supported features, settings and an
 * MQTT online flag, each exposed as a StateFlow keyed by device id and written through a matching
 * update method. Null in these flows stands for a value not yet known, while the online update
 * always takes a non-null Boolean. Two callbacks let callers report unexpected or unknown payloads
 * for a device.
 */
package io.evsavan.zalravio.cameraControls.domain

import io.evsavan.zalravio.cameraControls.model.CameraInfo
import io.evsavan.zalravio.cameraControls.model.CameraSettings
import io.evsavan.zalravio.cameraControls.model.FeaturesResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlin.reflect.KClass

interface CameraControlsDataSource {
    fun getCameraInfoFlow(deviceId: String): StateFlow<CameraInfo?>
    fun getFeaturesFlow(deviceId: String): StateFlow<FeaturesResponse?>
    fun getSettingsFlow(deviceId: String): StateFlow<CameraSettings?>
    fun getCameraMqttStatusFlow(deviceId: String): StateFlow<Boolean?>

    fun updateCameraInfo(deviceId: String, camInfo: CameraInfo?)
    fun updateFeatures(deviceId: String, featuresResponse: FeaturesResponse?)
    fun updateSettings(deviceId: String, cameraSettings: CameraSettings?)
    fun updateCameraMqttStatus(deviceId: String, isOnline: Boolean)

    fun <T : Any> onUnexpectedDataFound(deviceId: String, clazz: KClass<T>)
    fun onUnknownSettingsFound(deviceId: String)

    /**
     * Merges one device's streams into a single Flow through the suspending transform; the online
     * flag arrives non-null here, and a nullable String is passed as well.
     */
    fun <R> combineControlsFlows(
        deviceId: String,
        transform: suspend (
            FeaturesResponse?,
            CameraSettings?,
            CameraInfo?,
            Boolean,
            String?
        ) -> R
    ): Flow<R>
}
