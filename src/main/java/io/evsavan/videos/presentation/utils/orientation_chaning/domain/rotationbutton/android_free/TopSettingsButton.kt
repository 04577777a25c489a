/*
 * A two-state system setting toggle read through isEnabled.
 */
package io.evsavan.videos.presentation.utils.orientation_chaning.domain.rotationbutton.android_free

interface TopSettingsButton {
    fun isEnabled(): Boolean
}
