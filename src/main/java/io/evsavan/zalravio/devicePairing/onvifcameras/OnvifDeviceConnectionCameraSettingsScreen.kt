/*
 * Renders the camera connection settings step and keeps every entered value in a shared
 * OnvifDeviceConnectionViewModel rather than in local state. Each keystroke is written back
 * through updateState with a data class copy, or through updateAddress for the address. The
 * selected protocol decides the form: ONVIF shows address, two ports, login and password, and any
 * other protocol shows a single RTSP URL field. Continue, from the button or the keyboard Go
 * action, calls onSettingsScreenContinue. This screen advances only when the view model answers
 * with a GotoNext event, which the collected event flow turns into a push of the additional data
 * screen.
 */
package io.evsavan.zalravio.devicePairing.onvifcameras

import io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.viewModel.OnvifDeviceConnectionViewModel
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.viewModel.Protocol

import android.text.TextUtils
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.FOutlinedTextFieldWithDropdownMenu
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.FTextButtonWide
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class OnvifDeviceConnectionCameraSettingsScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // The model is scoped to the navigator rather than to this screen, so any screen that
        // requests it from the same navigator gets this instance, and values typed here are still
        // there after a push and a later pop back.
        val connectionViewModel = navigator.getNavigatorScreenModel<OnvifDeviceConnectionViewModel>()
        // Collecting the state flow makes every change to the view model state recompose this
        // content.
        val state = connectionViewModel.state.collectAsState()

        // Keyed on both flags, so the message is rebuilt only when one of them changes. The
        // invalid-address case is checked first. With addressIsInvalid=true and
        // ipAddressIsPrivate=true the invalid-address text is shown. With both false the
        // supporting text is null.
        val addressSupportingText = remember(state.value.addressIsInvalid, state.value.ipAddressIsPrivate) {
            mutableStateOf<String?>(
                when {
                    state.value.addressIsInvalid -> context.getString(R.string.onvif_connection_address_invalid_address_error)
                    state.value.ipAddressIsPrivate -> context.getString(R.string.onvif_connection_address_ip_is_private_error)
                    else -> null
                }
            )
        }
        // Held only in this composition, not in the view model, so the password starts masked
        // whenever the content enters composition again.
        val passwordVisibility = remember { mutableStateOf(false) }

        // Keyed on the view model instance, so the collector starts once and restarts only if a
        // different instance is returned. It is cancelled when the content leaves composition.
        LaunchedEffect(connectionViewModel){
            connectionViewModel.events.collect { event ->
                when (event) {
                    // Only GotoNext is acted on here, and every other event type is ignored by
                    // this screen.
                    OnvifDeviceConnectionViewModel.Event.GotoNext -> {
                        // Pushing keeps this screen on the stack, so back from the next step
                        // returns here with the shared state intact.
                        navigator.push(
                            OnvifDeviceConnectionAdditionalDataScreen()
                        )
                    }
                    else -> Unit
                }
            }
        }

        // Inside the scaffold, the column applies imePadding before verticalScroll, so the scroll
        // viewport shrinks above the keyboard and lower fields such as the password stay
        // reachable.
        Scaffold(
            topBar = {
                FTopAppBar(
                    onBackClick = {
                        navigator.pop()
                    }
                )
            },
            content = { contentPadding ->

                Column(
                    modifier = Modifier
                        .padding(contentPadding)
                        .padding(horizontal = 16.dp)
                        .imePadding()
                        .verticalScroll(rememberScrollState()),
                ) {

                    VSpacer(4.dp)

                    FText(
                        text = stringResource(R.string.onvif_connection_camera_settings_title),
                        style = ZalravioTheme.typography.headlineSmall,
                        color = ZalravioTheme.colorScheme.onSurface
                    )

                    VSpacer(24.dp)

                    FText(
                        text = stringResource(R.string.onvif_connection_camera_settings_subtitle),
                        style = ZalravioTheme.typography.bodyMedium,
                        color = ZalravioTheme.colorScheme.onSurface
                    )

                    VSpacer(24.dp)

                    // The dropdown works on strings: the current protocol is shown by its enum
                    // name and the options come from Protocol.names.
                    FOutlinedTextFieldWithDropdownMenu(
                        selectedValue = state.value.protocol.name,
                        values = Protocol.names,
                        onSelectionChanged = {
                            connectionViewModel.updateState {
                                // valueOf throws IllegalArgumentException for a string that is not
                                // a constant name, so every entry in Protocol.names must match a
                                // Protocol constant exactly. Only protocol changes in the copy, so
                                // values typed for the other protocol stay in state.
                                copy(protocol = Protocol.valueOf(it))
                            }
                        },
                        label = stringResource(R.string.onvif_connection_camera_settings_protocol_label),
                        modifier = Modifier.fillMaxWidth()
                    )

                    // ONVIF is the only protocol that gets the multi-field form. Every other
                    // Protocol value falls to the RTSP URL branch.
                    if(state.value.protocol == Protocol.ONVIF) {

                        VSpacer()

                        // A null address is shown as an empty TextFieldValue. The error outline
                        // depends on showSettingsScreenError or addressIsInvalid, so a private-IP
                        // result alone shows its message without the error outline.
                        FOutlinedTextField(
                            value = state.value.address ?: TextFieldValue(),
                            onValueChange = { connectionViewModel.updateAddress(it) },
                            label = stringResource(R.string.onvif_connection_camera_settings_ip_address_label),
                            placeholder = stringResource(R.string.onvif_connection_camera_settings_ip_address_placeholder),
                            isError = state.value.showSettingsScreenError || state.value.addressIsInvalid,
                            supportingText = addressSupportingText.value,
                            keyboardOptions = KeyboardOptions(
                                imeAction = ImeAction.Next
                            ),
                            modifier = Modifier.fillMaxWidth()
                        )

                        VSpacer()

                        // Input that is not all digits is dropped and the field keeps its previous
                        // value. For example, typing "80a" after "80" leaves "80". An empty string
                        // passes isDigitsOnly, so clearing the field is allowed. No length or
                        // range limit applies here, so "99999" is stored as typed.
                        FOutlinedTextField(
                            value = state.value.portOnvif ?: TextFieldValue(),
                            onValueChange = { value: TextFieldValue ->
                                if (TextUtils.isDigitsOnly(value.text)) {
                                    connectionViewModel.updateState {
                                        copy(portOnvif = value)
                                    }
                                }
                            },
                            label = stringResource(R.string.onvif_connection_camera_settings_port_onvif_label),
                            placeholder = stringResource(R.string.onvif_connection_camera_settings_port_onvif_placeholder),
                            isError = state.value.showSettingsScreenError,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Next
                            ),
                            modifier = Modifier.fillMaxWidth()
                        )

                        VSpacer()

                        // This field applies the same digits-only filter as the ONVIF port:
                        // rejected input leaves the old value and an empty text is accepted.
                        FOutlinedTextField(
                            value = state.value.portRtsp ?: TextFieldValue(),
                            onValueChange = { value: TextFieldValue ->
                                if (TextUtils.isDigitsOnly(value.text)) {
                                    connectionViewModel.updateState {
                                        copy(portRtsp = value)
                                    }
                                }
                            },
                            label = stringResource(R.string.onvif_connection_camera_settings_port_rtsp_label),
                            placeholder = stringResource(R.string.onvif_connection_camera_settings_port_rtsp_placeholder),
                            isError = state.value.showSettingsScreenError,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Next
                            ),
                            modifier = Modifier.fillMaxWidth()
                        )

                        VSpacer()

                        // Login text is stored unfiltered, including an empty value.
                        FOutlinedTextField(
                            value = state.value.login ?: TextFieldValue(),
                            onValueChange = { value: TextFieldValue -> connectionViewModel.updateState {
                                copy(login = value)
                            } },
                            label = stringResource(R.string.onvif_connection_camera_settings_login_label),
                            placeholder = stringResource(R.string.onvif_connection_camera_settings_login_placeholder),
                            isError = state.value.showSettingsScreenError,
                            keyboardOptions = KeyboardOptions(
                                imeAction = ImeAction.Next
                            ),
                            modifier = Modifier.fillMaxWidth()
                        )

                        VSpacer()

                        // All ONVIF fields turn red on showSettingsScreenError, but the
                        // explanatory message appears only under this last field. Its Go action
                        // calls onSettingsScreenContinue, the same call as the continue button.
                        FOutlinedTextField(
                            value = state.value.password ?: TextFieldValue(),
                            onValueChange = { value: TextFieldValue -> connectionViewModel.updateState {
                                copy(password = value)
                            } },
                            label = stringResource(R.string.onvif_connection_camera_settings_password_label),
                            trailingIcon = {
                                IconButton(onClick = {
                                    passwordVisibility.value = !passwordVisibility.value
                                }) {
                                    // The icon reflects the current visibility flag, with ic_hide
                                    // while the password is readable and ic_show while it is
                                    // masked. It has no content description.
                                    Icon(
                                        painter = painterResource(
                                            if (passwordVisibility.value) R.drawable.ic_hide else R.drawable.ic_show
                                        ),
                                        contentDescription = null
                                    )
                                }
                            },
                            isError = state.value.showSettingsScreenError,
                            supportingText = if(state.value.showSettingsScreenError)
                                stringResource(R.string.onvif_connection_camera_settings_onvif_validation_error)
                            else null,
                            visualTransformation = remember(passwordVisibility.value) {
                                // Keyed on the visibility flag, so a new transformation object is
                                // created only when the flag toggles, not on every recomposition.
                                if (passwordVisibility.value) {
                                    VisualTransformation.None
                                } else {
                                    // Masked input shows one '*' per character while the stored
                                    // value keeps the real text.
                                    PasswordVisualTransformation('*')
                                }
                            },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Password,
                                imeAction = ImeAction.Go
                            ),
                            keyboardActions = KeyboardActions(onGo = { connectionViewModel.onSettingsScreenContinue() }),
                            modifier = Modifier.fillMaxWidth()
                        )

                    } else {
                        VSpacer()

                        // The RTSP URL is stored exactly as typed with no character filter.
                        // Whether it is valid is reported back only through
                        // showSettingsScreenError.
                        FOutlinedTextField(
                            value = state.value.rtspUrl ?: TextFieldValue(),
                            onValueChange = {
                                connectionViewModel.updateState {
                                    copy(rtspUrl = it)
                                }
                            },
                            label = stringResource(R.string.onvif_connection_camera_settings_rtsp_url_label),
                            placeholder = stringResource(R.string.onvif_connection_camera_settings_rtsp_url_placeholder),
                            isError = state.value.showSettingsScreenError,
                            supportingText = if(state.value.showSettingsScreenError)
                                stringResource(R.string.onvif_connection_camera_settings_rtsp_validation_error)
                            else null,
                            keyboardOptions = KeyboardOptions(
                                imeAction = ImeAction.Go
                            ),
                            keyboardActions = KeyboardActions(onGo = { connectionViewModel.onSettingsScreenContinue() }),
                            modifier = Modifier.fillMaxWidth()
                        )
                    }

                    VSpacer(24.dp)

                    // The button only triggers validation in the view model. Navigation happens
                    // later, if and when the GotoNext event arrives through the collector above.
                    FButtonWide(
                        text = stringResource(R.string.onvif_connection_camera_settings_continue_button),
                        onClick = {
                            connectionViewModel.onSettingsScreenContinue()
                        }
                    )

                    VSpacer(24.dp)

                    // The label depends on the selected protocol. Help opens the connection
                    // request screen, as on the earlier steps of the flow.
                    FTextButtonWide(
                        text = stringResource(
                            if(state.value.protocol == Protocol.ONVIF) R.string.onvif_connection_camera_settings_onvif_help_button
                            else R.string.onvif_connection_camera_settings_rtsp_help_button
                        ),
                        onClick = {
                            navigator.push(OnvifDeviceConnectToZalravioRequestScreen())
                        }
                    )

                    // This trailing spacer sits inside the scrolling column, so it leaves room
                    // below the help button when scrolled to the end.
                    VSpacer()
                }
            }
        )
    }
}
