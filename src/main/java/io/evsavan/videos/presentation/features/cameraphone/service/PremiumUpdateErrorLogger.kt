/*
 * Logs every Throwable passed to it through Timber as an error entry.
 */
package io.evsavan.videos.presentation.features.cameraphone.service

import timber.log.Timber

private class PremiumUpdateErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
