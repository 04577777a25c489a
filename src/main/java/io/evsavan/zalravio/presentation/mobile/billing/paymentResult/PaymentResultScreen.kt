/*
 * Shows the outcome of a payment step as a full-screen Compose view backed by an Orbit view model
 * built for the given result type. The view model's state supplies either a progress spinner or an
 * icon, plus a title and an optional subtitle. Its ShowFinishMessage side effect opens an alert
 * dialog. The back gesture, the bottom button and the dialog's confirm button all call the same
 * local close routine, so every exit follows one navigation rule.
 */
package io.evsavan.zalravio.presentation.mobile.billing.paymentResult

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.component.FCircularProgressIndicator
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.windowInsetsWithImePadding
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * The result type is fixed at construction, passed to the view model factory, and checked again in
 * close to choose which navigator to pop.
 */
class PaymentResultScreen(private val resultType: PaymentResultType) : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        // The assisted factory receives resultType, so the view model's initial state depends on
        // which payment outcome opened this screen.
        val viewModel = getScreenModel<PaymentResultViewModel, PaymentResultViewModel.Factory> { it.create(resultType) }
        val state = viewModel.collectAsState()

        // The dialog flag and message are held with remember rather than rememberSaveable, so they
        // reset if the screen leaves composition or the activity is recreated.
        var isDialogVisible by remember { mutableStateOf(false) }
        var errorMessage by remember { mutableStateOf("") }

        // Each event stores its message before showing the dialog, so the dialog opens with the
        // latest message as its title; a second event replaces that title.
        viewModel.collectSideEffect { effect ->
            when (effect) {
                is PaymentResultViewModel.Event.ShowFinishMessage -> {
                    errorMessage = effect.message
                    isDialogVisible = true
                }
            }
        }

        // Hides the bottom sheet if shown; otherwise leaves the payment flow.
        fun close() {
            // Order matters: an open bottom sheet is hidden first, even for PaymentMethodAdded.
            // Only when no sheet is visible does the type decide. PaymentMethodAdded pops just
            // this screen from the current navigator. Any other type pops the parent navigator,
            // and nothing happens if there is no parent.
            when {
                bottomSheetNavigator.isVisible -> bottomSheetNavigator.hide()
                resultType is PaymentResultType.PaymentMethodAdded -> navigator.pop()
                else -> navigator.parent?.pop()
            }
        }

        // Routes the system back action through close instead of the navigator's default pop.
        BackHandler { close() }

        // No dismiss button title is passed. Confirm leaves through close, while onDismiss only
        // hides the dialog and keeps the user on this screen.
        FAlertDialog(
                show = isDialogVisible,
                title = errorMessage,
                message = stringResource(R.string.subscription_payment_result_error_message),
                confirmButtonTitle = stringResource(R.string.subscription_payment_methods_error_button),
                onConfirm = { close() },
                dismissButtonTitle = null,
                onDismiss = { isDialogVisible = false }
        )

        Scaffold {
            Column(
                modifier = Modifier
                    .windowInsetsWithImePadding(it)
                    .fillMaxWidthAdaptive()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // weight(1f) gives this box all the height left after the button and spacers. That
                // centers the status block in the free space and pushes the button toward the
                // bottom.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 48.dp)
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        val iconId = state.value.screenData.iconId
                        // isProgress takes precedence, so if it is set the spinner shows even when
                        // an iconId exists. If neither is set, nothing is drawn above the title,
                        // but the 24dp spacer below still applies.
                        when {
                            state.value.screenData.isProgress -> {
                                FCircularProgressIndicator(
                                    modifier = Modifier.size(108.dp),
                                    strokeWidth = 12.dp,
                                )
                            }
                            iconId != null -> {
                                Image(
                                    painter = painterResource(iconId),
                                    contentDescription = null,
                                    modifier = Modifier.size(144.dp)
                                )
                            }
                        }
                        VSpacer(24.dp)
                        FText(
                            text = stringResource(state.value.screenData.title),
                            modifier = Modifier.padding(horizontal = 48.dp),
                            style = ZalravioTheme.typography.headlineSmall,
                            textAlign = TextAlign.Center
                        )
                        // The 8dp gap and the subtitle text appear only when the subtitle resource
                        // is non-null.
                        state.value.screenData.subtitle?.let {
                            VSpacer(8.dp)
                            FText(
                                text = stringResource(it),
                                modifier = Modifier.padding(horizontal = 48.dp),
                                style = ZalravioTheme.typography.bodySmall,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }

                VSpacer()

                // The label is always the success string, whatever the result type, and clicking
                // it runs the same close logic as the back gesture.
                FButtonWide(
                    text = stringResource(R.string.subscription_payment_result_success_button),
                    onClick = ::close,
                )

                VSpacer()
            }
        }
    }
}
