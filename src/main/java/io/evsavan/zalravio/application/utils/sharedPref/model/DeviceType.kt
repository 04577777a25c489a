/*
 * Defines a closed set of three device categories, which a Kotlin when expression can match
 * exhaustively.
 */
package io.evsavan.zalravio.application.utils.sharedPref.model

enum class DeviceType {
    Mobile,
    Tv,
    Unknown
}
