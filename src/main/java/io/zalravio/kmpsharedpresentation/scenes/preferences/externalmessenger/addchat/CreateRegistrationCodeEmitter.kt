package io.zalravio.kmpsharedpresentation.scenes.preferences.externalmessenger.addchat

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.telegram.ExternalMessengerConnectingToken

/**
 * Pushes registration code loading states straight into the view model's registrationCodeState.
 */
internal class CreateRegistrationCodeEmitter(
    private val viewModel: ExternalMessengerAddChatSharedViewModel,
) {
    /**
     * Null is emitted as is, so observers can see a cleared code.
     */
    suspend fun emit(value: LoadingState<ExternalMessengerConnectingToken, HttpException>?) {
        viewModel.registrationCodeState.emit(value)
    }
}
