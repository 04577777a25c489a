/*
 * A Compose screen collects how to reach a camera: either an ONVIF address, two ports and
 * credentials, or a single RTSP URL, depending on the chosen protocol. Every edit is written
 * straight into OnvifDeviceConnectionViewModel, and the screen redraws from that model's state
 * flow, so the model is the single owner of the form data and error flags. Continuing, by button
 * or by the keyboard Go action, calls onSettingsScreenContinue. The screen moves to the preview
 * only when the model later emits GotoNext on its events stream.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.view

import android.text.TextUtils
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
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
import androidx.compose.ui.platform.LocalUriHandler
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
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.viewModel.OnvifDeviceConnectionViewModel
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.viewModel.Protocol
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.windowInsetsWithImePadding
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.FOutlinedTextFieldWithDropdownMenu
import io.evsavan.zalravio.ui.component.FProgressButtonWide
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * Holds no fields of its own; all form values live in the view model, so a new instance shows
 * whatever the model already holds.
 */
internal class OnvifDeviceConnectionCameraSettingsScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        val uriHandler = LocalUriHandler.current
        // The model is scoped to the navigator rather than to this screen, so typed values survive
        // going to the preview and coming back. Another screen on the same navigator that asks for
        // this model type gets the same instance.
        val model: OnvifDeviceConnectionViewModel = navigator.getNavigatorScreenModel()
        // Every read of state.value below subscribes this composition, so any updateState call in
        // the model triggers a recomposition with the new values.
        val state = model.state.collectAsState()
        // Password visibility is local UI state kept only in composition and not in the model; it
        // starts hidden.
        val passwordVisible = remember { mutableStateOf(false) }
        // Keyed on both flags, so the message is rebuilt only when one of them changes.
        // context.getString is used because remember's calculation block cannot call composable
        // functions such as stringResource. An invalid address takes precedence: if both flags are
        // true, only the invalid-address text is shown.
        val addressError = remember(state.value.addressIsInvalid, state.value.ipAddressIsPrivate) {
            mutableStateOf(
                if (state.value.addressIsInvalid) {
                    context.getString(R.string.onvif_connection_address_invalid_address_error)
                } else if (state.value.ipAddressIsPrivate) {
                    context.getString(R.string.onvif_connection_address_ip_is_private_error)
                } else {
                    null
                }
            )
        }
        // Keyed on the model, so one collector runs for as long as this model is in composition.
        // collect suspends for that whole time, and events other than GotoNext are ignored here.
        LaunchedEffect(model) {
            model.events.collect {
                when (it) {
                    // push keeps this screen under the preview, so going back returns to the
                    // filled-in form.
                    OnvifDeviceConnectionViewModel.Event.GotoNext -> navigator.push(OnvifDeviceConnectionCameraPreviewScreen())
                    else -> Unit
                }
            }
        }
        Scaffold(topBar = {
            FTopAppBar(onBackClick = { navigator.pop() })
        }) {
            // The IME padding keeps the bottom buttons above the keyboard. wrapContentWidth after
            // fillMaxWidth lets the following width modifier choose a narrower width, which is
            // then centered.
            Column(
                modifier = Modifier
                    .windowInsetsWithImePadding(it)
                    .fillMaxSize()
                    .fillMaxWidth()
                    .wrapContentWidth()
                    .fillMaxWidthAdaptive()
                    .padding(horizontal = 16.dp)
            ) {
                // weight(1f) gives the scrolling part all height left after the buttons, so the
                // buttons stay fixed at the bottom while the fields scroll.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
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
                    VSpacer(8.dp)
                    FText(
                        modifier = Modifier.clickableNoIndication {
                            // The target address comes from a string resource, so it can differ
                            // per locale.
                            uriHandler.openUri(context.getString(R.string.onvif_connection_camera_settings_about_protocols_link))
                        },
                        text = stringResource(R.string.onvif_connection_camera_settings_about_protocols_button),
                        style = ZalravioTheme.typography.labelLarge,
                        color = ZalravioTheme.colorScheme.primary
                    )
                    VSpacer(24.dp)
                    // The dropdown works with names only. Protocol.valueOf turns the picked name
                    // back into the enum and throws for any name that is not a Protocol constant,
                    // so the values list must hold just those names.
                    FOutlinedTextFieldWithDropdownMenu(
                        values = Protocol.names,
                        selectedValue = state.value.protocol.name,
                        onSelectionChanged = { protocol ->
                            model.updateState {
                                copy(
                                    protocol = Protocol.valueOf(protocol)
                                )
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        label = stringResource(R.string.onvif_connection_camera_settings_protocol_label)
                    )
                    // Any protocol other than ONVIF shows the single RTSP URL field. Switching
                    // protocol only hides the other group; its values remain in state.
                    if (state.value.protocol == Protocol.ONVIF) {
                        VSpacer()
                        // Unlike the other fields, edits go through updateAddress instead of a
                        // plain copy. A null address is shown as an empty field. The field is
                        // marked when either the general settings error or the invalid-address
                        // flag is set, while the message text comes from addressError.
                        FOutlinedTextField(
                            value = state.value.address ?: TextFieldValue(),
                            onValueChange = {
                                model.updateAddress(
                                    value = it
                                )
                            },
                            modifier = Modifier.fillMaxWidth(),
                            label = stringResource(R.string.onvif_connection_camera_settings_ip_address_label),
                            placeholder = stringResource(R.string.onvif_connection_camera_settings_ip_address_placeholder),
                            isError = (state.value.showSettingsScreenError || state.value.addressIsInvalid),
                            supportingText = addressError.value,
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next)
                        )
                        VSpacer()
                        // Edits containing any non-digit are dropped, so the field keeps its
                        // previous value. Typing "80a" over "80" leaves "80". An empty string
                        // passes isDigitsOnly, so clearing the field is allowed. No length or
                        // range check is made here, so "99999" is accepted.
                        FOutlinedTextField(
                            value = state.value.portOnvif ?: TextFieldValue(),
                            onValueChange = {
                                if (TextUtils.isDigitsOnly(it.text)) {
                                    model.updateState {
                                        copy(portOnvif = it)
                                    }
                                }
                            },
                            modifier = Modifier.fillMaxWidth(),
                            label = stringResource(R.string.onvif_connection_camera_settings_port_onvif_label),
                            placeholder = stringResource(R.string.onvif_connection_camera_settings_port_onvif_placeholder),
                            isError = state.value.showSettingsScreenError,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Next
                            )
                        )
                        VSpacer()
                        // Same digit-only filtering as the ONVIF port; the two ports are stored
                        // separately as portOnvif and portRtsp.
                        FOutlinedTextField(
                            value = state.value.portRtsp ?: TextFieldValue(),
                            onValueChange = {
                                if (TextUtils.isDigitsOnly(it.text)) {
                                    model.updateState {
                                        copy(portRtsp = it)
                                    }
                                }
                            },
                            modifier = Modifier.fillMaxWidth(),
                            label = stringResource(R.string.onvif_connection_camera_settings_port_rtsp_label),
                            placeholder = stringResource(R.string.onvif_connection_camera_settings_port_rtsp_placeholder),
                            isError = state.value.showSettingsScreenError,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Next
                            )
                        )
                        VSpacer()
                        // Login is stored as typed, with no filtering.
                        FOutlinedTextField(
                            value = state.value.login ?: TextFieldValue(),
                            onValueChange = {
                                model.updateState {
                                    copy(login = it)
                                }
                            },
                            modifier = Modifier.fillMaxWidth(),
                            label = stringResource(R.string.onvif_connection_camera_settings_login_label),
                            placeholder = stringResource(R.string.onvif_connection_camera_settings_login_placeholder),
                            isError = state.value.showSettingsScreenError,
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next)
                        )
                        VSpacer()
                        // As the last ONVIF field, its Go key submits the form. It is the only
                        // ONVIF field that shows the shared validation message, though all fields
                        // turn red together.
                        FOutlinedTextField(
                            value = state.value.password ?: TextFieldValue(),
                            onValueChange = {
                                model.updateState {
                                    copy(password = it)
                                }
                            },
                            label = stringResource(R.string.onvif_connection_camera_settings_password_label),
                            modifier = Modifier.fillMaxWidth(),
                            trailingIcon = {
                                IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
                                    // The icon shows the action that a tap would perform: ic_hide
                                    // while the password is visible, ic_show while it is masked.
                                    Icon(
                                        painter = painterResource(
                                            id = if (passwordVisible.value) R.drawable.ic_hide else R.drawable.ic_show,
                                        ),
                                        contentDescription = null
                                    )
                                }
                            },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Password,
                                imeAction = ImeAction.Go
                            ),
                            keyboardActions = KeyboardActions(onGo = {
                                model.onSettingsScreenContinue()
                            }),
                            visualTransformation = remember(passwordVisible.value) {
                                // Keyed on visibility, so a new transformation is built only when
                                // the toggle flips; masked text is shown with '*'.
                                if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation('*')
                            },
                            isError = state.value.showSettingsScreenError,
                            supportingText = if (state.value.showSettingsScreenError) stringResource(R.string.onvif_connection_camera_settings_onvif_validation_error) else null,
                        )
                    } else {
                        VSpacer()
                        // In RTSP mode this is the only input, so Go on it submits directly, and
                        // its message is the RTSP-specific validation text.
                        FOutlinedTextField(
                            value = state.value.rtspUrl ?: TextFieldValue(),
                            onValueChange = {
                                model.updateState { copy(rtspUrl = it) }
                            },
                            modifier = Modifier.fillMaxWidth(),
                            label = stringResource(R.string.onvif_connection_camera_settings_rtsp_url_label),
                            placeholder = stringResource(R.string.onvif_connection_camera_settings_rtsp_url_placeholder),
                            isError = state.value.showSettingsScreenError,
                            supportingText = if (state.value.showSettingsScreenError) stringResource(R.string.onvif_connection_camera_settings_rtsp_validation_error) else null,
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Go),
                            keyboardActions = KeyboardActions(onGo = { model.onSettingsScreenContinue() })
                        )
                    }
                    VSpacer(24.dp)
                }
                // Disabled while isLoading is true, so repeated taps cannot start a second
                // continue while one is running; the same flag drives the progress indicator.
                FProgressButtonWide(
                    title = stringResource(R.string.onvif_connection_camera_settings_continue_button),
                    enabled = !state.value.isLoading,
                    isLoading = state.value.isLoading
                ) { model.onSettingsScreenContinue() }
                VSpacer(24.dp)
                // The label depends on the current protocol, but both variants open the same
                // support link from resources.
                FTextButtonWide(
                    text = stringResource(
                        if (state.value.protocol == Protocol.ONVIF) {
                            R.string.onvif_connection_camera_settings_onvif_help_button
                        } else {
                            R.string.onvif_connection_camera_settings_rtsp_help_button
                        }
                    ),
                    onClick = {
                        uriHandler.openUri(context.getString(R.string.telegram_support_link))
                    }
                )
                // Bottom spacing below the help button, using VSpacer's default height.
                VSpacer()
            }
        }
    }
}
