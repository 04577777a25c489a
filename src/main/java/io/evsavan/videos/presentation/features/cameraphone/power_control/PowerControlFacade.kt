/*
 * Contract for acquiring and releasing every power lock as one group.
 */
package io.evsavan.videos.presentation.features.cameraphone.power_control

interface PowerControlFacade {
    fun lockAll()
    fun unlockAll()
}
