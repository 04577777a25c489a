package io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation

import io.zalravio.kmpdomain.models.LoadingState

/**
 * The countdown restarts only once a resend succeeds, so failures leave the current timer
 * untouched.
 */
private suspend fun PerformResendActionOnEachLoaded(state: io.zalravio.kmpdomain.models.LoadingState<kotlin.Unit, kotlin.Throwable>, viewModel: SignInConfirmationSharedViewModel) {
  if (state is LoadingState.Loaded<Unit>) {
                            viewModel.startCountdown()
                    }
}
