/*
 * Builds a scrollable test screen that opens paywall bottom sheets, pairs cameras from fixed
 * shared links, and previews the theme's typography and text field variants. Paywall buttons hand
 * a new PaywallScreen to the bottom sheet navigator. Pairing buttons go through the local pair
 * function, which runs the view model's pairing use case in a coroutine tied to this composition
 * and shows a toast on success. Three text fields share a single remembered value, which also
 * controls whether the last button is enabled. The phone field and the toggle button each keep
 * their own state.
 */
package io.evsavan.zalravio.main.presentation.view.sandbox

import android.widget.Toast

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.zalravio.R
import io.evsavan.zalravio.analytics.events.paywall.PaywallReferrer
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.devicePairing.cameraphonePairing.domain.usecase.state.CameraphonePairingProcessState
import io.evsavan.zalravio.paywall.presentation.view.PaywallScreen
import io.evsavan.zalravio.paywall.presentation.viewmodel.CustomPaywallType
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * A Voyager screen whose Content only delegates to SandboxContent, so all state and layout live in
 * that private composable.
 */
class SandboxScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        SandboxContent()
    }

    @Composable
    private fun SandboxContent() {
        // The view model is obtained through Voyager's Hilt integration and is only used for its
        // pairing use case and its remote cameras controller.
        val vm = getViewModel<TempVM>()
        val context = LocalContext.current
        // Coroutines launched from this scope are cancelled when SandboxContent leaves the
        // composition, so a pairing flow still being collected stops when the screen is disposed.
        val coroutineScope = rememberCoroutineScope()
        // currentOrThrow throws if no bottom sheet navigator is provided above this screen, so the
        // paywall buttons need one in the composition locals.
        val bsNavigator = LocalBottomSheetNavigator.currentOrThrow

        // Pairs a camera from a shared link and shows a toast once pairing succeeds.
        fun pair(link: String) {
            // Each call launches a separate coroutine, so tapping two pairing buttons, or one
            // button twice, collects two pairing flows at once.
            coroutineScope.launch {
                // The use case returns a flow of pairing states. collectLatest cancels handling of
                // an earlier state when a newer one arrives, and every state other than
                // PairSuccess is ignored.
                vm.pairDeviceWithSharedLinkUseCase.executeFlow(
                    link = link,
                    remoteCamerasController = vm.remoteCamsController
                ).collectLatest { processState ->
                    if (processState is CameraphonePairingProcessState.PairSuccess) {
                        // The toast uses the context captured from LocalContext when the
                        // composable ran, and it fires once for each PairSuccess state the flow
                        // emits.
                        Toast.makeText(context, "Camera paired!", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

        // The paddingValues from the Scaffold are applied to the Box so the content is not drawn
        // under the top bar.
        Scaffold(
            topBar = { TopBar(text = "Sandbox") }
        ) { paddingValues ->
            Box(
                Modifier
                    .padding(paddingValues)
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // Modifier.align(Alignment.Center) overrides the Box's TopStart contentAlignment
                // for this column. The padding comes after verticalScroll, so it sits inside the
                // scrolling area and scrolls with the content.
                Column(
                    Modifier
                        .verticalScroll(rememberScrollState())
                        .align(Alignment.Center)
                        .padding(16.dp)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Opens the paywall with its default arguments. The second argument to show is
                    // passed as true by both paywall buttons.
                    FButtonWide(
                        text = "Show Paywall",
                        onClick = {
                            bsNavigator.show(PaywallScreen(), true)
                        }
                    )

                    // Same as above, but the paywall is built with the HD type and the Hd
                    // referrer, so this sheet can be compared with the default one.
                    FButtonWide(
                        text = "Show Paywall2",
                        onClick = {
                            bsNavigator.show(PaywallScreen(type = CustomPaywallType.HD,
                                referer = PaywallReferrer.Hd), true)
                        }
                    )
                    // The larger gap separates the paywall buttons from the camera pairing
                    // buttons.
                    VSpacer(59.dp)

                    // Each pairing button only differs in the fixed link it passes to pair.
                    // Success is reported by the same toast for all of them.
                    FButtonWide(
                        text = "Dev: Add Gandalf camera",
                        onClick = { pair(link = "https://dev-share.example/s/SHARE_TOKEN_DEV") }
                    )

                    FButtonWide(
                        text = "Add Boca13 camera",
                        onClick = { pair(link = "https://share.example/s/g/SHARE_TOKEN_1") }
                    )

                    FButtonWide(
                        text = "Add Boca7 camera",
                        onClick = { pair(link = "https://share.example/s/g/SHARE_TOKEN_2") }
                    )

                    FButtonWide(
                        text = "Add CityView F-camera",
                        onClick = { pair(link = "https://share.example/s/SHARE_TOKEN_3") }
                    )

                    FButtonWide(
                        text = "Add Avenue1",
                        onClick = { pair(link = "https://share.example/s/g/SHARE_TOKEN_4") }
                    )

                    FButtonWide(
                        text = "Add BocaPiter1",
                        onClick = { pair(link = "https://share.example/s/g/SHARE_TOKEN_5") }
                    )

                    // Each text below is drawn in the typography style it names, with the
                    // onSurface color, so every style can be checked by eye in one column.
                    FText(
                        text = "HeadlineLarge",
                        style = ZalravioTheme.typography.headlineLarge,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    VSpacer()
                    FText(
                        text = "HeadlineMedium",
                        style = ZalravioTheme.typography.headlineMedium,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    VSpacer()
                    FText(
                        text = "HeadlineSmall",
                        style = ZalravioTheme.typography.headlineSmall,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    VSpacer()
                    FText(
                        text = "titleLarge",
                        style = ZalravioTheme.typography.titleLarge,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    VSpacer()
                    FText(
                        text = "titleMedium",
                        style = ZalravioTheme.typography.titleMedium,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    VSpacer()
                    FText(
                        text = "titleSmall",
                        style = ZalravioTheme.typography.titleSmall,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    VSpacer()
                    FText(
                        text = "bodyLarge",
                        style = ZalravioTheme.typography.bodyLarge,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    VSpacer()
                    FText(
                        text = "bodyMedium",
                        style = ZalravioTheme.typography.bodyMedium,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    VSpacer()
                    FText(
                        text = "bodySmall",
                        style = ZalravioTheme.typography.bodySmall,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    VSpacer()
                    FText(
                        text = "labelLarge",
                        style = ZalravioTheme.typography.labelLarge,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    VSpacer()
                    // The Material Text is used here instead of FText, with Medium weight added on
                    // top of labelLarge, so it can be compared with the FText line below that uses
                    // Bold.
                    Text(
                        text = "labelLarge weight 500",
                        style = ZalravioTheme.typography.labelLarge,
                        fontWeight = FontWeight.Medium,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    VSpacer()
                    FText(
                        text = "labelLarge weight 700",
                        style = ZalravioTheme.typography.labelLarge,
                        color = ZalravioTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Bold
                    )
                    VSpacer()
                    FText(
                        text = "labelMedium",
                        style = ZalravioTheme.typography.labelMedium,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    VSpacer()
                    FText(
                        text = "labelSmall",
                        style = ZalravioTheme.typography.labelSmall,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    VSpacer()
                    // The text field value is remembered inside the column's scope and survives
                    // recomposition. The same state object feeds all three fields below, so typing
                    // in any one of them updates all three.
                    val text = remember {
                        mutableStateOf(TextFieldValue(""))
                    }
                    val phoneText = remember {
                        mutableStateOf(TextFieldValue(""))
                    }
                    // The plain field has no label or helper text and shows only the shared value.
                    FOutlinedTextField(
                        value = text.value,
                        onValueChange = { text.value = it },
                        modifier = Modifier
                            .fillMaxWidth()
                    )
                    VSpacer()
                    // The supporting text counts the characters of the shared value. For example,
                    // typing "abc" shows "counter = 3".
                    FOutlinedTextField(
                        value = text.value,
                        onValueChange = { text.value = it },
                        modifier = Modifier
                            .fillMaxWidth(),
                        label = "Label",
                        placeholder = "Placeholder",
                        supportingText = "counter = ${text.value.text.length}"
                    )
                    VSpacer()
                    // The error state and the message come from the same rule. With "abc" (length
                    // 3) the field is in error and shows the message, while with "abcd" the
                    // message becomes null and is not shown. Because the value starts empty, this
                    // field is in error before anything is typed.
                    FOutlinedTextField(
                        value = text.value,
                        onValueChange = { text.value = it },
                        modifier = Modifier
                            .fillMaxWidth(),
                        label = "Label",
                        placeholder = "Placeholder",
                        isError = text.value.text.length < 4,
                        supportingText = if (text.value.text.length < 4) "Password can't be shorter than 4 characters" else null
                    )
                    // The phone field has its own phoneText state, separate from the three fields
                    // above. Its trailing button replaces the value with an empty TextFieldValue,
                    // which clears both the text and the selection.
                    VSpacer()
                    // The "+7" prefix is only displayed and is not part of phoneText, so the stored
                    // value holds just the digits typed.
                    FOutlinedTextField(
                        value = phoneText.value,
                        onValueChange = { phoneText.value = it },
                        modifier = Modifier
                            .fillMaxWidth(),
                        label = "Phone",
                        placeholder = "Phone",
                        trailingIcon = {
                            IconButton(
                                onClick = { phoneText.value = TextFieldValue("") }
                            ) { Icon(painter = painterResource(R.drawable.ic_cross_small), contentDescription = "") }
                        },
                        prefix = "+7"
                    )
                    VSpacer()
                    // The toggle starts as false and is kept only across recompositions, not as
                    // saved instance state.
                    val checked = remember {
                        mutableStateOf(false)
                    }
                    // The label shows the current toggle value as "true" or "false". The button is
                    // enabled only when the shared text has at least 4 characters, the same limit
                    // the error field uses, so the button can be pressed exactly when that field
                    // shows no error.
                    FButtonWide(
                        text = checked.value.toString(),
                        enabled = text.value.text.length >= 4,
                        onClick = {
                            checked.value = !checked.value
                        }
                    )
                }
            }
        }
    }
}
