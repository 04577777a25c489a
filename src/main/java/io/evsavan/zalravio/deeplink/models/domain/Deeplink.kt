/*
 * Holds only the application destination a deeplink resolves to.
 */
package io.evsavan.zalravio.deeplink.models.domain

data class Deeplink(
    val destination: ApplicationDestination
)
