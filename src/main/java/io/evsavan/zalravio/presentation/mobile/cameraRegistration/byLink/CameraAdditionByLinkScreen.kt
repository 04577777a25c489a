/*
 * Shows a form for adding a camera by pasting a link or scanning a QR code, and forwards all input
 * to CameraAdditionByLinkViewModel. The screen renders the view model's state (link, error text,
 * button enabled flag) and sends edits, scanner taps and the add action back to it. Navigation and
 * the camera permission prompt happen only in reaction to side-effect events from the view model.
 * If the screen is built with a qrCode, it fills the link and starts the add once on entry.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.byLink

import android.Manifest
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.QrCodeScanner
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import io.evsavan.zalravio.application.utils.replaceUntil
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.viewModel.CameraAdditionByLinkViewModel
import io.evsavan.zalravio.presentation.mobile.dashboard.view.DashboardScreen
import io.evsavan.zalravio.presentation.mobile.inviteAcceptance.InviteAcceptanceScreen
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FProgressButtonWide
import io.evsavan.zalravio.ui.component.FPlaceholderTextField
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * Being a data class, two instances with the same qrCode are equal. A null qrCode opens an empty
 * form, and a non-null one auto-submits that value.
 */
data class CameraAdditionByLinkScreen(private val qrCode: String? = null) : UniqueScreen() {

    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    override fun Content() {
        // This is a local function so the permission result callback and the NavToScanner event
        // push the scanner screen the same way.
        fun navToQrScanner(navigator: Navigator) {
            navigator.push(SharedLinkQrScannerScreen())
        }

        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        val uriHandler = LocalUriHandler.current
        // The view model comes from Voyager's Hilt integration, so it belongs to this screen, and
        // state and events survive recomposition.
        val viewModel: CameraAdditionByLinkViewModel = getViewModel()
        // The state is read through a delegate, so any change to link, errorText or
        // addButtonEnabled recomposes the parts of the form that read it.
        val state by viewModel.collectAsState()

        // The lambda runs when the system returns a result for a camera request started by the
        // RequestCameraPermission event, and it then pushes the scanner screen.
        val cameraPermissionState =
            rememberPermissionState(Manifest.permission.CAMERA) {
                navToQrScanner(navigator)
            }

        // The effect is keyed on the view model, so it runs once per view model instance and not
        // on every recomposition. When qrCode is null nothing happens.
        LaunchedEffect(viewModel) {
            qrCode?.let {
                // The link is set before addCameraByLink is called, so the add is issued only
                // after the field holds the scanned value.
                viewModel.updateLink(TextFieldValue(it))
                viewModel.addCameraByLink()
            }
        }

        // Orbit side effects are one-shot events handled here. The when covers the three Event
        // cases this screen reacts to.
        viewModel.collectSideEffect {
            when (it) {
                is CameraAdditionByLinkViewModel.Event.NavToInviteAcceptance -> {
                    // replaceUntil gets a predicate that matches DashboardScreen, plus an
                    // InviteAcceptanceScreen built from the event's token as the screen to show.
                    navigator.replaceUntil(
                        { screen -> screen is DashboardScreen },
                        screen = InviteAcceptanceScreen(token = it.token),
                    )
                }

                CameraAdditionByLinkViewModel.Event.NavToScanner -> navToQrScanner(navigator)
                CameraAdditionByLinkViewModel.Event.RequestCameraPermission -> {
                    // This starts the system permission dialog. Its outcome arrives in the
                    // callback given to rememberPermissionState above.
                    cameraPermissionState.launchPermissionRequest()
                }
            }
        }

        // The back arrow pops this screen from the navigator without asking the view model.
        Scaffold(topBar = {
            FTopAppBar(
                title = stringResource(id = R.string.camera_addition_by_link_title),
                onBackClick = { navigator.pop() },
            )
        }) { paddingValues ->
            Box(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .wrapContentWidth()
                    .fillMaxWidthAdaptive()
                    .padding(horizontal = 16.dp)
                    .consumeWindowInsets(WindowInsets.navigationBars)
                    .imePadding(),
                contentAlignment = Alignment.TopStart
            ) {
                // Only this column scrolls. The bottom button box is a sibling, laid over the
                // column inside the same Box.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    VSpacer()
                    FText(
                        text = stringResource(id = R.string.camera_addition_by_link_subtitle),
                        style = ZalravioTheme.text.body,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    VSpacer(height = 8.dp)
                    // Each keystroke goes to updateLink, and the field shows state.link, so the
                    // view model owns the text and selection. isError follows errorText: a null
                    // errorText means no error styling and no supporting text.
                    FPlaceholderTextField(
                        value = state.link,
                        onValueChange = { viewModel.updateLink(it) },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = stringResource(id = R.string.camera_addition_by_link_link_placeholder),
                        singleLine = true,
                        maxLines = 1,
                        supportingText = state.errorText,
                        isError = state.errorText != null,
                        endIcon = { QrScannerButton() }
                    )
                    VSpacer(height = 24.dp)
                    FText(
                        text = stringResource(id = R.string.camera_addition_by_link_hint_title),
                        style = ZalravioTheme.text.headline,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    VSpacer()
                    FText(
                        text = buildAnnotatedString {
                            // The indent applies to each paragraph that the blank lines create.
                            // Wrapped lines start at 20sp, which is 16sp further in than the 4sp
                            // first line, giving a hanging indent.
                            withStyle(
                                style = ParagraphStyle(
                                    textIndent = TextIndent(
                                        firstLine = 4.sp,
                                        restLine = 20.sp
                                    )
                                )
                            ) {
                                // context.getString is used because the buildAnnotatedString block
                                // is not composable, so stringResource cannot be called inside it.
                                append(
                                    context.getString(
                                        R.string.camera_addition_by_link_hint_subtitle1
                                    )
                                )
                                append("\n\n")
                                append(
                                    context.getString(
                                        R.string.camera_addition_by_link_hint_subtitle2
                                    )
                                )
                                append("\n\n")
                                append(
                                    context.getString(
                                        R.string.camera_addition_by_link_hint_subtitle3
                                    )
                                )
                            }
                        },
                        style = ZalravioTheme.text.body,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    VSpacer()
                    FText(
                        text = stringResource(id = R.string.camera_addition_by_link_telegram_button),
                        style = ZalravioTheme.text.secondaryText,
                        color = ZalravioTheme.colorScheme.primary,
                        modifier = Modifier
                            .clickableNoIndication {
                                // The URI comes from a string resource and opens through the
                                // platform URI handler. This click lambda is not composable, so
                                // context.getString is used here too.
                                uriHandler.openUri(context.getString(R.string.telegram_support_link))
                            }
                            .padding(vertical = 8.dp)
                    )
                    // The 64dp spacer lets the last text scroll clear of the add button box that
                    // overlays the bottom of the column.
                    VSpacer(height = 64.dp)
                }
                // The surface background hides column content scrolling behind the button, and the
                // bottom padding keeps the button off the screen edge.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .background(ZalravioTheme.colorScheme.surface)
                        .padding(bottom = 16.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The button is enabled only when state.addButtonEnabled is true. Each tap
                    // calls addCameraByLink, the same call the qrCode auto-submit makes.
                    FProgressButtonWide(
                        title = stringResource(id = R.string.camera_addition_by_link_add_button),
                        modifier = Modifier.align(Alignment.Center),
                        enabled = state.addButtonEnabled,
                        onClick = { viewModel.addCameraByLink() }
                    )
                }
            }
        }
    }

    @Composable
    private fun QrScannerButton() {
        // Uses the same getViewModel call as Content, so this button talks to the same view model
        // as the text field.
        val viewModel: CameraAdditionByLinkViewModel = getViewModel()

        // Taps open the scanner even while the field shows an error, so a scanned code can
        // replace an invalid link.
        IconButton(onClick = { viewModel.onScannerClick() }) {
            // The tint uses the theme primary colour, matching the support link text above.
            Icon(
                imageVector = Icons.Outlined.QrCodeScanner,
                contentDescription = "scan qr code",
                tint = ZalravioTheme.colorScheme.primary
            )
        }
    }
}
