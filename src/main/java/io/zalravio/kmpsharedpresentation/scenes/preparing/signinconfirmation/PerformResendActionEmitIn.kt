package io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation

import io.zalravio.kmpdomain.models.LoadingState

/**
 * Each resend state is forwarded unchanged into customersLoginState for observers.
 */
private suspend fun PerformResendActionEmitIn(value: LoadingState<kotlin.Unit, kotlin.Throwable>, viewModel: SignInConfirmationSharedViewModel) {
  viewModel.customersLoginState.emit(value)
}
