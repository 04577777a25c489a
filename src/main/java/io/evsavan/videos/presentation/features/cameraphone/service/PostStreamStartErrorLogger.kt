/*
 * Error callback that logs any Throwable it receives through Timber at error level.
 */
package io.evsavan.videos.presentation.features.cameraphone.service

import timber.log.Timber

private class PostStreamStartErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
