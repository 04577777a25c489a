/*
 * Holds the two status strings as compile-time constants.
 */
package io.evsavan.cameraphone.domain.models

object ResponseStatus {
    const val ok = "ok"
    const val error = "error"
}
