/*
 * Android-side subclass that adds nothing to AssistantPlatformPickerSharedViewModel. It gives the
 * scene a concrete type built from the payload, which the scene's factory instantiates.
 */
package io.zalravio.kmpandroidpresentation.library.scenes.preferences.assistant.platformpicker

import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.platformpicker.AssistantPlatformPickerScenePayload
import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.platformpicker.AssistantPlatformPickerSharedViewModel

internal class AssistantPlatformPickerSceneViewModel(
    payload: AssistantPlatformPickerScenePayload
) : AssistantPlatformPickerSharedViewModel(payload)
