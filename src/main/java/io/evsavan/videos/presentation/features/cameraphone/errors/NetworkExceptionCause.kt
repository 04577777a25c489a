/*
 * Network-related causes: IO and Api wrap the underlying throwable, while the remaining four cases
 * are singletons that carry no data.
 */
package io.evsavan.videos.presentation.features.cameraphone.errors

sealed class NetworkExceptionCause: ExceptionCause() {

    data class IO(val cause: Throwable): NetworkExceptionCause()
    data class Api(val cause: Throwable): NetworkExceptionCause()

    object NotRegistered: NetworkExceptionCause()
    object MaxDevices: NetworkExceptionCause()
    object NotPremium: NetworkExceptionCause()
    object NoConnection: NetworkExceptionCause()
}
