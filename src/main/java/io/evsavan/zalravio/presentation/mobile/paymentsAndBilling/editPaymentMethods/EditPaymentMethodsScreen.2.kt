package io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.editPaymentMethods

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.theme.ZalravioTheme

import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * Lists saved payment methods with a delete action on each row, behind a confirmation dialog.
 */
class EditPaymentMethodsScreen : Screen {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = getScreenModel<EditPaymentMethodsViewModel>()
        val viewState by viewModel.collectAsState()
        // Held with remember only, so the open dialog is not kept across configuration changes or
        // process death.
        var showRemovePaymentMethodDialog by remember { mutableStateOf(false) }

        viewModel.collectSideEffect {
            when (it) {
                // Once the last method is gone the list would be empty, so the screen leaves
                // instead of showing an empty card.
                EditPaymentMethodsViewModel.Event.AllPaymentMethodRemoved -> navigator.pop()
            }
        }

        // The dialog is declared once for the whole screen and driven by a single flag, not per
        // row.
        FAlertDialog(
            openAlertDialog = showRemovePaymentMethodDialog,
            dialogTitle = stringResource(R.string.payments_methods_remove_method_dialog_title),
            confirmButtonText = stringResource(R.string.payments_methods_remove_method_dialog_remove_button),
            cancelButtonText = stringResource(R.string.payments_methods_remove_method_dialog_cancel_button),
            confirmButtonColor = ZalravioTheme.colorScheme.error,
            onConfirmation = {
                viewModel.removePaymentMethod()
            },
            onDismissRequest = {
                showRemovePaymentMethodDialog = false
            }
        )

        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.payments_methods_title),
                    onBackClick = { navigator.pop() },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
            content = { paddingValues ->
                Column(
                    modifier = Modifier
                        .padding(paddingValues)
                        .fillMaxWidth()
                        .wrapContentWidth()
                        .fillMaxWidthAdaptive()
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Gap between the app bar area and the rounded list card.
                    VSpacer(height = 12.dp)
                    LazyColumn(
                        modifier = Modifier
                            .background(
                                color = ZalravioTheme.colorScheme.surface,
                                shape = RoundedCornerShape(8.dp)
                            )
                            .fillMaxWidth()
                            .padding(vertical = 16.dp),
                    ) {
                        // Keys come from each method's id, so ids must be unique within the list
                        // or the lazy list throws; stable keys keep row state attached to the
                        // right method when one is removed.
                        items(
                            items = viewState.paymentMethods,
                            key = { it.id }
                        ) { method ->
                            OneLineListItem(
                                text = method.formattedNumber(),
                                leadingIcon = painterResource(R.drawable.ic_credit_card_24),
                                leadingIconColor = ZalravioTheme.colorScheme.onSurface,
                                actionButton = {
                                    IconButton(
                                        onClick = {
                                            with(viewModel) {
                                                // The view model is told which method was tapped
                                                // before the dialog opens, so its confirm handler,
                                                // which takes no argument, removes that method;
                                                // swapping these two lines would not change
                                                // behaviour within one click, but the selection must
                                                // be set before confirmation can happen.
                                                onRemoveMethodClicked(method)
                                                // The dialog flag is only ever cleared by
                                                // onDismissRequest; confirming does not reset it
                                                // here, so the dialog stays open after removal
                                                // unless FAlertDialog dismisses itself or the screen
                                                // is popped.
                                                showRemovePaymentMethodDialog = true
                                            }
                                        },
                                        content = {
                                            Icon(
                                                painter = painterResource(R.drawable.ic_delete_24),
                                                contentDescription = null,
                                            )
                                        }
                                    )
                                }
                            )
                        }
                    }
                }
            }
        )
    }
}
