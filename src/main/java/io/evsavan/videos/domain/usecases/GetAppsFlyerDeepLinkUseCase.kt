package io.evsavan.videos.domain.usecases

import io.evsavan.videos.domain.repositories.AppsFlyerRepository
import io.reactivex.Completable

class GetAppsFlyerDeepLinkUseCase (
    private val appsFlyerRepository: AppsFlyerRepository
) {
    /**
     * Fetch app's deep link
     * Complete if success
     * Error if failed
     */
    fun execute(): Completable = appsFlyerRepository.fetchDeeplink()
}
