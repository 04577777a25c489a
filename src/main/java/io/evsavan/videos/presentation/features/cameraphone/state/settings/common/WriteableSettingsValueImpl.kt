/*
 * A concrete StateFlow-backed holder like BaseStateValue, but with no preference key, so it can be
 * created directly for any T.
 */
package io.evsavan.videos.presentation.features.cameraphone.state.settings.common

import io.evsavan.videos.presentation.features.cameraphone.state.settings.WriteableSettingsValue

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class WriteableSettingsValueImpl<T>(
    initialValue: T,
) : WriteableSettingsValue<T> {
    private val flow = MutableStateFlow(initialValue)

    override fun current(): T = flow.value
    /**
     * asStateFlow hands out a read-only view, so only update() can change the value.
     */
    override fun observe(): StateFlow<T> = flow.asStateFlow()
    override fun update(newValue: T) {
        flow.value = newValue
    }
}
