/*
 * Bundles an email string with a no-argument callback into one payload value.
 */
package io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation

data class SignInConfirmationScenePayload(
    val email: String,
    val onComplete: () -> Unit,
)
