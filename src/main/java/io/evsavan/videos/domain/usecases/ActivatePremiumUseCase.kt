/*
 * Marks the profile premium through the repository, then mirrors that flag into the cached
 * profile. The cache is written only after the first call completes, so a failure there leaves the
 * cache unchanged.
 */
package io.evsavan.videos.domain.usecases

import io.evsavan.videos.domain.models.CameraPhoneProfile
import io.evsavan.videos.domain.repositories.CameraPhoneProfileRepository
import io.reactivex.Completable

class ActivatePremiumUseCase(
    private val cameraPhoneProfileRepository: CameraPhoneProfileRepository,
) {
    fun execute(): Completable =
        cameraPhoneProfileRepository.setCameraPhonePremium()
            .andThen(updateProfileInCache())

    private fun updateProfileInCache(): Completable {
        // take(1) updates only the first cached profile and then completes. If the cache emits
        // nothing, the Completable completes without saving.
        return cameraPhoneProfileRepository.getProfileFromCache()
            .take(1)
            .flatMapCompletable { cameraPhoneProfile -> saveToCache(cameraPhoneProfile) }
    }

    private fun saveToCache(cameraPhoneProfile: CameraPhoneProfile): Completable {
        val updatedProfile = cameraPhoneProfile.copy(isPremium = true)
        return cameraPhoneProfileRepository.saveProfileToCache(updatedProfile)
    }
}
