/*
 * Carries the callback that the feedback scene runs when it completes.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.feedback

data class FeedbackScenePayload(
    val onComplete: () -> Unit,
)
