/*
 * Declares the contract for building a CameraphoneLocalSettingsState with no arguments.
 */
package io.evsavan.videos.presentation.features.cameraphone.state.factory

import io.evsavan.videos.presentation.features.cameraphone.state.settings.CameraphoneLocalSettingsState

interface CameraphoneSettingsStateFactory {
    fun create() : CameraphoneLocalSettingsState
}
