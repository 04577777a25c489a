/*
 * Read-only setting holder that exposes both a flow and its current value.
 */
package io.evsavan.videos.presentation.features.cameraphone.state.settings

import kotlinx.coroutines.flow.StateFlow

interface ObservableSettingsValue<T> {
    fun observe(): StateFlow<T>
    fun current(): T
}
