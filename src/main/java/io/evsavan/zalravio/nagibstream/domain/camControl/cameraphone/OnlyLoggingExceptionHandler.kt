/*
 * A coroutine exception handler that passes each exception it receives to the controller's
 * logException and does nothing else with it. The coroutine context argument is not used.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class OnlyLoggingExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val controller: CameraphoneController
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        controller.logException(exception)
    }
}
