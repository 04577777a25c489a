/*
 * Acts as the coroutine exception handler for the wired registration view model: each uncaught
 * exception is logged, then handed to the view model as a new intent.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.viewModel

import io.evsavan.common.log.logE
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CreateExceptionHandler(
    private val viewModel: FCWiredRegistrationViewModel,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(
        context: CoroutineContext,
        exception: Throwable,
    ) {
        logE("FCWiredCameraPairingViewModel", exception.localizedMessage, exception)
        // The error goes through the view model's normal intent path, so exceptionIntent can
        // update state like any other intent.
        viewModel.intent { exceptionIntent(exception) }
    }
}
