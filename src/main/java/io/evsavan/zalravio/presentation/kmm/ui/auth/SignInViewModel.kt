/*
 * Turns the shared sign-in view model into a Voyager ScreenModel. A Dagger assisted factory builds
 * it, so the screen that opens sign-in supplies the SignInScenePayload when it creates the model.
 */
package io.evsavan.zalravio.presentation.kmm.ui.auth

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.zalravio.kmpsharedpresentation.scenes.preparing.signin.SignInScenePayload
import io.zalravio.kmpsharedpresentation.scenes.preparing.signin.SignInSharedViewModel

class SignInViewModel @AssistedInject constructor(
    @Assisted("payload") payload: SignInScenePayload
) : SignInSharedViewModel(payload), ScreenModel {

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(@Assisted("payload") payload: SignInScenePayload): SignInViewModel
    }
}
