/*
 * No-op base implementation of ComponentStateChangeCallback, so subclasses override only the state
 * events they need.
 */
package io.evsavan.videos.presentation.features.cameraphone.components

open class DefaultComponentStateChangeCallback : ComponentStateChangeCallback {
    override fun onComponentActive() = Unit
    override fun onComponentInactive() = Unit
    override fun onComponentReset() = Unit
}
