/*
 * Calls the listener's onTick again and again, waiting millisecondsToTick before each call. It
 * runs in a coroutine launched on the given context and stops once that context is no longer
 * active.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.analytics.cache.time

import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext

internal class AnalyticsTimeTicker(
    private val analyticsTimeListener: AnalyticsTimeListener,
    private val millisecondsToTick: Long,
    private val coroutineContext: CoroutineContext
) {

    fun start() = runBlocking {
        launch(this@AnalyticsTimeTicker.coroutineContext) {
            // Ticks until the ticker's own context is cancelled
            while (this@AnalyticsTimeTicker.coroutineContext.isActive) {
                doOnInterval()
            }
        }
    }

    @VisibleForTesting
    internal suspend fun doOnInterval() {
        // The delay comes first, so the first tick fires one full interval after start, e.g. 5000
        // ms after it when millisecondsToTick is 5000.
        delay(millisecondsToTick)
        analyticsTimeListener.onTick()
    }
}
