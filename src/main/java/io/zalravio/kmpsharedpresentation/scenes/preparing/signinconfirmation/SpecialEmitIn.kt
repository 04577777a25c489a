package io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation

/**
 * Whatever code reaches here is pushed into submitState as-is.
 */
private suspend fun SpecialEmitIn(value: kotlin.String, viewModel: SignInConfirmationSharedViewModel) {
  viewModel.submitState.emit(value)
}
