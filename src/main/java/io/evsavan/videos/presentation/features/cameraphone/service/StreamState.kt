/*
 * Stream lifecycle states: Starting, Started, Stopped, or Error, which carries its cause.
 */
package io.evsavan.videos.presentation.features.cameraphone.service

sealed class StreamState {
    /**
     * Prints the simple class name, such as Started, for the objects; the data class Error
     * generates its own toString, which includes the cause.
     */
    override fun toString(): String = javaClass.simpleName

    object Starting : StreamState()
    object Started : StreamState()
    object Stopped : StreamState()
    data class Error(val cause: Throwable) : StreamState()
}
