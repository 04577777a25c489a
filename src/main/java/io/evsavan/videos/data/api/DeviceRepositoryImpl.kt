/*
 * Supplies device details: a manufacturer-and-model name, a build-type suffix, random UUIDs, and a
 * device id read from Preferences.
 */
package io.evsavan.videos.data.api

import android.os.Build
import io.evsavan.videos.BuildConfig
import io.evsavan.videos.data.Preferences
import io.evsavan.videos.domain.repositories.DeviceRepository
import java.util.UUID

private const val KEY_DEVICE_ID = "saved_device_id"

class DeviceRepositoryImpl(private val sharedPreferenceModel: Preferences) : DeviceRepository {
    override fun getDeviceName(): String {
        return "${Build.MANUFACTURER} ${Build.MODEL}"
    }

    override fun getBuildType(): String {
        // Any build type other than "release" gets the suffix; for example, "debug" gives "-beta".
        return if (BuildConfig.BUILD_TYPE == "release") "" else "-beta"
    }

    override fun generateUUID(): String {
        return UUID.randomUUID().toString()
    }

    override fun generateDeviceId(): String {
        return UUID.randomUUID().toString()
    }

    override fun getSavedDeviceId(): String {
        // The default argument is evaluated on every call, so a fresh UUID is generated even when
        // the key already exists.
        return sharedPreferenceModel.getString(KEY_DEVICE_ID, generateDeviceId())
    }
}
