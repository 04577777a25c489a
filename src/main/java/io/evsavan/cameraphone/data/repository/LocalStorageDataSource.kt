package io.evsavan.cameraphone.data.repository

/**
 * Getters return an empty string when nothing is stored, never null.
 */
interface LocalStorageDataSource {
    fun setDeviceId(deviceId: String)
    fun getDeviceId(): String

    fun setDeviceToken(deviceToken: String)
    fun getDeviceToken(): String

    fun setHostUrl(hostUrl: String)
    fun getHostUrl(): String

    fun setSettingsConfig(json: String)
    fun getSettingsConfig(): String

    fun isDevicePrepared(): Boolean
    fun clear()
}
