/*
 * Device identity lookups; the saved device id and token may be null, while the device name and
 * build type are never null.
 */
package io.evsavan.zalravio.application.domain.repository

interface IDeviceRepository {

    fun generateUUID(): String

    fun getSavedDeviceId(): String?

    fun recreateDeviceId()

    fun buildType(): String

    fun getDeviceName(): String

    fun getDeviceToken(): String?
}
