/*
 * Contract for a synchronous check of whether WebView can be used.
 */
package io.evsavan.zalravio.application.domain.repository

interface IWebViewAvailabilityRepository {
    fun isAvailable(): Boolean
}
