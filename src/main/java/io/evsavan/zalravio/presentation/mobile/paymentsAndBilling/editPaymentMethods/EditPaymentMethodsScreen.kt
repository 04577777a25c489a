/*
 * Shows the user's saved payment methods as a rounded list in which each row has a delete button
 * that asks for confirmation before removal. The list comes from the view model's collected state.
 * Pressing delete first passes the row's method to the view model, then raises a local flag that
 * opens the confirmation dialog. Confirming calls removePaymentMethod with no argument. When the
 * view model emits AllPaymentMethodRemoved, the screen pops itself off the navigator.
 */
package io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.editPaymentMethods

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.FAlertDialog
import io.evsavan.zalravio.ui.component.FTopAppBar
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * Lays out one row: an optional leading icon, a title that takes the remaining width, and an
 * optional trailing button. The spacers keep the edge gaps matched whether or not the optional
 * parts are present.
 */
@Composable
private fun OneLineListItem(
    title: String,
    modifier: Modifier = Modifier,
    leadingIcon: Painter? = null,
    leadingIconTint: Color = Color.Unspecified,
    titleMaxLines: Int = 2,
    trailingButton: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    // The row is made clickable only when a handler is given, so rows without one get no click
    // handling or ripple. Both branches fill the width, so the row looks the same either way.
    val clickableModifier = if (onClick != null) {
        modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
    } else {
        modifier.fillMaxWidth()
    }

    Row(
        modifier = clickableModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The spacer before the icon appears only together with the icon. A row without an icon
        // therefore starts with just the single spacer that follows the block, not two.
        leadingIcon?.let { icon ->
            HSpacer()
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = leadingIconTint,
            )
        }

        HSpacer()

        // weight(1f) gives the title all the width left over, which pushes the trailing button to
        // the end edge. Titles longer than titleMaxLines (two by default) are cut off with an
        // ellipsis instead of moving the button.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            FText(
                text = title,
                style = ZalravioTheme.typography.bodyLarge,
                color = ZalravioTheme.colorScheme.onSurface,
                maxLines = titleMaxLines,
                overflow = TextOverflow.Ellipsis,
            )
        }

        // With a button, the end gets a default gap before it and a fixed 12.dp gap after it.
        // Without one, a single default spacer mirrors the leading gap so the title is not flush
        // against the edge.
        if (trailingButton != null) {
            HSpacer()
            trailingButton()
            HSpacer(12.dp)
        } else {
            HSpacer()
        }
    }
}

/**
 * Voyager screen that gets its view model through Hilt and renders the list of payment methods.
 */
class EditPaymentMethodsScreen : Screen {
    @Composable
    override fun Content() {
        // currentOrThrow throws if this screen is composed outside a Navigator.
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = getScreenModel<EditPaymentMethodsViewModel>()
        val viewState by viewModel.collectAsState()
        // The dialog flag lives in this composition through remember rather than in the view model
        // state. It survives recomposition but is reset to false whenever this composition is
        // created anew.
        var showRemovePaymentMethodDialog by remember { mutableStateOf(false) }

        // Only one event type is handled. Once every method has been removed, the screen leaves
        // itself instead of showing an empty list.
        viewModel.collectSideEffect {
            when (it) {
                EditPaymentMethodsViewModel.Event.AllPaymentMethodRemoved -> navigator.pop()
            }
        }

        // removePaymentMethod takes no argument. Which method it acts on therefore depends on the
        // earlier onRemoveMethodClicked call that the delete button makes before raising this
        // flag.
        FAlertDialog(
            show = showRemovePaymentMethodDialog,
            title = stringResource(R.string.payments_methods_remove_method_dialog_title),
            confirmButtonTitle = stringResource(R.string.payments_methods_remove_method_dialog_remove_button),
            dismissButtonTitle = stringResource(R.string.payments_methods_remove_method_dialog_cancel_button),
            confirmButtonTextColor = ZalravioTheme.colorScheme.error,
            onConfirm = {
                viewModel.removePaymentMethod()
            },
            onDismiss = {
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
                    // Leaves a gap between the app bar padding and the top of the rounded list
                    // surface.
                    VSpacer(height = 12.dp)
                    // background comes before padding in the chain, so the rounded surface also
                    // covers the 16.dp vertical padding at the top and bottom of the list.
                    LazyColumn(
                        modifier = Modifier
                            .background(
                                color = ZalravioTheme.colorScheme.surface,
                                shape = RoundedCornerShape(8.dp)
                            )
                            .fillMaxWidth()
                            .padding(vertical = 16.dp),
                    ) {
                        // Keying rows by id keeps each row tied to its method when the list
                        // changes. For example, removing the second of three methods drops that
                        // row instead of shifting the third row's content into it. Compose's lazy
                        // lists reject duplicate keys, so ids must be unique.
                        items(
                            items = viewState.paymentMethods,
                            key = { it.id }
                        ) { method ->
                            OneLineListItem(
                                title = method.formattedNumber(),
                                leadingIcon = painterResource(R.drawable.ic_credit_card_24),
                                leadingIconTint = ZalravioTheme.colorScheme.onSurface,
                                trailingButton = {
                                    IconButton(
                                        onClick = {
                                            with(viewModel) {
                                                // This call runs before the flag is set, so the view
                                                // model already has the method when the dialog
                                                // appears.
                                                onRemoveMethodClicked(method)
                                                // The dialog flag is cleared by onDismiss, which
                                                // FAlertDialog also calls on confirm.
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
