/*
 * Asks for the location permission that Wi-Fi pairing needs, then moves on to the Wi-Fi selection
 * screen. The main button goes straight ahead when PermissionsCheckerUtils already allows Wi-Fi
 * scans. Otherwise it opens the system permission request, and the request's result callback
 * performs the same navigation.
 */
package io.evsavan.zalravio.devicePairing.zalravioCameraPairing.view.wifi

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.permissions.PermissionsCheckerUtils
import io.evsavan.zalravio.ui.ExplanationStepScreenContent

class FCWifiPairingLocationPermissionScreen: UniqueScreen() {

    @SuppressLint("InlinedApi")
    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow

        // The result callback ignores whether the permission was granted, so the flow advances
        // after either answer. The permission requested is whatever PermissionsCheckerUtils
        // reports as required.
        val locationPermissionState =
            rememberPermissionState(permission = PermissionsCheckerUtils.getRequiredLocationPermission(),
                onPermissionResult = {
                    navigateNext(navigator)
                })
        ExplanationStepScreenContent(
            onBackClick = { navigator.pop() },
            imageData = R.drawable.img_fc_wifi_pairing_location_permission,
            title = stringResource(R.string.fc_wifi_pairing_location_permission_title),
            subtitle = stringResource(R.string.fc_wifi_pairing_location_permission_subtitle),
            mainButtonTitle = stringResource(R.string.fc_wifi_pairing_location_permission_main_button),
            onMainClick = {
                if (PermissionsCheckerUtils.wifiScanAllowed(context)) {
                    // No system dialog is shown when scans are already allowed.
                    navigateNext(navigator)
                } else {
                    locationPermissionState.launchPermissionRequest()
                }
            }
        )
    }

    /**
     * Uses replace rather than push, so this screen leaves the back stack, and going back from the
     * selection screen skips it.
     */
    private fun navigateNext(navigator: Navigator) {
        navigator.replace(FCPairingWifiSelectionScreen())
    }
}
