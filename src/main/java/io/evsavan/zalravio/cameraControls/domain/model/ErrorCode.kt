/*
 * Error codes as constants; name() returns each spelling, including BROKER_NOT_AVAILABLE, exactly
 * as written.
 */
package io.evsavan.zalravio.cameraControls.domain.model

enum class ErrorCode {
    Busy,
    Unauthorized,
    NotFound,
    Timeout,
    DownloadFailed,
    BadRequest,
    NotSupported,
    NotImplemented,
    Unexpected,
    UnsupportedFormat,
    BROKER_NOT_AVAILABLE,
}
