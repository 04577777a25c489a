/*
 * Implements CameraphoneSettingsStateFactory, whose create takes no arguments and returns a
 * CameraphoneLocalSettingsState.
 */
package io.evsavan.videos.presentation.features.cameraphone.state.factory

import io.evsavan.videos.presentation.features.cameraphone.state.settings.CameraphoneLocalSettingsState

class CameraphoneSettingsStateFactoryImpl: CameraphoneSettingsStateFactory {
    override fun create(): CameraphoneLocalSettingsState {
        TODO("Not yet implemented")
    }
}
