/*
 * Lists the deeplink version kinds: OLD, NEW, WEB and UNKNOWN.
 */
package io.evsavan.zalravio.deeplink.models.domain

enum class DeeplinkVersionType {
    OLD,
    NEW,
    WEB,
    UNKNOWN
}
