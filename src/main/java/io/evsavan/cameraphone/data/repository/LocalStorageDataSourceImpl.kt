/*
 * Keeps device identity, token, host address and settings JSON in one private SharedPreferences
 * file, with each write committed synchronously. The device id is a random UUID made on its first
 * read, and construction triggers that read to tag crash reports.
 */
package io.evsavan.cameraphone.data.repository

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.common.log.ZalravioCrashlyticsLogger
import java.util.UUID
import javax.inject.Inject

class LocalStorageDataSourceImpl @Inject constructor(
    @ApplicationContext context: Context,
    crashlyticsLogger: ZalravioCrashlyticsLogger,
) : LocalStorageDataSource {

    /**
     * Must be declared before the init block, which reads deviceId through it.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences(
            "ZalravioCameraPrefs",
            Context.MODE_PRIVATE
        )

    private companion object {
        const val DEVICE_TOKEN_KEY = "device_token_key"
        const val DEVICE_ID_KEY = "device_id_key"
        const val HOST_URL_KEY = "host_url_key"
        const val SETTINGS_CONFIG_KEY = "settings_config_key"
    }

    /**
     * Reading deviceId here forces the id to exist before any other call.
     */
    init {
        crashlyticsLogger.setCustomKey("CameraphoneDeviceId", deviceId)
    }

    // Generates and stores a random id the first time it is requested.
    override var deviceId: String
        get() {
            val deviceId = prefs.getString(DEVICE_ID_KEY, "")
            // A missing or empty value, including one set to "", gets a fresh UUID.
            if ((deviceId ?: "").isEmpty()) {
                val editor = prefs.edit()
                editor.putString(DEVICE_ID_KEY, UUID.randomUUID().toString())
                editor.commit()
            }
            // Re-reads rather than reusing the local value so the newly generated id is returned.
            return prefs.getString(DEVICE_ID_KEY, "") ?: ""
        }
        set(deviceId) {
            val editor = prefs.edit()
            editor.putString(DEVICE_ID_KEY, deviceId)
            editor.commit()
        }

    override var deviceToken: String
        get() {
            return prefs.getString(DEVICE_TOKEN_KEY, "") ?: ""
        }
        set(deviceToken) {
            val editor = prefs.edit()
            editor.putString(DEVICE_TOKEN_KEY, deviceToken)
            editor.commit()
        }

    override var hostUrl: String
        get() {
            // Falls back to a built-in default host when none has been stored.
            return prefs.getString(HOST_URL_KEY, "cloud.vendor.example") ?: "cloud.vendor.example"
        }
        set(hostUrl) {
            val editor = prefs.edit()
            editor.putString(HOST_URL_KEY, hostUrl)
            editor.commit()
        }

    override fun setSettingsConfig(json: String) {
        val editor = prefs.edit()
        editor.putString(SETTINGS_CONFIG_KEY, json)
        editor.commit()
    }

    override fun getSettingsConfig(): String {
        return prefs.getString(SETTINGS_CONFIG_KEY, "") ?: ""
    }

    override fun isDevicePrepared(): Boolean {
        // The deviceId getter fills in an empty id, so this normally depends on the token alone.
        return deviceId.isNotEmpty() && deviceToken.isNotEmpty()
    }

    override fun clear() {
        val editor = prefs.edit()
        // Host URL and settings JSON survive; the next deviceId read generates a new id.
        editor.remove(DEVICE_TOKEN_KEY)
        editor.remove(DEVICE_ID_KEY)
        editor.commit()
    }
}
