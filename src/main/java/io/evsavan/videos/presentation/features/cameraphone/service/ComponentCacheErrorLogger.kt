/*
 * Serves as an RxJava error consumer that logs each received Throwable through Timber at error
 * level.
 */
package io.evsavan.videos.presentation.features.cameraphone.service

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object ComponentCacheErrorLogger : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
    }
}
