/*
 * Carries the sign-in scene's callbacks: completion with a phone number, and reset.
 */
package io.zalravio.kmpsharedpresentation.scenes.preparing.signin

data class SignInScenePayload(
    val onComplete: (phoneNumber: String) -> Unit,
    val onReset: () -> Unit,
)
