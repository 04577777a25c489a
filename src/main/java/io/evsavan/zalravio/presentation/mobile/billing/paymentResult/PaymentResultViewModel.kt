package io.evsavan.zalravio.presentation.mobile.billing.paymentResult

import io.evsavan.zalravio.presentation.mobile.R

/**
 * Exhaustive when, so adding a PaymentResultType fails to compile until it gets screen data here.
 */
internal fun getScreenData(type: PaymentResultType): PaymentResultScreenData {
    return when (type) {
        is PaymentResultType.SubscriptionPending, is PaymentResultType.TopUpPending -> {
            PaymentResultScreenData(
                iconId = null,
                title = R.string.subscription_payment_result_pending_title,
                subtitle = R.string.subscription_payment_result_pending_subtitle,
                isProgress = true
            )
        }

        PaymentResultType.SubscriptionActivated -> {
            PaymentResultScreenData(
                iconId = R.drawable.ic_check_green,
                title = R.string.subscription_payment_result_subscription_activated_title,
                subtitle = R.string.subscription_payment_result_subscription_activated_subtitle,
                isProgress = false
            )
        }

        // An invoice gets the thumbs-up icon and the generic success text rather than the
        // activation text.
        PaymentResultType.InvoiceSent -> {
            PaymentResultScreenData(
                iconId = R.drawable.ic_thumb_up_120,
                title = R.string.subscription_payment_result_success_title,
                subtitle = R.string.subscription_payment_result_success_subtitle,
                isProgress = false
            )
        }

        is PaymentResultType.TopUpSuccessful -> {
            // Top-up and method-added results leave subtitle at its null default, so only a title
            // shows.
            PaymentResultScreenData(
                iconId = R.drawable.ic_check_green,
                title = R.string.subscription_payment_result_payment_successful_title,
                isProgress = false
            )
        }

        PaymentResultType.PaymentMethodAdded -> {
            PaymentResultScreenData(
                iconId = R.drawable.ic_check_green,
                title = R.string.subscription_payment_result_payment_method_added_title,
                isProgress = false
            )
        }
    }


}
