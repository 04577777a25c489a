/*
 * Shows the step of the ONVIF camera connection flow where the user types the camera's address,
 * either as an IP or as a domain/DDNS name depending on the state's addressType. The view model is
 * scoped to the navigator, so later screens pushed on it, such as the port-forwarding step, share
 * the same state. Edits go to updateAddress. The Go key and the Continue button both call
 * onAddressScreenContinue. The screen moves forward only when the model emits GotoNext on its
 * event flow. The links that swap modes replace addressType and reset the address through
 * updateState.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.view

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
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
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.viewModel.AddressType
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.viewModel.OnvifDeviceConnectionViewModel
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTextButton
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.InfoCard
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.windowInsetsWithImePadding

private val WikiUri =
    "https://wiki.camera-vendor.example/connecting-cameras/how-to-get-public-ip"

class OnvifDeviceConnectionAddressScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // Navigator-scoped, so popping back to this screen finds the address and mode as they were
        // left.
        val model = navigator.getNavigatorScreenModel<OnvifDeviceConnectionViewModel>()
        // Each new state from the model's flow recomposes the screen, which redraws the error
        // flags, field text and chosen mode.
        val uiState by model.state.collectAsState()
        val uriHandler = LocalUriHandler.current

        // Keyed on the model, so collection starts when the screen enters composition and is
        // cancelled when it leaves. A new model instance restarts it. Nothing is collected while
        // the screen is off-screen.
        LaunchedEffect(model) {
            model.events.collect {
                when(it) {
                    is OnvifDeviceConnectionViewModel.Event.Error -> { }
                    // Navigation is driven only from this event. The button callbacks just ask the
                    // model to continue and leave validation to it.
                    OnvifDeviceConnectionViewModel.Event.GotoNext -> {
                        navigator.push(OnvifDeviceConnectionPortForwardingScreen())
                    }
                    OnvifDeviceConnectionViewModel.Event.ScrollToInvalidFields -> {}
                }
            }
        }

        // Modifier order matters here. fillMaxWidth followed by wrapContentWidth centres the
        // narrower adaptive column. The 16 dp padding is applied before verticalScroll, so it sits
        // outside the scrolling content. animateContentSize smooths the height change when the IP
        // and domain layouts swap.
        Scaffold(
            topBar = {
                FTopAppBar(
                    onBackClick = {
                        navigator.pop()
                    },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
        ) { innerPadding ->
            Column(
                modifier = Modifier
                    .windowInsetsWithImePadding(innerPadding)
                    .fillMaxWidth()
                    .wrapContentWidth()
                    .fillMaxWidthAdaptive()
                    .animateContentSize()
                    .padding(horizontal = 16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                VSpacer(4.dp)
                // IP has its own branch. Every other AddressType value, including any added later,
                // falls into the domain layout below.
                when (uiState.addressType) {
                    AddressType.IP -> {
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            FText(
                                text = stringResource(R.string.onvif_connection_address_title_ip),
                                style = ZalravioTheme.text.titleLarge,
                                color = ZalravioTheme.colorScheme.onSurface,
                            )
                            VSpacer(24.dp)
                            FText(
                                text = stringResource(R.string.onvif_connection_address_subtitle_ip),
                                style = ZalravioTheme.text.body,
                                color = ZalravioTheme.colorScheme.onSurface,
                            )
                            VSpacer(8.dp)
                            FText(
                                text = stringResource(R.string.onvif_connection_address_continue_domain_button),
                                modifier = Modifier.clickableNoIndication {
                                    // copy sets only addressType and address. Clearing the address
                                    // keeps the typed IP from carrying into domain mode, while
                                    // flags such as addressIsInvalid keep whatever value the model
                                    // holds.
                                    model.updateState {
                                        copy(
                                            addressType = AddressType.DDNS,
                                            address = TextFieldValue()
                                        )
                                    }
                                },
                                style = ZalravioTheme.text.buttonText,
                                color = ZalravioTheme.colorScheme.primary,
                            )
                            VSpacer()
                            // The message is recomputed only when one of the two flags changes.
                            // takeIf returns its non-null receiver when either flag is true, and
                            // let then maps it to the private-IP string. Example: addressIsInvalid
                            // = true and ipAddressIsPrivate = false still shows the private-IP
                            // message. Both false gives null, so no supporting text is shown.
                            val errorMessage = remember(uiState.addressIsInvalid, uiState.ipAddressIsPrivate) {
                                mutableStateOf<String?>(
                                    takeIf { uiState.addressIsInvalid || uiState.ipAddressIsPrivate }?.let {
                                        context.getString(R.string.onvif_connection_address_ip_is_private_error)
                                    }
                                )
                            }
                            // A null address shows as an empty field. The number keyboard fits
                            // numeric IPs, and the Go action runs the same continue path as the
                            // wide button.
                            FOutlinedTextField(
                                value = uiState.address ?: TextFieldValue(),
                                onValueChange = {
                                    model.updateAddress(it)
                                },
                                modifier = Modifier.fillMaxWidth(),
                                placeholder = stringResource(R.string.onvif_connection_address_ip_placeholder),
                                supportingText = errorMessage.value,
                                isError = uiState.addressIsInvalid || uiState.ipAddressIsPrivate,
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Number,
                                    imeAction = ImeAction.Go
                                ),
                                keyboardActions = KeyboardActions(onGo = {
                                    model.onAddressScreenContinue()
                                }),
                                singleLine = true,
                            )
                        }
                        // The explanatory card appears only in IP mode, under the input block.
                        VSpacer(24.dp)
                        InfoCard(
                            text = stringResource(R.string.onvif_connection_address_ip_info_text),
                            containerColor = ZalravioTheme.colorScheme.surface,
                            iconResId = R.drawable.ic_error_24,
                        ) {
                            VSpacer()
                            // Opens the how-to page through the platform URI handler. offset moves
                            // the button 22 dp left when it is placed, without changing its
                            // measured size.
                            FTextButton(
                                text = stringResource(R.string.onvif_connection_address_ip_howto_button),
                                onClick = {
                                    uriHandler.openUri(
                                        "https://wiki.company.example/podklyuchenie-kamer-lyubykh-brendov/kak-poluchit-belyi-ip-adres"
                                    )
                                },
                                modifier = Modifier.offset(x = (-22).dp)
                            )
                        }
                    }
                    else -> {
                        // The domain layout mirrors the IP one but adds a field label and uses the
                        // default text keyboard.
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            FText(
                                text = stringResource(R.string.onvif_connection_address_title_domain),
                                style = ZalravioTheme.text.titleLarge,
                                color = ZalravioTheme.colorScheme.onSurface,
                            )
                            VSpacer(24.dp)
                            FText(
                                text = stringResource(R.string.onvif_connection_address_subtitle_ddns),
                                style = ZalravioTheme.text.body,
                                color = ZalravioTheme.colorScheme.onSurface,
                            )
                            VSpacer(8.dp)
                            FText(
                                text = stringResource(R.string.onvif_connection_address_continue_ip_button),
                                modifier = Modifier.clickableNoIndication {
                                    // Going back to IP mode also clears the address, so domain
                                    // text is not left in the numeric field.
                                    model.updateState {
                                        copy(
                                            addressType = AddressType.IP,
                                            address = TextFieldValue()
                                        )
                                    }
                                },
                                style = ZalravioTheme.text.buttonText,
                                color = ZalravioTheme.colorScheme.primary,
                            )
                            VSpacer()
                            // Keyed only on addressIsInvalid, because ipAddressIsPrivate has no
                            // effect in domain mode. When the flag is true the field shows the
                            // generic invalid-address message.
                            val errorMessage = remember(uiState.addressIsInvalid) {
                                mutableStateOf<String?>(
                                    takeIf { uiState.addressIsInvalid }?.let {
                                        context.getString(R.string.onvif_connection_address_invalid_address_error)
                                    }
                                )
                            }
                            // isError uses the same single flag as the message above, so the error
                            // styling and the text appear and clear together.
                            FOutlinedTextField(
                                value = uiState.address ?: TextFieldValue(),
                                onValueChange = {
                                    model.updateAddress(it)
                                },
                                modifier = Modifier.fillMaxWidth(),
                                label = stringResource(R.string.onvif_connection_address_domain_label),
                                placeholder = stringResource(R.string.onvif_connection_address_domain_placeholder),
                                supportingText = errorMessage.value,
                                isError = uiState.addressIsInvalid,
                                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Go),
                                keyboardActions = KeyboardActions(onGo = {
                                    model.onAddressScreenContinue()
                                }),
                                singleLine = true,
                            )
                        }
                    }
                }
                // Sits outside the when block, so both modes share one Continue button that calls
                // the same model method as the keyboard's Go key.
                VSpacer(24.dp)
                FButtonWide(
                    text = stringResource(R.string.onvif_connection_address_continue_button),
                    onClick = {
                        model.onAddressScreenContinue()
                    }
                )
                VSpacer(24.dp)
                // The support link comes from a string resource, so it can vary by locale or build
                // without touching this code.
                FTextButtonWide(
                    text = stringResource(R.string.onvif_connection_address_help_button),
                    onClick = {
                        uriHandler.openUri(context.getString(R.string.telegram_support_link))
                    }
                )
                // The trailing default spacer gives the scrolled content some bottom space below
                // the help button.
                VSpacer()
            }
        }
    }
}
