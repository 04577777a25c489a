/*
 * Contract for recording device and customer identifiers alongside crash reports.
 */
package io.evsavan.common.log

/**
 * Attaches app-wide keys to crash reports.
 */
interface ZalravioCrashlyticsLogger {
    fun appInit(deviceId: String?)

    fun setCustomKey(key: String, value: String?)

    fun setCustomerId(customerId: String)
}
