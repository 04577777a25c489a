/*
 * A contract for taking connection-type and Wi-Fi-only updates, answering whether connecting is
 * allowed, and notifying a listener, with switchable callbacks.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.transport

import io.evsavan.videos.presentation.utils.connectivity.ConnectionType

interface NetworkRestrictionChecker {
    fun updateConnectionStatus(connectionType: ConnectionType)
    fun updateUserWifiRestriction(isWifiOnlyModeEnabled: Boolean)
    fun setOnAvailabilityLister(listener: OnRestrictionChangedListener?)
    fun enableCallbacks()
    fun disableCallbacks()
    fun connectionAllowed(): Boolean
}
