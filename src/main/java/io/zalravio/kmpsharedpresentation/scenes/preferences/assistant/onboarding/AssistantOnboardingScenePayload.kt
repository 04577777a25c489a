/*
 * Holds the callbacks for cancelling, connecting and managing from onboarding.
 */
package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.onboarding

data class AssistantOnboardingScenePayload(
    val onCancel: () -> Unit,
    val onConnect: () -> Unit,
    val onManage: () -> Unit,
)
