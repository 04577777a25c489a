package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.smartEvents

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraControls.domain.model.AreaType
import io.evsavan.zalravio.cameraControls.domain.model.DetectionAreaPoint
import io.evsavan.zalravio.cameraControls.domain.model.DetectionAreaRect
import io.evsavan.zalravio.cameraControls.domain.model.DetectionAreaRectWithPolygons
import io.evsavan.zalravio.cameraControls.model.HumanControlUi
import io.evsavan.zalravio.cameraControls.model.MotionControlUi
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsViewModel
import io.evsavan.zalravio.presentation.mobile.cameraControls.settings.CameraControlsHumanDetectionScreen
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.MatrixSection
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.PolygonsSection
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.RectanglePolygonsSection
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.RectsSection
import io.evsavan.zalravio.ui.component.CameraSnapshotDisplayData
import io.evsavan.zalravio.ui.component.FDivider
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.component.SwitchRow
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.ImmutableList

class SmartEventsMainScreen(
    private val deviceId: String,
    private val cameraId: String
) : UniqueScreen() {

    // Turning detection on with conflicting detections shows the conflicts alert instead.
    private fun onHumanDetectionToggled(
        model: CameraControlsViewModel,
        ui: HumanControlUi,
        function: () -> Unit,
        enable: Boolean
    ) = if (enable && model.needToShowConflictsAlert(ui.conflictDetections)) {
        // Runs the caller's conflicts handler; the enable flag is not written in this branch, so
        // the switch stays off until that handler acts.
        function()
    } else {
        // Reached for every disable, and for enable when no conflicts alert is needed.
        model.updateHumanDetectionEnable(enable)
    }

    @Composable
    private fun AnimatedVisibilityScope.HumanDetectionSection(
        ui: HumanControlUi,
        data: CameraSnapshotDisplayData,
        function: () -> Unit,
        model: CameraControlsViewModel,
        state: State<CameraControlsViewModel.State>,
    ) {
        // Only the editor matching ui.areaType is shown; a null areaType, or a null area list for
        // the chosen type, renders nothing.
        when (ui.areaType) {
            AreaType.RECT -> {
                if (ui.rects != null) {
                    // remember with no keys keeps the first lambda across recompositions, so it
                    // keeps calling the model captured on first composition; a new model instance
                    // would not be picked up.
                    val updateRects = remember {
                        { newRects: ImmutableList<DetectionAreaRect> ->
                            model.updateHumanDetectionRects(newRects)
                        }
                    }
                    RectsSection(
                        showTitle = true,
                        data = data,
                        rects = ui.rects!!,
                        controllerEnabled = controllerState(state).controllerEnabled,
                        updateRects = updateRects,
                    )
                }
            }

            AreaType.POLYGON -> {
                if (ui.polygons != null) {
                    val updatePolygons = remember {
                        { newPolygons: ImmutableList<ImmutableList<DetectionAreaPoint>> ->
                            model.updateHumanDetectionPolygons(newPolygons)
                        }
                    }
                    PolygonsSection(
                        showTitle = true,
                        data = data,
                        polygons = ui.polygons!!,
                        controllerEnabled = controllerState(state).controllerEnabled,
                        updatePolygons = updatePolygons,
                    )
                }
            }

            AreaType.MATRIX -> {
                ui.matrix?.let {
                    // Reports when the user is touching the matrix editor so the model can react,
                    // for example to gestures that would scroll the screen.
                    val onUserTouchingValidationControl = remember {
                        { isUserTouching: Boolean ->
                            model.userTouchingScreen(
                                isUserTouching
                            )
                        }
                    }
                    val updateMatrix = remember {
                        { newMatrix: ImmutableList<ImmutableList<Boolean>> ->
                            model.updateHumanDetectionMatrix(newMatrix)
                        }
                    }
                    // Unlike the other area types and the motion matrix, this matrix is always
                    // passed controllerEnabled = false, whatever the controller state.
                    MatrixSection(
                        data = data,
                        matrix = it,
                        onUserTouchingValidationControl = onUserTouchingValidationControl,
                        updateMatrix = updateMatrix,
                        controllerEnabled = false,
                    )
                }
            }

            AreaType.RECT_POLYGON -> {
                if (ui.rectanglePolygons != null) {
                    val updateRectanglePolygons = remember {
                        { new: ImmutableList<DetectionAreaRectWithPolygons> ->
                            model.updateHumanDetectionRectanglePolygons(new)
                        }
                    }
                    // function is passed through as openPolygonsSettings, so the caller decides
                    // where the polygon settings button leads.
                    RectanglePolygonsSection(
                        updatePolygons = updateRectanglePolygons,
                        data = data,
                        openPolygonsSettings = function,
                        rectanglePolygons = ui.rectanglePolygons!!,
                        controllerEnabled = controllerState(state).controllerEnabled,
                    )
                }
            }

            null -> {}
        }
    }

    /**
     * Takes ids from the given screen, not from this instance, so a caller can open settings for
     * another screen's camera.
     */
    private fun openHumanDetectionSettings(
        navigator: Navigator,
        screen: SmartEventsMainScreen
    ) {
        navigator.push(
            CameraControlsHumanDetectionScreen(
                deviceId = screen.deviceId,
                cameraId = screen.cameraId
            )
        )
    }

    @Composable
    private fun ColumnScope.MotionDetectionSection(
        ui: MotionControlUi,
        data: CameraSnapshotDisplayData,
        function: () -> Unit,
        navigator: Navigator,
        screen: SmartEventsMainScreen,
        model: CameraControlsViewModel,
        state: State<CameraControlsViewModel.State>,
    ) {
        // The switch is shown only when the camera reports an enable flag; a null flag hides the
        // row but still shows the area editor below.
        ui.enable?.let {
            SwitchRow(
                title = stringResource(R.string.motion_detection_title),
                switchState = it.value,
                onSwitchStateChanged = remember {
                    { enabled: Boolean ->
                        model.updateMotionDetectionEnable(
                            enabled = enabled
                        )
                    }
                },
                enabled = controllerState(state).controllerEnabled,
                icon = R.drawable.ic_motion_detection_24,
                iconColor = ZalravioTheme.colorScheme.onSurfaceVariant
            )
        }
        // Same dispatch as the human detection section, but each branch writes to the motion
        // detection setters.
        when (ui.areaType) {
            AreaType.RECT -> {
                if (ui.rects != null) {
                    RectsSection(
                        showTitle = true,
                        data = data,
                        rects = ui.rects!!,
                        controllerEnabled = controllerState(state).controllerEnabled,
                        updateRects = remember {
                            { newRects: ImmutableList<DetectionAreaRect> ->
                                model.updateMotionDetectionRects(
                                    newRects = newRects,
                                )
                            }
                        },
                    )
                }
            }

            AreaType.POLYGON -> {
                if (ui.polygons != null) {
                    PolygonsSection(
                        showTitle = true,
                        data = data,
                        polygons = ui.polygons!!,
                        controllerEnabled = controllerState(state).controllerEnabled,
                        updatePolygons = remember {
                            { newPolygons: ImmutableList<ImmutableList<DetectionAreaPoint>> ->
                                model.updateMotionDetectionPolygons(
                                    newPolygons = newPolygons,
                                )
                            }
                        },
                    )
                }
            }

            AreaType.MATRIX -> {
                ui.matrix?.let {
                    // Here controllerEnabled follows the controller state, so the motion matrix
                    // can be edited when the controller allows it.
                    MatrixSection(
                        data = data,
                        matrix = it,
                        onUserTouchingValidationControl = remember {
                            { isUserTouching: Boolean ->
                                model.userTouchingScreen(
                                    isUserTouching
                                )
                            }
                        },
                        controllerEnabled = controllerState(state).controllerEnabled,
                        updateMatrix = remember {
                            { newMatrix: ImmutableList<ImmutableList<Boolean>> ->
                                model.updateMotionDetectionMatrix(
                                    newMatrix = newMatrix,
                                )
                            }
                        },
                    )
                }
            }

            AreaType.RECT_POLYGON -> {
                if (ui.rectanglePolygons != null) {
                    RectanglePolygonsSection(
                        updatePolygons = remember {
                            { newPolygons: ImmutableList<DetectionAreaRectWithPolygons> ->
                                model.updateMotionDetectionRectanglePolygons(
                                    newRectPolygons = newPolygons,
                                )
                            }
                        },
                        data = data,
                        openPolygonsSettings = function,
                        rectanglePolygons = ui.rectanglePolygons!!,
                        controllerEnabled = controllerState(state).controllerEnabled,
                    )
                }
            }

            null -> {}
        }

        // The divider and advanced settings button are always shown, even when no switch or area
        // editor was drawn above.
        FDivider()

        FTextButtonWide(
            text = stringResource(id = R.string.smart_events_main_advanced_settings_button),
            onClick = remember(navigator, screen) {
                {
                    onAdvancedSettingsClick(
                        navigator = navigator,
                        screen = screen,
                    )
                }
            }
        )
    }
}
