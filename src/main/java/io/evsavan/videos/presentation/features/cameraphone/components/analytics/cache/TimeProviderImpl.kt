/*
 * Reads the wall-clock time from System.currentTimeMillis on each access.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.analytics.cache

class TimeProviderImpl : TimeProvider {

    override val currentMSec: Long
        get() = System.currentTimeMillis()
}
