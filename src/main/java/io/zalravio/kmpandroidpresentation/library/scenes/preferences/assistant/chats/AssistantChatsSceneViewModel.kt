/*
 * Wraps the shared assistant chats view model in a subclass that passes its payload straight to
 * the parent and adds no behaviour.
 */
package io.zalravio.kmpandroidpresentation.library.scenes.preferences.assistant.chats

import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.chats.AssistantChatsScenePayload
import io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.chats.AssistantChatsSharedViewModel

class AssistantChatsSceneViewModel(payload: AssistantChatsScenePayload)
    : AssistantChatsSharedViewModel(payload)
