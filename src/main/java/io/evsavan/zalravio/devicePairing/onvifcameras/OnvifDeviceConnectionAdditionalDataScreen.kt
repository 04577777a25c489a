/*
 * Collects email, phone, camera model, router model and a free-text description for a price
 * request, then submits it through the ONVIF connection view model. Every field reads its value
 * from the view model's state and writes each edit straight back, so the screen keeps no form data
 * of its own. Submitting by the button or by the keyboard's Go key runs the same request. The view
 * model replies on its events flow, which the screen turns into moving to the finish screen, a
 * short error toast, or a scroll back to the top.
 */
package io.evsavan.zalravio.devicePairing.onvifcameras

import io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.viewModel.OnvifDeviceConnectionViewModel

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.viewModel.OnvifDeviceConnectionViewModel.Event
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.PhoneTextField
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * Lives in a Voyager navigator, which supplies both the navigator used for moving between screens
 * and the scope of the shared view model.
 */
class OnvifDeviceConnectionAdditionalDataScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // Shared with the other ONVIF connection screens through the navigator scope
        val viewModel = navigator.getNavigatorScreenModel<OnvifDeviceConnectionViewModel>()
        // Reading state.value inside the layout below makes the screen recompose on every state
        // change, so field values and error flags stay in step with the view model.
        val state = viewModel.state.collectAsState()

        val scrollState = rememberScrollState()

        // Keyed on the view model, so one collector runs per view model instance for as long as
        // the screen is composed, instead of a new one starting on each recomposition.
        LaunchedEffect(viewModel) {
            viewModel.events.collect { event ->
                when (event) {
                    // replaceAll clears the back stack, so pressing back on the finish screen
                    // cannot return to this form or the earlier connection screens.
                    Event.GotoNext -> navigator.replaceAll(
                        OnvifDeviceConnectionFinishScreen(),
                    )

                    is Event.Error -> {
                        // The message is always the same fixed string; nothing carried by the
                        // error event is shown to the user.
                        Toast.makeText(context, context.getString(R.string.pricing_request_error), Toast.LENGTH_SHORT).show()
                    }

                    is Event.ScrollToInvalidFields -> {
                        // Goes to the top rather than to a particular field; email and phone sit
                        // near the top and are the only fields here that show an error state.
                        scrollState.animateScrollTo(0)
                    }
                }
            }
        }

        // Padding order matters: innerPadding keeps content below the top bar, and imePadding
        // comes before verticalScroll so the scroll area shrinks when the keyboard opens and lower
        // fields can still scroll into view.
        Scaffold(
            topBar = {
                FTopAppBar(
                    onBackClick = { navigator.pop() },
                )
            }
        ) { innerPadding ->
            Column(
                modifier = Modifier
                    .padding(innerPadding)
                    .imePadding()
                    .padding(
                        horizontal = 16.dp,
                    )
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                VSpacer(4.dp)

                FText(
                    text = stringResource(R.string.onvif_connection_additional_data_title),
                    style = ZalravioTheme.typography.displaySmall,
                    color = ZalravioTheme.colorScheme.onSurface,
                )
                VSpacer(24.dp)

                FText(
                    text = stringResource(R.string.onvif_connection_additional_data_subtitle),
                    style = ZalravioTheme.typography.bodyMedium,
                    color = ZalravioTheme.colorScheme.onSurface,
                )
                VSpacer()

                // A null email is shown as an empty value. Each edit passes the whole
                // TextFieldValue, including the cursor and selection, to updateEmail. The red
                // error state appears only when the view model sets showEmailError.
                FOutlinedTextField(
                    value = state.value.email ?: TextFieldValue(),
                    onValueChange = viewModel::updateEmail,
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(R.string.onvif_connection_additional_email_label),
                    placeholder = stringResource(R.string.onvif_connection_additional_email_placeholder),
                    isError = state.value.showEmailError,
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Next,
                    ),
                    singleLine = true,
                )

                VSpacer()

                // Works like the email field, with its own update method and error flag, but no
                // singleLine setting is passed here.
                PhoneTextField(
                    value = state.value.phone ?: TextFieldValue(),
                    onValueChange = viewModel::updatePhone,
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(R.string.onvif_connection_pricing_request_phone_label),
                    placeholder = stringResource(R.string.onvif_connection_pricing_request_phone_placeholder),
                    isError = state.value.showPhoneError,
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Next,
                    ),
                )
                VSpacer()

                // Unlike email and phone, the camera model is stored through the general
                // updateState copy and has no error flag, so this screen never marks it invalid.
                FOutlinedTextField(
                    value = state.value.cameraModel ?: TextFieldValue(),
                    onValueChange = { value ->
                        viewModel.updateState {
                            copy(cameraModel = value)
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(R.string.onvif_connection_additional_camera_model_label),
                    placeholder = stringResource(R.string.onvif_connection_additional_camera_model_placeholder),
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Next,
                    ),
                    singleLine = true,
                )

                VSpacer()

                // Stored the same way as the camera model, with no error flag.
                FOutlinedTextField(
                    value = state.value.routerModel ?: TextFieldValue(),
                    onValueChange = { value ->
                        viewModel.updateState {
                            copy(routerModel = value)
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(R.string.onvif_connection_additional_router_model_label),
                    placeholder = stringResource(R.string.onvif_connection_additional_router_model_placeholder),
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Next,
                    ),
                    singleLine = true,
                )

                VSpacer()
                // The only field that can span several lines: minLines is 3 and singleLine is not
                // set. Its Go key submits the form just like the button.
                FOutlinedTextField(
                    value = state.value.description ?: TextFieldValue(),
                    onValueChange = { value ->
                        viewModel.updateState {
                            copy(description = value)
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(R.string.onvif_connection_pricing_request_description_label),
                    placeholder = stringResource(R.string.onvif_connection_pricing_request_description_placeholder),
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Go,
                    ),
                    keyboardActions = KeyboardActions(
                        onGo = {
                            onContinue(viewModel)
                        },
                    ),
                    minLines = 3,
                )
                VSpacer()

                // Tapping the button only sends the request; moving on or showing errors waits for
                // the view model's reply on the events flow.
                FButtonWide(
                    text = stringResource(R.string.onvif_connection_additional_data_continue_button),
                    onClick = {
                        onContinue(viewModel)
                    },
                )

                VSpacer()
            }
        }

    }

    /**
     * Shared by the Go key and the button, so both ways of submitting send exactly the same
     * request.
     */
    private fun onContinue(viewModel: OnvifDeviceConnectionViewModel) {
        // cityRequired is false because this screen only collects contact and model details; it
        // has no city field.
        viewModel.sendPriceRequest(cityRequired = false)
    }
}
