/*
 * Connection methods as two constants, manual and qrCode; name() returns these spellings
 * unchanged.
 */
package io.evsavan.zalravio.cameraControls.domain.model

enum class ConnectionMethod {
    manual,
    qrCode
}
