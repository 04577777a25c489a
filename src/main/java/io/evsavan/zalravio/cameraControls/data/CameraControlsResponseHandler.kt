/*
 * Parses the raw payloads received for a device into model objects and writes them into
 * CameraControlsDataSource. The features, settings and camera-info handlers mark the device online
 * before parsing. They store a value only when parsing succeeds, so bad data leaves the previous
 * value in place. Features and settings are parsed strictly first, to detect unknown fields, and
 * camera info is parsed leniently.
 */
package io.evsavan.zalravio.cameraControls.data

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.JsonMappingException
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.common.log.logE
import io.evsavan.zalravio.cameraControls.domain.CameraControlsDataSource
import io.evsavan.zalravio.cameraControls.model.CameraInfo
import io.evsavan.zalravio.cameraControls.model.CameraSettings
import io.evsavan.zalravio.cameraControls.model.PossibleCameraFeaturesResponse
import java.util.Locale
import javax.inject.Inject
import kotlin.reflect.KClass

class CameraControlsResponseHandler @Inject constructor(
    private val cameraControlsDataSource: CameraControlsDataSource,
) {

    fun handleFeatures(deviceId: String, payload: String) {
        // Any payload counts as the device being online, even one that then fails to parse.
        cameraControlsDataSource.updateCameraMqttStatus(deviceId, true)
        // Only the inner features field is stored, not the wrapper.
        parseFeatures(payload, deviceId)?.let { cameraControlsDataSource.updateFeatures(deviceId, it.features) }
    }

    fun handleSettings(deviceId: String, payload: String) {
        cameraControlsDataSource.updateCameraMqttStatus(deviceId, true)
        parseSettings(payload, deviceId)?.let { cameraControlsDataSource.updateSettings(deviceId, it) }
    }

    fun handleCameraInfo(deviceId: String, payload: String) {
        cameraControlsDataSource.updateCameraMqttStatus(deviceId, true)
        parseCameraInfo(payload)?.let {
            // Info that fails isMinimalFilled is dropped and the previous info is kept.
            if (it.isMinimalFilled()) cameraControlsDataSource.updateCameraInfo(
                deviceId,
                it
            )
        }
    }

    fun handleStatus(deviceId: String, payload: String) {
        // For example, " Online\n" becomes "online" and marks the device connected, and any other
        // text leaves the status unchanged. Locale.ROOT makes the casing independent of the device
        // language.
        when (payload.trim().lowercase(Locale.ROOT)) {
            STATUS_ONLINE -> cameraControlsDataSource.updateCameraMqttStatus(deviceId, true)
            STATUS_OFFLINE -> cameraControlsDataSource.updateCameraMqttStatus(deviceId, false)
        }
    }

    private fun parseFeatures(json: String, deviceId: String): PossibleCameraFeaturesResponse? {
        return parseAndCheckForUnknown(json, deviceId, PossibleCameraFeaturesResponse::class)
    }

    private fun parseSettings(json: String, deviceId: String): CameraSettings? {
        return parseAndCheckForUnknown(json, deviceId, CameraSettings::class)
    }

    private fun parseCameraInfo(json: String): CameraInfo? {
        return parseIgnoringUnknown(json, CameraInfo::class)
    }

    // Parses strictly first; on a mapping error reports it and retries ignoring unknown properties.
    private fun <T : Any> parseAndCheckForUnknown(
        json: String,
        deviceId: String,
        clazz: KClass<T>,
    ): T? {
        // A fresh mapper per call keeps these toggles from leaking between calls. The retry reuses
        // it, so trailing commas and null-for-unknown-enum stay on.
        val objectMapper = jacksonObjectMapper()
        try {
            objectMapper.enable(JsonParser.Feature.ALLOW_TRAILING_COMMA)
            objectMapper.enable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            objectMapper.enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL)
            return objectMapper.readValue(json, clazz.java)
        } catch (e: JsonMappingException) {
            logE(message = e.message, cause = e)
            cameraControlsDataSource.onUnknownSettingsFound(deviceId)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            return null
        }

        try {
            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            return objectMapper.readValue(json, clazz.java)
        } catch (e: Exception) {
            logE(message = e.message, cause = e)
            FirebaseCrashlytics.getInstance().recordException(e)
            // A payload that fails both attempts sets both flags.
            cameraControlsDataSource.onUnexpectedDataFound(deviceId, clazz)
            return null
        }
    }

    private fun <T : Any> parseIgnoringUnknown(json: String, clazz: KClass<T>): T? {
        val objectMapper = jacksonObjectMapper()
        // Reports nothing to the data source and leaves trailing commas and unknown enums at
        // Jackson defaults.
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
        return try {
            objectMapper.readValue(json, clazz.java)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
    }

    companion object {
        private const val STATUS_ONLINE = "online"
        private const val STATUS_OFFLINE = "offline"
    }
}
