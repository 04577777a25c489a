/*
 * Shows a read-only Compose screen listing one camera's network interfaces, taken from the state
 * of the shared camera-controls view model. Content gets that model for the given device and
 * camera, collects its state, and hands each non-null interface to NetworkInterface.
 * NetworkInterface lays out a general card, then optional IPv4 and IPv6 cards. Every field is
 * optional, and a row appears only when its value is non-null. InfoCard and InfoText give all
 * cards and "label: value" lines the same look, and nothing here writes back to the model.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraControls.model.NetworkInterface
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.SectionHeader
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * The two ids are the only constructor properties, so equality, hashing and copy of this data
 * class depend on them alone. They are otherwise used only to build the view model.
 */
data class CameraControlsNetworkScreen(
    private val deviceId: String,
    private val cameraId: String
) : UniqueScreen() {
    @Composable
    override fun Content() {
        // currentOrThrow throws if no Voyager navigator is provided higher in the composition, so
        // this screen must be shown inside a Navigator.
        val navigator = LocalNavigator.currentOrThrow
        // The model is scoped to the navigator, not to this screen, so other screens in the same
        // navigator can reach the same CameraControlsViewModel. The factory lambda, and with it
        // deviceId and cameraId, is used only when the navigator does not already hold such a
        // model.
        val model =
            navigator.getNavigatorScreenModel<CameraControlsViewModel, CameraControlsViewModel.Factory> { viewModelFactory ->
                viewModelFactory.create(deviceId, cameraId)
            }
        // Each new value emitted by the model's state flow recomposes the screen, so the cards
        // always reflect the latest controls snapshot.
        val state by model.state.collectAsState()
        // In the body, verticalScroll is applied before the Scaffold and IME paddings. Those
        // paddings therefore sit inside the scrolling content, so the last card can scroll clear
        // of the bottom bar area and the keyboard.
        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.camera_controls_network_title),
                    onBackClick = { navigator.pop() },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(paddingValues)
                    .imePadding()
                    .padding(horizontal = 16.dp)
            ) {
                // If network or its interface list is null, the column stays empty with no
                // placeholder. Null entries inside the list are skipped one by one rather than
                // hiding the whole list.
                state.controls.network?.interfaces?.forEach { networkInterface ->
                    if (networkInterface != null) {
                        NetworkInterface(networkInterface)
                    }
                }
            }
        }
    }

    @Composable
    fun NetworkInterface(networkInterface: NetworkInterface, modifier: Modifier = Modifier) {
        // Order inside the column is fixed: optional title, general card, spacer, then the IPv4
        // card and the IPv6 card, each only if present.
        Column(
            modifier = modifier.fillMaxWidth()
        ) {
            // A title needs both a name and a known type. For example, type "wifi" with name
            // "wlan0" formats the wifi string resource with "wlan0", while type "ppp" yields null
            // and no heading.
            networkInterface.name?.let { name ->
                val title = when (networkInterface.type) {
                    "local" -> stringResource(
                        R.string.camera_controls_network_ethernet_name,
                        name
                    )

                    "wifi" -> stringResource(R.string.camera_controls_network_wifi_name, name)
                    else -> null
                }
                // Only the formatted title is shown here. The raw name still appears inside the
                // card below.
                title?.let {
                    FText(
                        text = it,
                        style = ZalravioTheme.typography.titleLarge,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                }
                // This spacer depends only on the name being non-null, so an interface with a name
                // but an unknown type still gets the gap without a heading.
                VSpacer()
            }
            InfoCard {
                // The name column takes all width left over by weight(1f), which pushes the status
                // label and dot to the right edge. Top alignment keeps the status level with the
                // first line if the name wraps.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top
                ) {
                    networkInterface.name?.let {
                        InfoText(
                            label = stringResource(R.string.camera_controls_network_name_label),
                            value = it,
                            modifier = Modifier.weight(1f)
                        )
                    }
                    // active is a string compared exactly with "true". Any other value, such as
                    // "True", "1" or "false", shows the inactive label and the error color.
                    networkInterface.active?.let { active ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            FText(
                                text = stringResource(
                                    if (active == "true") {
                                        R.string.camera_controls_network_active_label
                                    } else {
                                        R.string.camera_controls_network_inactive_label
                                    }
                                ),
                                style = ZalravioTheme.typography.titleMedium,
                                color = ZalravioTheme.colorScheme.onSurface
                            )
                            HSpacer(8.dp)
                            // The dot color uses the same comparison as the label, so the text and
                            // the dot always agree.
                            val color = if (active == "true") {
                                ZalravioTheme.colorScheme.success
                            } else {
                                ZalravioTheme.colorScheme.error
                            }
                            // A 10dp filled circle that serves as the status indicator next to the
                            // label.
                            Box(
                                modifier = Modifier
                                    .size(10.dp)
                                    .background(color, CircleShape)
                            )
                        }
                    }
                }
                // The MAC row uses a 10dp gap while the rows after it use 12dp, so spacing is not
                // uniform within this card.
                networkInterface.mac?.let {
                    VSpacer(10.dp)
                    InfoText(
                        label = stringResource(R.string.camera_controls_network_mac_label),
                        value = it
                    )
                }
                // The type is shown raw here, even for unknown values that produced no title
                // above.
                networkInterface.type?.let {
                    VSpacer(12.dp)
                    InfoText(
                        label = stringResource(R.string.camera_controls_network_type_label),
                        value = it
                    )
                }
                // The ESSID and signal rows exist only when the interface has a wifi block, and
                // each needs its own field. The signal value is displayed as given, with no unit
                // added.
                networkInterface.wifi?.essid?.let {
                    VSpacer(12.dp)
                    InfoText(
                        label = stringResource(R.string.camera_controls_network_essid_label),
                        value = it
                    )
                }
                networkInterface.wifi?.signal?.let {
                    VSpacer(12.dp)
                    InfoText(
                        label = stringResource(R.string.camera_controls_network_signal_label),
                        value = it
                    )
                }
            }
            // This gap follows the general card whether or not any address cards come after it.
            VSpacer()
            // The IPv4 card appears whenever the ipv4 object exists. Its header is drawn even if
            // every field inside is null.
            networkInterface.ipv4?.let { ipv4 ->
                InfoCard {
                    SectionHeader(title = stringResource(R.string.camera_controls_network_ipv4_label))
                    ipv4.mode?.let {
                        VSpacer(12.dp)
                        InfoText(
                            label = stringResource(R.string.camera_controls_network_mode_label),
                            value = it
                        )
                    }
                    ipv4.ip?.let {
                        VSpacer(12.dp)
                        InfoText(
                            label = stringResource(R.string.camera_controls_network_ip_label),
                            value = it
                        )
                    }
                    ipv4.mask?.let {
                        VSpacer(12.dp)
                        InfoText(
                            label = stringResource(R.string.camera_controls_network_mask_label),
                            value = it
                        )
                    }
                    ipv4.gateway?.let {
                        VSpacer(12.dp)
                        InfoText(
                            label = stringResource(R.string.camera_controls_network_gateway_label),
                            value = it
                        )
                    }
                    // Only the first two entries of the dns list are shown, as primary and
                    // secondary, and later entries are ignored. An empty list still adds the 12dp
                    // spacer.
                    ipv4.dns?.let { dns ->
                        VSpacer(12.dp)
                        // getOrNull avoids an index error on a list with fewer than two entries. A
                        // null element is skipped in the same way.
                        dns.getOrNull(0)?.let {
                            InfoText(
                                label = stringResource(R.string.camera_controls_network_primary_dns_label),
                                value = it
                            )
                        }
                        dns.getOrNull(1)?.let {
                            VSpacer(12.dp)
                            InfoText(
                                label = stringResource(R.string.camera_controls_network_secondary_dns_label),
                                value = it
                            )
                        }
                    }
                    // primaryDns and secondaryDns are read independently of the dns list. When
                    // both forms are present, two rows with the same label appear.
                    ipv4.primaryDns?.let {
                        VSpacer(12.dp)
                        InfoText(
                            label = stringResource(R.string.camera_controls_network_primary_dns_label),
                            value = it
                        )
                    }
                    ipv4.secondaryDns?.let {
                        VSpacer(12.dp)
                        InfoText(
                            label = stringResource(R.string.camera_controls_network_secondary_dns_label),
                            value = it
                        )
                    }
                }
                VSpacer()
            }
            // The IPv6 card mirrors the IPv4 card, except that a prefix length row takes the place
            // of the mask row.
            networkInterface.ipv6?.let { ipv6 ->
                InfoCard {
                    SectionHeader(title = stringResource(R.string.camera_controls_network_ipv6_label))
                    ipv6.mode?.let {
                        VSpacer(12.dp)
                        InfoText(
                            label = stringResource(R.string.camera_controls_network_mode_label),
                            value = it
                        )
                    }
                    ipv6.ip?.let {
                        VSpacer(12.dp)
                        InfoText(
                            label = stringResource(R.string.camera_controls_network_ip_label),
                            value = it
                        )
                    }
                    // prefixLen is passed straight to InfoText as its value string, so it is shown
                    // unchanged.
                    ipv6.prefixLen?.let {
                        VSpacer(12.dp)
                        InfoText(
                            label = stringResource(R.string.camera_controls_network_prefix_length_label),
                            value = it
                        )
                    }
                    ipv6.gateway?.let {
                        VSpacer(12.dp)
                        InfoText(
                            label = stringResource(R.string.camera_controls_network_gateway_label),
                            value = it
                        )
                    }
                    // Same two-entry rule as the IPv4 dns list: index 0 becomes primary, index 1
                    // becomes secondary, and the rest are dropped.
                    ipv6.dns?.let { dns ->
                        VSpacer(12.dp)
                        dns.getOrNull(0)?.let {
                            InfoText(
                                label = stringResource(R.string.camera_controls_network_primary_dns_label),
                                value = it
                            )
                        }
                        dns.getOrNull(1)?.let {
                            VSpacer(12.dp)
                            InfoText(
                                label = stringResource(R.string.camera_controls_network_secondary_dns_label),
                                value = it
                            )
                        }
                    }
                    ipv6.primaryDns?.let {
                        VSpacer(12.dp)
                        InfoText(
                            label = stringResource(R.string.camera_controls_network_primary_dns_label),
                            value = it
                        )
                    }
                    ipv6.secondaryDns?.let {
                        VSpacer(12.dp)
                        InfoText(
                            label = stringResource(R.string.camera_controls_network_secondary_dns_label),
                            value = it
                        )
                    }
                }
                VSpacer()
            }
        }
    }

    /**
     * The modifier goes to the inner column, not to the Surface. Sizing or padding passed in
     * therefore applies inside the 12dp rounded background.
     */
    @Composable
    private fun InfoCard(
        modifier: Modifier = Modifier,
        title: String? = null,
        content: @Composable ColumnScope.() -> Unit
    ) {
        // The surface color contrasts with the Scaffold's surfaceContainer background, which makes
        // each card stand out as a block.
        Surface(shape = RoundedCornerShape(12.dp), color = ZalravioTheme.colorScheme.surface) {
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                // With a title, a small heading and a 12dp gap come before the content. Without
                // one, content starts at the top padding.
                title?.let {
                    FText(
                        text = it,
                        style = ZalravioTheme.typography.titleSmall,
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    VSpacer(12.dp)
                }
                content()
            }
        }
    }

    @Composable
    private fun InfoText(label: String, value: String, modifier: Modifier = Modifier) {
        // The label and ": " are drawn in the muted onSurfaceLow color and the value in onSurface.
        // For example, label "Type" with value "wifi" renders "Type: wifi" with only "wifi" at
        // full contrast.
        val text = buildAnnotatedString {
            withStyle(SpanStyle(color = ZalravioTheme.colorScheme.onSurfaceLow)) {
                append(label)
                append(": ")
            }
            withStyle(SpanStyle(color = ZalravioTheme.colorScheme.onSurface)) {
                append(value)
            }
        }
        // The modifier applies to the text as a whole, which is how the caller's weight(1f)
        // reaches the name row.
        FText(text = text, style = ZalravioTheme.typography.bodyMedium, modifier = modifier)
    }
}
