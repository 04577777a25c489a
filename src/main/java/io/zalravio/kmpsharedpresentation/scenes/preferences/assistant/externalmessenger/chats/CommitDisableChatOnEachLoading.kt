package io.zalravio.kmpsharedpresentation.scenes.preferences.assistant.externalmessenger.chats

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState

/**
 * Side-effect hook for a commit-disable stream that triggers a chats refresh once per Loading
 * state.
 */
internal class CommitDisableChatOnEachLoading(
    private val model: ExternalMessengerChatsSharedViewModel,
) : suspend (LoadingState<Unit, HttpException>) -> Unit {
    override suspend fun invoke(state: LoadingState<Unit, HttpException>) {
        // Success and failure states are ignored; only Loading starts the update.
        if (state !is LoadingState.Loading) return

        model
            .updateExternalMessengerChatsUseCase
            .execute(Unit)
    }
}
