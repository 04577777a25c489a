/*
 * Shows a pricing-request form for connecting ONVIF cameras and sends it through
 * OnvifDeviceConnectionViewModel. Each input reads its value from the view model's state flow and
 * writes edits back through update calls, so the view model holds the whole form. Submitting calls
 * sendPriceRequest, and the screen then reacts to one-off events from the view model: it moves on
 * to the finish screen, shows an error toast or scrolls back to the fields.
 */
package io.evsavan.zalravio.devicePairing.onvifcameras

import io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.viewModel.OnvifDeviceConnectionViewModel

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraRegistration.domain.model.InstallationRequired
import io.evsavan.zalravio.cameraRegistration.domain.model.InternetConnection
import io.evsavan.zalravio.cameraRegistration.domain.model.NumberOfCameras
import io.evsavan.zalravio.cameraRegistration.domain.model.NumberOfObjects
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.FRadioGroup
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.PhoneTextField
import io.evsavan.zalravio.ui.RadioGroupItem
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.getStyledText
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.withStyle
import kotlinx.collections.immutable.persistentListOf

/**
 * A UniqueScreen with no constructor arguments, so everything it shows comes from the view model's
 * state.
 */
class OnvifDeviceConnectionPricingRequestScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val context = LocalContext.current
        // Voyager's getNavigatorScreenModel scopes the model to the navigator rather than to this
        // screen, so other screens on the same navigator can share the same form state.
        val viewModel = navigator.getNavigatorScreenModel<OnvifDeviceConnectionViewModel>()
        // collectAsState recomposes the screen on every state emission, so each field always shows
        // the view model's current values.
        val state by viewModel.state.collectAsState()
        // Builds the heading from two strings, with the second part drawn in the theme's primary
        // color.
        val title = getStyledText(
            stringResource(R.string.onvif_connection_pricing_request_title),
            stringResource(R.string.onvif_connection_pricing_request_title_p1).withStyle(
                SpanStyle(
                    color = ZalravioTheme.colorScheme.primary
                )
            )
        )
        // Held outside the Column so the event handler below can scroll the same state the Column
        // uses.
        val scrollState = rememberScrollState()

        // Submits the form; shared by the keyboard Go action and the continue button
        fun onContinue() {
            viewModel.sendPriceRequest()
        }

        // Keyed on the view model, so collection starts once and restarts only if a different
        // model instance is returned; it stops when the screen leaves composition.
        LaunchedEffect(viewModel)
        {
            // Events are handled one at a time in this coroutine, and an event that matches no
            // branch is ignored.
            viewModel.events.collect {
                when {
                    // GotoNext is compared by equality, while the other two are matched by type.
                    // replaceAll clears the back stack, so Back from the finish screen cannot
                    // return to this form.
                    it == OnvifDeviceConnectionViewModel.Event.GotoNext -> {
                        navigator.replaceAll(OnvifDeviceConnectionFinishScreen())
                    }
                    // The toast always shows the same generic text, and nothing from the Error
                    // event is read.
                    it is OnvifDeviceConnectionViewModel.Event.Error -> {
                        Toast.makeText(
                            context,
                            context.getString(R.string.pricing_request_error),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    // animateScrollTo suspends until the animation ends, so later events wait.
                    // Offset 0 brings the top of the form into view, where the email, phone and
                    // city fields with error flags sit.
                    it is OnvifDeviceConnectionViewModel.Event.ScrollToInvalidFields ->
                        scrollState.animateScrollTo(0)
                }
            }
        }

        // The top bar's back action pops only this screen. The form state stays in the
        // navigator-scoped view model.
        Scaffold(
            topBar = {
                FTopAppBar(
                    onBackClick = { navigator.pop() }
                )
            }
        ) { padding ->
            Column(
                modifier = Modifier
                    .padding(padding)
                    .padding(horizontal = 16.dp)
                    .imePadding()
                    .verticalScroll(scrollState)
            ) {
                VSpacer(4.dp)
                FText(
                    text = title,
                    style = ZalravioTheme.typography.displaySmall,
                    color = ZalravioTheme.colorScheme.onSurface,
                )
                VSpacer(24.dp)
                FText(
                    text = stringResource(R.string.onvif_connection_pricing_request_subtitle),
                    style = ZalravioTheme.typography.bodyMedium,
                    color = ZalravioTheme.colorScheme.onSurface,
                )
                VSpacer()
                // A null email in state is shown as an empty field. The lambda is remembered once,
                // so recompositions pass the same callback instance, which holds the first view
                // model.
                FOutlinedTextField(
                    value = state.email ?: TextFieldValue(),
                    onValueChange = remember { { viewModel.updateEmail(it) } },
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(R.string.onvif_connection_pricing_request_email_label),
                    placeholder = stringResource(R.string.onvif_connection_pricing_request_email_placeholder),
                    isError = state.showEmailError,
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Next
                    ),
                    singleLine = true,
                )
                VSpacer()
                // The phone goes through its own updatePhone call rather than updateState. The
                // keyboard is numeric, and its error flag comes from showPhoneError.
                PhoneTextField(
                    value = state.phone ?: TextFieldValue(),
                    onValueChange = remember { { viewModel.updatePhone(it) } },
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(R.string.onvif_connection_pricing_request_phone_label),
                    placeholder = stringResource(R.string.onvif_connection_pricing_request_phone_placeholder),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next
                    ),
                    isError = state.showPhoneError
                )
                VSpacer()
                // Done is used here instead of Next, so the keyboard does not move focus on into
                // the radio groups below.
                FOutlinedTextField(
                    value = state.city ?: TextFieldValue(),
                    onValueChange = remember { { viewModel.updateCity(it) } },
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(R.string.onvif_connection_pricing_request_city_label),
                    placeholder = stringResource(R.string.onvif_connection_pricing_request_city_placeholder),
                    isError = state.showCityError,
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Done
                    ),
                    singleLine = true,
                )
                VSpacer(24.dp)
                // selectedKey is the enum constant's name, so a null value in state shows no
                // option selected. The item keys must match the constant names exactly.
                FRadioGroup(
                    options = persistentListOf(
                        RadioGroupItem("UpTo2", stringResource(R.string.onvif_connection_pricing_request_cams_quantity_option_up_to_2)),
                        RadioGroupItem("From3To9", stringResource(R.string.onvif_connection_pricing_request_cams_quantity_option_3_9)),
                        RadioGroupItem("TenAndMore", stringResource(R.string.onvif_connection_pricing_request_cams_quantity_option_more_than_9)),
                    ),
                    selectedKey = state.numberOfCameras?.name,
                    onSelected = remember {{
                        // For example, picking the second option runs
                        // NumberOfCameras.valueOf("From3To9"). A key with no matching constant
                        // would throw IllegalArgumentException inside the click handler.
                        viewModel.updateState { copy(numberOfCameras = NumberOfCameras.valueOf(it.key)) }
                    }},
                    title = stringResource(R.string.onvif_connection_pricing_request_cams_quantity_title),
                )
                VSpacer(24.dp)
                FRadioGroup(
                    options = persistentListOf(
                        RadioGroupItem("One", stringResource(R.string.onvif_connection_pricing_request_units_quantity_1)),
                        RadioGroupItem("TwoAndMore", stringResource(R.string.onvif_connection_pricing_request_units_quantity_more_than_1))
                    ),
                    selectedKey = state.numberOfObjects?.name,
                    onSelected = remember {{
                        // Uses the same key-to-enum rule: "One" and "TwoAndMore" are passed to
                        // NumberOfObjects.valueOf.
                        viewModel.updateState { copy(numberOfObjects = NumberOfObjects.valueOf(it.key)) }
                    }},
                    title = stringResource(R.string.onvif_connection_pricing_request_units_quantity_title),
                )
                VSpacer(24.dp)
                FRadioGroup(
                    options = persistentListOf(
                        RadioGroupItem("Wired", stringResource(R.string.onvif_connection_pricing_request_network_wired)),
                        RadioGroupItem("Mobile", stringResource(R.string.onvif_connection_pricing_request_network_mobile)),
                        RadioGroupItem("None", stringResource(R.string.onvif_connection_pricing_request_network_none))
                    ),
                    selectedKey = state.internetConnection?.name,
                    onSelected = remember {{
                        // "Wired", "Mobile" and "None" are resolved through
                        // InternetConnection.valueOf. "None" here is a chosen option and is
                        // separate from the null value that means nothing is selected yet.
                        viewModel.updateState { copy(internetConnection = InternetConnection.valueOf(it.key)) }
                    }},
                    title = stringResource(R.string.onvif_connection_pricing_request_network_title),
                )
                VSpacer(24.dp)
                // The keys "Yes" and "No" must equal InstallationRequired constant names, because
                // the onSelected passes them to valueOf.
                FRadioGroup(
                    options = persistentListOf(
                        RadioGroupItem("Yes", stringResource(R.string.onvif_connection_pricing_request_installation_needed_yes)),
                        RadioGroupItem("No", stringResource(R.string.onvif_connection_pricing_request_installation_needed_no))
                    ),
                    selectedKey = state.installationRequired?.name,
                    onSelected = remember{ { viewModel.updateState { copy(installationRequired = InstallationRequired.valueOf(it.key)) } } },
                    title = stringResource(R.string.onvif_connection_pricing_request_installation_needed_title),
                )
                VSpacer()
                // The description has no error flag and is stored with a plain state copy. It is
                // shown with at least three lines and is not single-line.
                FOutlinedTextField(
                    value = state.description ?: TextFieldValue(),
                    onValueChange = remember{ { viewModel.updateState { copy(description = it) } } },
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(R.string.onvif_connection_pricing_request_description_label),
                    placeholder = stringResource(R.string.onvif_connection_pricing_request_description_placeholder),
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Go
                    ),
                    keyboardActions = KeyboardActions(onGo = { onContinue() }),
                    minLines = 3,
                )
                VSpacer(24.dp)
                // A tap only asks the view model to send the request. Navigation or an error toast
                // follows only when the matching event arrives in the collector above.
                FButtonWide(
                    text = stringResource(R.string.onvif_connection_pricing_request_continue_button),
                    onClick = { onContinue() }
                )
                // Adds spacing at the bottom so the button does not sit against the lower edge
                // when scrolled to the end.
                VSpacer()
            }
        }
    }
}
