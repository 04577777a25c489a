/*
 * Serves as the coroutine exception handler element under the key passed in, so coroutines with it
 * in their context hand uncaught exceptions to handleException, which only logs them.
 */
package io.evsavan.zalravio.timeline.presentation.view.controller

import io.evsavan.common.log.logE

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Logger for uncaught coroutine exceptions. Forwards [localizedMessage]
 * to [logE] under the controller's tag.
 */
class TimelineLogExceptionHandler(
    key: CoroutineExceptionHandler.Key,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable,
    ) {
        // The context argument is ignored, so every exception gets the same log call and tag.
        logE(LOG_TAG, exception.localizedMessage, exception)
    }

    private companion object {
        const val LOG_TAG = "TimeLineController"
    }
}
