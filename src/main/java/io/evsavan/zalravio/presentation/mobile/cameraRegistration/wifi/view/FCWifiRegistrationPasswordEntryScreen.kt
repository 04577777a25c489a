/*
 * Compose screen where the user types the Wi-Fi password for the network picked earlier in camera
 * registration. It gets its view model from the navigator scope rather than the screen scope, so
 * other screens in the same navigator get the same instance and its stored credentials. Each
 * keystroke goes to the model, and the new state comes back through collectAsState into uiState.
 * The continue button and the keyboard's Go key both call onContinue, which goes ahead only when
 * the password has at least eight characters: it saves the credentials and then pushes the
 * get-ready-to-scan screen.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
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
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel.FCWifiRegistrationViewModel
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.windowInsetsWithImePadding
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FMediumAdaptiveTopAppBar
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.component.SimpleLabel

import org.orbitmvi.orbit.compose.collectAsState

class FCWifiRegistrationPasswordEntryScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // Scoped to the navigator, so the model outlives this screen and keeps the password and
        // selected network for the screens pushed after it.
        val model = navigator.getNavigatorScreenModel<FCWifiRegistrationViewModel>()
        val uiState by model.collectAsState()
        // No remember key is needed, because derivedStateOf reads uiState through its State
        // delegate and so recomputes whenever the model emits. For example, a 7-character password
        // gives false and an 8-character one gives true; length counts characters of the text.
        val canContinue by remember {
            derivedStateOf {
                uiState.wifiPassword.text.length >= 8
            }
        }

        // Both the Go key and the button end up here, so the length check is repeated even though
        // the button is already disabled; pressing Go with a short password does nothing.
        fun onContinue() {
            if (canContinue) {
                // proceed to get ready to scan screen
                model.rememberWifiCredentials()
                // Credentials are saved before navigating, so the next screen reads them from the
                // shared model.
                navigator.push(FCWifiRegistrationGetReadyToScanScreen())
            }
        }

        val focusRequester = remember {
            FocusRequester()
        }
        val passwordVisible = remember {
            mutableStateOf(false)
        }
        // Built once, from the network name at first composition, and not rebuilt on later state
        // changes. With no selected network the bold part is just a single space.
        val subtitle = remember {
            buildAnnotatedString {
                append(context.getString(R.string.fc_pairing_wifi_password_entry_subtitle))
                withStyle(
                    style = SpanStyle(
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    append(
                        " " + (uiState.selectedWifiNetwork?.name ?: "")
                    )
                }
            }
        }
        Scaffold(
            topBar = {
                FMediumAdaptiveTopAppBar(
                    title = stringResource(R.string.fc_pairing_wifi_password_entry_title),
                    onBackClick = remember(navigator) {
                        {
                            // Back returns to the previous screen without saving credentials.
                            navigator.pop()
                        }
                    },
                )
            },
            content = { paddingValues ->
                Column(
                    modifier = Modifier
                        .windowInsetsWithImePadding(paddingValues)
                        .fillMaxWidth()
                        .wrapContentWidth()
                        .fillMaxWidthAdaptive()
                        .padding(
                            horizontal = 16.dp
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // subtitle
                    SimpleLabel(
                        text = subtitle
                    )
                    VSpacer()
                    // password
                    FOutlinedTextField(
                        value = uiState.wifiPassword,
                        onValueChange = remember {
                            {
                                // The field shows uiState.wifiPassword rather than local state, so
                                // typed text appears only after the model updates its state.
                                model.setWifiPassword(it)
                            }
                        },
                        label = stringResource(R.string.fc_pairing_wifi_password_entry_password_label),
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester),
                        keyboardOptions = remember {
                            KeyboardOptions(
                                keyboardType = KeyboardType.Password,
                                imeAction = ImeAction.Go
                            )
                        },
                        keyboardActions = remember {
                            // Go is the IME action set above; it runs through the same length
                            // guard as the button.
                            KeyboardActions(
                                onGo = {
                                    onContinue()
                                }
                            )
                        },
                        singleLine = true,
                        visualTransformation = remember(
                            passwordVisible.value
                        ) {
                            // Keyed on the visibility flag, so the transformation is rebuilt on
                            // each toggle: hidden text is masked with '*', visible text is shown
                            // as typed.
                            if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation('*')
                        },
                        trailingIcon = {
                            IconButton(
                                onClick = remember {
                                    {
                                        // Flips the local visibility flag, which drives both the
                                        // text transformation and the icon.
                                        passwordVisible.value = !passwordVisible.value
                                    }
                                }
                            ) {
                                // While the password is visible the icon offers to hide it,
                                // otherwise it offers to show it.
                                Icon(
                                    painter = painterResource(
                                        if (passwordVisible.value) R.drawable.ic_hide else R.drawable.ic_show
                                    ), contentDescription = null
                                )
                            }
                        }
                    )
                    // The key is a remembered FocusRequester, so this runs once when the screen
                    // enters composition. It sits after the field so the focusRequester modifier
                    // is already attached when focus is requested, and the keyboard opens on the
                    // password field.
                    LaunchedEffect(focusRequester) {
                        focusRequester.requestFocus()
                    }
                    // The button's enabled state follows the same eight-character rule as
                    // onContinue.
                    VSpacer()
                    // continue button
                    FButtonWide(
                        text = stringResource(R.string.fc_pairing_wifi_password_entry_continue_button),
                        enabled = canContinue,
                        onClick = remember(model, navigator) {
                            { onContinue() }
                        }
                    )
                }
            }
        )
    }
}
