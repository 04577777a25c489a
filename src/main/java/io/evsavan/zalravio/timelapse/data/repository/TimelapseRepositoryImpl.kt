/*
 * Converts camera timelapse reporting settings between the REST API's response and request shapes
 * and the domain model. Reading fills each missing field with a default and turns HH:mm strings
 * into dates in the camera's time zone. Saving formats the dates back to HH:mm in that same zone
 * before posting. Both calls return a Result, so a thrown error reaches the caller as a failure
 * rather than an exception.
 */
package io.evsavan.zalravio.timelapse.data.repository

import io.evsavan.zalravio.application.data.network.RestApi
import io.evsavan.zalravio.application.utils.date.parseHHmmToDate
import io.evsavan.zalravio.application.utils.date.toHHmm
import io.evsavan.zalravio.timelapse.data.model.PostCameraTimelapseReportingSettingsRequest
import io.evsavan.zalravio.timelapse.data.model.TimelapseChatDto
import io.evsavan.zalravio.timelapse.domain.model.CameraTimelapseReportingSettings
import io.evsavan.zalravio.timelapse.domain.model.TimelapseChat
import io.evsavan.zalravio.timelapse.domain.repository.TimelapseRepository
import io.evsavan.zalravio.utils.dateWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class TimelapseRepositoryImpl @Inject constructor(
    private val restApi: RestApi,
) : TimelapseRepository {

    /**
     * Runs on the caller's dispatcher, unlike the save below. A null cameraId throws inside
     * runCatching and so yields a failed Result.
     */
    override suspend fun getTimelapseReportingSettings(cameraId: String): Result<CameraTimelapseReportingSettings> {
        return runCatching {
            val response = restApi.getTimelapseReportingSettings(cameraId = cameraId)
            // If the zone lookup throws, the device default zone is used for parsing the times.
            val zone = runCatching { java.util.TimeZone.getTimeZone(response.timeZone) }.getOrElse { java.util.TimeZone.getDefault() }
            // Missing values fall back as follows: times to dateWith(8, 0) and dateWith(20, 0),
            // enabled to false, duration to 0, days to empty, and timeZone to the device default
            // ID.
            CameraTimelapseReportingSettings(
                cameraId = checkNotNull(response.cameraId) { "Timelapse reporting settings cameraId is null" },
                fromTime = parseHHmmToDate(response.fromTime, zone) ?: dateWith(8, 0),
                toTime = parseHHmmToDate(response.toTime, zone) ?: dateWith(20, 0),
                isEnabled = response.isEnabled == true,
                daysOfWeek = response.daysOfWeek.orEmpty(),
                durationSeconds = response.durationSeconds ?: 0,
                chats = response.chats.orEmpty().mapNotNull {
                    // Chats without an ID are dropped, so three chats with one null ID give two.
                    val chatId = it.chatId ?: return@mapNotNull null
                    TimelapseChat(chatId = chatId, platform = it.platform)
                },
                timeZone = response.timeZone ?: java.util.TimeZone.getDefault().id,
            )
        }
    }

    override suspend fun saveTimelapseReportingSettings(cameraId: String, settings: CameraTimelapseReportingSettings): Result<Unit> {
        // Runs on the IO dispatcher; any failure, including a network error, comes back to the
        // caller inside the Result.
        return withContext(Dispatchers.IO) {
            runCatching<Unit> {
                // The resolved zone is used only to format the times; the raw timeZone string is
                // sent as it is.
                val zone = runCatching { java.util.TimeZone.getTimeZone(settings.timeZone) }.getOrElse { java.util.TimeZone.getDefault() }
                val body = PostCameraTimelapseReportingSettingsRequest(
                    isEnabled = settings.isEnabled,
                    fromTime = settings.fromTime.toHHmm(zone),
                    toTime = settings.toTime.toHHmm(zone),
                    daysOfWeek = settings.daysOfWeek,
                    durationSeconds = settings.durationSeconds,
                    chats = settings.chats.map { TimelapseChatDto(chatId = it.chatId, platform = it.platform) },
                    timeZone = settings.timeZone
                )

                // The explicit runCatching<Unit> type coerces this call's return value to Unit.
                restApi.saveTimelapseReportingSettings(cameraId = cameraId, settings = body)
            }
        }
    }
}
