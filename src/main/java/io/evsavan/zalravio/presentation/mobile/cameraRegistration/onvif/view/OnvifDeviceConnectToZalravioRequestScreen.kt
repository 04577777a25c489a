/*
 * Renders a scrollable request form for connecting an ONVIF device, backed by an
 * OnvifDeviceConnectionViewModel obtained from the current navigator. Each field reads its value
 * and error flag from the model's state flow and sends edits back through the model's update
 * methods. Submitting, by the button or the Go key on the last field, calls sendPriceRequest. A
 * LaunchedEffect collects the model's one-off events to navigate to the finish screen, show an
 * error toast, or scroll back to the top.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.view

import android.annotation.SuppressLint
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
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
import io.evsavan.zalravio.cameraRegistration.domain.model.NumberOfCameras
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.viewModel.OnvifDeviceConnectionViewModel
import io.evsavan.zalravio.ui.VSpacer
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
import io.evsavan.zalravio.ui.windowInsetsWithImePadding
import kotlinx.collections.immutable.persistentListOf

class OnvifDeviceConnectToZalravioRequestScreen : UniqueScreen() {
    /**
     * Lint is suppressed because the Toast text is read with context.getString inside the event
     * collector, which runs outside composition where stringResource cannot be called.
     */
    @SuppressLint("LocalContextGetResourceValueCall")
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // Voyager scopes this model to the navigator rather than to this screen, so other screens
        // under the same navigator get the same instance and the same entered values.
        val screenModel = navigator.getNavigatorScreenModel<OnvifDeviceConnectionViewModel>()
        // Every state emission recomposes the form; fields read through state.value at each use.
        val state = screenModel.state.collectAsState()
        // The title is built from two string resources, and withStyle gives the second one the
        // theme's primary color.
        val title = getStyledText(
            stringResource(R.string.onvif_connection_connect_to_zalravio_request_title),
            stringResource(R.string.onvif_connection_connect_to_zalravio_request_title_p1).withStyle(
                SpanStyle(
                    color = ZalravioTheme.colorScheme.primary,
                )
            ),
        )
        // The same scroll state drives the Column's verticalScroll and the ScrollToInvalidFields
        // handler, so both act on one scroll position.
        val scrollState = rememberScrollState()

        // Both the Continue button and the Go key on the description field call this, so submit
        // behaviour stays in one place in the model.
        fun onContinue() {
            screenModel.sendPriceRequest()
        }

        // Keyed on screenModel, so the collector starts once and restarts only if the model
        // instance changes; it is cancelled when this content leaves composition.
        LaunchedEffect(screenModel) {
            screenModel.events.collect { event ->
                when (event) {
                    // replaceAll clears the back stack, so Back from the finish screen cannot
                    // return to this form.
                    OnvifDeviceConnectionViewModel.Event.GotoNext -> {
                        navigator.replaceAll(
                            OnvifDeviceConnectionFinishScreen(),
                        )
                    }

                    is OnvifDeviceConnectionViewModel.Event.Error -> {
                        // Any payload carried by Error is ignored; the user always sees the same
                        // fixed pricing-request error message.
                        Toast.makeText(
                            context,
                            context.getString(R.string.pricing_request_error),
                            Toast.LENGTH_SHORT,
                        ).show()
                    }

                    is OnvifDeviceConnectionViewModel.Event.ScrollToInvalidFields -> {
                        // The email, phone and city fields with error flags sit at the top of the
                        // form, so scrolling to 0 brings them into view. The collector suspends
                        // until the animation ends, so later events wait until then.
                        scrollState.animateScrollTo(0)
                    }
                }

            }
        }

        // Only the top bar and the content slot are set; the back arrow pops this screen without
        // clearing the form state held in the shared model.
        Scaffold(
            topBar = {
                FTopAppBar(
                    onBackClick = { navigator.pop() },
                )
            },
            content = { paddingValues ->
                Column(
                    modifier = Modifier
                        .windowInsetsWithImePadding(paddingValues)
                        .padding(horizontal = 16.dp)
                        .verticalScroll(scrollState),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Spacers set the vertical rhythm; calls without an argument use VSpacer's
                    // default height.
                    VSpacer(4.dp)
                    FText(
                        text = title,
                        color = ZalravioTheme.colorScheme.onSurface,
                        style = ZalravioTheme.text.titleLarge,
                    )
                    VSpacer(24.dp)
                    FText(
                        text = stringResource(R.string.onvif_connection_connect_to_zalravio_request_subtitle),
                        color = ZalravioTheme.colorScheme.onSurface,
                        style = ZalravioTheme.text.body,
                    )
                    VSpacer()
                    // A null email in state is shown as an empty TextFieldValue, so the field
                    // works before the user types anything.
                    FOutlinedTextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = state.value.email ?: TextFieldValue(),
                        onValueChange = { screenModel.updateEmail(it) },
                        label = stringResource(id = R.string.onvif_connection_connect_to_zalravio_request_email_label),
                        placeholder = stringResource(id = R.string.onvif_connection_connect_to_zalravio_request_email_placeholder),
                        isError = state.value.showEmailError,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                        singleLine = true,
                    )
                    VSpacer()
                    // The number keyboard only limits the on-screen keys; any formatting is left
                    // to PhoneTextField and updatePhone.
                    PhoneTextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = state.value.phone ?: TextFieldValue(),
                        onValueChange = { screenModel.updatePhone(it) },
                        label = stringResource(id = R.string.onvif_connection_connect_to_zalravio_request_phone_label),
                        placeholder = stringResource(id = R.string.onvif_connection_connect_to_zalravio_request_phone_placeholder),
                        isError = state.value.showPhoneError,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Next,
                        ),
                    )
                    VSpacer()
                    // Done on the city field closes the keyboard rather than moving on, because
                    // the next input is a radio group.
                    FOutlinedTextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = state.value.city ?: TextFieldValue(),
                        onValueChange = { screenModel.updateCity(it) },
                        label = stringResource(id = R.string.onvif_connection_connect_to_zalravio_request_city_label),
                        placeholder = stringResource(id = R.string.onvif_connection_connect_to_zalravio_request_city_placeholder),
                        isError = state.value.showCityError,
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        singleLine = true,
                    )
                    VSpacer(24.dp)
                    // Each key must match a NumberOfCameras constant name exactly. onSelected maps
                    // the key with valueOf, which throws IllegalArgumentException on a mismatch.
                    // selectedKey maps back with name, so picking "From3To9" stores
                    // NumberOfCameras.From3To9, and the matching option then shows as selected.
                    FRadioGroup(
                        title = stringResource(R.string.onvif_connection_connect_to_zalravio_request_cams_quantity_title),
                        options = persistentListOf(
                            RadioGroupItem(
                                key = "UpTo2",
                                title = stringResource(R.string.onvif_connection_connect_to_zalravio_request_cams_quantity_option_less_than_3),
                            ),
                            RadioGroupItem(
                                key = "From3To9",
                                title = stringResource(R.string.onvif_connection_connect_to_zalravio_request_cams_quantity_option_3_9),
                            ),
                            RadioGroupItem(
                                key = "TenAndMore",
                                title = stringResource(R.string.onvif_connection_connect_to_zalravio_request_cams_quantity_option_more_than_9),
                            ),
                        ),
                        selectedKey = state.value.numberOfCameras?.name,
                        onSelected = { item ->
                            screenModel.updateState { copy(numberOfCameras = NumberOfCameras.valueOf(item.key)) }
                        },
                    )
                    VSpacer()
                    // Camera models, router model and description are written straight into state
                    // with updateState and have no error flag. This field has no singleLine and a
                    // minimum of 3 lines, so it takes free-form multi-line text.
                    FOutlinedTextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = state.value.cameraModels ?: TextFieldValue(),
                        onValueChange = { screenModel.updateState { copy(cameraModels = it) } },
                        label = stringResource(id = R.string.onvif_connection_connect_to_zalravio_request_camera_models_label),
                        placeholder = stringResource(id = R.string.onvif_connection_connect_to_zalravio_request_camera_models_placeholder),
                        minLines = 3,
                    )
                    VSpacer()
                    // The router model field is single-line; the Next key moves focus to the
                    // description field.
                    FOutlinedTextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = state.value.routerModel ?: TextFieldValue(),
                        onValueChange = { screenModel.updateState { copy(routerModel = it) } },
                        label = stringResource(id = R.string.onvif_connection_connect_to_zalravio_request_router_model_label),
                        placeholder = stringResource(id = R.string.onvif_connection_connect_to_zalravio_request_router_model_placeholder),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                        singleLine = true,
                    )
                    VSpacer()
                    // The Go key submits the form from here, the same as tapping the Continue
                    // button.
                    FOutlinedTextField(
                        modifier = Modifier.fillMaxWidth(),
                        value = state.value.description ?: TextFieldValue(),
                        onValueChange = { screenModel.updateState { copy(description = it) } },
                        label = stringResource(id = R.string.onvif_connection_pricing_request_description_label),
                        placeholder = stringResource(id = R.string.onvif_connection_pricing_request_description_placeholder),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Go),
                        keyboardActions = KeyboardActions(onGo = { onContinue() }),
                        minLines = 3,
                    )
                    VSpacer()
                    // The button does not check the fields itself; onContinue leaves that to the
                    // model, which may answer with a ScrollToInvalidFields event.
                    FButtonWide(
                        text = stringResource(R.string.onvif_connection_connect_to_zalravio_request_continue_button),
                        onClick = { onContinue() },
                    )
                    // The trailing spacer keeps the button clear of the bottom edge once the form
                    // is scrolled to its end.
                    VSpacer()
                }
            },
        )
    }
}
