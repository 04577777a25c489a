/*
 * Presents a link taken from the view model as a QR code and as text, lets the user hand it to the
 * system share flow, then either continues to the camera monitor or stops and leaves. The view
 * model's link state drives recomposition, so each new value refreshes both the QR image and the
 * printed link. The system back gesture and the app bar's back arrow both go through onBack, which
 * stops the cameraphone before popping. The continue button instead swaps this screen for the
 * monitor without stopping anything.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraphone

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.share.shareDataLikeLink
import io.evsavan.zalravio.cameracontainer.presentation.view.ContainerType
import io.evsavan.zalravio.cameracontainer.presentation.view.MonitorScreen
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.FTextButtonWide
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette
import io.github.alexzhirkevich.qrose.rememberQrCodePainter

class CameraphoneLinkSharingScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow

        val viewModel = getViewModel<CameraphoneLinkSharingViewModel>()
        // Collecting as state makes every new link recompose Content, keeping the QR code, the
        // visible text and the share action on the same value.
        val sharedLink by viewModel.getSharedLink().collectAsState()

        // The painter is remembered per link value, so it is rebuilt only when sharedLink changes
        // rather than on every recomposition.
        val sharingLinkPainter = rememberQrCodePainter(
            data = sharedLink
        )

        // Intercepting system back routes it through onBack as well; otherwise the default back
        // handling would leave the screen without calling stopCameraphone.
        BackHandler {
            onBack(
                viewModel = viewModel,
                navigator = navigator
            )
        }

        Scaffold(
            topBar = {
                FTopAppBar(
                    onBackClick = {
                        onBack(
                            viewModel = viewModel,
                            navigator = navigator
                        )
                    }
                )
            }
        ) { paddings ->
            Column(
                modifier = Modifier
                    .padding(paddings)
                    .padding(horizontal = 16.dp)
                    .fillMaxSize()
            ) {
                VSpacer(12.dp)

                FText(
                    text = stringResource(R.string.cameraphone_link_sharing_title),
                    style = ZalravioTheme.typography.headlineSmall,
                    color = ZalravioTheme.colorScheme.onSurface
                )

                VSpacer()

                FText(
                    text = stringResource(R.string.cameraphone_link_sharing_subtitle),
                    style = ZalravioTheme.typography.bodyLarge,
                    color = ZalravioTheme.colorScheme.onSurface
                )

                VSpacer()

                // Weight 1f lets this box take all vertical space left over by the texts and
                // buttons, keeping the QR code centred while the buttons stay near the bottom.
                Box(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    // A fixed white background with 16 dp padding gives the code a light margin in
                    // any theme, so scanners can still read it when the surface is dark.
                    Image(
                        modifier = Modifier
                            .size(360.dp)
                            .background(Palette.keyWhite)
                            .padding(16.dp),
                        painter = sharingLinkPainter,
                        contentDescription = "QR code"
                    )
                }

                VSpacer()

                FText(
                    text = sharedLink,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = ZalravioTheme.typography.titleMedium,
                    color = ZalravioTheme.colorScheme.onSurface
                )

                VSpacer(24.dp)

                FText(
                    text = stringResource(R.string.cameraphone_link_sharing_tip),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = ZalravioTheme.typography.bodyMedium,
                    color = ZalravioTheme.colorScheme.outline
                )

                VSpacer()

                FButtonWide(
                    text = stringResource(R.string.cameraphone_link_sharing_share_button),
                    onClick = {
                        shareDataLikeLink(context, sharedLink)
                    }
                )

                VSpacer(12.dp)

                FTextButtonWide(
                    text = stringResource(R.string.cameraphone_link_sharing_continue_button),
                    onClick = {
                        navigator.replace(
                            MonitorScreen(
                                containerType = ContainerType.CAMERA
                            )
                        )
                    }
                )

                VSpacer()
            }
        }
    }

    /**
     * The cameraphone is stopped before popping, so leaving through either back path never keeps
     * it running once this screen is gone.
     */
    private fun onBack(
        viewModel: CameraphoneLinkSharingViewModel,
        navigator: Navigator
    ) {
        viewModel.stopCameraphone()
        navigator.pop()
    }
}
