/*
 * Adds update(newValue) to ObservableSettingsValue so that owners can push new values.
 */
package io.evsavan.videos.presentation.features.cameraphone.state.settings

interface WriteableSettingsValue<T> : ObservableSettingsValue<T> {

    fun update(newValue: T)
}
