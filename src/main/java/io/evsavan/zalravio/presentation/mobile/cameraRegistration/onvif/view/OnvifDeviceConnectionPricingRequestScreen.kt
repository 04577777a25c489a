/*
 * Shows a scrollable form for requesting a price for connecting an ONVIF device, and sends that
 * request. The fields are email, phone and city, four single-choice questions and a free-text
 * description. Every input writes into the state of a view model, and the screen redraws from that
 * state. Submitting calls the view model, and the outcome comes back as one-off events that this
 * screen reacts to: a successful request replaces the whole back stack with the finish screen, an
 * error shows a toast, and invalid fields scroll the form back to the top.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.view

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.Alignment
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
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraRegistration.domain.model.InstallationRequired
import io.evsavan.zalravio.cameraRegistration.domain.model.InternetConnection
import io.evsavan.zalravio.cameraRegistration.domain.model.NumberOfCameras
import io.evsavan.zalravio.cameraRegistration.domain.model.NumberOfObjects
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.viewModel.OnvifDeviceConnectionViewModel
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.viewModel.OnvifDeviceConnectionViewModel.Event
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.windowInsetsWithImePadding
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.component.FRadioGroup
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.PhoneTextField
import io.evsavan.zalravio.ui.component.RadioGroupItem
import io.evsavan.zalravio.ui.component.getStyledText
import io.evsavan.zalravio.ui.component.withStyle
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.persistentListOf

class OnvifDeviceConnectionPricingRequestScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val context = LocalContext.current
        // The model is scoped to the navigator rather than to this screen. Other screens in the
        // same navigator that ask for this type get the same instance, so values they entered stay
        // in the shared state while the navigator is alive.
        val viewModel = navigator.getNavigatorScreenModel<OnvifDeviceConnectionViewModel>()
        // Delegating to collectAsState recomposes the form on every new state emission, which
        // keeps the fields, error flags and radio selections in step with the view model.
        val uiState by viewModel.state.collectAsState()
        // The title has two string resources, and only the second is given the theme's primary
        // colour. Both are read during composition, so they follow the current locale.
        val title = getStyledText(
            stringResource(R.string.onvif_connection_pricing_request_title),
            stringResource(R.string.onvif_connection_pricing_request_title_p1).withStyle(SpanStyle(color = ZalravioTheme.colorScheme.primary))
        )
        val scrollState = rememberScrollState()

        // The keyboard Go action and the continue button both call this, so the two ways of
        // submitting stay identical. It returns nothing; validation and network results arrive
        // later through the events flow.
        fun onContinue() {
            viewModel.sendPriceRequest()
        }

        // Keyed on the view model, this effect starts collecting once and restarts only if a
        // different instance is returned. The collection runs in the composition's scope and is
        // cancelled when the screen leaves composition.
        LaunchedEffect(viewModel) {
            viewModel.events.collect { event ->
                when (event) {
                    // replaceAll clears the back stack, so pressing back on the finish screen
                    // cannot return to this already-submitted form.
                    Event.GotoNext -> navigator.replaceAll(OnvifDeviceConnectionFinishScreen())
                    is Event.Error -> Toast.makeText(
                        context,
                        context.getString(R.string.pricing_request_error),
                        Toast.LENGTH_SHORT
                    ).show()

                    is Event.ScrollToInvalidFields -> {
                        // animateScrollTo suspends, so the collector finishes the scroll before it
                        // handles the next event. Scrolling to 0 brings the top fields, where the
                        // error flags are shown, into view.
                        scrollState.animateScrollTo(0)
                    }
                }
            }
        }

        // In the column's modifier chain, fillMaxWidth followed by wrapContentWidth lets the
        // adaptive width make the content narrower than the screen and centres it. The padding is
        // applied before verticalScroll, so it stays outside the scrolling area.
        Scaffold(
            topBar = {
                FTopAppBar(onBackClick = { navigator.pop() })
            },
            content = { contentPadding ->
                Column(
                    modifier = Modifier
                        .windowInsetsWithImePadding(contentPadding)
                        .fillMaxWidth()
                        .wrapContentWidth()
                        .fillMaxWidthAdaptive()
                        .padding(horizontal = 16.dp)
                        .verticalScroll(scrollState),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    VSpacer(height = 4.dp)
                    FText(
                        text = title,
                        style = ZalravioTheme.text.titleLarge,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    VSpacer(height = 24.dp)
                    FText(
                        text = stringResource(R.string.onvif_connection_pricing_request_subtitle),
                        style = ZalravioTheme.text.body,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    VSpacer()
                    // A null email in state is shown as an empty TextFieldValue. Passing the whole
                    // TextFieldValue, not just a String, through updateEmail keeps the cursor and
                    // selection in state. The red error look is set only by the view model's
                    // showEmailError flag.
                    FOutlinedTextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = uiState.email ?: TextFieldValue(),
                        onValueChange = viewModel::updateEmail,
                        label = stringResource(R.string.onvif_connection_pricing_request_email_label),
                        placeholder = stringResource(R.string.onvif_connection_pricing_request_email_placeholder),
                        isError = uiState.showEmailError,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                        singleLine = true
                    )
                    VSpacer()
                    // The number keyboard only changes which keyboard appears; any formatting or
                    // checking of the phone value happens in PhoneTextField or updatePhone.
                    PhoneTextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = uiState.phone ?: TextFieldValue(),
                        onValueChange = viewModel::updatePhone,
                        label = stringResource(R.string.onvif_connection_pricing_request_phone_label),
                        placeholder = stringResource(R.string.onvif_connection_pricing_request_phone_placeholder),
                        isError = uiState.showPhoneError,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Next
                        )
                    )
                    VSpacer()
                    // City is the last text field before the radio groups, so its IME action is
                    // Done rather than Next. No keyboardActions are set for it here.
                    FOutlinedTextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = uiState.city ?: TextFieldValue(),
                        onValueChange = viewModel::updateCity,
                        label = stringResource(R.string.onvif_connection_pricing_request_city_label),
                        placeholder = stringResource(R.string.onvif_connection_pricing_request_city_placeholder),
                        isError = uiState.showCityError,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        singleLine = true
                    )
                    VSpacer(height = 24.dp)
                    // Each option's key is the enum constant's name, and the selection is turned
                    // back into the enum with valueOf. For example, picking the middle option
                    // gives the key "From3To9", which becomes NumberOfCameras.From3To9.
                    // selectedKey is null until a choice has been stored.
                    FRadioGroup(
                        options = persistentListOf(
                            RadioGroupItem(
                                key = NumberOfCameras.UpTo2.name,
                                title = stringResource(R.string.onvif_connection_pricing_request_cams_quantity_option_up_to_2)
                            ),
                            RadioGroupItem(
                                key = NumberOfCameras.From3To9.name,
                                title = stringResource(R.string.onvif_connection_pricing_request_cams_quantity_option_3_9)
                            ),
                            RadioGroupItem(
                                key = NumberOfCameras.TenAndMore.name,
                                title = stringResource(R.string.onvif_connection_pricing_request_cams_quantity_option_more_than_9)
                            ),
                        ),
                        selectedKey = uiState.numberOfCameras?.name,
                        onSelected = { item ->
                            viewModel.updateState {
                                // The keys are built from .name, so valueOf always finds a match
                                // here. A key typed by hand that differs from a constant name
                                // would make valueOf throw IllegalArgumentException.
                                copy(numberOfCameras = NumberOfCameras.valueOf(item.key))
                            }
                        },
                        title = stringResource(R.string.onvif_connection_pricing_request_cams_quantity_title)
                    )
                    VSpacer(height = 24.dp)
                    // Same key-to-enum round trip as the camera count, using NumberOfObjects; only
                    // One and TwoAndMore are offered.
                    FRadioGroup(
                        options = persistentListOf(
                            RadioGroupItem(
                                key = NumberOfObjects.One.name,
                                title = stringResource(R.string.onvif_connection_pricing_request_units_quantity_1)
                            ),
                            RadioGroupItem(
                                key = NumberOfObjects.TwoAndMore.name,
                                title = stringResource(R.string.onvif_connection_pricing_request_units_quantity_more_than_1)
                            )
                        ),
                        selectedKey = uiState.numberOfObjects?.name,
                        onSelected = { item ->
                            viewModel.updateState {
                                // copy changes only numberOfObjects and leaves every other field
                                // of the state as it was.
                                copy(numberOfObjects = NumberOfObjects.valueOf(item.key))
                            }
                        },
                        title = stringResource(R.string.onvif_connection_pricing_request_units_quantity_title)
                    )
                    VSpacer(height = 24.dp)
                    // Three connection choices, with InternetConnection.None meaning no connection
                    // at the site; the stored value is null until one is picked.
                    FRadioGroup(
                        options = persistentListOf(
                            RadioGroupItem(
                                key = InternetConnection.Wired.name,
                                title = stringResource(R.string.onvif_connection_pricing_request_network_wired)
                            ),
                            RadioGroupItem(
                                key = InternetConnection.Mobile.name,
                                title = stringResource(R.string.onvif_connection_pricing_request_network_mobile)
                            ),
                            RadioGroupItem(
                                key = InternetConnection.None.name,
                                title = stringResource(R.string.onvif_connection_pricing_request_network_none)
                            )
                        ),
                        selectedKey = uiState.internetConnection?.name,
                        onSelected = { item ->
                            viewModel.updateState {
                                // Written through updateState directly, with no dedicated updater
                                // in the view model, just like the other radio groups.
                                copy(internetConnection = InternetConnection.valueOf(item.key))
                            }
                        },
                        title = stringResource(R.string.onvif_connection_pricing_request_network_title)
                    )
                    VSpacer(height = 24.dp)
                    // Yes and No map to the InstallationRequired constants. Leaving both
                    // unselected keeps the field null, and this screen does not stop that before
                    // submitting.
                    FRadioGroup(
                        options = persistentListOf(
                            RadioGroupItem(
                                key = InstallationRequired.Yes.name,
                                title = stringResource(R.string.onvif_connection_pricing_request_installation_needed_yes)
                            ),
                            RadioGroupItem(
                                key = InstallationRequired.No.name,
                                title = stringResource(R.string.onvif_connection_pricing_request_installation_needed_no)
                            )
                        ),
                        selectedKey = uiState.installationRequired?.name,
                        onSelected = { item ->
                            viewModel.updateState {
                                // Same valueOf conversion as above; the keys come from
                                // InstallationRequired names, so the lookup matches.
                                copy(installationRequired = InstallationRequired.valueOf(item.key))
                            }
                        },
                        title = stringResource(R.string.onvif_connection_pricing_request_installation_needed_title)
                    )
                    VSpacer()
                    // The description has no error flag here and is written through updateState
                    // with no validation. Its Go action submits the whole form through onContinue,
                    // the same as tapping the button.
                    FOutlinedTextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = uiState.description ?: TextFieldValue(),
                        onValueChange = { value -> viewModel.updateState { copy(description = value) } },
                        label = stringResource(R.string.onvif_connection_pricing_request_description_label),
                        placeholder = stringResource(R.string.onvif_connection_pricing_request_description_placeholder),
                        minLines = 3,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Go),
                        keyboardActions = KeyboardActions(onGo = {
                            onContinue()
                        }),
                    )
                    VSpacer(height = 24.dp)
                    // Tapping the button calls the shared onContinue. The button is not disabled
                    // while a request is running, so repeated taps each call sendPriceRequest.
                    FButtonWide(
                        text = stringResource(R.string.onvif_connection_pricing_request_continue_button),
                        onClick = { onContinue() }
                    )
                    // The trailing spacer keeps the button off the bottom edge when the column is
                    // scrolled to its end.
                    VSpacer()
                }
            }
        )
    }
}
