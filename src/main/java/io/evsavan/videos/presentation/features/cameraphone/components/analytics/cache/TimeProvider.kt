/*
 * Supplies the current time in milliseconds to the rate-limit check.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.analytics.cache

interface TimeProvider {
    val currentMSec: Long
}
