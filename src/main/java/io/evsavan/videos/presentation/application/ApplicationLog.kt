/*
 * Contract for logging the app's first launch to analytics.
 */
package io.evsavan.videos.presentation.application

interface ApplicationLog {
    fun logFirstLaunchOfApp()
}
