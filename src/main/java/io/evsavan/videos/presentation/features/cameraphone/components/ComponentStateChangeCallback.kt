/*
 * Listener that BaseComponent calls on activation and deactivation; it also declares a reset hook.
 */
package io.evsavan.videos.presentation.features.cameraphone.components

interface ComponentStateChangeCallback {
    fun onComponentActive()
    fun onComponentInactive()
    fun onComponentReset()
}
