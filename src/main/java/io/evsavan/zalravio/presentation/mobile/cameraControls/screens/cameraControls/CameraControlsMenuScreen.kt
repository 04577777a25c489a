/*
 * Renders the control menu for one camera on one device as a scrollable list of cards, each shown
 * only when the model's state carries that control. Content resolves a CameraControlsViewModel
 * from the navigator's screen-model scope using deviceId and cameraId, then collects its state and
 * lays out the cards. Each private card composable looks the model up again the same way, reads
 * the same state and sends user changes back through the model's update methods. Nearly every
 * interactive element is gated on state.controllerEnabled. The timezone and network rows push
 * screens on the main navigator, while the night-vision info sheet and the HD paywall go through
 * the bottom-sheet navigator.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import cafe.adriel.voyager.hilt.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.analytics.events.paywall.PaywallReferrer
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraControls.domain.model.Direction
import io.evsavan.zalravio.cameraControls.domain.model.NightMode
import io.evsavan.zalravio.cameraControls.domain.model.Quality
import io.evsavan.zalravio.cameraControls.model.MicrophoneControlUi
import io.evsavan.zalravio.cameraControls.model.NightModeControlUi
import io.evsavan.zalravio.cameraControls.model.TorchControlUi
import io.evsavan.zalravio.cameraControls.model.VerifiedValue
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.settings.CameraControlsNetworkScreen
import io.evsavan.zalravio.presentation.mobile.cameraControls.settings.CameraControlsTimezoneScreen
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.SettingsCard
import io.evsavan.zalravio.presentation.mobile.paywall.view.SmallPaywallScreen
import io.evsavan.zalravio.presentation.mobile.paywall.viewmodel.CustomPaywallType
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.InfoCard
import io.evsavan.zalravio.ui.component.SliderWithTitle
import io.evsavan.zalravio.ui.component.SwitchRow
import io.evsavan.zalravio.ui.component.ChipToggleGroup
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.toPersistentList

/**
 * Screen for one camera, identified by deviceId and cameraId. As a data class, two instances with
 * the same ids compare equal. Both ids go to the view model factory and to the timezone and
 * network screens this menu opens.
 */
data class CameraControlsMenuScreen(
    private val deviceId: String,
    private val cameraId: String
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // Bottom-sheet navigator, kept apart from the main navigator. The HD paywall is pushed
        // here, so it does not join the main screen stack.
        val bottomBarNavigator = LocalBottomSheetNavigator.currentOrThrow
        // The model is held in the navigator's scope, not the screen's, and the factory builds it
        // from these ids. The card composables below repeat this same lookup instead of taking the
        // model as a parameter.
        val model = navigator.getNavigatorScreenModel<CameraControlsViewModel, CameraControlsViewModel.Factory> {
            it.create(
                deviceId = deviceId,
                cameraId = cameraId,
            )
        }
        // Each state emission recomposes the menu, so cards appear and disappear as controls
        // become known or vanish.
        val state by model.state.collectAsState()
        val uriHandler = LocalUriHandler.current

        // System back and the top bar's back button both pop to the navigator's root. Any screens
        // pushed in between are skipped rather than revisited one by one.
        BackHandler {
            navigator.popUntilRoot()
        }

        // Scaffold padding is applied before verticalScroll, so the bar's insets stay fixed. The
        // horizontal padding and IME padding sit inside the scrolling area.
        Scaffold(
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.camera_controls_menu_title),
                    onBackClick = {
                        navigator.popUntilRoot()
                    },
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer
                )
            }) { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp)
                    .imePadding(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Shown only while the state flags the app version as outdated. The tappable label
                // hands a URI to the platform URI handler and does not go through the view model.
                if (state.showAppVersionOutdatedMessage) {
                    InfoCard(
                        text = stringResource(R.string.camera_controls_update_app_info_message),
                        containerColor = ZalravioTheme.colorScheme.surface
                    ) {
                        VSpacer(10.dp)
                        FText(
                            text = stringResource(R.string.camera_controls_update_app_button),
                            modifier = Modifier.clickable(
                                onClick = { uriHandler.openUri("https://play.google.com/store/apps/details?id=APP_ID") }
                            ),
                            style = ZalravioTheme.text.buttonText,
                            color = ZalravioTheme.colorScheme.primary,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
                // The microphone, night mode and torch cards appear only when the state holds that
                // control. A null control means no card at all, not a disabled one.
                state.controls.microphone?.let {
                    MicrophoneCard(it)
                }
                state.controls.nightMode?.let {
                    NightModeCard(it)
                }
                state.controls.torch?.let {
                    TorchCard(it)
                }
                // One image card groups mirror and rotation, so it shows if either is present.
                // Each switch inside checks its own control again before drawing.
                if (state.controls.imageMirror != null || state.controls.imageRotation != null) {
                    ImageControlsCard()
                }
                state.controls.timezone?.let { timezone ->
                    SettingsCard {
                        // Prefer the GMT label of the selected zone, fall back to the raw zone code
                        val gmtCode by remember(timezone) {
                            // Keyed on the timezone control, so the subtitle is recomputed only
                            // when that object changes. If the selected value is null and no zone
                            // matches, the subtitle is an empty string, not a missing one.
                            mutableStateOf(
                                timezone.availableZones
                                    ?.firstOrNull { it.code == timezone.timezone?.value }
                                    ?.gmtCode
                                    ?: timezone.timezone?.value.orEmpty()
                            )
                        }

                        // The whole row is clickable only while the controller is enabled. The
                        // timezone screen receives the same device and camera ids.
                        MenuButtonItem(
                            icon = painterResource(R.drawable.ic_clock),
                            title = stringResource(R.string.camera_controls_timezone_title),
                            subtitle = gmtCode,
                            modifier = Modifier.clickable(
                                enabled = state.controllerEnabled,
                                onClick = {
                                    navigator.push(CameraControlsTimezoneScreen(deviceId, cameraId))
                                }
                            )
                        )
                    }
                }
                // The network control's contents are never read here. Its presence alone decides
                // whether the row that opens the network screen is shown.
                state.controls.network?.let {
                    SettingsCard {
                        MenuButtonItem(
                            icon = painterResource(R.drawable.ic_globe),
                            title = stringResource(R.string.camera_controls_network_title),
                            modifier = Modifier.clickable(
                                enabled = state.controllerEnabled,
                                onClick = {
                                    navigator.push(CameraControlsNetworkScreen(deviceId, cameraId))
                                }
                            )
                        )
                    }
                }
                state.controls.video?.let {
                    SettingsCard {
                        // The switch is on only when quality is a Valid value equal to HD. SD or
                        // any other VerifiedValue case shows it off.
                        SwitchRow(
                            title = stringResource(R.string.camera_controls_video_quality_title),
                            icon = R.drawable.ic_hd_video,
                            checked = (it.quality as? VerifiedValue.Valid<Quality>)?.value == Quality.HD,
                            enabled = state.controllerEnabled,
                            onCheckedChange = { isChecked ->
                                if (state.hasPremium) {
                                    // Premium users change quality directly: on maps to HD and off
                                    // maps to SD.
                                    model.updateVideoQuality(
                                        if (isChecked) Quality.HD else Quality.SD
                                    )
                                } else {
                                    // Without premium, the toggle leaves quality unchanged and
                                    // opens a small HD paywall sheet instead. Its onDisposed
                                    // callback asks the model to refresh the camera, so state is
                                    // reloaded when the sheet goes away, whatever the user did
                                    // there. The switch itself snaps back to the state's value on
                                    // the next recomposition.
                                    val smallPaywallScreen = SmallPaywallScreen(
                                        type = CustomPaywallType.HD,
                                        referer = PaywallReferrer.Monitor
                                    ).also {
                                        it.onDisposed = {
                                            model.refreshCamera()
                                        }
                                    }
                                    bottomBarNavigator.push(smallPaywallScreen, true)
                                }
                            }
                        )
                    }
                }
                // Trailing spacer after the last card. It adds to the Column's 16.dp spacing
                // between children.
                VSpacer()
            }
        }
    }

    /**
     * Groups the mirror and rotation switches under one heading. It takes no parameters and reads
     * both controls from the model's state, because Content shows it when either exists.
     */
    @Composable
    private fun ImageControlsCard() {
        val navigator = LocalNavigator.currentOrThrow
        val model = navigator.getNavigatorScreenModel<CameraControlsViewModel, CameraControlsViewModel.Factory> {
            it.create(
                deviceId = deviceId,
                cameraId = cameraId
            )
        }
        val state by model.state.collectAsState()

        SettingsCard {
            FText(
                text = stringResource(R.string.camera_controls_image_title),
                style = ZalravioTheme.text.headline,
                color = ZalravioTheme.colorScheme.onSurface,
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        top = 16.dp,
                        bottom = 8.dp
                    )
            )
            // Direction decides which mirror switches exist: horizontal or vertical shows one,
            // both shows two, and any other value shows none. A null current value draws the
            // switch off.
            state.controls.imageMirror?.let { ui ->
                if (ui.direction == Direction.horizontal || ui.direction == Direction.both) {
                    SwitchRow(
                        icon = R.drawable.ic_flip_horizontal,
                        title = stringResource(R.string.camera_controls_horizontal_mirror_title),
                        checked = ui.horizontal?.value ?: false,
                        enabled = state.controllerEnabled,
                        onCheckedChange = { isChecked ->
                            model.updateHorizontalImageMirror(isChecked)
                        }
                    )
                }
                if (ui.direction == Direction.vertical || ui.direction == Direction.both) {
                    SwitchRow(
                        icon = R.drawable.ic_flip_vertical,
                        title = stringResource(R.string.camera_controls_vertical_mirror_title),
                        checked = ui.vertical?.value ?: false,
                        enabled = state.controllerEnabled,
                        onCheckedChange = { isChecked ->
                            model.updateVerticalImageMirror(isChecked)
                        }
                    )
                }
            }
            // The rotation switch needs a non-null enable field. Its value is used as-is, without
            // the Valid check that the torch and microphone switches apply.
            state.controls.imageRotation?.enable?.let {
                SwitchRow(
                    icon = R.drawable.ic_rotate_24,
                    title = stringResource(R.string.camera_controls_image_rotation_title),
                    checked = it.value,
                    enabled = state.controllerEnabled,
                    onCheckedChange = { isChecked ->
                        model.updateImageRotation(isChecked)
                    }
                )
            }
        }
    }

    /**
     * A single flashlight switch, drawn only when the torch control has an enable field. It is on
     * only for a Valid true value; any other VerifiedValue case shows it off.
     */
    @Composable
    private fun TorchCard(
        ui: TorchControlUi
    ) {
        val navigator = LocalNavigator.currentOrThrow
        val model = navigator.getNavigatorScreenModel<CameraControlsViewModel, CameraControlsViewModel.Factory> {
            it.create(
                deviceId = deviceId,
                cameraId = cameraId
            )
        }
        val state by model.state.collectAsState()
        SettingsCard {
            ui.enable?.let {
                SwitchRow(
                    icon = R.drawable.ic_flashlight,
                    title = stringResource(R.string.camera_settings_menu_flashlight_title),
                    checked = (it as? VerifiedValue.Valid<Boolean>)?.value ?: false,
                    onCheckedChange = { isChecked ->
                        model.updateTorch(isChecked)
                    },
                    enabled = state.controllerEnabled
                )
            }
        }
    }

    /**
     * A header row with an info button that opens a full-screen sheet, then a chip group for the
     * modes the camera reports. LocalContext is captured because chip labels are resolved with
     * context.getString inside the label lambda.
     */
    @Composable
    private fun NightModeCard(
        ui: NightModeControlUi
    ) {
        val navigator = LocalNavigator.currentOrThrow
        val context = LocalContext.current
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        val model = navigator.getNavigatorScreenModel<CameraControlsViewModel, CameraControlsViewModel.Factory> {
            it.create(
                deviceId = deviceId,
                cameraId = cameraId
            )
        }
        val state by model.state.collectAsState()
        SettingsCard {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    FText(
                        text = stringResource(R.string.camera_controls_night_vision_title),
                        style = ZalravioTheme.text.headline,
                        modifier = Modifier
                            .padding(start = 16.dp),
                        color = ZalravioTheme.colorScheme.onSurface
                    )
                    IconButton(
                        onClick = {
                            bottomSheetNavigator.pushFullscreen(
                                NightVisionModeScreen()
                            )
                        }) {
                        Icon(
                            painter = painterResource(R.drawable.ic_info),
                            contentDescription = null,
                            tint = ZalravioTheme.colorScheme.onSurface,
                        )
                    }
                }
                val availableNightVisionModes = ui.availableModes

                // Chips appear only when the camera reports at least one mode. A null or empty
                // list leaves just the header row.
                if (availableNightVisionModes != null && availableNightVisionModes.isNotEmpty()) {
                    // Show the modes in a fixed off/on/auto order
                    val vals = listOf(NightMode.off, NightMode.on, NightMode.auto)
                    // Modes not found in vals get index -1 and sort before off. Because sortedBy
                    // is stable, those modes keep their reported order among themselves. Example:
                    // reported [auto, off] becomes [off, auto].
                    val modes = availableNightVisionModes
                        .sortedBy { vals.indexOf(it) }
                        .toPersistentList()
                    VSpacer()
                    // A null selection, such as deselecting a chip, is ignored, so the model only
                    // ever receives a concrete mode. The highlighted chip comes from a Valid
                    // current mode; otherwise no chip is highlighted.
                    ChipToggleGroup(
                        values = modes,
                        onSelectionChanged = { mode ->
                            mode?.let(model::updateNightMode)
                        },
                        selectedValue = (ui.mode as? VerifiedValue.Valid<NightMode>)?.value,
                        valueToLabel = {
                            when (it) {
                                // Any mode other than off, on or auto gets an empty label and the
                                // generic night-mode icon.
                                NightMode.off -> context.getString(R.string.camera_controls_night_mode_off_label)
                                NightMode.on -> context.getString(R.string.camera_controls_night_mode_on_label)
                                NightMode.auto -> context.getString(R.string.camera_controls_night_mode_auto_label)
                                else -> ""
                            }
                        },
                        valueToIconRes = {
                            when (it) {
                                NightMode.off -> R.drawable.ic_nightmode_disabled_24
                                NightMode.on -> R.drawable.ic_nightmode
                                NightMode.auto -> R.drawable.ic_nightmode_auto_24
                                else -> R.drawable.ic_nightmode
                            }
                        },
                        enabled = state.controllerEnabled
                    )
                }
            }
        }
    }

    /**
     * The microphone enable switch, plus a sensitivity slider that expands beneath it only while
     * the microphone is enabled.
     */
    @Composable
    private fun MicrophoneCard(
        ui: MicrophoneControlUi
    ) {
        val navigator = LocalNavigator.currentOrThrow
        val model = navigator.getNavigatorScreenModel<CameraControlsViewModel, CameraControlsViewModel.Factory> {
            it.create(
                deviceId = deviceId,
                cameraId = cameraId
            )
        }
        val state by model.state.collectAsState()
        SettingsCard {
            ui.enable?.let { enable ->
                val isChecked = (enable as? VerifiedValue.Valid<Boolean>)?.value ?: false
                // The icon follows the same checked value, switching between enabled and disabled
                // artwork as state changes. A non-Valid value counts as off.
                SwitchRow(
                    title = stringResource(R.string.camera_controls_microphone_title),
                    icon = if (isChecked) R.drawable.ic_mic_enabled else R.drawable.ic_mic_disabled,
                    iconColor = ZalravioTheme.colorScheme.onSurface,
                    checked = isChecked,
                    onCheckedChange = { newChecked ->
                        model.updateMicrophoneEnable(newChecked)
                    },
                    enabled = state.controllerEnabled,
                )
            }

            // Visibility reads the microphone control from the current state rather than from ui,
            // and needs the value to be exactly true. Null or false collapses the slider with a
            // vertical shrink.
            AnimatedVisibility(
                visible = state.controls.microphone?.enable?.value == true,
                enter = expandVertically(),
                exit = shrinkVertically(),
            ) {
                // The slider exists only when the control has a sensitivity entry; otherwise the
                // expanded area is empty.
                ui.sensitivity?.let {
                    // The local thumb position is reset whenever the model's sensitivity value
                    // changes, and a null value starts at 0f. While dragging, only this local
                    // value moves and the model is told the user is touching the screen. On
                    // release, the final value is sent first and the touching flag is cleared
                    // after that.
                    val microphoneSensitivityValue = remember(it.sensitivity?.value) {
                        mutableFloatStateOf(it.sensitivity?.value?.toFloat() ?: 0f)
                    }
                    // A sensitivity entry without a range throws IllegalStateException during
                    // composition, so the model must supply a range whenever sensitivity is
                    // present. Steps is the span minus one. Example: range 0f..10f gives 9 steps
                    // between the ends, one stop per whole number; a fractional span is truncated
                    // by toInt.
                    SliderWithTitle(
                        title = stringResource(R.string.camera_controls_sensitivity_title),
                        value = microphoneSensitivityValue.floatValue,
                        valueRange = it.range ?: throw IllegalStateException("Microphone sensitivity has no range"),
                        onValueChangeFinished = {
                            model.updateMicrophoneSensitivity(
                                microphoneSensitivityValue.floatValue
                            )
                            model.userTouchingScreen(false)
                        },
                        onValueChange = {
                            microphoneSensitivityValue.floatValue = it
                            model.userTouchingScreen(true)
                        },
                        steps = it.range?.let { range -> ((range.endInclusive - range.start) - 1).toInt() } ?: 0,
                        enabled = state.controllerEnabled,
                    )
                }

            }
        }
    }

    /**
     * A navigation row: an icon, a title that takes all remaining width through weight, an
     * optional subtitle and a trailing arrow. The caller's modifier comes first, so a clickable
     * passed in covers the full width, including the vertical padding.
     */
    @Composable
    private fun MenuButtonItem(
        icon: Painter,
        title: String,
        modifier: Modifier = Modifier,
        subtitle: String? = null
    ) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            HSpacer()
            Icon(
                painter = icon,
                contentDescription = null,
                tint = ZalravioTheme.colorScheme.onSurfaceVariant
            )
            HSpacer()
            FText(
                text = title,
                style = ZalravioTheme.text.primaryText,
                color = ZalravioTheme.colorScheme.onSurface,
                modifier = Modifier.weight(1f)
            )
            HSpacer()
            // The subtitle is one clipped line placed before the arrow. An empty string still
            // renders with its 8.dp gap, as the timezone row can pass one; only null omits both.
            if (subtitle != null) {
                FText(
                    text = subtitle,
                    style = ZalravioTheme.text.secondaryText,
                    color = ZalravioTheme.colorScheme.onSurfaceLow,
                    maxLines = 1,
                    overflow = TextOverflow.Clip
                )

                HSpacer(8.dp)
            }
            Icon(
                painter = painterResource(R.drawable.ic_arrow_right),
                contentDescription = null,
                tint = ZalravioTheme.colorScheme.onSurfaceLow
            )
            HSpacer()
        }
    }

}
