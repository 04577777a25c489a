/*
 * Builds the Compose screen where the user picks how to add a security camera. Content gets the
 * navigator, a Hilt-provided view model and its camera-type state. It passes these to a Scaffold
 * whose top bar, snackbar host and body are drawn by TopBarContent, SnackbarContent and
 * ScreenContent. A three-entry menu, keyed by the companion constants, is built once and handed to
 * the top bar together with a Wi-Fi pairing callback that routes on a permission check. Header,
 * Footer and CameraTypeCard are separate composables for a title block, a row for other camera
 * brands and a clickable card for one camera type.
 */
package io.evsavan.zalravio.devicePairing.view

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.permissions.PermissionsCheckerUtils
import io.evsavan.zalravio.devicePairing.SecurityCameraTypesViewModel
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wifi.FCPairingWifiSelectionScreen
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wifi.FCWifiPairingLocationPermissionScreen
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.MenuItem
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.persistentListOf

/**
 * Holds no fields of its own; all per-screen state is created with remember inside Content, so it
 * lasts only while Content stays in composition.
 */
class SecurityCameraTypeSelectionScreen() : UniqueScreen() {

    /**
     * Fixed keys for the three menu entries; unlike the entry text, which comes from string
     * resources and changes with locale, these strings never vary.
     */
    companion object {
        private const val SEARCH_ON_LOCAL_NETWORK_KEY = "search_on_local_network"
        private const val ADD_CAMERA_BY_WIFI_KEY = "add_camera_by_wifi"
        private const val ADD_CAMERA_BY_IP = "add_camera_by_ip"
    }

    @Composable
    override fun Content() {
        // Read once here and reused both to resolve the menu strings and for the Wi-Fi permission
        // check.
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // Obtained through Voyager's Hilt integration; its zalravioCameraTypes flow is collected
        // just below, so each new value recomposes the body with the updated list.
        val viewModel = getViewModel<SecurityCameraTypesViewModel>()
        val zalravioCameraTypes by viewModel.zalravioCameraTypes.collectAsState()
        // Kept with remember so the same host survives recomposition; a fresh host on each pass
        // would lose any snackbar currently shown.
        val snackbarHostState = remember { SnackbarHostState() }
        // Starts false and is passed on as the MutableState object itself rather than its value,
        // so TopBarContent can both read and change it.
        val localNetworkSearchLoading = remember { mutableStateOf(false) }
        // Built once inside remember, with text resolved through context.getString at that moment
        // rather than stringResource, so recomposition does not re-read it; persistentListOf gives
        // an immutable list, and this order is the order of the entries.
        val menuItems = remember {
            persistentListOf(
                MenuItem(
                    key = SEARCH_ON_LOCAL_NETWORK_KEY,
                    text = context.getString(R.string.security_camera_type_selection_local_network_action)
                ),
                MenuItem(
                    key = ADD_CAMERA_BY_WIFI_KEY,
                    text = context.getString(R.string.security_camera_type_selection_wifi_camera_action)
                ),
                MenuItem(
                    key = ADD_CAMERA_BY_IP,
                    text = context.getString(R.string.security_camera_type_selection_ip_camera_action)
                )
            )
        }

        // Wi-Fi pairing needs scan permission first; otherwise ask for location permission
        fun onWifiPairingClick(context: Context, navigator: Navigator) {
            // A true result pushes network selection directly; false pushes the
            // location-permission screen instead, and either push adds to the stack so going back
            // returns here.
            if (PermissionsCheckerUtils.wifiScanAllowed(context)) {
                navigator.push(FCPairingWifiSelectionScreen())
            } else {
                navigator.push(FCWifiPairingLocationPermissionScreen())
            }
        }

        // Scaffold slots: the top bar carries the menu and loading flag, and the body receives
        // paddingValues so ScreenContent can stay clear of the bars.
        Scaffold(
            topBar = { ->
                TopBarContent(
                    navigator = navigator,
                    items = menuItems,
                    localNetworkSearchLoading = localNetworkSearchLoading,
                    onWifiPairingClick = { ->
                        onWifiPairingClick(
                            context = context,
                            navigator = navigator,
                        )
                    },
                )
            },
            snackbarHost = { ->
                SnackbarContent(snackbarHostState)
            },
            content = { paddingValues ->
                ScreenContent(
                    viewModel = viewModel,
                    zalravioCameraTypes = zalravioCameraTypes,
                    paddingValues = paddingValues,
                    navigator = navigator,
                )
            }
        )
    }

    /**
     * Title above subtitle with 12dp between them, inset 16dp horizontally; the trailing VSpacer
     * uses its default size.
     */
    @Composable
    fun Header() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            FText(
                text = stringResource(R.string.security_camera_type_selection_title),
                style = ZalravioTheme.typography.headlineSmall,
            )
            VSpacer(12.dp)
            FText(
                text = stringResource(R.string.security_camera_type_selection_subtitle_zalravio),
                style = ZalravioTheme.typography.bodyMedium,
            )
            VSpacer()
        }
    }

    @Composable
    fun Footer(
        onConnectIpCamClick: () -> Unit
    ) {
        // Cached once for the texts inside the row below; it is the same object the first FText
        // reads directly.
        val typography = ZalravioTheme.typography
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            VSpacer(20.dp)
            FText(
                text = stringResource(R.string.security_camera_type_selection_subtitle_other_brands),
                style = ZalravioTheme.typography.bodyMedium,
            )
            VSpacer(24.dp)
            // The click handler sits on the whole row, so a tap on either icon or on either text
            // triggers onConnectIpCamClick.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        onConnectIpCamClick()
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_security_camera),
                    contentDescription = "generic camera",
                    tint = ZalravioTheme.colorScheme.onSurfaceVariant,
                )
                HSpacer()
                // weight(1f) lets the text column take all width left after the icons and spacers,
                // which keeps the arrow at the row's end.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    FText(
                        text = stringResource(R.string.security_camera_type_selection_ip_cam_title),
                        style = typography.titleMedium,
                        color = ZalravioTheme.colorScheme.onSurface,
                    )
                    VSpacer(4.dp)
                    FText(
                        text = stringResource(R.string.security_camera_type_selection_ip_cam_subtitle),
                        style = typography.bodyMedium,
                    )
                }
                HSpacer()
                // A null contentDescription marks the arrow as decorative, so accessibility
                // services skip it, while the camera icon above keeps a description.
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = null,
                    tint = ZalravioTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }

    @Composable
    fun CameraTypeCard(title: String, imageUrl: String?, onClick: () -> Unit) {
        // The Card's own onClick makes the whole card one clickable target; imageUrl may be null
        // and is passed on unchanged, with the image argument first, as CameraTypeCardContent
        // expects.
        Card(
            onClick = onClick,
            colors = CardDefaults.cardColors(
                containerColor = ZalravioTheme.colorScheme.surfaceContainerLowest,
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 3.dp,
            ),
        ) {
            CameraTypeCardContent(imageUrl, title)
        }
    }
}
