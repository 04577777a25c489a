/*
 * Shows a sandbox screen for trying UI components by hand: Content draws a RectEditor whose
 * rectangle lives in remembered state, and a red "ERROR" label appears when the rectangle's area
 * goes above a limit. Two private composables hold further samples. ComponentSamples opens paywall
 * screens through the main and bottom-sheet navigators and shows a slider, typography styles and
 * text fields that share remembered state. OrientationSamples sends portrait or landscape requests
 * to the hosting activity through ScreenOrientationHandler. A remembered request flag tracks the
 * pending orientation so that an effect can clear the request once the device angle matches it.
 */
package io.evsavan.zalravio.presentation.mobile.main.view.sandbox

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.common.log.logde
import io.evsavan.common.ui.currentWindowType
import io.evsavan.common.utils.getActivityContext
import io.evsavan.zalravio.analytics.events.paywall.PaywallReferrer
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.ScreenOrientation
import io.evsavan.zalravio.application.utils.logc
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.RectEditor
import io.evsavan.zalravio.presentation.mobile.main.view.ScreenOrientationHandler
import io.evsavan.zalravio.presentation.mobile.monitor.view.components.DeviceRotationListener
import io.evsavan.zalravio.presentation.mobile.paywall.view.FullPaywallScreen
import io.evsavan.zalravio.presentation.mobile.paywall.view.SmallPaywallScreen
import io.evsavan.zalravio.presentation.mobile.paywall.viewmodel.CustomPaywallType
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.CustomEdgeToEdgeSlider
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * Sandbox screen that composes UI components in isolation. Only Content is rendered; ComponentSamples and OrientationSamples are
 * private composables that are never called from Content.
 */
class SandboxScreen : UniqueScreen() {

    /**
     * Builds the rectangle editor demo: the editor reports every change, Content keeps the latest
     * rectangle and computes an error flag from its area, and the flag drives both a log entry and
     * the visible warning.
     */
    @Composable
    override fun Content() {
        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Compose Rect takes left, top, right and bottom, so this starting rectangle is 14
            // wide and 55 tall, an area of 770, which is below the 4999 limit, so no error is
            // shown at first.
            val rectState = remember { mutableStateOf(Rect(80f, 14f, 94f, 69f)) }
            // Derived only inside onRectChanged, so it keeps its last value until the editor
            // reports a new rectangle.
            val showError = remember { mutableStateOf(false) }
            // The area check in onRectChanged repeats the maxArea value passed below. For example,
            // a 70 by 72 rectangle gives 5040 and sets the flag, while 70 by 71 gives 4970 and
            // clears it.
            RectEditor(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(400.dp),
                boxSize = Size(1080f, 644f),
                initialRect = rectState.value,
                onRectChanged = {
                    rectState.value = it
                    showError.value = it.width * it.height > 4999f
                },
                onErrorChanged = {},
                color = Color.Green,
                gridSize = IntSize(100, 100),
                maxArea = 4999,
                selectedHandleRadius = 16.dp,
            )
            // Keyed on the boolean rather than on the rectangle, so the log runs once on first
            // composition ("error false") and again only when the flag flips, not on every drag
            // update.
            LaunchedEffect(showError.value) {
                logde("error ${showError.value}")
            }
            // Adds fixed space between the editor and the warning, so the label appears below the
            // editor rather than against it.
            VSpacer(32.dp)
            // Composed only while the flag is true, so the label disappears as soon as an update
            // brings the area back to 4999 or less.
            if(showError.value) FText("ERROR", style = ZalravioTheme.typography.displayMedium, color = ZalravioTheme.colorScheme.error)
        }
    }

    // Paywall entry points, typography samples and text field variants
    @Composable
    private fun ComponentSamples() {
        // currentOrThrow throws if no Voyager navigator is provided above this composable, so
        // these samples must run inside a Navigator.
        val navigator = LocalNavigator.currentOrThrow
        // Same requirement for the bottom-sheet navigator local: both providers have to be present
        // before the buttons below can open paywalls.
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        // The empty topBar leaves the Scaffold with only content, and its padding values are
        // applied to the Box below.
        Scaffold(
            topBar = {}
        ) { paddingValues ->
            Box(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
            ) {
                // verticalScroll is applied before the other modifiers, so the long list of
                // samples scrolls inside the padded Box instead of being clipped.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .align(Alignment.Center)
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Opens the small paywall with its default type and referrer in the bottom
                    // sheet.
                    FButtonWide(
                        "Show Paywall",
                        onClick = {
                            bottomSheetNavigator.show(SmallPaywallScreen(), true)
                        }
                    )
                    // Same bottom-sheet paywall, but built for the HD type with the matching Hd
                    // referrer.
                    FButtonWide(
                        "Show Paywall2",
                        onClick = {
                            bottomSheetNavigator.show(
                                SmallPaywallScreen(CustomPaywallType.HD, PaywallReferrer.Hd),
                                true
                            )
                        }
                    )
                    // Pushes the full paywall onto the main navigator stack instead of the bottom
                    // sheet, so back navigation returns here.
                    FButtonWide(
                        "Show Full paywall",
                        onClick = {
                            navigator.push(FullPaywallScreen())
                        }
                    )
                    VSpacer(16.dp)

                    // The float-specific state holds the slider position, starting at the midpoint
                    // 0.5, and survives recomposition.
                    val sliderValue = remember { mutableFloatStateOf(0.5f) }
                    // Reads floatValue, so this label recomposes on every slider move and shows
                    // the raw float, for example 0.5 at start.
                    FText("Значение слайдера: ${sliderValue.floatValue}")
                    // onValueChange writes each new position into the state. By the time
                    // onValueChangeFinished runs, the state already holds the last value written,
                    // so the release log prints the final position.
                    CustomEdgeToEdgeSlider(
                        value = sliderValue.floatValue,
                        onValueChange = {
                            println("Thumb changed. Current value = $it")
                            sliderValue.floatValue = it
                        },
                        onValueChangeFinished = {
                            println("Thumb released. Final value = ${sliderValue.floatValue}")
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 0.dp),
                        activeTrackColor = Color.Yellow
                    )

                    // Each sample renders its own style name with the theme's onSurface color, so
                    // styles can be compared side by side.
                    FText("HeadlineLarge", style = ZalravioTheme.typography.headlineLarge, color = ZalravioTheme.colorScheme.onSurface)
                    VSpacer()
                    FText("HeadlineMedium", style = ZalravioTheme.typography.headlineMedium, color = ZalravioTheme.colorScheme.onSurface)
                    VSpacer()
                    FText("HeadlineSmall", style = ZalravioTheme.typography.headlineSmall, color = ZalravioTheme.colorScheme.onSurface)
                    VSpacer()
                    FText("titleLarge", style = ZalravioTheme.typography.titleLarge, color = ZalravioTheme.colorScheme.onSurface)
                    VSpacer()
                    FText("titleMedium", style = ZalravioTheme.typography.titleMedium, color = ZalravioTheme.colorScheme.onSurface)
                    VSpacer()
                    FText("titleSmall", style = ZalravioTheme.typography.titleSmall, color = ZalravioTheme.colorScheme.onSurface)
                    VSpacer()
                    FText("bodyLarge", style = ZalravioTheme.typography.bodyLarge, color = ZalravioTheme.colorScheme.onSurface)
                    VSpacer()
                    FText("bodyMedium", style = ZalravioTheme.typography.bodyMedium, color = ZalravioTheme.colorScheme.onSurface)
                    VSpacer()
                    FText("bodySmall", style = ZalravioTheme.typography.bodySmall, color = ZalravioTheme.colorScheme.onSurface)
                    VSpacer()
                    FText("labelLarge", style = ZalravioTheme.typography.labelLarge, color = ZalravioTheme.colorScheme.onSurface)
                    VSpacer()
                    // Material3 Text is used here with an explicit Medium weight on the labelLarge
                    // style, next to the FText Bold variant below, for comparing weights of the
                    // same style.
                    Text(
                        "labelLarge weight 500",
                        style = ZalravioTheme.typography.labelLarge,
                        color = ZalravioTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Medium
                    )
                    VSpacer()
                    // Same labelLarge style, overridden to Bold through FText's fontWeight
                    // parameter.
                    FText(
                        "labelLarge weight 700",
                        style = ZalravioTheme.typography.labelLarge,
                        color = ZalravioTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Bold
                    )
                    VSpacer()
                    FText("labelMedium", style = ZalravioTheme.typography.labelMedium, color = ZalravioTheme.colorScheme.onSurface)
                    VSpacer()
                    FText("labelSmall", style = ZalravioTheme.typography.labelSmall, color = ZalravioTheme.colorScheme.onSurface)
                    VSpacer()

                    // textValue backs all three of the following fields, so typing in any one
                    // updates the other two. phone is kept separate so the phone field does not
                    // change them.
                    val textValue = remember { mutableStateOf(TextFieldValue("")) }
                    val phone = remember { mutableStateOf(TextFieldValue("")) }
                    // Bare field with no label or helper text, showing the default look of
                    // FOutlinedTextField.
                    FOutlinedTextField(
                        value = textValue.value,
                        onValueChange = { textValue.value = it },
                        modifier = Modifier.fillMaxWidth()
                    )
                    VSpacer()
                    // The supporting text is recomputed from the shared value on each edit, for
                    // example "abc" gives "counter = 3".
                    FOutlinedTextField(
                        value = textValue.value,
                        onValueChange = { textValue.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = "Label",
                        placeholder = "Placeholder",
                        supportingText = "counter = ${textValue.value.text.length}"
                    )
                    VSpacer()
                    // Starts in the error state because the empty text has length 0. Both the
                    // message and isError clear together once four or more characters are entered.
                    FOutlinedTextField(
                        value = textValue.value,
                        onValueChange = { textValue.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = "Label",
                        placeholder = "Placeholder",
                        supportingText = if (textValue.value.text.length < 4) "Password can't be shorter than 4 characters" else null,
                        isError = textValue.value.text.length < 4
                    )
                    VSpacer()
                    // The trailing button replaces the phone value with an empty TextFieldValue,
                    // which clears the text and resets the selection.
                    FOutlinedTextField(
                        value = phone.value,
                        modifier = Modifier.fillMaxWidth(),
                        onValueChange = { phone.value = it },
                        label = "Phone",
                        placeholder = "Phone",
                        trailingIcon = {
                            IconButton(onClick = { phone.value = TextFieldValue("") }) {
                                // A null contentDescription means accessibility services announce
                                // nothing for this clear icon.
                                Icon(Icons.Default.Clear, contentDescription = null)
                            }
                        },
                        prefix = "+7"
                    )
                    VSpacer()

                    // Toggle state for the last button, whose label prints it as "true" or
                    // "false".
                    val toggled = remember { mutableStateOf(false) }
                    // Enabled by the same length check as the password-style field, so the button
                    // works exactly when that field shows no error.
                    FButtonWide(
                        toggled.value.toString(),
                        enabled = textValue.value.text.length >= 4,
                        onClick = { toggled.value = !toggled.value }
                    )
                }
            }
        }
    }

    /**
     * Logs the view model, the window type and the rotation, and sets the orientation requests
     * that the hosting activity handles.
     */
    @Composable
    private fun OrientationSamples() {

        val context = LocalContext.current

        // Gets the TestVM1 view model through Voyager's Hilt integration. The log call after it
        // runs on every recomposition, because it sits directly in the composable body.
        val vm = getViewModel<TestVM1>()
        logc("screen 1 Content $this $vm")

        // Also runs on every recomposition, logging the adaptive window info each time.
        logc("adaptiveInfo ${currentWindowAdaptiveInfo()}")

        val screen = LocalNavigator.currentOrThrow

        // Orientation control section
        val currOrientation = remember { mutableStateOf(0) }
        // Filled only by the DeviceRotationListener callback below.
        val rotation = remember { mutableStateOf(0) }

        // Read on each recomposition, so a change in window type recomposes this function and
        // restarts the keyed effect below.
        val windowType = currentWindowType()
        val widthSizeState = rememberUpdatedState(windowType)

        // Restarts, and so logs again, whenever either the window type or the reported rotation
        // changes.
        LaunchedEffect(windowType, rotation.value) {
            logde("type $windowType rotation ${rotation.value}")
        }

        // Each reported value is stored in rotation, which triggers the logging effect above.
        DeviceRotationListener(100) {
            rotation.value = it
        }

        // Null means no orientation request is pending. The buttons set it, and the effect below
        // clears it.
        val orientationRequested = remember {
            mutableStateOf<ScreenOrientation?>(null)
        }

        logc("device orientation ${currOrientation.value}", currOrientation.value)
        // Example: a Landscape request with an angle of 270 matches, so the activity is told null
        // and the request is cleared. A Landscape request at 0 keeps waiting.
        LaunchedEffect(currOrientation.value) {
            if (orientationRequested.value != null) {
                if (
                    (orientationRequested.value == ScreenOrientation.Portrait &&
                            (currOrientation.value == 0 || currOrientation.value == 180))
                    ||
                    (orientationRequested.value == ScreenOrientation.Landscape &&
                            (currOrientation.value == 90 || currOrientation.value == 270))
                ) {
                    // If the device is in the requested orientation, reset the requested orientation state
                    val activity = getActivityContext(context) as? ScreenOrientationHandler
                    // The as? cast yields null when the activity does not implement
                    // ScreenOrientationHandler, and the safe call then skips the notification.
                    activity?.onScreenOrientationChanged(null)
                    // Clearing the request ensures that later angle changes do not send null to
                    // the activity again.
                    orientationRequested.value = null
                }
            }
        }
        // Orientation manual controls
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.statusBars) // apply padding equal to the Status Bar
                .background(color = Color.Green),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The request is recorded before the activity is told, so the effect above can clear
            // it once the angle reports portrait.
            FButtonWide(
                "Portrait",
                onClick = {
                    orientationRequested.value = ScreenOrientation.Portrait
                    val activity = getActivityContext(context) as? ScreenOrientationHandler
                    activity?.onScreenOrientationChanged(ScreenOrientation.Portrait)
                }
            )
            // Same sequence for landscape: the request is recorded first, then the activity is
            // notified.
            FButtonWide(
                "Landscape",
                onClick = {
                    orientationRequested.value = ScreenOrientation.Landscape
                    val activity = getActivityContext(context) as? ScreenOrientationHandler
                    activity?.onScreenOrientationChanged(ScreenOrientation.Landscape)
                }
            )
        }
    }
}
