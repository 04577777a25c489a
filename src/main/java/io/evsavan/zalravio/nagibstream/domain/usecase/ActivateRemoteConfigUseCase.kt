package io.evsavan.zalravio.nagibstream.domain.usecase

import io.evsavan.zalravio.application.domain.repository.IGoogleServicesAvailabilityRepository
import io.evsavan.zalravio.appcomponent.remoteConfig.IFirebaseRemoteConfigManager
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import javax.inject.Inject

/**
 * Активирует значения Firebase Remote Config. Fetch делается только при наличии GMS
 * и пока число неудачных попыток меньше MAX_FIREBASE_CONNECTION_ATTEMPTS,
 * иначе активируются сохранённые ранее значения.
 */
class ActivateRemoteConfigUseCase @Inject constructor(
    private val firebaseRemoteConfigManager: IFirebaseRemoteConfigManager,
    private val googleServicesAvailabilityRepository: IGoogleServicesAvailabilityRepository,
    private val sharedPrefWrapper: ISharedPrefWrapper,
) {

    /**
     * force resets the failure counter, so a fetch is tried again even after the attempt limit was
     * reached.
     */
    suspend fun execute(force: Boolean = false) : Boolean {
        if (force) {
            sharedPrefWrapper.clearFirebaseConnectionAttemptsCounter()
        }

        // With MAX_FIREBASE_CONNECTION_ATTEMPTS = 2, two failed fetches in a row stop further
        // fetches. From then on only stored values are activated until execute(force = true)
        // clears the counter.
        return if (
            googleServicesAvailabilityRepository.isGoogleServicesAvailable() &&
            sharedPrefWrapper.getFirebaseConnectionAttemptsCounter() < MAX_FIREBASE_CONNECTION_ATTEMPTS
        ) {
            // The fetch result is returned as is. Failure increments the counter and success
            // resets it to zero.
            firebaseRemoteConfigManager
                .fetchAndActivateValues()
                .also { isActivationSuccessful ->
                    updateFirebaseConnectionAttemptsCounter(isActivationSuccessful)
                }
        } else {
            // Без fetch: активируем только сохранённые значения, счётчик не трогаем.
            firebaseRemoteConfigManager.activateValues()
        }
    }

    /**
     * 1. Если не успешно, то увеличиваем, если успешно - очищаем.
     */
    private fun updateFirebaseConnectionAttemptsCounter(isActivationSuccessful: Boolean) {
        if (isActivationSuccessful.not()) {
            sharedPrefWrapper.increaseFirebaseConnectionAttemptsCounter()
        } else {
            sharedPrefWrapper.clearFirebaseConnectionAttemptsCounter()
        }
    }

    companion object {
        private const val MAX_FIREBASE_CONNECTION_ATTEMPTS = 2
    }
}
