/*
 * The remote camera counterpart of the cameraphone handler: each exception the coroutine machinery
 * reports is passed to the camera's logException, and the context is ignored.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class OnlyLoggingExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val camera: RemoteCamera
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        camera.logException(exception)
    }
}
