/*
 * Collects a camera's network address as the step after the compatibility screen. The form state
 * lives in an OnvifDeviceConnectionViewModel that Voyager scopes to the navigator, so any screen
 * on the same navigator that asks for this model gets the same instance. The state's addressType
 * picks one of two nearly mirrored layouts, IP or DDNS. The link under each subtitle flips the
 * type and resets the typed address. Each keystroke goes to updateAddress, and both the Continue
 * button and the keyboard's Go action call onAddressScreenContinue; the screen never moves forward
 * on its own and pushes the port forwarding screen only when the view model emits GotoNext on the
 * events flow collected in a LaunchedEffect.
 */
package io.evsavan.zalravio.devicePairing.onvifcameras
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.viewModel.OnvifDeviceConnectionViewModel
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.FTextButton
import io.evsavan.zalravio.ui.FTextButtonWide
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.InfoCard
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.viewModel.AddressType
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.theme.ZalravioTheme

private const val WikiUri =
    "https://wiki.example/podklyuchenie-kamer-lyubykh-brendov/kak-poluchit-belyi-ip-adres"

class OnvifDeviceConnectionAddressScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // getNavigatorScreenModel ties the model's lifetime to the navigator rather than to this
        // screen, so the entered address is still in state after a push to the help or port
        // forwarding screen and a return with back.
        val viewModel = navigator.getNavigatorScreenModel<OnvifDeviceConnectionViewModel>()
        val state by viewModel.state.collectAsState()
        val context = LocalContext.current
        val uriHandler = LocalUriHandler.current

        // Keyed on the view model, so the collector starts once per instance and is cancelled when
        // this content leaves composition; ordinary recomposition does not restart it.
        LaunchedEffect(viewModel) {
            viewModel.events.collect { event ->
                when (event) {
                    // This is the only event that moves the flow forward; push keeps this screen
                    // on the stack, so back returns here with the form as it was.
                    OnvifDeviceConnectionViewModel.Event.GotoNext -> {
                        navigator.push(OnvifDeviceConnectionPortForwardingScreen())
                    }

                    is OnvifDeviceConnectionViewModel.Event.Error -> {}
                    // This event and the Error case above are received but have no effect on this
                    // screen.
                    OnvifDeviceConnectionViewModel.Event.ScrollToInvalidFields -> {}
                }
            }
        }

        // Modifier order inside the column matters: Scaffold insets come first, imePadding lifts
        // content above the keyboard, animateContentSize smooths height changes when the variant
        // switches or an error line appears, and verticalScroll is applied last so the 16 dp side
        // padding stays outside the scrolled content.
        Scaffold(
            topBar = {
                FTopAppBar(onBackClick = {
                    navigator.pop()
                })
            }
        ) { contentPadding ->
            Column(
                modifier = Modifier
                    .padding(contentPadding)
                    .imePadding()
                    .animateContentSize()
                    .padding(horizontal = 16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                VSpacer(height = 4.dp)
                // Anything other than IP takes the else branch. Both branches edit the same
                // state.address field, which is why each switch link below clears it.
                if (state.addressType == AddressType.IP) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        FText(
                            text = stringResource(R.string.onvif_connection_address_title_ip),
                            style = ZalravioTheme.typography.headlineSmall,
                            color = ZalravioTheme.colorScheme.onSurface
                        )
                        VSpacer(height = 24.dp)
                        FText(
                            text = stringResource(R.string.onvif_connection_address_subtitle_ip),
                            style = ZalravioTheme.typography.bodyMedium,
                            color = ZalravioTheme.colorScheme.onSurface
                        )
                        VSpacer(height = 8.dp)
                        FText(
                            text = stringResource(R.string.onvif_connection_address_continue_ddns_button),
                            style = ZalravioTheme.typography.labelLarge,
                            color = ZalravioTheme.colorScheme.primary,
                            modifier = Modifier
                                .clickableNoIndication {
                                    // Only address and addressType change in this copy: the text
                                    // is replaced by an empty TextFieldValue so digits typed for
                                    // IP do not carry over into the DDNS field.
                                    viewModel.updateState {
                                        copy(
                                            address = TextFieldValue(),
                                            addressType = AddressType.DDNS
                                        )
                                    }
                                }
                        )
                        VSpacer()
                        // Uses context.getString because remember's calculation block is not
                        // composable and cannot call stringResource. Keying on both flags
                        // recomputes the text only when one of them changes. Invalid wins over
                        // private: with both flags true the invalid-address message shows, with
                        // only ipAddressIsPrivate true the private-IP message shows, and with
                        // neither there is no supporting text.
                        val errorMessage = remember(
                            state.addressIsInvalid,
                            state.ipAddressIsPrivate
                        ) {
                            mutableStateOf(
                                when {
                                    state.addressIsInvalid -> context.getString(R.string.onvif_connection_address_invalid_address_error)

                                    state.ipAddressIsPrivate -> context.getString(R.string.onvif_connection_address_ip_is_private_error)

                                    else -> null
                                }
                            )
                        }

                        // A null state.address shows as an empty field. The error styling follows
                        // either flag even though only one message is shown. The numeric keyboard
                        // fits dotted IP input, and Go submits exactly like the Continue button.
                        FOutlinedTextField(
                            value = state.address ?: TextFieldValue(),
                            onValueChange = { value ->
                                viewModel.updateAddress(value)
                            },
                            modifier = Modifier.fillMaxWidth(),
                            label = stringResource(R.string.onvif_connection_address_ip_label),
                            placeholder = stringResource(R.string.onvif_connection_address_ip_placeholder),
                            supportingText = errorMessage.value,
                            isError = state.addressIsInvalid || state.ipAddressIsPrivate,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Go
                            ),
                            keyboardActions = KeyboardActions(
                                onGo = { viewModel.onAddressScreenContinue() }),
                            singleLine = true
                        )
                    }
                    VSpacer(height = 24.dp)
                    // The card's trailing lambda adds a how-to button that opens the guide through
                    // LocalUriHandler in whatever app handles the link; offset shifts it 12 dp
                    // left without changing the space it takes in layout.
                    InfoCard(text = stringResource(R.string.onvif_connection_address_ip_info_text)) {
                        VSpacer()
                        FTextButton(
                            text = stringResource(R.string.onvif_connection_address_ip_howto_button),
                            modifier = Modifier.offset(x = (-12).dp),
                            onClick = {
                                uriHandler.openUri("https://docs.example/podklyuchenie-kamer-lyubykh-brendov/kak-poluchit-belyi-ip-adres")
                            }
                        )
                    }
                } else {
                    // Mirrors the IP layout with hostname strings, the default text keyboard and
                    // no private-address check.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        FText(
                            text = stringResource(R.string.onvif_connection_address_title_ddns),
                            style = ZalravioTheme.typography.headlineSmall,
                            color = ZalravioTheme.colorScheme.onSurface
                        )
                        VSpacer(height = 24.dp)
                        FText(
                            text = stringResource(R.string.onvif_connection_address_subtitle_ddns),
                            style = ZalravioTheme.typography.bodyMedium,
                            color = ZalravioTheme.colorScheme.onSurface
                        )
                        VSpacer(height = 8.dp)
                        FText(
                            text = stringResource(R.string.onvif_connection_address_continue_ip_button),
                            style = ZalravioTheme.typography.labelLarge,
                            color = ZalravioTheme.colorScheme.primary,
                            modifier = Modifier
                                .clickableNoIndication {
                                    // Switching back to IP also empties the address, so a typed
                                    // hostname does not land in the numeric field.
                                    viewModel.updateState {
                                        copy(
                                            address = TextFieldValue(),
                                            addressType = AddressType.IP
                                        )
                                    }
                                }
                        )
                        VSpacer()
                        // Keyed only on addressIsInvalid, because ipAddressIsPrivate plays no part
                        // in the DDNS layout, neither in the message nor in isError.
                        val errorMessage = remember(state.addressIsInvalid) {
                            mutableStateOf(
                                when {
                                    state.addressIsInvalid -> context.getString(R.string.onvif_connection_address_invalid_address_error)

                                    else -> null
                                }
                            )
                        }
                        FOutlinedTextField(
                            value = state.address ?: TextFieldValue(),
                            onValueChange = { value ->
                                viewModel.updateAddress(value)
                            },
                            modifier = Modifier.fillMaxWidth(),
                            label = stringResource(R.string.onvif_connection_address_ddns_label),
                            placeholder = stringResource(R.string.onvif_connection_address_ddns_placeholder),
                            supportingText = errorMessage.value,
                            isError = state.addressIsInvalid,
                            keyboardOptions = KeyboardOptions(
                                imeAction = ImeAction.Go
                            ),
                            keyboardActions = KeyboardActions(
                                onGo = { viewModel.onAddressScreenContinue() }),
                            singleLine = true
                        )
                    }
                }
                VSpacer(height = 24.dp)
                // Shared by both variants and equivalent to the Go key; tapping it navigates
                // nowhere directly, since only a GotoNext event from the view model does.
                FButtonWide(
                    text = stringResource(R.string.onvif_connection_address_continue_button)
                ) {
                    viewModel.onAddressScreenContinue()
                }
                VSpacer(height = 24.dp)
                // Puts the request screen on top without touching the form, whose data stays in
                // the navigator-scoped model.
                FTextButtonWide(
                    text = stringResource(R.string.onvif_connection_address_help_button),
                    onClick = {
                        navigator.push(OnvifDeviceConnectToZalravioRequestScreen())
                    }
                )
                VSpacer()
            }
        }
    }
}
