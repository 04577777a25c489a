/*
 * Fetches push-to-talk upload URLs for a file name, turning any exception from the repository into
 * a failed Result.
 */
package io.evsavan.zalravio.cameraControls.domain.usecase

import io.evsavan.zalravio.application.data.network.model.response.PttResponse
import io.evsavan.zalravio.ptt.domain.repository.PttRepository
import javax.inject.Inject

class GetPushToTalkUploadUrlsUseCase @Inject constructor(private val pttRepository: PttRepository) {
    suspend operator fun invoke(fileName: String): Result<PttResponse> {
        return runCatching {
            pttRepository.getPushToTalkUploadUrls(fileName)
        }.let { result ->
            result.exceptionOrNull()?.let { Result.failure<PttResponse>(it) } ?: result
        }
    }
}
