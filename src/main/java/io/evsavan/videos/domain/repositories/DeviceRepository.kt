/*
 * Supplies device identity: saved or newly generated ids, plus build type and name.
 */
package io.evsavan.videos.domain.repositories

interface DeviceRepository {

    fun getSavedDeviceId(): String

    fun generateDeviceId(): String

    fun generateUUID(): String

    fun getBuildType(): String

    fun getDeviceName(): String
}
