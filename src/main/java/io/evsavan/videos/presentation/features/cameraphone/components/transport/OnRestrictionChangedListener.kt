/*
 * Receives the outcome of each restriction re-check.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.transport

interface OnRestrictionChangedListener {
    fun onAvailable()
    fun onUnavailable()
}
