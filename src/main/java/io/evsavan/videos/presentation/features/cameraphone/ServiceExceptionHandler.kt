/*
 * Keyed by CoroutineExceptionHandler, so adding it to a scope's context routes uncaught failures
 * of launched coroutines into the fragment's handleError.
 */
package io.evsavan.videos.presentation.features.cameraphone

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

// Forwards uncaught coroutine failures to the fragment's error handling.
internal class ServiceExceptionHandler(
    private val fragment: Camera2VideoFragment
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    /**
     * The context argument is ignored, and each exception reaches the fragment unchanged.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        fragment.handleError(exception)
    }
}
