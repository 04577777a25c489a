/*
 * Keeps one settings value in a StateFlow, shown read-only to collectors, for subclasses that add
 * only a preference key.
 */
package io.evsavan.videos.presentation.features.cameraphone.state.settings.common

import io.evsavan.videos.presentation.features.cameraphone.state.settings.WriteableSettingsValue

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class BaseStateValue<T>(initialValue: T): WriteableSettingsValue<T> {

    abstract val preferenceName: String

    /**
     * Setting a value equal to the current one emits nothing to collectors, because StateFlow
     * compares by equality.
     */
    private val flow = MutableStateFlow(initialValue)

    override fun current(): T = flow.value

    override fun observe(): StateFlow<T> = flow.asStateFlow()

    override fun update(newValue: T) {
        flow.value = newValue
    }
}
