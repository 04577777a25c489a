/*
 * Checks whether this build number is below the minimal build number read from remote config,
 * which means a forced update is needed.
 */
package io.evsavan.videos.domain.usecases

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.videos.presentation.utils.firebase.remoteconfig.RemoteConfig

class NeedForceUpdateUseCase {

    fun execute(): Boolean {
        return try {
            val currentBuildNumber = 211
            val minimalBuildNumber =
                RemoteConfig.getValue("minimal_build_number").toInt()

            // For example, a remote value of 212 gives 211 < 212, which is true, while 211 or
            // lower gives false.
            currentBuildNumber < minimalBuildNumber
        } catch (e: NumberFormatException) {
            FirebaseCrashlytics.getInstance().recordException(e)
            false
        }
    }
}
