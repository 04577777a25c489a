/*
 * Decides whether connecting is allowed from the Wi-Fi-only setting and the latest connection
 * type, and reports the decision to a listener. Both update methods store their input and then
 * re-evaluate. The listener hears the result on every update while callbacks are enabled, even
 * when the decision has not changed.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.transport

import io.evsavan.videos.data.Preferences
import io.evsavan.videos.presentation.features.cameraphone.common.CameraphonePreferences
import io.evsavan.videos.presentation.utils.connectivity.ConnectionType

class NetworkRestrictionCheckerImpl(preferences: Preferences) : NetworkRestrictionChecker {

    /**
     * Read once from preferences; later changes arrive only through updateUserWifiRestriction.
     */
    private var isWifiOnlyEnabled = preferences.getBoolean(CameraphonePreferences.CAMERAPHONE_ONLY_WIFI, false)
    private var actualConnectionType: ConnectionType = ConnectionType.Unknown
    private var isCallbacksEnable: Boolean = false

    private var onAvailabilityListener: OnRestrictionChangedListener? = null

    override fun updateConnectionStatus(connectionType: ConnectionType) {
        actualConnectionType = connectionType
        validateActualRestrictions()
    }

    override fun updateUserWifiRestriction(isWifiOnlyModeEnabled: Boolean) {
        isWifiOnlyEnabled = isWifiOnlyModeEnabled
        validateActualRestrictions()
    }

    override fun setOnAvailabilityLister(listener: OnRestrictionChangedListener?) {
        onAvailabilityListener = listener
    }

    /**
     * Enabling does not re-evaluate; the listener first hears after the next update.
     */
    override fun enableCallbacks() {
        isCallbacksEnable = true
    }

    override fun disableCallbacks() {
        isCallbacksEnable = false
    }

    /**
     * For example, with Wi-Fi-only on and the type still Unknown this returns false; with it off
     * it returns true for any type.
     */
    override fun connectionAllowed(): Boolean {
        if (isWifiOnlyEnabled) return actualConnectionType is ConnectionType.Wifi
        else return true
    }

    private fun validateActualRestrictions() {
        if (!isCallbacksEnable) return
        if (connectionAllowed()) {
            onAvailabilityListener?.onAvailable()
        } else {
            onAvailabilityListener?.onUnavailable()
        }
    }
}
