/*
 * Keeps camera control state per device as StateFlows held in maps keyed by device id. The get and
 * update methods both create a device's flow on first use, so callers can subscribe before or
 * after the first write. combineControlsFlows merges five of these flows into one stream. Nothing
 * is ever removed from the maps.
 */
package io.evsavan.zalravio.cameraControls.data

import io.evsavan.zalravio.cameraControls.domain.CameraControlsDataSource
import io.evsavan.zalravio.cameraControls.model.CameraInfo
import io.evsavan.zalravio.cameraControls.model.CameraSettings
import io.evsavan.zalravio.cameraControls.model.FeaturesResponse
import javax.inject.Inject
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

class CameraControlsDataSourceImpl @Inject constructor() : CameraControlsDataSource {

    /**
     * The nullable flows start at null, meaning nothing has been received yet for that device.
     */
    private val features = mutableMapOf<String, MutableStateFlow<FeaturesResponse?>>()
    private val settings = mutableMapOf<String, MutableStateFlow<CameraSettings?>>()
    private val cameraInfo = mutableMapOf<String, MutableStateFlow<CameraInfo?>>()
    /**
     * Defaults to false until a status or payload reports the device online.
     */
    private val cameraMqttStatus = mutableMapOf<String, MutableStateFlow<Boolean>>()
    private val unknownSettingsFound = mutableMapOf<String, MutableStateFlow<Boolean>>()
    /**
     * Holds the simple class name of the last model that failed to parse, or null.
     */
    private val unexpectedDataFound = mutableMapOf<String, MutableStateFlow<String?>>()

    override fun getFeaturesFlow(deviceId: String): StateFlow<FeaturesResponse?> {
        // getOrPut stores the new flow, so a reader gets the same flow that later updates write
        // into.
        return features.getOrPut(deviceId) { MutableStateFlow(null) }.asStateFlow()
    }

    override fun getSettingsFlow(deviceId: String): StateFlow<CameraSettings?> {
        return settings.getOrPut(deviceId) { MutableStateFlow(null) }.asStateFlow()
    }

    override fun getCameraInfoFlow(deviceId: String): StateFlow<CameraInfo?> {
        return cameraInfo.getOrPut(deviceId) { MutableStateFlow(null) }.asStateFlow()
    }

    override fun getCameraMqttStatusFlow(deviceId: String): StateFlow<Boolean> {
        return cameraMqttStatus.getOrPut(deviceId) { MutableStateFlow(false) }.asStateFlow()
    }

    private fun getUnknownSettingsFoundFlow(deviceId: String): StateFlow<Boolean> {
        return unknownSettingsFound.getOrPut(deviceId) { MutableStateFlow(false) }.asStateFlow()
    }

    private fun getUnexpectedDataFound(deviceId: String): StateFlow<String?> {
        return unexpectedDataFound.getOrPut(deviceId) { MutableStateFlow(null) }.asStateFlow()
    }

    override fun <R> combineControlsFlows(
        deviceId: String,
        transform: suspend (
            FeaturesResponse?,
            CameraSettings?,
            CameraInfo?,
            Boolean,
            String?,
        ) -> R,
    ): Flow<R> {
        // Every source is a StateFlow and already has a value, so the transform runs at once and
        // again after each change. Its Boolean argument is the unknown-settings flag, not the
        // connection status.
        return combine(
            getFeaturesFlow(deviceId),
            getSettingsFlow(deviceId),
            getCameraInfoFlow(deviceId),
            getUnknownSettingsFoundFlow(deviceId),
            getUnexpectedDataFound(deviceId),
            transform = transform
        )
    }

    override fun updateFeatures(deviceId: String, featuresResponse: FeaturesResponse?) {
        // A device without a flow gets one that already holds the value, which makes the update a
        // no-op. A StateFlow also skips emitting when the new value equals the current one.
        features.getOrPut(deviceId) { MutableStateFlow(featuresResponse) }
            .update { featuresResponse }
    }

    override fun updateSettings(deviceId: String, cameraSettings: CameraSettings?) {
        settings.getOrPut(deviceId) { MutableStateFlow(cameraSettings) }
            .update { cameraSettings }
    }

    override fun updateCameraInfo(deviceId: String, camInfo: CameraInfo?) {
        cameraInfo.getOrPut(deviceId) { MutableStateFlow(camInfo) }
            .update { camInfo }
    }

    override fun updateCameraMqttStatus(deviceId: String, isOnline: Boolean) {
        cameraMqttStatus.getOrPut(deviceId) { MutableStateFlow(isOnline) }
            .update { isOnline }
    }

    override fun onUnknownSettingsFound(deviceId: String) {
        unknownSettingsFound.getOrPut(deviceId) { MutableStateFlow(true) }
            .update { true }
    }

    override fun <T : Any> onUnexpectedDataFound(deviceId: String, clazz: KClass<T>) {
        // simpleName is null for anonymous classes, and subscribers cannot tell that apart from no
        // error.
        unexpectedDataFound.getOrPut(deviceId) { MutableStateFlow(clazz.simpleName) }
            .update { clazz.simpleName }
    }

}
