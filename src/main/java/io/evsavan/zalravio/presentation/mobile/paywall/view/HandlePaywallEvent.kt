/*
 * Turns a paywall view-model event into a UI effect. An error shows a long toast with the
 * purchase-error string, and a close request swaps the paywall for the subscriptions-activated
 * screen.
 */
package io.evsavan.zalravio.presentation.mobile.paywall.view

import android.content.Context
import android.widget.Toast

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.paywall.viewmodel.PaywallViewModel.Event

private suspend fun handlePaywallEvent(
    event: Event,
    context: Context,
    navigator: Navigator
) {
    when (event) {
        is Event.ShowError -> {
            Toast.makeText(
                context,
                context.getString(R.string.paywall_purchase_error),
                Toast.LENGTH_LONG
            ).show()
        }

        Event.CloseScreen -> {
            // replace swaps out the current screen rather than pushing, so going back does not
            // return to the paywall.
            navigator.replace(SubscriptionsActivatedScreen())
        }
    }
}
