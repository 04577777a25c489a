/*
 * Request body with a single field, the name, serialized as one JSON property.
 */
package io.evsavan.videos.presentation.features.cameraphone.network.models.request

data class CameraRegistrationRequest(
    val name: String
)
