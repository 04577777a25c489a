/*
 * Requires an update when the build's version code is below the remote-config minimal version, but
 * never in debug builds.
 */
package io.evsavan.zalravio.start.domain.usecase

import io.evsavan.zalravio.application.googleServices.remoteConfig.IFirebaseRemoteConfigManager
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import javax.inject.Inject

class CheckForceUpdateUseCaseImpl @Inject constructor(
    private val firebaseRemoteConfigManager: IFirebaseRemoteConfigManager,
    private val buildConfigWrapper: BuildConfigWrapper,
) : CheckForceUpdateUseCase {
    override operator fun invoke(): Boolean {
        // A value that does not parse as an integer, such as "2.1", falls back to 1, so no build
        // with version code 1 or higher is then forced.
        val minimalVersion = runCatching {
            firebaseRemoteConfigManager
                .minimalVersion
                .toInt()
        }.getOrElse { 1 }
        return buildConfigWrapper.versionCode < minimalVersion && !buildConfigWrapper.isDebug
    }
}
