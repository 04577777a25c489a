/*
 * Reads the Telegram auth token from the common info repository. Any exception from that lookup
 * comes back as a failed Result.
 */
package io.evsavan.zalravio.telegramNotifications.domain.useCase

import io.evsavan.zalravio.cameras.domain.repository.CommonInfoRepository
import javax.inject.Inject

class GetTelegramAuthTokenUseCase @Inject constructor(
    private val infoRepository: CommonInfoRepository
) {
    suspend operator fun invoke(): Result<String> {
        return runCatching {
            infoRepository.getTelegramAuthToken().token
        }
    }
}
