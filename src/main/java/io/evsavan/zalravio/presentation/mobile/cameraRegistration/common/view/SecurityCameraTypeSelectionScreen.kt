/*
 * Renders the screen where a user picks how to add a security camera, then sends each choice to
 * the next registration screen. The view model's state drives the body. While its model list is
 * null a loading screen shows. Otherwise a three-column grid shows up to four model cards, an
 * "other camera" card, a purchase link and two footer cards. Most choices push a screen on the
 * navigator directly. A model card tap, the Wi-Fi menu entry and image-load reports go to the view
 * model instead, and its side effects come back through collectSideEffect. The dropdown's open
 * flag is held only in this composable.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PhoneIphone
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.animation.crossfade.CrossfadePlugin
import com.skydoves.landscapist.components.rememberImageComponent
import com.skydoves.landscapist.glide.GlideImage
import com.skydoves.landscapist.glide.GlideImageState
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.byLink.CameraAdditionByLinkScreen
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.bySerial.CameraAdditionBySerialRootScreen
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.common.viewModel.SecurityCameraTypeSelectionViewModel
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.ip.view.IpAddressCameraRegistrationScreen
import io.evsavan.zalravio.cameraRegistration.data.model.getTranslation
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.view.AnyOnvifDevicesConnectionScreen
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.view.OnvifDeviceConnectionRootScreen
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.view.FCWiredRegistrationLocalNetworkSearchingScreen
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.LoadingScreen
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.CustomHorizontalCard
import io.evsavan.zalravio.ui.component.FMediumTopAppBar
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.MenuButtonWithDropdown
import io.evsavan.zalravio.ui.component.MenuItem
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.persistentListOf
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * Screens reached from here are pushed onto the same navigator, so the back arrow's pop returns to
 * whatever screen opened this one.
 */
class SecurityCameraTypeSelectionScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val context = LocalContext.current
        // currentOrThrow throws when Content is composed outside a Voyager Navigator, so this
        // screen must always be shown through one.
        val navigator = LocalNavigator.currentOrThrow

        // Voyager's Hilt integration ties the view model to this screen's lifetime, so it survives
        // recomposition instead of being recreated each time.
        val viewModel = getViewModel<SecurityCameraTypeSelectionViewModel>()

        // Reading state.value inside the Scaffold body makes that body recompose each time the
        // view model publishes a new state.
        val state = viewModel.collectAsState()

        val snackbarHostState = remember { SnackbarHostState() }

        // Only the menu button toggles this flag. Dismissing the dropdown clears it, and so does
        // any item click, after its branch runs.
        val expanded = remember { mutableStateOf(false) }

        // remember without keys builds this list once when the screen enters composition. The
        // titles are therefore read from resources only at that moment. Each key must match a
        // branch in onItemClick below.
        val menuItems = remember {
            persistentListOf(
                MenuItem(
                    key = ADD_CAMERA_BY_SERIAL_NUMBER_KEY,
                    title = context.getString(R.string.security_camera_type_selection_serial_number_action),
                ),
                MenuItem(
                    key = ADD_CAMERA_BY_WIFI_KEY,
                    title = context.getString(R.string.security_camera_type_selection_wifi_camera_action),
                ),
                MenuItem(
                    key = ADD_CAMERA_BY_IP,
                    title = context.getString(R.string.security_camera_type_selection_ip_camera_action),
                ),
                MenuItem(
                    key = ADD_BY_LINK,
                    title = context.getString(R.string.security_camera_type_selection_by_link),
                ),
                MenuItem(
                    key = SEARCH_ON_LOCAL_NETWORK_KEY,
                    title = context.getString(R.string.security_camera_type_selection_local_network_action),
                ),
            )
        }

        // Every navigation event of the view model pushes its screen.
        viewModel.collectSideEffect { sideEffect ->
            handleSecurityCameraTypeEvent(navigator, sideEffect)
        }
        Scaffold(
            topBar = {
                FMediumTopAppBar(
                    title = stringResource(R.string.security_camera_type_selection_title),
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                    onBackClick = {
                        navigator.pop()
                    },
                    actions = {
                        MenuButtonWithDropdown(
                            dropdownExpanded = expanded.value,
                            onDismissDropdownRequest = {
                                expanded.value = false
                            },
                            onButtonClick = {
                                expanded.value = !expanded.value
                            },
                            onItemClick = { selectedItem ->
                                when (selectedItem.key) {
                                    // The when compares plain strings. A key with no matching
                                    // branch does nothing, but the menu still closes afterwards.
                                    SEARCH_ON_LOCAL_NETWORK_KEY -> {
                                        navigator.push(
                                            FCWiredRegistrationLocalNetworkSearchingScreen()
                                        )
                                    }

                                    ADD_CAMERA_BY_SERIAL_NUMBER_KEY -> {
                                        navigator.push(
                                            CameraAdditionBySerialRootScreen()
                                        )
                                    }

                                    // Unlike the other entries, Wi-Fi registration goes through
                                    // the view model rather than the navigator, so any screen it
                                    // leads to arrives later as a side effect.
                                    ADD_CAMERA_BY_WIFI_KEY -> {
                                        viewModel.onWifiRegistrationClick()
                                    }

                                    // This menu entry opens IpAddressCameraRegistrationScreen,
                                    // while the footer's IP camera card opens
                                    // OnvifDeviceConnectionRootScreen instead.
                                    ADD_CAMERA_BY_IP -> {
                                        navigator.push(
                                            IpAddressCameraRegistrationScreen()
                                        )
                                    }

                                    ADD_BY_LINK -> {
                                        navigator.push(
                                            CameraAdditionByLinkScreen()
                                        )
                                    }
                                }

                                expanded.value = false
                            },
                            containerColor = ZalravioTheme.colorScheme.surface,
                            dropdownItems = menuItems,

                            )
                    }

                )
            },
            snackbarHost = {
                SnackbarHost(hostState = snackbarHostState)
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
        ) { paddings ->
            when {
                // Null means the models have not arrived yet. An empty list still shows the grid,
                // with no model cards but with the buy button and footer.
                state.value.fcTypes == null -> LoadingScreen()
                else -> {
                    // wrapContentWidth centres whatever narrower width the next modifier sets
                    // inside the full width granted by fillMaxWidth.
                    Column(
                        modifier = Modifier
                            .padding(paddings)
                            .fillMaxWidth()
                            .wrapContentWidth()
                            .fillMaxWidthAdaptive()
                            .padding(horizontal = 16.dp)
                    ) {
                        // Fixed(3) gives three cells per row, and the full-width rows use
                        // GridItemSpan(3) to fill a whole row. Item keys come from modelId, and
                        // the lazy grid requires keys to be unique, so two models with the same id
                        // would make it throw.
                        LazyVerticalGrid(
                            modifier = Modifier.fillMaxWidth(),
                            contentPadding = PaddingValues(bottom = 24.dp),
                            columns = GridCells.Fixed(3),
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                            horizontalArrangement = Arrangement.spacedBy(16.dp)
                        ) {

                            item(span = { GridItemSpan(3) }) {
                            }
                            (state.value.fcTypes ?: persistentListOf()).let { models ->
                                items(
                                    items = models,
                                    key = { it.modelId.toString() },
                                    itemContent = { item ->
                                        // The first four models get their own card, the fifth slot opens the full list
                                        val position = models.indexOf(item)
                                        when {
                                            // The branches are checked in order, so the second one
                                            // is reached only when position is at least 4. At that
                                            // point models[4] exists and indexing cannot go out of
                                            // range. Example with six models: positions 0 to 3
                                            // become model cards and position 4 becomes the
                                            // other-camera card. Position 5 emits nothing, but it
                                            // still keeps its grid slot.
                                            position < 4 -> {
                                                // The title falls back to the fixed text when
                                                // getTranslation returns null or has no modelName.
                                                // Load reports pass the image URL to
                                                // onMainImageLoaded.
                                                CameraModelVerticalCard(
                                                    title = item.getTranslation()?.modelName ?: "Unknown camera",
                                                    imageUrl = item.imgUrl,
                                                    onClick = {
                                                        viewModel.onTypeSelected(item)
                                                    },
                                                    onLoadingFinished = {
                                                        viewModel.onMainImageLoaded(it)
                                                    },
                                                )
                                            }

                                            position == models.indexOf(models[4]) -> {
                                                // This card takes its label from resources but
                                                // borrows the fifth model's image. Its loading
                                                // report is dropped, so the view model hears only
                                                // about the first four images.
                                                CameraModelVerticalCard(
                                                    title = stringResource(R.string.security_camera_type_selection_other_camera),
                                                    imageUrl = item.imgUrl,
                                                    // Any other camera goes the generic ONVIF way.
                                                    onClick = {
                                                        navigator.push(AnyOnvifDevicesConnectionScreen())
                                                    },
                                                    onLoadingFinished = {},
                                                )
                                            }

                                            else -> Unit
                                        }
                                    },
                                )
                            }
                            item(span = { GridItemSpan(3) }) {
                                // The purchase row and the footer each span all three columns, so
                                // they sit after the last row of cards regardless of how many
                                // models there are.
                                BuyButton(
                                    modifier = Modifier.padding(top = 8.dp, bottom = 4.dp)
                                )
                            }
                            item(span = { GridItemSpan(3) }) {
                                // The footer only lays out its cards; the navigator pushes for
                                // both live here in the caller.
                                Footer(
                                    onConnectMobileClick = {
                                        navigator.push(MobileDeviceTypeSelectionScreen())
                                    },
                                    onConnectIpCamClick = {
                                        navigator.push(OnvifDeviceConnectionRootScreen())
                                    },
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * BuyButton opens an external web page, not a screen in the navigator.
     */
    @Composable
    private fun BuyButton(
        modifier: Modifier = Modifier,
    ) {
        // The link is read from string resources, so each resource set can point to its own URL.
        val context = LocalContext.current

        val uriHandler = LocalUriHandler.current

        // Order matters here. The background paints the rounded shape, and clip keeps the
        // clickable ripple inside the same corners. Padding comes after clickable, so the padded
        // area is tappable too.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .background(
                    ZalravioTheme.colorScheme.surface,
                    RoundedCornerShape(16.dp)
                )
                .clip(RoundedCornerShape(16.dp))
                .clickable {
                    // The platform URI handler hands the URL to whatever app handles it, usually a
                    // browser.
                    uriHandler.openUri(
                        context.getString(R.string.security_camera_type_selection_buy_link)
                    )
                }
                .padding(horizontal = 24.dp, vertical = 18.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text all width left after the spacer and image, which pushes
            // the logo to the right end.
            FText(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.security_camera_type_selection_buy_button),
                style = ZalravioTheme.typography.labelLarge,
                color = ZalravioTheme.colorScheme.primary,
            )
            HSpacer()
            // The logo has a null content description, so accessibility services read only the
            // button text.
            Image(
                painter = painterResource(R.drawable.ic_zalravio_blue_bg_28),
                contentDescription = null
            )
        }
    }

    /**
     * Footer holds no state. Each card just calls the lambda passed in, so the destinations are
     * chosen by Content.
     */
    @Composable
    private fun Footer(
        onConnectMobileClick: () -> Unit,
        onConnectIpCamClick: () -> Unit,
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            VSpacer(8.dp)
            // The mobile-device card reuses the title and subtitle strings from the device pairing
            // type screen.
            CustomHorizontalCard(
                title = stringResource(R.string.device_pairing_type_mobile_device_title),
                subtitle = stringResource(R.string.device_pairing_type_mobile_device_subtitle),
                image = {
                    Icon(
                        imageVector = Icons.Outlined.PhoneIphone,
                        contentDescription = null,
                    )
                },
                imageSize = 56.dp,
                onClick = onConnectMobileClick,
            )
            // The spacer sits between the two cards; without an argument, VSpacer uses its own
            // default height.
            VSpacer()
            // The second card uses the IP camera strings but leads to the ONVIF connection root
            // through its callback.
            CustomHorizontalCard(
                title = stringResource(R.string.security_camera_type_selection_ip_cam_title),
                subtitle = stringResource(R.string.security_camera_type_selection_ip_cam_subtitle),
                image = {
                    Icon(
                        imageVector = Icons.Outlined.Settings,
                        contentDescription = null,
                    )
                },
                imageSize = 56.dp,
                onClick = onConnectIpCamClick,
            )
        }
    }

    /**
     * CameraModelVerticalCard is public, unlike the other helpers. onLoadingFinished is optional,
     * and when it is null image state changes report nothing.
     */
    @Composable
    fun CameraModelVerticalCard(
        title: String?,
        imageUrl: String?,
        onLoadingFinished: ((String) -> Unit)? = null,
        onClick: () -> Unit,
    ) {
        // Clip comes before clickable, as in BuyButton, so the ripple keeps the 8dp rounded
        // corners. The 8dp padding is applied inside the clickable area.
        Column(
            modifier = Modifier
                .background(
                    color = ZalravioTheme.colorScheme.surface,
                    shape = RoundedCornerShape(8.dp)
                )
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = onClick)
                .padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,

            ) {
            // The image is scaled with Fit into a fixed 68dp height, so cards line up whatever the
            // source size. DiskCacheStrategy.ALL caches both the original and the resized data.
            // previewPlaceholder is shown only in Compose previews.
            GlideImage(
                imageModel = { imageUrl },
                modifier = Modifier
                    .height(68.dp)
                    .align(Alignment.CenterHorizontally),
                imageOptions = ImageOptions(contentScale = ContentScale.Fit),
                requestOptions = {
                    RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)
                },
                component = rememberImageComponent {
                    +CrossfadePlugin()
                },
                previewPlaceholder = painterResource(R.drawable.security_camera_placeholder),
                onImageStateChanged = { imageState ->
                    when (imageState) {
                        is GlideImageState.Success, is GlideImageState.Failure -> {
                            // Both success and failure count as finished, so the caller hears once
                            // the attempt ends either way. A null URL never produces a report,
                            // even after Glide fails on it.
                            imageUrl?.let { onLoadingFinished?.invoke(it) }
                        }

                        else -> {

                        }
                    }
                },
            )
            VSpacer(4.dp)
            // The box fills the height the cell allows, and the text is centred inside it. Titles
            // of one and two lines therefore sit at the same vertical centre, and longer titles
            // are cut after two lines.
            Box(Modifier.fillMaxHeight()) {
                FText(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(vertical = 12.dp),
                    text = title.orEmpty(),
                    color = ZalravioTheme.colorScheme.onSurface,
                    style = ZalravioTheme.text.footnote,
                    textAlign = TextAlign.Center,
                    maxLines = 2,
                )
            }
        }
    }

    /**
     * These keys link each dropdown MenuItem to its branch in onItemClick. Each value must be
     * distinct, because the when runs the first branch that matches.
     */
    companion object {
        private const val SEARCH_ON_LOCAL_NETWORK_KEY = "search_on_local_network"

        private const val ADD_CAMERA_BY_WIFI_KEY = "add_camera_by_wifi"

        private const val ADD_CAMERA_BY_IP = "add_camera_by_ip"

        private const val ADD_CAMERA_BY_SERIAL_NUMBER_KEY = "add_camera_by_serial_number"

        private const val ADD_BY_LINK = "add_by_link"
    }
}
