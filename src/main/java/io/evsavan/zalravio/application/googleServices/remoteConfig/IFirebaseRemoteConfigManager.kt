/*
 * Contract for remote config access: two suspend refresh calls reporting a Boolean result, plus
 * typed read-only settings.
 */
package io.evsavan.zalravio.application.googleServices.remoteConfig

interface IFirebaseRemoteConfigManager {
    suspend fun fetchAndActivateValues(): Boolean
    suspend fun activateValues(): Boolean

    val showEnergySaveButton: Boolean
    val plansDaysBeforeNextOffer: Long
    val startUrl: String
    val addMobileDeviceUrl: String
    val paymentProviderUrl: String
    val paymentResultDefaultUrl: String
    val minimalVersion: String
}
