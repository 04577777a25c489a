/*
 * Shows details of one camera, chosen by the id given to the screen, and offers a firmware update
 * check. The view model is built by a factory from that id, and its Orbit state drives the whole
 * layout: an image and model title, a card of detail rows, a region hint and an optional update
 * button. Reads only happen through the view model's state, while the screen triggers a refresh
 * each time it comes back to the top of the navigator. Back, from the system or the top bar, first
 * pops this navigator and only closes the bottom sheet when nothing is left to pop.
 */
package io.evsavan.zalravio.presentation.mobile.aboutCamera.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.components.rememberImageComponent
import com.skydoves.landscapist.glide.GlideImage
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.share.shareText
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.aboutCamera.viewModel.AboutCameraViewModel
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FButtonWide
import io.evsavan.zalravio.ui.component.FDivider
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.TwoLineListItem
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import org.orbitmvi.orbit.compose.collectAsState

/**
 * The camera id is used twice: to create the view model and to open the update status screen for
 * the same camera.
 */
class AboutCameraScreen(private val cameraId: String) : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        // The factory's create receives the camera id, so the model is built for this camera
        // rather than taken from a shared default.
        val model: AboutCameraViewModel =
            getScreenModel<AboutCameraViewModel, AboutCameraViewModel.Factory> { it.create(cameraId) }
        val state by model.collectAsState()

        // Routes system back through the same onBack as the top bar arrow, so both behave alike.
        BackHandler { onBack(navigator, bottomSheetNavigator) }

        // Refresh camera info whenever this screen becomes the top of the stack again
        LaunchedEffect(navigator.lastItem) {
            // The effect restarts whenever the top of the stack changes. For example, pushing the
            // update screen makes it the last item and nothing refreshes. Popping it back makes
            // this screen the last item again, so refreshCamera runs and picks up changes such as
            // a new firmware version. It also runs on first display, when this screen is already
            // on top.
            if (navigator.lastItem == this@AboutCameraScreen) {
                model.refreshCamera()
            }
        }

        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.camera_info_title),
                    onBackClick = { onBack(navigator, bottomSheetNavigator) },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer
        ) { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .padding(16.dp)
            ) {
                // Weight 1 gives the scrolling details all height left after the update button,
                // keeping the button pinned at the bottom while the details scroll.
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                    // Until the state holds a device id, the box stays empty; no partial details
                    // or placeholder are drawn.
                    if (state.deviceId != null) {
                        Column(
                            modifier = Modifier.verticalScroll(rememberScrollState()),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // The URL is read inside a lambda, so a later state change reloads the
                            // image. Glide caches both the original and transformed images on
                            // disk, and CameraNoPreviewOverlay is added as an image component.
                            GlideImage(
                                imageModel = { state.deviceImgUrl },
                                modifier = Modifier
                                    .size(144.dp)
                                    .align(Alignment.CenterHorizontally),
                                imageOptions = ImageOptions(contentScale = ContentScale.Fit),
                                component = rememberImageComponent { +CameraNoPreviewOverlay() },
                                requestOptions = {
                                    RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)
                                })
                            // The title is shown only for a non-null, non-empty model; orEmpty
                            // just satisfies the non-null parameter.
                            if (state.deviceModel.isNullOrEmpty().not()) {
                                VSpacer(8.dp)
                                FText(
                                    text = state.deviceModel.orEmpty(),
                                    style = ZalravioTheme.text.titleLarge,
                                    color = ZalravioTheme.colorScheme.onSurface,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                )
                            }
                            VSpacer(32.dp)
                            Column(
                                modifier = Modifier
                                    .padding(bottom = 16.dp)
                                    .background(
                                        ZalravioTheme.colorScheme.surface,
                                        RoundedCornerShape(8.dp)
                                    ),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                // Unlike the rows below, the name row needs only a non-null value,
                                // so an empty name still yields a row with a blank subtitle.
                                state.deviceName?.let {
                                    ListItem(
                                        title = stringResource(R.string.camera_info_name_title),
                                        subtitle = it,
                                    )
                                }
                                // Model id, firmware and app version rows each appear only when
                                // their value is non-null and non-empty; with all three missing,
                                // the card goes from name straight to the later rows.
                                if (state.deviceModelId.isNullOrEmpty().not()) {
                                    ListItem(
                                        title = stringResource(R.string.camera_info_device_model_title),
                                        subtitle = state.deviceModelId.orEmpty(),
                                    )
                                }
                                if (state.firmwareVersion.isNullOrEmpty().not()) {
                                    ListItem(
                                        title = stringResource(R.string.camera_info_device_firmware_title),
                                        subtitle = state.firmwareVersion.orEmpty(),
                                    )
                                }
                                if (state.appVersion.isNullOrEmpty().not()) {
                                    ListItem(
                                        title = stringResource(R.string.camera_info_device_app_version_title),
                                        subtitle = state.appVersion.orEmpty(),
                                    )
                                }
                                // Tapping the serial row shares it as text. The click lambda
                                // rereads state.serialNumber when tapped, not the serial captured
                                // here.
                                if (state.serialNumber.isNullOrEmpty().not()) {
                                    val serial = state.serialNumber.orEmpty()
                                    ListItem(
                                        title = stringResource(R.string.camera_info_serial_number_title),
                                        subtitle = serial,
                                        onClick = { context.shareText(state.serialNumber.orEmpty(), false) }
                                    )
                                }
                                // The device id is always non-null inside this branch, because the
                                // outer check requires it, so this row is always shown and tapping
                                // it shares the id.
                                state.deviceId?.let {
                                    ListItem(
                                        title = stringResource(R.string.camera_info_device_id_title),
                                        subtitle = it,
                                        onClick = { context.shareText(it, false) }
                                    )
                                }
                                // The server row has no condition and uses host directly, so it
                                // appears even when every optional row above is hidden.
                                ListItem(
                                    title = stringResource(R.string.about_server_title),
                                    subtitle = state.host,
                                )
                            }
                            // The region hint sits outside the card and is always shown together
                            // with the details.
                            FText(
                                text = stringResource(R.string.camera_info_change_region_hint),
                                style = ZalravioTheme.text.secondaryText,
                                color = ZalravioTheme.colorScheme.onSurfaceVariant,
                                textAlign = TextAlign.Start,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 4.dp)
                                    .padding(bottom = 16.dp)
                            )
                        }
                    }
                }
                // The button exists only when the state allows it. Its label comes from
                // updateAvailable: true selects the update text, false the check text. Either way
                // the click opens the same update status screen, and checkForUpdateEnabled can
                // leave it shown but disabled.
                if (state.showCheckForUpdateButton) {
                    val text = if (state.updateAvailable) {
                        R.string.camera_info_update_button
                    } else {
                        R.string.camera_info_check_button
                    }
                    FButtonWide(
                        text = stringResource(text),
                        modifier = Modifier,
                        enabled = state.checkForUpdateEnabled,
                        onClick = {
                            navigator.push(CameraUpdateStatusScreen(cameraId))
                        })
                }
            }
        }
    }

    /**
     * pop returns false when this navigator has nothing left to remove. For example, with only
     * this screen in the stack, pop fails and the bottom sheet is hidden instead. With a deeper
     * stack, only the top screen is removed.
     */
    private fun onBack(navigator: Navigator, bottomSheetNavigator: FBottomSheetNavigator) {
        if (navigator.pop().not()) {
            bottomSheetNavigator.hide()
        }
    }

    /**
     * Each row pairs a TwoLineListItem with a divider coloured like the container background. The
     * default click does nothing, so rows without sharing still accept taps with no effect.
     */
    @Composable
    private fun ListItem(
        title: String,
        subtitle: String,
        onClick: () -> Unit = { },
    ) {
        Column(modifier = Modifier) {
            TwoLineListItem(
                title = title,
                subtitle = subtitle,
                onClick = onClick,
            )
            // The divider is drawn after every row, including the last, so the server row also
            // ends with one.
            FDivider(color = ZalravioTheme.colorScheme.surfaceContainer)
        }
    }
}
