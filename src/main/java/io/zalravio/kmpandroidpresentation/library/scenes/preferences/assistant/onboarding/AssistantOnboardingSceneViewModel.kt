/*
 * Gives the Android layer its own concrete view model type for the assistant onboarding scene,
 * passing the payload unchanged to the shared base class.
 */
package io.zalravio.kmpandroidpresentation.library.scenes.preferences.assistant.onboarding

import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.onboarding.AssistantOnboardingScenePayload
import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.onboarding.AssistantOnboardingSharedViewModel

public class AssistantOnboardingSceneViewModel(
    payload: AssistantOnboardingScenePayload
) : AssistantOnboardingSharedViewModel(payload)
