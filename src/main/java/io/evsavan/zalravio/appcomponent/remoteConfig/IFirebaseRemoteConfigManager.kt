/*
 * Exposes remote-config flags and URLs as properties, a per-platform recommended-version lookup,
 * and suspend calls that fetch or activate values.
 */
package io.evsavan.zalravio.appcomponent.remoteConfig

interface IFirebaseRemoteConfigManager {
    val showEnergySaveButton: Boolean
    val plansDaysBeforeNextOffer: Long
    val startUrl: String
    val addMobileDeviceUrl: String

    fun getRecommendedAppVersion(platform: String): String?

    suspend fun fetchAndActivateValues(): Boolean
    suspend fun activateValues(): Boolean
}
