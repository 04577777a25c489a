/*
 * Supplies device identity values backed by shared preferences. The name and the ID are each
 * created on first read, saved, and read from storage afterwards; recreateDeviceId overwrites the
 * stored ID, so the next getSavedDeviceId returns the new one.
 */
package io.evsavan.zalravio.application.data

import android.os.Build
import io.evsavan.zalravio.application.domain.repository.IDeviceRepository
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import io.evsavan.zalravio.application.utils.sharedPref.ISharedPrefWrapper
import java.util.UUID
import javax.inject.Inject

class DeviceRepository @Inject constructor(
    private val buildConfigWrapper: BuildConfigWrapper,
    private val sharedPrefs: ISharedPrefWrapper,
) : IDeviceRepository {

    override fun getDeviceName(): String {
        // An empty stored name counts as missing, so the name is built once from manufacturer and
        // model, for example "Google Pixel 7", and then saved.
        return sharedPrefs.getDeviceName().takeIf { it.isNotEmpty() }
            ?: "${Build.MANUFACTURER} ${Build.MODEL}".also {
                sharedPrefs.setDeviceName(it)
            }
    }

    override fun buildType(): String {
        // Only the "release" build type gives an empty suffix.
        return if (buildConfigWrapper.buildType == "release") {
            ""
        } else {
            "-beta"
        }
    }

    override fun generateUUID(): String {
        return UUID.randomUUID().toString()
    }

    override fun getSavedDeviceId(): String {
        return sharedPrefs.getDeviceId().takeIf { it.isNotEmpty() }
            ?: generateUUID().also {
                sharedPrefs.setDeviceId(it)
            }
    }

    override fun getDeviceToken(): String? {
        return sharedPrefs.getDeviceToken()
    }

    override fun recreateDeviceId() {
        sharedPrefs.setDeviceId(generateUUID())
    }
}
