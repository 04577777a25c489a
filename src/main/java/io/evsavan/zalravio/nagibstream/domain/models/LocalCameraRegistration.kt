/*
 * Wraps the camera id string of a local camera registration.
 */
package io.evsavan.zalravio.nagibstream.domain.models

data class LocalCameraRegistration(val cameraId: String) {
}
