/*
 * Renders a scrollable request form for email, phone, city, camera count, camera models, router
 * model and free-text description, and submits it. Every field reads its value from the view
 * model's state and writes each edit straight back through the view model, so the screen itself
 * keeps no form data. Submitting by button or by the keyboard's Go action calls sendPriceRequest.
 * The outcome arrives later as one-off events, which either move on to the finish screen, show an
 * error toast or scroll the form back to the top.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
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
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraRegistration.domain.model.NumberOfCameras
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
 * The screen is stateless apart from scroll position, and all form data lives in the
 * navigator-scoped view model.
 */
class OnvifDeviceConnectToZalravioRequestScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // Voyager scopes this model to the navigator rather than to this screen, so other screens
        // in the same navigator can share the instance and its form state.
        val model = navigator.getNavigatorScreenModel<OnvifDeviceConnectionViewModel>()
        // The delegate re-reads the latest state on each recomposition, and every emission from
        // the state flow triggers recomposition of the fields below.
        val state by model.state.collectAsState()

        // The button and the IME Go action both submit through this helper, so the two paths stay
        // identical. No validation happens here, and any failure returns through the events
        // collected below.
        fun onContinue(model: OnvifDeviceConnectionViewModel) {
            model.sendPriceRequest()
        }

        // Only the second string gets the theme's primary color through withStyle before both
        // parts are passed to getStyledText.
        val title =
            getStyledText(
                stringResource(R.string.onvif_connection_connect_to_zalravio_request_title),
                stringResource(R.string.onvif_connection_connect_to_zalravio_request_title_p1)
                    .withStyle(SpanStyle(color = ZalravioTheme.colorScheme.primary)),
            )

        // The scroll state is hoisted out of the Column so the event handler below can drive the
        // same scroll position the form uses.
        val scrollState = rememberScrollState()

        // The effect is keyed on model, so collection starts when the screen enters composition
        // and restarts only if a different model instance appears. Events emitted while the screen
        // is not composed are not handled by this collector.
        LaunchedEffect(model) {
            model.events.collect { event ->
                when (event) {
                    OnvifDeviceConnectionViewModel.Event.GotoNext -> {
                        // replaceAll clears the whole back stack, so pressing back on the finish
                        // screen cannot return to this form.
                        navigator.replaceAll(OnvifDeviceConnectionFinishScreen())
                    }

                    is OnvifDeviceConnectionViewModel.Event.Error -> {
                        // The toast always shows the same fixed string and does not read anything
                        // from the Error event.
                        Toast
                            .makeText(
                                context,
                                context.getString(R.string.pricing_request_error),
                                Toast.LENGTH_SHORT,
                            ).show()
                    }

                    is OnvifDeviceConnectionViewModel.Event.ScrollToInvalidFields -> {
                        // This scrolls to the top whatever field failed. Because animateScrollTo
                        // suspends inside collect, later events wait until the animation finishes.
                        scrollState.animateScrollTo(0)
                    }
                }
            }
        }

        // In the Column modifier chain, the scaffold padding comes first and then imePadding, both
        // before verticalScroll. The keyboard inset therefore shrinks the scroll viewport itself,
        // so every lower field can still be scrolled into view while the keyboard is open.
        Scaffold(
            topBar = {
                FTopAppBar(
                    onBackClick = {
                        navigator.pop()
                    },
                )
            },
        ) { contentPadding ->
            Column(
                modifier =
                    Modifier
                        .padding(contentPadding)
                        .imePadding()
                        .padding(horizontal = 16.dp)
                        .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The spacers between fields set the vertical rhythm; VSpacer() with no argument
                // uses the component's default height.
                VSpacer(4.dp)

                FText(
                    text = title,
                    style = ZalravioTheme.typography.displaySmall,
                    color = ZalravioTheme.colorScheme.onSurface,
                )

                VSpacer(24.dp)

                FText(
                    text = stringResource(R.string.onvif_connection_connect_to_zalravio_request_subtitle),
                    color = ZalravioTheme.colorScheme.onSurface,
                    style = ZalravioTheme.typography.bodyMedium,
                )

                VSpacer()

                // A null email renders as an empty TextFieldValue. The remember with no keys
                // builds the change lambda once and reuses it across recompositions, so it keeps
                // the model captured on first composition.
                FOutlinedTextField(
                    value = state.email ?: TextFieldValue(),
                    onValueChange =
                        remember<(TextFieldValue) -> Unit> {
                            {
                                // The whole TextFieldValue is passed on, so the view model
                                // receives cursor and selection as well as text.
                                model.updateEmail(it)
                            }
                        },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = stringResource(R.string.onvif_connection_connect_to_zalravio_request_email_placeholder),
                    label = stringResource(R.string.onvif_connection_connect_to_zalravio_request_email_label),
                    isError = state.showEmailError,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    singleLine = true,
                )

                VSpacer()

                // The phone field asks for a numeric keyboard but, unlike the email and city
                // fields, does not pass singleLine.
                PhoneTextField(
                    value = state.phone ?: TextFieldValue(),
                    onValueChange =
                        remember<(TextFieldValue) -> Unit> {
                            {
                                model.updatePhone(it)
                            }
                        },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = stringResource(R.string.onvif_connection_connect_to_zalravio_request_phone_placeholder),
                    label = stringResource(R.string.onvif_connection_connect_to_zalravio_request_phone_label),
                    isError = state.showPhoneError,
                    keyboardOptions =
                        KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Next,
                        ),
                )

                VSpacer()

                // City uses ImeAction.Done, which ends the keyboard's Next chain before the radio
                // group, since that group cannot take text focus.
                FOutlinedTextField(
                    value = state.city ?: TextFieldValue(),
                    onValueChange =
                        remember<(TextFieldValue) -> Unit> {
                            {
                                model.updateCity(it)
                            }
                        },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = stringResource(R.string.onvif_connection_connect_to_zalravio_request_city_placeholder),
                    label = stringResource(R.string.onvif_connection_connect_to_zalravio_request_city_label),
                    isError = state.showCityError,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    singleLine = true,
                )

                VSpacer(24.dp)

                // The list is rebuilt on every recomposition because its titles come from string
                // resources read during composition.
                val items =
                    persistentListOf(
                        RadioGroupItem(
                            "UpTo2",
                            stringResource(R.string.onvif_connection_connect_to_zalravio_request_cams_quantity_option_less_than_3),
                        ),
                        RadioGroupItem(
                            key = "From3To9",
                            title = stringResource(R.string.onvif_connection_connect_to_zalravio_request_cams_quantity_option_3_9),
                        ),
                        RadioGroupItem(
                            key = "TenAndMore",
                            title = stringResource(R.string.onvif_connection_connect_to_zalravio_request_cams_quantity_option_more_than_9),
                        ),
                    )

                // While numberOfCameras is null, selectedKey is null and no option is marked, so
                // "no choice yet" stays different from any of the three counts.
                FRadioGroup(
                    options = items,
                    selectedKey = state.numberOfCameras?.name,
                    onSelected =
                        remember<(RadioGroupItem) -> Unit> {
                            {
                                // The radio keys must match NumberOfCameras constant names
                                // exactly; valueOf throws on any key that has no matching
                                // constant, and selectedKey reads back the same name to mark
                                // the chosen option.
                                model.updateState { copy(numberOfCameras = NumberOfCameras.valueOf(it.key)) }
                            }
                        },
                    title = stringResource(R.string.onvif_connection_connect_to_zalravio_request_cams_quantity_title),
                )

                VSpacer()

                // This field and the two after it write through updateState with copy instead of
                // dedicated updaters, and none of them passes isError, so validation problems are
                // never shown on them.
                FOutlinedTextField(
                    value = state.cameraModels ?: TextFieldValue(),
                    onValueChange =
                        remember<(TextFieldValue) -> Unit> {
                            {
                                // minLines = 3 without singleLine lets this field grow, and the
                                // Enter key inserts a newline instead of moving focus.
                                model.updateState { copy(cameraModels = it) }
                            }
                        },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = stringResource(R.string.onvif_connection_connect_to_zalravio_request_camera_models_placeholder),
                    label = stringResource(R.string.onvif_connection_connect_to_zalravio_request_camera_models_label),
                    minLines = 3,
                )

                VSpacer()

                FOutlinedTextField(
                    value = state.routerModel ?: TextFieldValue(),
                    onValueChange =
                        remember<(TextFieldValue) -> Unit> {
                            {
                                // Router model is single-line with ImeAction.Next, which moves
                                // focus on to the description field.
                                model.updateState { copy(routerModel = it) }
                            }
                        },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = stringResource(R.string.onvif_connection_connect_to_zalravio_request_router_model_placeholder),
                    label = stringResource(R.string.onvif_connection_connect_to_zalravio_request_router_model_label),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    singleLine = true,
                )

                VSpacer()

                // Description is the last field. Its Go action submits the form exactly as the
                // button does, through the same onContinue helper.
                FOutlinedTextField(
                    value = state.description ?: TextFieldValue(),
                    onValueChange =
                        remember<(TextFieldValue) -> Unit> {
                            {
                                model.updateState { copy(description = it) }
                            }
                        },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = stringResource(R.string.onvif_connection_pricing_request_description_placeholder),
                    label = stringResource(R.string.onvif_connection_pricing_request_description_label),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Go),
                    keyboardActions =
                        KeyboardActions(
                            onGo = {
                                onContinue(model)
                            },
                        ),
                    minLines = 3,
                )

                VSpacer()

                // A tap only asks the view model to send, so repeated taps before an event arrives
                // each call sendPriceRequest again.
                FButtonWide(
                    text = stringResource(R.string.onvif_connection_connect_to_zalravio_request_continue_button),
                    onClick = {
                        onContinue(model)
                    },
                )

                // The trailing spacer keeps the button clear of the bottom edge when the column is
                // scrolled fully down.
                VSpacer()
            }
        }
    }
}
