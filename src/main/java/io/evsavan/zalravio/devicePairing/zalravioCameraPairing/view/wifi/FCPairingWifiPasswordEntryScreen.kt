/*
 * Collects a Wi‑Fi password for the selected network and stores it in a view model that is scoped
 * to the navigator, so the other pairing screens on that navigator share it. The typed text flows
 * from the field through setWifiPassword into wifiPasswordFlow, which the screen collects again to
 * redraw the field and work out whether the password is long enough. The continue button and the
 * keyboard's Go action both call onContinue. That method first saves the credentials and then
 * moves on to the get-ready-to-scan screen.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wifi

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.withStyle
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

class FCPairingWifiPasswordEntryScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        // Plain Context is needed because the subtitle is built inside a remember block, where the
        // composable stringResource cannot be called.
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // Scoping the model to the navigator rather than this screen keeps the entered password
        // and selected network alive across the pairing screens pushed on this navigator.
        val screenModel = navigator.getNavigatorScreenModel<FCWifiPairingViewModel>()

        // The password is held in the view model, not in local state, so every keystroke
        // round-trips through setWifiPassword before the field shows it.
        val password by screenModel.wifiPasswordFlow.collectAsState()
        // Continue is only allowed once the password has at least 8 characters
        val isValid by remember { derivedStateOf { password.text.length >= 8 } }

        val requester = remember { FocusRequester() }
        var isPasswordVisible by remember { mutableStateOf(false) }

        // Built once on first composition and not keyed, so the network name is read from the
        // flow's value at that moment; with no selected network it appends a bold single space.
        val subtitle = remember { buildAnnotatedString {
            append(context.getString(R.string.fc_pairing_wifi_password_entry_subtitle))
            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                append(" ${screenModel.selectedWifiNetworkFlow.value?.name ?: ""}")
            }
        } }

        Scaffold(
            topBar = {
                FMediumTopAppBar(
                    title = stringResource(R.string.fc_pairing_wifi_password_entry_title),
                    onBackClick = { navigator.pop() },
                )
            },
            content = { paddingValues ->
                Column(
                    modifier = Modifier
                        .padding(paddingValues)
                        .imePadding()
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {

                    SectionHeader(title = subtitle)

                    VSpacer()

                    // onValueChange is remembered without keys, which holds because screenModel
                    // comes from the navigator and stays the same while this screen is shown.
                    FOutlinedTextField(
                        value = password,
                        onValueChange = remember { { screenModel.setWifiPassword(it) } },
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(requester),
                        label = stringResource(R.string.fc_pairing_wifi_password_entry_password_label),
                        keyboardOptions = remember {
                            KeyboardOptions(
                                keyboardType = KeyboardType.Password,
                                imeAction = ImeAction.Go,
                            )
                        },
                        keyboardActions = remember {
                            // Although remembered once, this lambda reads isValid through its
                            // state delegate at the moment Go is pressed, so it sees the current
                            // length check rather than the value from first composition.
                            KeyboardActions(onGo = { onContinue(screenModel, navigator, isValid) })
                        },
                        singleLine = true,
                        visualTransformation = remember(isPasswordVisible) {
                            // Keyed on isPasswordVisible so a new transformation is made only when
                            // the toggle flips; hidden text is masked with '*' per character.
                            if (isPasswordVisible) VisualTransformation.None
                            else PasswordVisualTransformation('*')
                        },
                        trailingIcon = {
                            IconButton(
                                onClick = remember { { isPasswordVisible = !isPasswordVisible } }
                            ) {
                                Icon(
                                    painter = painterResource(
                                        if (isPasswordVisible) R.drawable.ic_hide else R.drawable.ic_show
                                    ),
                                    contentDescription = null,
                                )
                            }
                        }
                    )

                    // Keyed on the remembered requester, so focus is requested once when the
                    // screen enters composition. Effects run after the field with focusRequester
                    // is attached.
                    LaunchedEffect(requester) {
                        requester.requestFocus()
                    }

                    VSpacer()

                    FButtonWide(
                        text = stringResource(R.string.fc_pairing_wifi_password_entry_continue_button),
                        enabled = isValid,
                        onClick = { onContinue(screenModel, navigator, isValid) }
                    )
                }
            }
        )
    }

    /**
     * Shared by the button and the keyboard Go action.
     */
    private fun onContinue(
        screenModel: FCWifiPairingViewModel,
        navigator: Navigator,
        isValid: Boolean
    ) {
        // The button is already disabled when the password is invalid, but the Go key has no
        // enabled state, so this guard is what stops, for example, a 7-character password from
        // advancing.
        if (!isValid) return
        // Credentials are saved before the push so the next screen can read them from the shared
        // model.
        screenModel.rememberWifiCredentials()
        navigator.push(FCWifiPairingGetReadyToScanScreen())
    }
}
