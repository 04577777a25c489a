/*
 * Collects an SSID string for camera registration, hands it to the registration view model, then
 * moves on to password entry. The typed text is held in a remembered TextFieldValue state. Two
 * derived states turn it into a length check and a continue flag, which drive the field's error
 * display and the button's enabled state. Both the keyboard Go action and the continue button go
 * through onContinue, which checks the flag again, passes the text to the model and replaces this
 * screen with the password screen.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wifi.viewModel.FCWifiRegistrationViewModel
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.windowInsetsWithImePadding
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FMediumAdaptiveTopAppBar
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.component.SimpleLabel

class FCWifiRegistrationSsidEntryScreen : UniqueScreen() {

   @Composable
   override fun Content() {
      val navigator = LocalNavigator.currentOrThrow
      // The model is obtained per navigator rather than per screen, so the instance outlives the
      // replace performed in onContinue.
      val model: FCWifiRegistrationViewModel = navigator.getNavigatorScreenModel<FCWifiRegistrationViewModel>()

      val ssid = remember { mutableStateOf(TextFieldValue()) }
      // The bound is strict: 19 characters pass and 20 or more fail. An empty field also passes,
      // so blankness is checked separately in canContinue.
      val isLengthOk = remember { derivedStateOf { ssid.value.text.length < 20 } }
      // This needs at least one non-whitespace character, so "   " is rejected even though its
      // length passes.
      val canContinue = remember { derivedStateOf { !ssid.value.text.isBlank() && isLengthOk.value } }

      val focusRequester = remember { FocusRequester() }

      Scaffold(
         topBar = {
            FMediumAdaptiveTopAppBar(
               title = stringResource(id = R.string.fc_pairing_wifi_addition_title),
               onBackClick = remember(navigator) { { navigator.pop() } },
            )
         }
      ) { paddingValues ->
         Column(
            modifier = Modifier
               .windowInsetsWithImePadding(paddingValues)
               .fillMaxWidth()
               .wrapContentWidth()
               .fillMaxWidthAdaptive()
               .padding(horizontal = 16.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
         ) {
            SimpleLabel(stringResource(id = R.string.fc_pairing_wifi_addition_subtitle))
            VSpacer()
            FOutlinedTextField(
               modifier = Modifier
                  .fillMaxWidth()
                  .focusRequester(focusRequester),
               label = stringResource(id = R.string.fc_pairing_wifi_addition_ssid_label),
               value = ssid.value,
               placeholder = stringResource(id = R.string.fc_pairing_wifi_addition_ssid_placeholder),
               supportingText = isLengthOk.value.not().let {
                  // The error text appears only for an over-long value. A blank field shows no
                  // message and only leaves the button disabled.
                  if (it) stringResource(id = R.string.fc_pairing_wifi_addition_ssid_error)
                  else null
               },
               isError = isLengthOk.value.not(),
               onValueChange = remember { { ssid.value = it } },
               keyboardOptions = remember {
                  KeyboardOptions(
                     keyboardType = KeyboardType.Text,
                     imeAction = ImeAction.Go
                  )
               },
               keyboardActions = remember {
                  // These actions are remembered once, so onContinue receives canContinue and ssid
                  // as State objects and reads the current text when Go is pressed, not the value
                  // from the first composition.
                  KeyboardActions(
                     onGo = {
                        onContinue(model, navigator, canContinue, ssid)
                     }
                  )
               },
               singleLine = true
            )

            // The key is a remembered requester, so focus is requested once when the screen first
            // composes and not on each recomposition.
            LaunchedEffect(focusRequester) {
               focusRequester.requestFocus()
            }

            VSpacer()
            // The button is disabled while canContinue is false. The keyboard Go path has no such
            // gate, which is why onContinue checks again.
            FButtonWide(
               text = stringResource(id = R.string.fc_pairing_wifi_addition_continue_button),
               enabled = canContinue.value,
               onClick = remember(model, navigator) {
                  { onContinue(model, navigator, canContinue, ssid) }
               }
            )
         }
      }
   }

   /**
    * The button and the Go key both call this. It does nothing for blank input or input of 20 or
    * more characters. Otherwise it records the text in the model first and then navigates.
    */
   private fun onContinue(
      model: FCWifiRegistrationViewModel,
      navigator: Navigator,
      canContinue: State<Boolean>,
      ssid: MutableState<TextFieldValue>
   ) {
      if (canContinue.value) {
         model.onUserAddedNetwork(ssid.value.text)
         // replace swaps this screen out of the navigator stack instead of pushing, so going back
         // from the password screen does not return to this entry.
         navigator replace FCWifiRegistrationPasswordEntryScreen()
      }
   }
}
