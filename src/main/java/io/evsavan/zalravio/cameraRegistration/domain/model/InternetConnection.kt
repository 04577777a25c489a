/*
 * Three connection kinds, whose declaration order fixes each ordinal and compareTo.
 */
package io.evsavan.zalravio.cameraRegistration.domain.model

enum class InternetConnection {
    Wired,
    Mobile,
    None
}
