/*
 * Stores the camera-mode settings in one private shared-preferences file opened through the
 * application context, so any context passed in reaches the same file. Each getter falls back to a
 * default when its key is absent. Every setter writes with apply(), which updates the in-memory
 * copy at once and saves to disk in the background.
 */
package io.evsavan.videos.presentation.features.cameraphone.common

import android.content.Context
import android.content.SharedPreferences

object CameraPhonePreference {
    private const val PREFS_FILENAME = "zalravio_camera_mode"
    private const val CAMERA_NAME = "camera_name"
    private const val ARCHIVE_USE_WIFI_ONLY = "archive_use_wifi_only"
    private const val LAST_PREMIUM_STATUS = "last_used_quality"
    private const val LAST_STREAMING_IS_RUNNING = "last_streaming_state"

    fun getCameraName(context: Context): String =
        getPreferencesByContext(context).getString(CAMERA_NAME, "") ?: ""

    fun setCameraName(context: Context, cameraName: String) =
        getPreferencesByContext(context).edit().putString(CAMERA_NAME, cameraName).apply()

    fun isArchiveUseOnlyWifi(context: Context): Boolean =
        getPreferencesByContext(context).getBoolean(ARCHIVE_USE_WIFI_ONLY, false)

    fun setArchiveUseWifiOnly(context: Context, value: Boolean) =
        getPreferencesByContext(context).edit().putBoolean(ARCHIVE_USE_WIFI_ONLY, value).apply()

    /**
     * A value stored under this key with another type makes getBoolean throw ClassCastException;
     * the key is then removed and false returned, so later reads succeed.
     */
    fun getLastPremiumStatus(context: Context): Boolean = try {
        getPreferencesByContext(context).getBoolean(LAST_PREMIUM_STATUS, false)
    } catch (e: ClassCastException) {
        getPreferencesByContext(context).edit().remove(LAST_PREMIUM_STATUS).apply()
        false
    }

    fun setLastPremiumStatus(context: Context, value: Boolean) =
        getPreferencesByContext(context).edit().putBoolean(LAST_PREMIUM_STATUS, value).apply()

    fun getLastStreamIsRunning(context: Context): Boolean =
        getPreferencesByContext(context).getBoolean(LAST_STREAMING_IS_RUNNING, false)

    fun setLastStreamIsRunning(context: Context, value: Boolean) =
        getPreferencesByContext(context).edit().putBoolean(LAST_STREAMING_IS_RUNNING, value).apply()

    private fun getPreferencesByContext(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)

    /**
     * Removes every key in the file, so the camera name then reads back as an empty string and
     * each flag as false.
     */
    fun clear(context: Context) {
        getPreferencesByContext(context).edit().clear().apply()
    }
}
