/*
 * Contract for a synchronous check that Google services are available.
 */
package io.evsavan.zalravio.application.domain.repository

interface IGoogleServicesAvailabilityRepository {

    fun isGoogleServicesAvailable(): Boolean
}
