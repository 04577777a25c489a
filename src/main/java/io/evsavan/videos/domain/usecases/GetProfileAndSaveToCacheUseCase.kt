/*
 * Reads the camera phone profile stream and writes each emitted profile to the cache before
 * passing it downstream.
 */
package io.evsavan.videos.domain.usecases

import io.evsavan.videos.domain.models.CameraPhoneProfile
import io.evsavan.videos.domain.repositories.CameraPhoneProfileRepository
import io.reactivex.Observable

class GetProfileAndSaveToCacheUseCase(
    private val cameraPhoneProfileRepository: CameraPhoneProfileRepository
) {

    fun execute(): Observable<CameraPhoneProfile> =
        cameraPhoneProfileRepository.cameraPhoneProfile
            .flatMap { profile ->
                cameraPhoneProfileRepository.saveProfileToCache(profile)
                    .andThen(Observable.just(profile))
            }
}
