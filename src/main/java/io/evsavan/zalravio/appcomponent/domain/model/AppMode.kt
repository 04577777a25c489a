package io.evsavan.zalravio.appcomponent.domain.model

/**
 * Whether the app acts as a camera (cameraphone) or monitors remote cameras.
 */
enum class AppMode {
    MONITOR,
    CAMERAPHONE
}
