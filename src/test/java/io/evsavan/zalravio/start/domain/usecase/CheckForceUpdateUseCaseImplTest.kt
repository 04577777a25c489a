/*
 * Checks when CheckForceUpdateUseCaseImpl demands an update, based on the remote minimalVersion
 * text, the build's versionCode and its debug flags. check() builds both dependencies with only
 * those values varying and invokes the use case directly, outside any coroutine, so the call is
 * not suspending.
 */
package io.evsavan.zalravio.start.domain.usecase

import io.evsavan.zalravio.application.googleServices.remoteConfig.IFirebaseRemoteConfigManager
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CheckForceUpdateUseCaseImplTest {

    private fun check(minimal: String, versionCode: Int, debug: Boolean): Boolean {
        val config = object : IFirebaseRemoteConfigManager {
            override suspend fun fetchAndActivateValues() = true
            override suspend fun activateValues() = true
            override val showEnergySaveButton = false
            override val plansDaysBeforeNextOffer = 0L
            override val startUrl = ""
            override val addMobileDeviceUrl = ""
            override val paymentProviderUrl = ""
            override val paymentResultDefaultUrl = ""
            override val minimalVersion = minimal
        }
        val build = object : BuildConfigWrapper {
            override val applicationId = ""
            override val buildType = ""
            override val fullAppVersion = ""
            override val versionCode = versionCode
            override val versionName = ""
            override val isBeta = false
            // The single debug argument sets isDebug, isDebugOrBeta and isDebuggable together.
            override val isDebug = debug
            override val isDebugOrBeta = debug
            override val isDebuggable = debug
        }
        return CheckForceUpdateUseCaseImpl(config, build)()
    }

    @Test
    fun `a release build below the minimal version must update, debug builds and bad values never`() {
        assertTrue(check(minimal = "42", versionCode = 40, debug = false))
        // 40 below 42 forces an update but equal codes don't, so the comparison is strictly less
        // than.
        assertFalse(check(minimal = "42", versionCode = 42, debug = false))
        // A debug build skips the update even when its version is below the minimum.
        assertFalse(check(minimal = "42", versionCode = 40, debug = true))
        // A missing or non-numeric minimal version falls back to 1.
        assertFalse(check(minimal = "", versionCode = 1, debug = false))
        // Version code 1 is not below that fallback, which is why both cases expect false.
        assertFalse(check(minimal = "abc", versionCode = 1, debug = false))
    }
}
