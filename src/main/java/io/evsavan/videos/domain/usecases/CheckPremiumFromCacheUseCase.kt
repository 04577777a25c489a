/*
 * Emits the premium flag of each profile the cache emits. Errors and completion pass through from
 * the repository stream.
 */
package io.evsavan.videos.domain.usecases

import io.evsavan.videos.domain.repositories.CameraPhoneProfileRepository
import io.reactivex.Observable

class CheckPremiumFromCacheUseCase(
    private val cameraPhoneProfileRepository: CameraPhoneProfileRepository,
    ) {
    fun execute(): Observable<Boolean> =
        cameraPhoneProfileRepository.getProfileFromCache()
            .map { it.isPremium }
}
