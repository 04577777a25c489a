/*
 * Sends every throwable passed in to Timber as an error log.
 */
package io.evsavan.videos.presentation.common.rx

import timber.log.Timber

/** Error sink for Rx subscriptions. */
object Logger {
    fun logError(throwable: Throwable) {
        Timber.e(throwable)
    }
}
