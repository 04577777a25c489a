package io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation

import io.zalravio.kmpdomain.exceptions.HttpException
import io.zalravio.kmpdomain.models.LoadingState
import io.zalravio.kmpdomain.models.customers.AccessToken

/**
 * Only a Loaded token fires onComplete; loading and error states pass through without any side
 * effect here.
 */
private suspend fun PerformPrimaryActionOnEachLoaded(state: io.zalravio.kmpdomain.models.LoadingState<AccessToken, HttpException>, viewModel: SignInConfirmationSharedViewModel) {
  if (state is LoadingState.Loaded<AccessToken>) {
                            viewModel.payload.onComplete.invoke()
                    }
}
