/*
 * Lists the states of a camera update check; UpdateAvailable also carries the recommended version
 * to offer.
 */
package io.evsavan.zalravio.nagibstream.presentation.aboutCamera

sealed interface UpdateStatus {
    data object Checking : UpdateStatus
    data object FailToCheck : UpdateStatus
    data object UpToDate : UpdateStatus
    data class UpdateAvailable(val recommendedVersion: String) : UpdateStatus
}
