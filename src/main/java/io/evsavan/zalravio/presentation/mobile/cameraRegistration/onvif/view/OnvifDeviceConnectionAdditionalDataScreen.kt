/*
 * Collects contact and equipment details for an ONVIF camera connection request and submits them
 * through a view model shared by the navigator. Every field reads its value from the view model's
 * state flow and writes each edit straight back, so the view model holds all the form data. A
 * coroutine tied to the view model handles one-shot events. On success the whole back stack is
 * replaced with the finish screen, on error a toast appears, and on invalid input the form scrolls
 * back to the top. The continue button and the keyboard Go action on the last field both submit
 * through the same helper.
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
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.viewModel.OnvifDeviceConnectionViewModel
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.viewModel.OnvifDeviceConnectionViewModel.Event
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.windowInsetsWithImePadding
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.PhoneTextField
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * Holds no fields of its own, so a recreated screen reads everything back from the view model.
 */
class OnvifDeviceConnectionAdditionalDataScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val context = LocalContext.current
        // The screen model is scoped to the navigator rather than to this screen. Any screen under
        // the same navigator that asks for this type gets the same instance, and entered values
        // last as long as the navigator does.
        val viewModel = navigator.getNavigatorScreenModel<OnvifDeviceConnectionViewModel>()
        // Reading state through this delegate recomposes the form whenever the view model
        // publishes a new state.
        val state by viewModel.state.collectAsState()
        val scrollState = rememberScrollState()

        // Keyed on the view model, so the event collection starts once and restarts only if a
        // different instance is returned. It is cancelled when the screen leaves composition.
        LaunchedEffect(viewModel) {
            viewModel.events.collect { event ->
                when (event) {
                    Event.GotoNext -> {
                        // The back stack is replaced instead of pushed onto, so pressing back on
                        // the finish screen cannot return to this already-submitted form.
                        navigator.replaceAll(OnvifDeviceConnectionFinishScreen())
                    }

                    is Event.Error -> {
                        // The error event's contents are ignored, and every failure shows the same
                        // generic request-error text.
                        Toast.makeText(
                            context,
                            context.getString(R.string.pricing_request_error),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    is Event.ScrollToInvalidFields -> {
                        // Email and phone are the only fields here that can show an error state,
                        // and both sit near the top. Scrolling to offset 0 brings them into view.
                        scrollState.animateScrollTo(0)
                    }
                }
            }
        }

        Scaffold(
            topBar = {
                FTopAppBar(
                    onBackClick = { navigator.pop() }
                )
            }
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .windowInsetsWithImePadding(paddingValues)
                    .fillMaxWidth()
                    .wrapContentWidth()
                    .fillMaxWidthAdaptive()
                    .padding(horizontal = 16.dp)
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                VSpacer(4.dp)
                FText(
                    text = stringResource(R.string.onvif_connection_additional_data_title),
                    style = ZalravioTheme.text.titleLarge,
                    color = ZalravioTheme.colorScheme.onSurface
                )
                VSpacer(24.dp)
                FText(
                    text = stringResource(R.string.onvif_connection_additional_data_subtitle),
                    style = ZalravioTheme.text.body,
                    color = ZalravioTheme.colorScheme.onSurface
                )
                VSpacer()
                // A null email in state is shown as an empty field. Edits go through a dedicated
                // update method, unlike the camera, router and description fields below.
                FOutlinedTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = state.email ?: TextFieldValue(),
                    onValueChange = { viewModel.updateEmail(it) },
                    label = stringResource(R.string.onvif_connection_additional_email_label),
                    placeholder = stringResource(R.string.onvif_connection_additional_email_placeholder),
                    isError = state.showEmailError,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                )
                VSpacer()
                // The phone field uses its own phone input component but follows the same
                // null-to-empty and error-flag pattern as email.
                PhoneTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = state.phone ?: TextFieldValue(),
                    onValueChange = { viewModel.updatePhone(it) },
                    label = stringResource(R.string.onvif_connection_pricing_request_phone_label),
                    placeholder = stringResource(R.string.onvif_connection_pricing_request_phone_placeholder),
                    isError = state.showPhoneError,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                )
                VSpacer()
                // The camera model, router model and description are written with a plain state
                // copy and have no error flag, so this screen never marks them invalid.
                FOutlinedTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = state.cameraModel ?: TextFieldValue(),
                    onValueChange = { viewModel.updateState { copy(cameraModel = it) } },
                    label = stringResource(R.string.onvif_connection_additional_camera_model_label),
                    placeholder = stringResource(R.string.onvif_connection_additional_camera_model_placeholder),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                )
                VSpacer()
                FOutlinedTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = state.routerModel ?: TextFieldValue(),
                    onValueChange = { viewModel.updateState { copy(routerModel = it) } },
                    label = stringResource(R.string.onvif_connection_additional_router_model_label),
                    placeholder = stringResource(R.string.onvif_connection_additional_router_model_placeholder),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                )
                VSpacer()
                // The description is the last field. Its Go action submits the form the same way
                // the continue button does, and at least three lines are kept visible.
                FOutlinedTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = state.description ?: TextFieldValue(),
                    onValueChange = { viewModel.updateState { copy(description = it) } },
                    label = stringResource(R.string.onvif_connection_pricing_request_description_label),
                    placeholder = stringResource(R.string.onvif_connection_pricing_request_description_placeholder),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Go),
                    keyboardActions = KeyboardActions(onGo = { onContinue(viewModel) }),
                    minLines = 3,
                )
                VSpacer()
                // Pressing the button only starts the request. Navigation, error toasts and
                // scrolling happen later through the event collector above.
                FButtonWide(
                    text = stringResource(R.string.onvif_connection_additional_data_continue_button),
                    onClick = { onContinue(viewModel) }
                )
                VSpacer()
            }
        }
    }

    /**
     * Shared by the continue button and the description field's Go action, so both paths send
     * identical requests.
     */
    private fun onContinue(viewModel: OnvifDeviceConnectionViewModel) {
        // This screen has no city field, so the request is sent without one.
        viewModel.sendPriceRequest(cityRequired = false)
    }
}
