/*
 * Activates remote configuration values, fetching from the server only while Google services are
 * available and fewer than two fetches in a row have failed. A counter kept in shared preferences
 * tracks those failures: each failed fetch raises it, a successful fetch clears it, and a forced
 * call clears it before the check so a fetch can be tried again.
 */
package io.evsavan.zalravio.start.domain.usecase

import io.evsavan.zalravio.application.domain.repository.IGoogleServicesAvailabilityRepository
import io.evsavan.zalravio.application.googleServices.remoteConfig.IFirebaseRemoteConfigManager
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import javax.inject.Inject

class ActivateRemoteConfigUseCaseImpl @Inject constructor(
    private val firebaseRemoteConfigManager: IFirebaseRemoteConfigManager,
    private val googleServicesAvailabilityRepository: IGoogleServicesAvailabilityRepository,
    private val sharedPrefWrapper: ISharedPrefWrapper
) : ActivateRemoteConfigUseCase {
    companion object {
        /**
         * Once two fetches in a row have failed, later calls skip the network and only activate
         * cached values until a forced call resets the counter.
         */
        private const val MAX_FIREBASE_CONNECTION_ATTEMPTS = 2
    }

    override suspend fun execute(force: Boolean): Boolean {
        if (force) sharedPrefWrapper.clearFirebaseConnectionAttemptsCounter()
        var isActivationSuccessful = false
        // Both fallback cases return the cached activation result directly and leave the counter
        // unchanged.
        if (
            !googleServicesAvailabilityRepository.isGoogleServicesAvailable() ||
            sharedPrefWrapper.getFirebaseConnectionAttemptsCounter() >= MAX_FIREBASE_CONNECTION_ATTEMPTS
        ) {
            // Fall back to the locally cached values without fetching
            return firebaseRemoteConfigManager.activateValues()
        } else {
            isActivationSuccessful = firebaseRemoteConfigManager.fetchAndActivateValues()
            updateFirebaseConnectionAttemptsCounter(isActivationSuccessful)
        }
        return isActivationSuccessful
    }

    private fun updateFirebaseConnectionAttemptsCounter(isActivationSuccessful: Boolean) {
        if (!isActivationSuccessful) {
            sharedPrefWrapper.increaseFirebaseConnectionAttemptsCounter()
        } else sharedPrefWrapper.clearFirebaseConnectionAttemptsCounter()
    }
}
