/*
 * Supplies device identity values backed by shared prefs. The name and id are created on first
 * read and reused afterwards, while recreateDeviceId replaces the stored id.
 */
package io.evsavan.zalravio.application.data.repository

import android.os.Build

import io.evsavan.zalravio.application.domain.repository.IDeviceRepository
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper

import java.util.UUID

import javax.inject.Inject

class DeviceRepository @Inject constructor(
    private val sharedPrefs: ISharedPrefWrapper,
    private val buildConfigWrapper: BuildConfigWrapper,
) : IDeviceRepository {
    override fun getDeviceName(): String {
        // An empty stored name means none is saved yet, so the first call joins manufacturer and
        // model with a space and saves the result.
        return sharedPrefs.deviceName.ifEmpty {
            "${Build.MANUFACTURER} ${Build.MODEL}".also {
                sharedPrefs.deviceName = it
            }
        }
    }

    @Suppress("KotlinConstantConditions")
    override fun buildType() = if (buildConfigWrapper.buildType == "release") "" else "-beta"

    /**
     * Each call returns a fresh random id, not the saved one.
     */
    override fun generateUUID() = UUID.randomUUID().toString()

    override fun getSavedDeviceId(): String =
        sharedPrefs.deviceId.ifEmpty {
            generateUUID().also {
                sharedPrefs.deviceId = it
            }
        }

    override fun getDeviceToken(): String? = sharedPrefs.deviceToken

    override fun recreateDeviceId() {
        // The next getSavedDeviceId call returns this new value.
        sharedPrefs.deviceId = generateUUID()
    }
}
