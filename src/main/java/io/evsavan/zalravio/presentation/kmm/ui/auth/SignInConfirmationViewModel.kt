/*
 * Exposes the shared sign-in confirmation view model as a Voyager ScreenModel. Its only input, the
 * scene payload, is not taken from the dependency graph but passed in by the caller at creation
 * time through the Dagger assisted factory below.
 */
package io.evsavan.zalravio.presentation.kmm.ui.auth

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation.SignInConfirmationScenePayload
import io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation.SignInConfirmationSharedViewModel

class SignInConfirmationViewModel @AssistedInject constructor(
    @Assisted("payload") payload: SignInConfirmationScenePayload
) : SignInConfirmationSharedViewModel(payload), ScreenModel {

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        /**
         * The "payload" qualifier must match the one on the constructor parameter so that Dagger
         * binds this argument to it.
         */
        fun create(@Assisted("payload") payload: SignInConfirmationScenePayload): SignInConfirmationViewModel
    }
}
