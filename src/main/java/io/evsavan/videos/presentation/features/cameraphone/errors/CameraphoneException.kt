/*
 * Exception whose reason field carries a typed ExceptionCause, with a default message.
 */
package io.evsavan.videos.presentation.features.cameraphone.errors

open class CameraphoneException(
    val reason: ExceptionCause,
    override val message: String = "Unknown camera mode error"
) : Exception(message)
