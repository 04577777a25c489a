/*
 * Request body that carries a list of camera ids.
 */
package io.evsavan.zalravio.nagibstream.data.dto

data class DeleteCamerasRequest(val cameraIds: List<String>)
