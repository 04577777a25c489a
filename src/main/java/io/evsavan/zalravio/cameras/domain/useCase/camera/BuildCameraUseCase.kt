/*
 * Maps one camera response to a domain Camera wrapped in a Result. It rejects the response when it
 * describes the current device or lacks an ID. It substitutes defaults for missing optional
 * fields. It derives whether event alerts are enabled from the response's push-mute fields.
 */
package io.evsavan.zalravio.cameras.domain.useCase.camera

import io.evsavan.cameraphone.domain.useCase.GetCameraphoneDeviceIdUseCase
import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.data.network.model.response.CameraResponse
import io.evsavan.zalravio.application.domain.repository.IDeviceRepository
import io.evsavan.zalravio.cameras.domain.model.Camera
import io.evsavan.zalravio.cameras.domain.model.CameraPlatform
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BuildCameraUseCase @Inject constructor(
    private val getCameraphoneDeviceIdUseCase: GetCameraphoneDeviceIdUseCase,
    private val deviceRepository: IDeviceRepository
) {
    suspend operator fun invoke(
        cameraResponse: CameraResponse
    ): Result<Camera> {
        // runCatching turns every exception thrown inside, including the two deliberate
        // IllegalStateExceptions, into Result.failure. That is why the list builder can drop those
        // cameras instead of failing the whole batch.
        return runCatching {
            withContext(Dispatchers.IO) {
                // A response is excluded if its device ID equals either the saved device ID or the
                // cameraphone device ID. This is plain equality, so a null response ID also
                // matches a null stored ID.
                if (cameraResponse.deviceId == deviceRepository.getSavedDeviceId()
                    || cameraResponse.deviceId == getCameraphoneDeviceIdUseCase()
                ) {
                    throw IllegalStateException("This is current device")
                }

                // Nullable flags count as true only when they are exactly true. Title and preview
                // default to empty, platform to Unknown and archive days to 0, and isAvailable is
                // always set to true.
                Camera(
                    id = cameraResponse.id ?: throw IllegalStateException("Camera ID is null"),
                    deviceId = cameraResponse.deviceId,
                    name = cameraResponse.title.orEmpty(),
                    archiveUrl = cameraResponse.archiveUrl,
                    archiveApiUrl = cameraResponse.archiveApiUrl,
                    archiveUrlQueryParams = cameraResponse.archiveApiToken,
                    isAvailable = true,
                    areEventAlertsEnabled = areAlertsEnabled(
                        pushMutedUntilDate = cameraResponse.pushMutedUntilDate,
                        isPushMutedForever = cameraResponse.isPushMutedForever
                    ),
                    isOnline = cameraResponse.isOnline == true,
                    previewUrl = cameraResponse.previewUrl.orEmpty(),
                    liveRtspUrl = cameraResponse.liveRtspUrl,
                    liveHlsUrl = cameraResponse.liveHlsUrl,
                    isOwner = cameraResponse.isOwner == true,
                    isFullAccess = cameraResponse.isFullAccess == true,
                    isAudioGranted = cameraResponse.isAudioGranted == true,
                    isArchiveGranted = cameraResponse.isArchiveGranted == true,
                    hasPremium = cameraResponse.hasInAppPremium == true,
                    platform = cameraResponse.platform ?: CameraPlatform.Unknown,
                    appVersion = cameraResponse.applicationVersion,
                    serialNumber = cameraResponse.serialNumber,
                    firmwareVersion = cameraResponse.firmwareVersion,
                    cameraModel = cameraResponse.cameraModel,
                    archiveLengthDays = cameraResponse.archiveDays ?: 0,
                    localStorageUrl = cameraResponse.localStorageUrl
                )
            }
        }
    }

    /**
     * Alerts are disabled only while a mute is in force. For example, a mute date one hour ahead
     * of now gives false, and a date in the past or equal to now gives true.
     */
    private fun areAlertsEnabled(pushMutedUntilDate: String?, isPushMutedForever: Boolean?): Boolean {
        // Muted forever takes precedence over any mute date.
        if (isPushMutedForever == true) return false

        // ZonedDateTime.parse expects an ISO date-time with an offset. A missing or unparseable
        // date is logged and treated as no mute, which leaves alerts enabled.
        val muteDate = try {
            if (pushMutedUntilDate != null) ZonedDateTime.parse(pushMutedUntilDate) else null
        } catch (e: Exception) {
            logE("Can't parse pushMute date $pushMutedUntilDate ${e.message}")
            null
        }

        // isAfter compares instants, so the current time taken in UTC works with a mute date
        // parsed in any offset.
        val now = ZonedDateTime.now(ZoneId.ofOffset("", ZoneOffset.UTC))

        return muteDate == null || !muteDate.isAfter(now)
    }
}
