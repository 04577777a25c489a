/*
 * Shared lock contract: acquire, release, and report whether held.
 */
package io.evsavan.videos.presentation.features.cameraphone.power_control.power_controllers

interface PowerController {
    fun lock()
    fun unlock()
    fun isHeld(): Boolean
}
