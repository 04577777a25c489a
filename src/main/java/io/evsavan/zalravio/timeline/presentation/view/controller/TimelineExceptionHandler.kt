/*
 * Coroutine exception handler that logs each uncaught exception under the TimeLineController tag
 * with its localized message and stack trace; it only logs and does not rethrow.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller

import io.evsavan.common.log.logE

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class TimelineExceptionHandler(
    key: CoroutineExceptionHandler.Key,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        logE("TimeLineController", exception.localizedMessage ,exception)
    }
}
