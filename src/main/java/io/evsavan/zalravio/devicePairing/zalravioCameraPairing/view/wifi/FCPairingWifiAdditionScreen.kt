/*
 * A Compose screen in the camera pairing flow where the user types a network name. The text lives
 * in local state, and derived states decide whether Continue is enabled and whether the field
 * shows its error text. Both the button and the keyboard's Go action call onContinue. It hands the
 * trimmed-of-nothing raw text to the shared view model and then replaces this screen with the
 * password entry screen.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wifi

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.FCWifiPairingViewModel
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.component.FMediumTopAppBar
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.SectionHeader
import io.evsavan.zalravio.ui.VSpacer

class FCPairingWifiAdditionScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // getNavigatorScreenModel scopes the view model to the navigator rather than to this
        // screen, so the same instance outlives the replace() in onContinue.
        val viewModel = navigator.getNavigatorScreenModel<FCWifiPairingViewModel>()
        // remember keeps the typed text across recompositions but not across configuration
        // changes, since it is not rememberSaveable.
        val ssid = remember { mutableStateOf(TextFieldValue()) }
        // Whitespace-only input such as "   " counts as blank, so Continue stays disabled.
        val canContinue = remember { derivedStateOf { ssid.value.text.isNotBlank() } }
        // Turns on at 20 characters or more: 19 characters shows no error and 20 does. It only
        // drives the error styling, because canContinue does not check length.
        val showTextError = remember { derivedStateOf { ssid.value.text.length >= 20 } }
        val requester = remember { FocusRequester() }
        Scaffold(
            topBar = {
                FMediumTopAppBar(
                    title = stringResource(id = R.string.fc_pairing_wifi_addition_title),
                    onBackClick = { navigator.pop() })
            }) {
            // padding(it) applies the scaffold's insets, and imePadding keeps the field and button
            // above the on-screen keyboard.
            Column(
                modifier = Modifier
                    .padding(it)
                    .imePadding()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                SectionHeader(title = stringResource(id = R.string.fc_pairing_wifi_addition_subtitle))
                VSpacer()

                val keyboardOptions = remember {
                    KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Go
                    )
                }

                // The lambda captures the State objects rather than their values, so a remembered
                // instance still reads the current text when Go is pressed.
                val keyboardActions = remember {
                    KeyboardActions(
                        onGo = { onContinue(viewModel, navigator, canContinue, ssid) }
                    )
                }

                // The whole TextFieldValue is stored, so cursor and selection survive each edit.
                val onValueChange: (TextFieldValue) -> Unit = remember { { ssid.value = it } }

                FOutlinedTextField(
                    value = ssid.value,
                    onValueChange = onValueChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(requester),
                    label = stringResource(id = R.string.fc_pairing_wifi_addition_ssid_label),
                    placeholder = stringResource(id = R.string.fc_pairing_wifi_addition_ssid_placeholder),
                    supportingText = if (showTextError.value) stringResource(id = R.string.fc_pairing_wifi_addition_ssid_error) else null,
                    isError = showTextError.value,
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions,
                    singleLine = true
                )
                // Keyed on the remembered requester, so focus is requested once after the field
                // with its focusRequester modifier has been composed.
                LaunchedEffect(requester) { requester.requestFocus() }

                VSpacer()
                FButtonWide(text = stringResource(id = R.string.fc_pairing_wifi_addition_continue_button),
                    enabled = canContinue.value,
                    onClick = { onContinue(viewModel, navigator, canContinue, ssid) })
            }
        }
    }
    /**
     * This is the single exit path for both the button and the IME Go action.
     */
    private fun onContinue(
        vm: FCWifiPairingViewModel,
        navigator: Navigator,
        canContinue: State<Boolean>,
        text: MutableState<TextFieldValue>
    ) {
        // Needed because the keyboard's Go action is not gated by the button's enabled flag.
        if (canContinue.value) {
            vm.onUserAddedNetwork(text.value.text)
            // replace rather than push, so back from the password screen does not return here.
            navigator.replace(FCPairingWifiPasswordEntryScreen())
        }
    }
}
