package io.evsavan.zalravio.cameraControls.data.repository

import io.evsavan.zalravio.application.data.network.RestApi
import io.evsavan.zalravio.cameraControls.data.model.PeopleCountingReportingSettingsRequest
import io.evsavan.zalravio.cameraControls.data.model.toDomain
import io.evsavan.zalravio.cameraControls.domain.PeopleCountingReportingSettings
import io.evsavan.zalravio.cameraControls.domain.repository.PeopleCountingRepository
import io.evsavan.zalravio.timelapse.data.model.TimelapseChatDto
import javax.inject.Inject

class PeopleCountingRepositoryImpl @Inject constructor(
    private val restApi: RestApi,
) : PeopleCountingRepository {

    override suspend fun getPeopleCountingReportingSettings(
        cameraId: String
    ): Result<PeopleCountingReportingSettings> {
        return try {
            val settings = restApi.getPeopleCountingSettings(cameraId).toDomain()
            Result.success(settings)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    override suspend fun savePeopleCountingReportingSettings(
        cameraId: String,
        settings: PeopleCountingReportingSettings,
    ): Result<Unit> {
        return try {
            val settingsDto = PeopleCountingReportingSettingsRequest(
                isEnabled = settings.isEnabled,
                chats = settings.chats?.map {
                    TimelapseChatDto(
                        chatId = it.chatId,
                        platform = it.platform,
                    )
                }
            )
            restApi.savePeopleCountingSettings(cameraId, settingsDto)
            // The response body is not used, so success only means the call did not throw.
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
