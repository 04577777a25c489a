/*
 * Names the states a camera's firmware update can be in, from checking to error.
 */
package io.evsavan.zalravio.cameraUpdate.domain.model

enum class CameraUpdateStatus {
    checking,
    checkFailed,
    available,
    requesting,
    initial,
    downloading,
    installing,
    success,
    upToDate,
    error
}
