package io.evsavan.zalravio.timeline.presentation.view.controller

import io.evsavan.common.log.logE

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Coroutine exception handler for the timeline controller.
 * Logs the failure without rethrowing.
 *
 * @param key the [CoroutineExceptionHandler] context key.
 */
class TimeLineControllerExceptionHandler(
    key: CoroutineExceptionHandler.Key
) : CoroutineExceptionHandler, AbstractCoroutineContextElement(key) {

    /**
     * Only logs the failure, so a failed coroutine leaves the timeline running and nothing is
     * rethrown to the caller.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // localizedMessage may be null; the throwable itself is still passed for the stack trace.
        logE(
            "TimeLineController",
            exception.localizedMessage,
            exception
        )
    }
}
