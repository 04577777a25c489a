/*
 * Lists the deeplink kinds: QR code, sharing, promocode, or undefined.
 */
package io.evsavan.zalravio.deeplink.models.domain

enum class DeeplinkType {
    QR_CODE,
    SHARING,
    PROMOCODE,
    UNDEFINED
}
