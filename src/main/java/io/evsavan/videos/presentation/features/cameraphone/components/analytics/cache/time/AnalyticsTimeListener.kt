/*
 * Receives a callback each time the analytics ticker's interval elapses.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.analytics.cache.time

interface AnalyticsTimeListener {
    fun onTick()
}
