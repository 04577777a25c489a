/*
 * Wraps a list of camera id strings in one immutable value.
 */
package io.evsavan.zalravio.application.data.network.model.request

data class DeleteCamerasRequest(
    val cameraIds: List<String>
)
