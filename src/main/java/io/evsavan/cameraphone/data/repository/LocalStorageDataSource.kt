/*
 * Contract for persisted device identity, host address and settings JSON, plus reset.
 */
package io.evsavan.cameraphone.data.repository

interface LocalStorageDataSource {
    var deviceId: String

    var deviceToken: String

    var hostUrl: String

    fun setSettingsConfig(json: String)
    fun getSettingsConfig(): String

    fun isDevicePrepared(): Boolean
    fun clear()
}
