/*
 * Groups error code names as compile-time string constants, each value spelled the same as its
 * name.
 */
package io.evsavan.cameraphone.domain.models

object ErrorCode {
    const val BadRequest = "BadRequest"
    const val Busy = "Busy"
    const val DownloadFailed = "DownloadFailed"
    const val Unauthorized = "Unauthorized"
    const val Unexpected = "Unexpected"
    const val UnsupportedFormat = "UnsupportedFormat"
}
