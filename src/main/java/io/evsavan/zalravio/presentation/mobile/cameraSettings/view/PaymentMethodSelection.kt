/*
 * Makes a saved card the default payment method from an Orbit intent. The work runs in an IO
 * coroutine in the view model's screen scope, and a progress flag in state is set before the
 * billing repository call and cleared after it.
 */
package io.evsavan.zalravio.presentation.mobile.cameraSettings.view

import cafe.adriel.voyager.core.model.screenModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.common.log.logE
import io.evsavan.zalravio.billing.data.model.SetDefaultPaymentMethodRequest
import io.evsavan.zalravio.presentation.mobile.billing.paymentMethods.PaymentMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.Syntax

/**
 * Returns as soon as the coroutine is launched, so the caller does not wait for the request to
 * finish.
 */
internal suspend fun Syntax<CloudArchiveViewModel.State, CloudArchiveViewModel.SideEffect>.selectPaymentMethod(
    method: PaymentMethod,
    viewModel: CloudArchiveViewModel
) {
    // Only saved cards can become the default payment method
    if (method !is PaymentMethod.SavedCard) return

    viewModel.screenModelScope.launch(Dispatchers.IO) {
        reduce {
            state.copy(isSettingAsDefaultInProgress = true)
        }

        // Keeps the progress flag set for at least two seconds before the request starts.
        delay(2_000)

        val result = with(viewModel.billingRepository) {
            setDefaultPaymentMethod(SetDefaultPaymentMethodRequest(method.card.id))
        }

        result.onSuccess {
            reduce {
                state.copy(defaultPaymentMethod = method)
            }
        }

        // A failure leaves the previous default in state and posts no side effect.
        result.onFailure {
            FirebaseCrashlytics.getInstance().recordException(it)
            logE(
                tag = "CloudArchiveViewModel",
                message = "Error: Couldn't set default payment method"
            )
        }

        reduce {
            state.copy(isSettingAsDefaultInProgress = false)
        }
    }
}
