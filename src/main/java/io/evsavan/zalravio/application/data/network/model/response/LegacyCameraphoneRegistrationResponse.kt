/*
 * Holds a legacy cameraphone registration: its name, its state, and its streaming and premium
 * flags.
 */
package io.evsavan.zalravio.application.data.network.model.response

data class LegacyCameraphoneRegistrationResponse(
    val name: String,
    val state: String,
    val isStreamed: Boolean,
    val isPremium: Boolean,
)
