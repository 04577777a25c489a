/*
 * Holds a profile's name, optional phone number, premium flag and state.
 */
package io.evsavan.videos.presentation.features.cameraphone.network.models.response

data class ProfileResponse(
    val name: String,
    val phoneNumber: String?,
    val premium: Boolean,
    val state: String,
)
