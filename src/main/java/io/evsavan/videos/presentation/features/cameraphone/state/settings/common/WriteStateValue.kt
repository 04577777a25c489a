/*
 * Extends StateValue with update(), so the value can be written as well as read.
 */
package io.evsavan.videos.presentation.features.cameraphone.state.settings.common

interface WriteStateValue<T> : StateValue<T> {
    fun update(newValue: T)
}
