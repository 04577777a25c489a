package io.evsavan.zalravio.cameraControls.domain.usecase

import io.evsavan.zalravio.cameraControls.domain.BadRequestException
import io.evsavan.zalravio.cameraControls.domain.CameraControlsDataSource
import io.evsavan.zalravio.cameraControls.domain.MonitorMqttRepository
import io.evsavan.zalravio.cameraControls.domain.UnauthorizedException
import io.evsavan.zalravio.cameraControls.domain.UnexpectedDataException
import io.evsavan.zalravio.cameraControls.domain.model.AreaType
import io.evsavan.zalravio.cameraControls.domain.model.DetectionType
import io.evsavan.zalravio.cameraControls.domain.model.Direction
import io.evsavan.zalravio.cameraControls.domain.model.ErrorCode
import io.evsavan.zalravio.cameraControls.domain.model.NightMode
import io.evsavan.zalravio.cameraControls.domain.model.Quality
import io.evsavan.zalravio.cameraControls.domain.model.Scene
import io.evsavan.zalravio.cameraControls.domain.model.TriggerType
import io.evsavan.zalravio.cameraControls.domain.util.hexListToMatrix
import io.evsavan.zalravio.cameraControls.model.CameraControlsUi
import io.evsavan.zalravio.cameraControls.model.CameraInfo
import io.evsavan.zalravio.cameraControls.model.CameraSettings
import io.evsavan.zalravio.cameraControls.model.ConfidenceControlUi
import io.evsavan.zalravio.cameraControls.model.DoubleLinesControlUi
import io.evsavan.zalravio.cameraControls.model.EventDetectionControlUi
import io.evsavan.zalravio.cameraControls.model.FaceControlUi
import io.evsavan.zalravio.cameraControls.model.FeaturesResponse
import io.evsavan.zalravio.cameraControls.model.HumanControlUi
import io.evsavan.zalravio.cameraControls.model.ImageMirrorControlUi
import io.evsavan.zalravio.cameraControls.model.ImageRotationControlUi
import io.evsavan.zalravio.cameraControls.model.toInternalStorageSchedules
import io.evsavan.zalravio.cameraControls.model.IntrusionControlUi
import io.evsavan.zalravio.cameraControls.model.LineCrossingControlUi
import io.evsavan.zalravio.cameraControls.model.LinesControlUi
import io.evsavan.zalravio.cameraControls.model.LocalStorageControlUi
import io.evsavan.zalravio.cameraControls.model.MatrixControlUi
import io.evsavan.zalravio.cameraControls.model.MicrophoneControlUi
import io.evsavan.zalravio.cameraControls.model.MotionControlUi
import io.evsavan.zalravio.cameraControls.model.NightModeControlUi
import io.evsavan.zalravio.cameraControls.model.ObjectTypeControlUi
import io.evsavan.zalravio.cameraControls.model.PTTControlUi
import io.evsavan.zalravio.cameraControls.model.PeopleCountingControlUi
import io.evsavan.zalravio.cameraControls.model.PersonalMobilityVehicleControlUi
import io.evsavan.zalravio.cameraControls.model.PetControlUi
import io.evsavan.zalravio.cameraControls.model.PolygonsControlUi
import io.evsavan.zalravio.cameraControls.model.PtzControlUi
import io.evsavan.zalravio.cameraControls.model.RectSettings
import io.evsavan.zalravio.cameraControls.model.RectanglePolygonsControlUi
import io.evsavan.zalravio.cameraControls.model.RectsControlUi
import io.evsavan.zalravio.cameraControls.model.SdCardConfigUi
import io.evsavan.zalravio.cameraControls.model.SensitivityControlUi
import io.evsavan.zalravio.cameraControls.model.ThresholdControlUi
import io.evsavan.zalravio.cameraControls.model.TimezoneControlUi
import io.evsavan.zalravio.cameraControls.model.TorchControlUi
import io.evsavan.zalravio.cameraControls.model.VehicleControlUi
import io.evsavan.zalravio.cameraControls.model.VerifiedValue
import io.evsavan.zalravio.cameraControls.model.VideoControlUi
import io.evsavan.zalravio.cameraControls.model.VpnControlUi
import io.evsavan.zalravio.cameraControls.util.AvailableTimezones
import javax.inject.Inject
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect

class GetCameraControlsFlowUseCase @Inject constructor(
    private val monitorMqttRepository: MonitorMqttRepository,
    private val controlsDataSource: CameraControlsDataSource,
) {
    /**
     * Requests the camera controls and emits them as UI models; request errors are emitted as failures.
     */
    operator fun invoke(deviceId: String): Flow<Result<CameraControlsUi>> = callbackFlow {
        // The error callback is registered before collection starts so failures of the request are
        // delivered into this flow; trySend is used because the callback is not a suspend context
        // and must not block.
        monitorMqttRepository.requestCameraControls(deviceId) { errorCode, errorText ->
            val exception = when (errorCode) {
                // BadRequestException and UnauthorizedException are shared objects, while every
                // other code builds a fresh UnexpectedDataException carrying the server text.
                ErrorCode.BadRequest -> BadRequestException
                ErrorCode.Unauthorized -> UnauthorizedException
                else -> UnexpectedDataException(errorText)
            }
            // A failure is sent without closing the channel, so the flow keeps running and may
            // still emit successful controls afterwards.
            trySend(Result.failure(exception))
        }

        // Collecting this suspends until the combined source completes, which keeps the
        // callbackFlow open; every combined update is mapped and sent again as a new success.
        controlsDataSource
            .combineControlsFlows(deviceId) { features, settings, cameraInfo, isUnknownSettings, _ ->
                send(Result.success(map(features, settings, cameraInfo, isUnknownSettings)))
            }
            .collect()
    }

    /**
     * Builds the full UI model from the features the camera supports and the settings it currently
     * holds. A control is produced only when its feature entry is present; settings alone never
     * create a control.
     */
    private fun map(
        features: FeaturesResponse,
        settings: CameraSettings,
        cameraInfo: CameraInfo?,
        isUnknownSettings: Boolean,
    ): CameraControlsUi {
        // The microphone switch appears only when the feature lists enable; a missing setting is
        // shown as off.
        val microphoneControlUi = features.microphone?.let { feature ->
            MicrophoneControlUi(
                microphoneUi = feature.enable?.let {
                    VerifiedValue.Valid(settings.microphone?.enable ?: false)
                },
                sensitivityUi = if (feature.sensitivity?.min != null && feature.sensitivity?.max != null) {
                    val initValue = settings.microphone?.sensitivity

                    SensitivityControlUi(
                        value = when {
                            // A missing or out-of-range value is kept as Invalid rather than
                            // clamped. For a range of 1..10 a stored 15 stays 15 with error text
                            // "15"; a missing value falls back to the minimum with error text
                            // "null".
                            initValue == null ||
                                    initValue !in feature.sensitivity.min.rangeTo(feature.sensitivity.max)
                                -> VerifiedValue.Invalid(
                                value = initValue ?: feature.sensitivity.min,
                                errorValue = initValue.toString()
                            )

                            else -> VerifiedValue.Valid(initValue)
                        },
                        range = feature.sensitivity.min.toFloat().rangeTo(feature.sensitivity.max.toFloat())
                    )
                } else null
            )
        }

        // When settings omit the mode, "auto" is assumed; a mode name that matches no NightMode
        // constant is shown as auto but kept as Invalid with the raw name, so it can be reported.
        val nightModeUi = features.nightmode?.let { feature ->
            NightModeControlUi(
                mode = feature.mode?.let {
                    val initialValue = settings.nightmode?.mode ?: "auto"
                    // valueOf throws on unknown names, so the lookup is wrapped in runCatching to
                    // turn that into null.
                    val currentValue = runCatching { NightMode.valueOf(initialValue) }.getOrNull()
                    if (currentValue != null) {
                        // Names are matched case-sensitively against the enum constant names.
                        VerifiedValue.Valid(NightMode.valueOf(initialValue))
                    } else {
                        VerifiedValue.Invalid(
                            value = NightMode.auto,
                            errorValue = initialValue,
                        )
                    }
                },
                isManual = settings.nightmode?.mode == "manual",
                availableModes = feature.mode?.filterNotNull()?.toImmutableList()
            )
        }

        val imageRotationUi = features.imageRotation?.let { feature ->
            ImageRotationControlUi(
                imageRotationUi = feature.enable?.let {
                    VerifiedValue.Valid(settings.imageRotation?.enable ?: false)
                },
            )
        }

        val torchUi = features.torch?.let { feature ->
            TorchControlUi(
                torchUi = feature.enable?.let {
                    VerifiedValue.Valid(settings.torch?.enable ?: false)
                },
            )
        }

        // The timezone list is supplied only for the "brovotech" format; any other format still
        // shows the current timezone, with an empty string when settings have none.
        val timezoneUi = features.timezone?.let { feature ->
            TimezoneControlUi(
                availableTimezones = if (feature.format == "brovotech") {
                    AvailableTimezones.brovotech
                } else null,
                currentTimezone = feature.format?.let {
                    VerifiedValue.Valid(settings.timezone?.value ?: "")
                },
            )
        }

        // The mirror control exists only for the three known directions; any other direction
        // value, including null, drops the control entirely. The "both" case fills both axes, the
        // others leave the unused axis unset.
        val imageMirrorUi = features.imageMirror?.let { feature ->
            when (feature.direction) {
                "both" -> ImageMirrorControlUi(
                    verticalUi = VerifiedValue.Valid(settings.imageMirror?.vertical ?: false),
                    horizontalUi = VerifiedValue.Valid(settings.imageMirror?.horizontal ?: false),
                    direction = Direction.both,
                )

                "vertical" -> ImageMirrorControlUi(
                    verticalUi = VerifiedValue.Valid(settings.imageMirror?.vertical ?: false),
                    direction = Direction.vertical,
                )

                "horizontal" -> ImageMirrorControlUi(
                    horizontalUi = VerifiedValue.Valid(settings.imageMirror?.horizontal ?: false),
                    direction = Direction.horizontal,
                )

                else -> null
            }
        }

        // Each PTZ axis is available when the feature merely lists it; its contents are not
        // inspected.
        val ptzControlUi = features.ptz?.let { feature ->
            PtzControlUi(
                hasPan = feature.pan != null,
                hasTilt = feature.tilt != null,
                hasZoom = feature.zoom != null
            )
        }

        // Push-to-talk is always reported as on whenever the feature exists; no setting is read.
        val pttControlUi = features.ptt?.let { feature ->
            PTTControlUi(
                pttUi = VerifiedValue.Valid(true)
            )
        }

        val videoUi = features.video?.let { feature ->
            VideoControlUi(
                quality = feature.quality?.let {
                    // A missing quality is treated as "SD"; a name outside the Quality enum is
                    // shown as SD but kept Invalid with the raw text.
                    val current = settings.video?.quality ?: "SD"
                    val qualityValue = runCatching {
                        Quality.valueOf(
                            current
                        )
                    }.getOrNull()
                    if (qualityValue != null) {
                        VerifiedValue.Valid(Quality.valueOf(current))
                    } else {
                        VerifiedValue.Invalid(
                            value = Quality.SD,
                            errorValue = current,
                        )
                    }
                },
                availableQualities = feature.quality?.filterNotNull()?.map { Quality.valueOf(it) }
                    ?.toImmutableList()
            )
        }

        // Each detector below follows the same rule: it appears only when its feature entry
        // exists, and a missing enable setting reads as off.
        val eventDetectionUi = features.eventDetection?.let { feature ->
            EventDetectionControlUi(
                motionUi = feature.motion?.let { motionFeature ->
                    MotionControlUi(
                        motionIsEnabled = motionFeature.enable?.let {
                            VerifiedValue.Valid(
                                settings.eventDetection?.motion?.enable ?: false
                            )
                        },
                        sensetiveControlUi = if (motionFeature.sensitivity?.min != null && motionFeature.sensitivity.max != null) {
                            val initValue = settings.eventDetection?.motion?.sensitivity

                            SensitivityControlUi(
                                value = when {
                                    initValue == null || initValue !in motionFeature.sensitivity.min
                                        .rangeTo(motionFeature.sensitivity.max)
                                        -> VerifiedValue.Invalid(
                                        value = initValue ?: motionFeature.sensitivity.min,
                                        errorValue = initValue.toString()
                                    )

                                    else -> VerifiedValue.Valid(initValue)
                                },
                                range = motionFeature.sensitivity.min.toFloat()
                                    .rangeTo(motionFeature.sensitivity.max.toFloat())
                            )
                        } else null,
                        thresholdControlUi = if (motionFeature.threshold?.min != null && motionFeature.threshold.max != null) {
                            val initValue = settings.eventDetection?.motion?.threshold

                            ThresholdControlUi(
                                value = when {
                                    initValue == null || initValue !in motionFeature.threshold.min
                                        .rangeTo(motionFeature.threshold.max)
                                        -> VerifiedValue.Invalid(
                                        value = initValue ?: motionFeature.threshold.min,
                                        errorValue = initValue.toString()
                                    )

                                    else -> VerifiedValue.Valid(initValue)
                                },
                                range = motionFeature.threshold.min.toFloat()
                                    .rangeTo(motionFeature.threshold.max.toFloat())
                            )
                        } else null,
                        areaType = motionFeature.areas?.areaType,
                        rectangleSettingsUi = if (
                            motionFeature.areas?.areaType == AreaType.rects
                            && motionFeature.areas?.rectsOptions != null
                        ) {
                            // Missing stored rectangles start the editor empty; stored rectangles
                            // are not checked against the limit or the frame size.
                            val groupsInitialValue = settings.eventDetection?.motion?.rects
                                ?: emptyList()
                            RectsControlUi(
                                rects = VerifiedValue.Valid(
                                    groupsInitialValue.toImmutableList()
                                ),
                                limit = motionFeature.areas.rectsOptions.maxCount,
                                rectStep = 1,
                                widthsInPixels = motionFeature.areas.rectsOptions.width,
                                heightsInPixels = motionFeature.areas.rectsOptions.height,
                            )
                        } else null,
                        polygonSettingsUi = if (
                            motionFeature.areas?.areaType == AreaType.polygons
                            && motionFeature.areas?.polygonsOptions != null
                        ) {
                            val groupsInitialValue =
                                settings.eventDetection?.motion?.polygons ?: emptyList()
                            PolygonsControlUi(
                                polygons = VerifiedValue.Valid(
                                    groupsInitialValue.toImmutableList()
                                ),
                                limit = motionFeature.areas.polygonsOptions.maxCount,
                                step = 1,
                                minPolygonPointsCount = motionFeature.areas.polygonsOptions.minPolygonPoints,
                                maxPolygonPointsCount = motionFeature.areas.polygonsOptions.maxPolygonPoints,
                                widthsInPixels = motionFeature.areas.polygonsOptions.width,
                                heightsInPixels = motionFeature.areas.polygonsOptions.height,
                            )
                        } else null,
                        rectanglePolygonsSettingsUi = if (
                            motionFeature.areas?.areaType == AreaType.rectanglePolygons
                            && motionFeature.areas?.rectanglePolygonsOptions != null
                        ) {
                            // Rectangle polygons are read from the stored polygons and reduced to
                            // their bounding rectangles; any polygon with an incomplete point or
                            // no points is dropped rather than failing the whole list.
                            val rectanglesInitialValue =
                                settings.eventDetection?.motion?.polygons
                                    ?.mapNotNull { polygon -> polygon.mapToRectangle() }
                                    ?.toImmutableList()
                                    ?: persistentListOf()
                            RectanglePolygonsControlUi(
                                rectanglePolygons = VerifiedValue.Valid(rectanglesInitialValue),
                                limit = motionFeature.areas.rectanglePolygonsOptions.maxCount,
                                step = 1,
                                widthsInPixels = motionFeature.areas.rectanglePolygonsOptions.width,
                                heightsInPixels = motionFeature.areas.rectanglePolygonsOptions.height,
                                maxRectangleArea = motionFeature.areas.rectanglePolygonsOptions.maxArea,
                            )
                        } else null,
                        matrixSettingsUi = if (
                            motionFeature.areas?.areaType == AreaType.matrix
                            && motionFeature.areas?.matrixOptions != null
                        ) {
                            // A stored matrix is decoded using the feature's grid size, with 0
                            // used for an unknown dimension; with no stored matrix the editor
                            // starts without a value.
                            val matrix = settings.eventDetection?.motion?.matrix
                            MatrixControlUi(
                                matrix = if (matrix != null) {
                                    VerifiedValue.Valid(
                                        hexListToMatrix(
                                            motionFeature.areas.matrixOptions.height ?: 0,
                                            motionFeature.areas.matrixOptions.width ?: 0,
                                            settings.eventDetection!!.motion!!.matrix!!
                                        )
                                    )
                                } else null,
                                totalAreaBlocksWidth = motionFeature.areas.matrixOptions.width,
                                totalAreaBlocksHeight = motionFeature.areas.matrixOptions.height,
                            )
                        } else null,
                        objectTypeControlUi = if (motionFeature.onlyObjectTypes != null) {
                            // Stored object types are sorted so the current selection has a stable
                            // order regardless of how the camera lists them.
                            val settingsInitialValue =
                                settings.eventDetection?.motion?.onlyObjectTypes
                                    ?.sorted()?.toImmutableList() ?: persistentListOf()

                            ObjectTypeControlUi(
                                availableDetectionTypes = motionFeature.onlyObjectTypes.toImmutableList(),
                                currentDetectionTypes = settingsInitialValue,
                                allowEmpty = motionFeature.allowEmptyObjectTypes == true
                            )
                        } else null,
                    )
                },
                vehicleUi = feature.vehicle?.let { vehicleFeature ->
                    VehicleControlUi(
                        vehicleIsEnabled = vehicleFeature.enable?.let {
                            VerifiedValue.Valid(
                                settings.eventDetection?.vehicle?.enable ?: false
                            )
                        },
                        confidenceControlUi = if (vehicleFeature.confidence?.min != null && vehicleFeature.confidence.max != null) {
                            val initValue =
                                settings.eventDetection?.vehicle?.confidence

                            ConfidenceControlUi(
                                value = when {
                                    initValue == null || initValue !in vehicleFeature.confidence.min
                                        .rangeTo(vehicleFeature.confidence.max)
                                        -> VerifiedValue.Invalid(
                                        value = initValue
                                            ?: vehicleFeature.confidence.min,
                                        errorValue = initValue.toString()
                                    )

                                    else -> VerifiedValue.Valid(initValue)
                                },
                                range = vehicleFeature.confidence.min.toFloat()
                                    .rangeTo(vehicleFeature.confidence.max.toFloat())
                            )
                        } else null,
                        sceneUi = vehicleFeature.scene?.let {
                            // Detectors with a scene setting fall back to the indoor scene when
                            // the camera reports none.
                            VerifiedValue.Valid(
                                settings.eventDetection?.vehicle?.scene ?: Scene.indoor
                            )
                        },
                        areaType = vehicleFeature.areas?.areaType,
                        rectangleSettingsUi = if (
                            vehicleFeature.areas?.areaType == AreaType.rects
                            && vehicleFeature.areas?.rectsOptions != null
                        ) {
                            val vehicleGroupsInitialValue =
                                settings.eventDetection?.vehicle?.rects
                                    ?: emptyList()
                            RectsControlUi(
                                rects = VerifiedValue.Valid(
                                    vehicleGroupsInitialValue.toImmutableList()
                                ),
                                limit = vehicleFeature.areas.rectsOptions.maxCount,
                                rectStep = 1,
                                widthsInPixels = vehicleFeature.areas.rectsOptions.width,
                                heightsInPixels = vehicleFeature.areas.rectsOptions.height,
                            )
                        } else null,
                        polygonSettingsUi = if (
                            vehicleFeature.areas?.areaType == AreaType.polygons
                            && vehicleFeature.areas?.polygonsOptions != null
                        ) {
                            val vehicleGroupsInitialValue =
                                settings.eventDetection?.vehicle?.polygons
                                    ?: emptyList()
                            PolygonsControlUi(
                                polygons = VerifiedValue.Valid(
                                    vehicleGroupsInitialValue.toImmutableList()
                                ),
                                limit = vehicleFeature.areas.polygonsOptions.maxCount,
                                step = 1,
                                minPolygonPointsCount = vehicleFeature.areas.polygonsOptions.minPolygonPoints,
                                maxPolygonPointsCount = vehicleFeature.areas.polygonsOptions.maxPolygonPoints,
                                widthsInPixels = vehicleFeature.areas.polygonsOptions.width,
                                heightsInPixels = vehicleFeature.areas.polygonsOptions.height,
                            )
                        } else null,
                        rectanglePolygonsSettingsUi = if (
                            vehicleFeature.areas?.areaType == AreaType.rectanglePolygons
                            && vehicleFeature.areas?.rectanglePolygonsOptions != null
                        ) {
                            val rectanglesInitialValue = settings.eventDetection?.vehicle?.polygons
                                ?.mapNotNull { polygon -> polygon.mapToRectangle() }
                                ?.toImmutableList() ?: persistentListOf()
                            RectanglePolygonsControlUi(
                                rectanglePolygons = VerifiedValue.Valid(rectanglesInitialValue),
                                limit = vehicleFeature.areas.rectanglePolygonsOptions.maxCount,
                                step = 1,
                                widthsInPixels = vehicleFeature.areas.rectanglePolygonsOptions.width,
                                heightsInPixels = vehicleFeature.areas.rectanglePolygonsOptions.height,
                                maxRectangleArea = vehicleFeature.areas.rectanglePolygonsOptions.maxArea,
                            )
                        } else null,
                        matrixSettingsUi = if (
                            vehicleFeature.areas?.areaType == AreaType.matrix
                            && vehicleFeature.areas?.matrixOptions != null
                        ) {
                            val matrix = settings.eventDetection?.vehicle?.matrix
                            MatrixControlUi(
                                matrix = if (matrix != null) {
                                    VerifiedValue.Valid(
                                        hexListToMatrix(
                                            vehicleFeature.areas.matrixOptions.height ?: 0,
                                            vehicleFeature.areas.matrixOptions.width ?: 0,
                                            settings.eventDetection!!.vehicle!!.matrix!!
                                        )
                                    )
                                } else null,
                                totalAreaBlocksWidth = vehicleFeature.areas.matrixOptions.width,
                                totalAreaBlocksHeight = vehicleFeature.areas.matrixOptions.height,
                            )
                        } else null,
                        conflictDetectionControlUi = vehicleFeature.conflictDetections
                            ?.map { DetectionType.valueOf(it) }
                            ?.toImmutableList() ?: persistentListOf(),
                        availableScenes = vehicleFeature.scene?.filterNotNull()
                            ?.toImmutableList() ?: persistentListOf()
                    )
                },
                humanUi = feature.human?.let { humanFeature ->
                    HumanControlUi(
                        humanIsEnabled = humanFeature.enable?.let {
                            VerifiedValue.Valid(
                                settings.eventDetection?.human?.enable ?: false
                            )
                        },
                        confidenceControlUi = if (humanFeature.confidence?.min != null && humanFeature.confidence.max != null) {
                            val initValue =
                                settings.eventDetection?.human?.confidence

                            ConfidenceControlUi(
                                value = when {
                                    initValue == null || initValue !in humanFeature.confidence.min
                                        .rangeTo(humanFeature.confidence.max)
                                    -> VerifiedValue.Invalid(
                                        value = initValue
                                            ?: humanFeature.confidence.min,
                                        errorValue = initValue.toString()
                                    )

                                    else -> VerifiedValue.Valid(initValue)
                                },
                                range = humanFeature.confidence.min.toFloat()
                                    .rangeTo(humanFeature.confidence.max.toFloat())
                            )
                        } else null,
                        sceneUi = humanFeature.scene?.let {
                            VerifiedValue.Valid(
                                settings.eventDetection?.human?.scene ?: Scene.indoor
                            )
                        },
                        areaType = humanFeature.areas?.areaType,
                        rectangleSettingsUi = if (
                            humanFeature.areas?.areaType == AreaType.rects
                            && humanFeature.areas?.rectsOptions != null
                        ) {
                            val humanGroupsInitialValue = settings.eventDetection?.human?.rects
                                ?: emptyList()
                            RectsControlUi(
                                rects = VerifiedValue.Valid(
                                    humanGroupsInitialValue.toImmutableList()
                                ),
                                limit = humanFeature.areas.rectsOptions.maxCount,
                                rectStep = 1,
                                widthsInPixels = humanFeature.areas.rectsOptions.width,
                                heightsInPixels = humanFeature.areas.rectsOptions.height,
                            )
                        } else null,
                        polygonSettingsUi = if (
                            humanFeature.areas?.areaType == AreaType.polygons
                            && humanFeature.areas?.polygonsOptions != null
                        ) {
                            val humanGroupsInitialValue =
                                settings.eventDetection?.human?.polygons
                                    ?: emptyList()
                            PolygonsControlUi(
                                polygons = VerifiedValue.Valid(
                                    humanGroupsInitialValue.toImmutableList()
                                ),
                                limit = humanFeature.areas.polygonsOptions.maxCount,
                                step = 1,
                                minPolygonPointsCount = humanFeature.areas.polygonsOptions.minPolygonPoints,
                                maxPolygonPointsCount = humanFeature.areas.polygonsOptions.maxPolygonPoints,
                                widthsInPixels = humanFeature.areas.polygonsOptions.width,
                                heightsInPixels = humanFeature.areas.polygonsOptions.height,
                            )
                        } else null,
                        rectanglePolygonsSettingsUi = if (
                            humanFeature.areas?.areaType == AreaType.rectanglePolygons
                            && humanFeature.areas?.rectanglePolygonsOptions != null
                        ) {
                            val rectanglesInitialValue = settings.eventDetection?.human?.polygons
                                ?.mapNotNull { polygon -> polygon.mapToRectangle() }
                                ?.toImmutableList() ?: persistentListOf()
                            RectanglePolygonsControlUi(
                                rectanglePolygons = VerifiedValue.Valid(rectanglesInitialValue),
                                limit = humanFeature.areas.rectanglePolygonsOptions.maxCount,
                                step = 1,
                                widthsInPixels = humanFeature.areas.rectanglePolygonsOptions.width,
                                heightsInPixels = humanFeature.areas.rectanglePolygonsOptions.height,
                                maxRectangleArea = humanFeature.areas.rectanglePolygonsOptions.maxArea,
                            )
                        } else null,
                        matrixSettingsUi = if (
                            humanFeature.areas?.areaType == AreaType.matrix
                            && humanFeature.areas?.matrixOptions != null
                        ) {
                            val matrix = settings.eventDetection?.human?.matrix
                            MatrixControlUi(
                                matrix = if (matrix != null) {
                                    VerifiedValue.Valid(
                                        hexListToMatrix(
                                            humanFeature.areas.matrixOptions.height ?: 0,
                                            humanFeature.areas.matrixOptions.width ?: 0,
                                            settings.eventDetection!!.human!!.matrix!!
                                        )
                                    )
                                } else null,
                                totalAreaBlocksWidth = humanFeature.areas.matrixOptions.width,
                                totalAreaBlocksHeight = humanFeature.areas.matrixOptions.height,
                            )
                        } else null,
                        conflictDetectionControlUi = humanFeature.conflictDetections
                            ?.map { DetectionType.valueOf(it) }
                            ?.toImmutableList() ?: persistentListOf(),
                        availableScenes = humanFeature.scene?.filterNotNull()
                            ?.toImmutableList() ?: persistentListOf()
                    )
                },
                petUi = feature.pet?.let { petFeature ->
                    PetControlUi(
                        petIsEnabled = petFeature.enable?.let {
                            VerifiedValue.Valid(settings.eventDetection?.pet?.enable ?: false)
                        },
                        confidenceControlUi = if (petFeature.confidence?.min != null && petFeature.confidence.max != null) {
                            val initValue =
                                settings.eventDetection?.pet?.confidence

                            ConfidenceControlUi(
                                value = when {
                                    initValue == null || initValue !in petFeature.confidence.min
                                        .rangeTo(petFeature.confidence.max)
                                        -> VerifiedValue.Invalid(
                                        value = initValue
                                            ?: petFeature.confidence.min,
                                        errorValue = initValue.toString()
                                    )

                                    else -> VerifiedValue.Valid(initValue)
                                },
                                range = petFeature.confidence.min.toFloat()
                                    .rangeTo(petFeature.confidence.max.toFloat())
                            )
                        } else null,
                        areaType = petFeature.areas?.areaType,
                        rectangleSettingsUi = if (
                            petFeature.areas?.areaType == AreaType.rects
                            && petFeature.areas?.rectsOptions != null
                        ) {
                            val groupsInitialValue = settings.eventDetection?.pet?.rects
                                ?: emptyList()
                            RectsControlUi(
                                rects = VerifiedValue.Valid(
                                    groupsInitialValue.toImmutableList()
                                ),
                                limit = petFeature.areas.rectsOptions.maxCount,
                                rectStep = 1,
                                widthsInPixels = petFeature.areas.rectsOptions.width,
                                heightsInPixels = petFeature.areas.rectsOptions.height,
                            )
                        } else null,
                        polygonSettingsUi = if (
                            petFeature.areas?.areaType == AreaType.polygons
                            && petFeature.areas?.polygonsOptions != null
                        ) {
                            val groupsInitialValue =
                                settings.eventDetection?.pet?.polygons
                                    ?: emptyList()
                            PolygonsControlUi(
                                polygons = VerifiedValue.Valid(
                                    groupsInitialValue.toImmutableList()
                                ),
                                limit = petFeature.areas.polygonsOptions.maxCount,
                                step = 1,
                                minPolygonPointsCount = petFeature.areas.polygonsOptions.minPolygonPoints,
                                maxPolygonPointsCount = petFeature.areas.polygonsOptions.maxPolygonPoints,
                                widthsInPixels = petFeature.areas.polygonsOptions.width,
                                heightsInPixels = petFeature.areas.polygonsOptions.height,
                            )
                        } else null,
                        rectanglePolygonsSettingsUi = if (
                            petFeature.areas?.areaType == AreaType.rectanglePolygons
                            && petFeature.areas?.rectanglePolygonsOptions != null
                        ) {
                            val rectanglesInitialValue = settings.eventDetection?.pet?.polygons
                                ?.mapNotNull { polygon -> polygon.mapToRectangle() }
                                ?.toImmutableList() ?: persistentListOf()
                            RectanglePolygonsControlUi(
                                rectanglePolygons = VerifiedValue.Valid(rectanglesInitialValue),
                                limit = petFeature.areas.rectanglePolygonsOptions.maxCount,
                                step = 1,
                                widthsInPixels = petFeature.areas.rectanglePolygonsOptions.width,
                                heightsInPixels = petFeature.areas.rectanglePolygonsOptions.height,
                                maxRectangleArea = petFeature.areas.rectanglePolygonsOptions.maxArea,
                            )
                        } else null,
                        matrixSettingsUi = if (
                            petFeature.areas?.areaType == AreaType.matrix
                            && petFeature.areas?.matrixOptions != null
                        ) {
                            val matrix = settings.eventDetection?.pet?.matrix
                            MatrixControlUi(
                                matrix = if (matrix != null) {
                                    VerifiedValue.Valid(
                                        hexListToMatrix(
                                            petFeature.areas.matrixOptions.height ?: 0,
                                            petFeature.areas.matrixOptions.width ?: 0,
                                            settings.eventDetection!!.pet!!.matrix!!
                                        )
                                    )
                                } else null,
                                totalAreaBlocksWidth = petFeature.areas.matrixOptions.width,
                                totalAreaBlocksHeight = petFeature.areas.matrixOptions.height,
                            )
                        } else null,
                        conflictDetectionControlUi = petFeature.conflictDetections
                            ?.map { DetectionType.valueOf(it) }
                            ?.toImmutableList() ?: persistentListOf(),
                    )
                },
                personalMobilityVehicleUi = feature.personalMobilityVehicle?.let { vehicleFeature ->
                    PersonalMobilityVehicleControlUi(
                        vehicleIsEnabled = vehicleFeature.enable?.let {
                            VerifiedValue.Valid(
                                settings.eventDetection?.personalMobilityVehicle?.enable ?: false
                            )
                        },
                        confidenceControlUi = if (vehicleFeature.confidence?.min != null && vehicleFeature.confidence.max != null) {
                            val initValue =
                                settings.eventDetection?.personalMobilityVehicle?.confidence

                            ConfidenceControlUi(
                                value = when {
                                    initValue == null || initValue !in vehicleFeature.confidence.min
                                        .rangeTo(vehicleFeature.confidence.max)
                                        -> VerifiedValue.Invalid(
                                        value = initValue
                                            ?: vehicleFeature.confidence.min,
                                        errorValue = initValue.toString()
                                    )

                                    else -> VerifiedValue.Valid(initValue)
                                },
                                range = vehicleFeature.confidence.min.toFloat()
                                    .rangeTo(vehicleFeature.confidence.max.toFloat())
                            )
                        } else null,
                        areaType = vehicleFeature.areas?.areaType,
                        rectangleSettingsUi = if (
                            vehicleFeature.areas?.areaType == AreaType.rects
                            && vehicleFeature.areas?.rectsOptions != null
                        ) {
                            val vehicleGroupsInitialValue =
                                settings.eventDetection?.personalMobilityVehicle?.rects
                                    ?: emptyList()
                            RectsControlUi(
                                rects = VerifiedValue.Valid(
                                    vehicleGroupsInitialValue.toImmutableList()
                                ),
                                limit = vehicleFeature.areas.rectsOptions.maxCount,
                                rectStep = 1,
                                widthsInPixels = vehicleFeature.areas.rectsOptions.width,
                                heightsInPixels = vehicleFeature.areas.rectsOptions.height,
                            )
                        } else null,
                        polygonSettingsUi = if (
                            vehicleFeature.areas?.areaType == AreaType.polygons
                            && vehicleFeature.areas?.polygonsOptions != null
                        ) {
                            val vehicleGroupsInitialValue =
                                settings.eventDetection?.personalMobilityVehicle?.polygons
                                    ?: emptyList()
                            PolygonsControlUi(
                                polygons = VerifiedValue.Valid(
                                    vehicleGroupsInitialValue.toImmutableList()
                                ),
                                limit = vehicleFeature.areas.polygonsOptions.maxCount,
                                step = 1,
                                minPolygonPointsCount = vehicleFeature.areas.polygonsOptions.minPolygonPoints,
                                maxPolygonPointsCount = vehicleFeature.areas.polygonsOptions.maxPolygonPoints,
                                widthsInPixels = vehicleFeature.areas.polygonsOptions.width,
                                heightsInPixels = vehicleFeature.areas.polygonsOptions.height,
                            )
                        } else null,
                        rectanglePolygonsSettingsUi = if (
                            vehicleFeature.areas?.areaType == AreaType.rectanglePolygons
                            && vehicleFeature.areas?.rectanglePolygonsOptions != null
                        ) {
                            val rectanglesInitialValue = settings.eventDetection?.personalMobilityVehicle?.polygons
                                ?.mapNotNull { polygon -> polygon.mapToRectangle() }
                                ?.toImmutableList() ?: persistentListOf()
                            RectanglePolygonsControlUi(
                                rectanglePolygons = VerifiedValue.Valid(rectanglesInitialValue),
                                limit = vehicleFeature.areas.rectanglePolygonsOptions.maxCount,
                                step = 1,
                                widthsInPixels = vehicleFeature.areas.rectanglePolygonsOptions.width,
                                heightsInPixels = vehicleFeature.areas.rectanglePolygonsOptions.height,
                                maxRectangleArea = vehicleFeature.areas.rectanglePolygonsOptions.maxArea,
                            )
                        } else null,
                        matrixSettingsUi = if (
                            vehicleFeature.areas?.areaType == AreaType.matrix
                            && vehicleFeature.areas?.matrixOptions != null
                        ) {
                            val matrix = settings.eventDetection?.personalMobilityVehicle?.matrix
                            MatrixControlUi(
                                matrix = if (matrix != null) {
                                    VerifiedValue.Valid(
                                        hexListToMatrix(
                                            vehicleFeature.areas.matrixOptions.height ?: 0,
                                            vehicleFeature.areas.matrixOptions.width ?: 0,
                                            settings.eventDetection!!.personalMobilityVehicle!!.matrix!!
                                        )
                                    )
                                } else null,
                                totalAreaBlocksWidth = vehicleFeature.areas.matrixOptions.width,
                                totalAreaBlocksHeight = vehicleFeature.areas.matrixOptions.height,
                            )
                        } else null,
                        conflictDetectionControlUi = vehicleFeature.conflictDetections
                            ?.map { DetectionType.valueOf(it) }
                            ?.toImmutableList() ?: persistentListOf(),
                    )
                },
                faceUi = feature.face?.let { faceFeature ->
                    FaceControlUi(
                        personalMobilityVehicleIsEnabled = faceFeature.enable?.let {
                            VerifiedValue.Valid(
                                settings.eventDetection?.face?.enable ?: false
                            )
                        },
                        confidenceControlUi = if (faceFeature.confidence?.min != null && faceFeature.confidence.max != null) {
                            val initValue =
                                settings.eventDetection?.face?.confidence

                            ConfidenceControlUi(
                                value = when {
                                    initValue == null || initValue !in faceFeature.confidence.min
                                        .rangeTo(faceFeature.confidence.max)
                                        -> VerifiedValue.Invalid(
                                        value = initValue
                                            ?: faceFeature.confidence.min,
                                        errorValue = initValue.toString()
                                    )

                                    else -> VerifiedValue.Valid(initValue)
                                },
                                range = faceFeature.confidence.min.toFloat()
                                    .rangeTo(faceFeature.confidence.max.toFloat())
                            )
                        } else null,
                        areaType = faceFeature.areas?.areaType,
                        rectangleSettingsUi = if (
                            faceFeature.areas?.areaType == AreaType.rects
                            && faceFeature.areas?.rectsOptions != null
                        ) {
                            val groupsInitialValue = settings.eventDetection?.face?.rects
                                ?: emptyList()
                            RectsControlUi(
                                rects = VerifiedValue.Valid(
                                    groupsInitialValue.toImmutableList()
                                ),
                                limit = faceFeature.areas.rectsOptions.maxCount,
                                rectStep = 1,
                                widthsInPixels = faceFeature.areas.rectsOptions.width,
                                heightsInPixels = faceFeature.areas.rectsOptions.height,
                            )
                        } else null,
                        polygonSettingsUi = if (
                            faceFeature.areas?.areaType == AreaType.polygons
                            && faceFeature.areas?.polygonsOptions != null
                        ) {
                            val faceGroupsInitialValue =
                                settings.eventDetection?.face?.polygons
                                    ?: emptyList()
                            PolygonsControlUi(
                                polygons = VerifiedValue.Valid(
                                    faceGroupsInitialValue.toImmutableList()
                                ),
                                limit = faceFeature.areas.polygonsOptions.maxCount,
                                step = 1,
                                minPolygonPointsCount = faceFeature.areas.polygonsOptions.minPolygonPoints,
                                maxPolygonPointsCount = faceFeature.areas.polygonsOptions.maxPolygonPoints,
                                widthsInPixels = faceFeature.areas.polygonsOptions.width,
                                heightsInPixels = faceFeature.areas.polygonsOptions.height,
                            )
                        } else null,
                        rectanglePolygonsSettingsUi = if (
                            faceFeature.areas?.areaType == AreaType.rectanglePolygons
                            && faceFeature.areas?.rectanglePolygonsOptions != null
                        ) {
                            val rectanglesInitialValue = settings.eventDetection?.face?.polygons
                                ?.mapNotNull { polygon -> polygon.mapToRectangle() }
                                ?.toImmutableList() ?: persistentListOf()
                            RectanglePolygonsControlUi(
                                rectanglePolygons = VerifiedValue.Valid(rectanglesInitialValue),
                                limit = faceFeature.areas.rectanglePolygonsOptions.maxCount,
                                step = 1,
                                widthsInPixels = faceFeature.areas.rectanglePolygonsOptions.width,
                                heightsInPixels = faceFeature.areas.rectanglePolygonsOptions.height,
                                maxRectangleArea = faceFeature.areas.rectanglePolygonsOptions.maxArea,
                            )
                        } else null,
                        matrixSettingsUi = if (
                            faceFeature.areas?.areaType == AreaType.matrix
                            && faceFeature.areas?.matrixOptions != null
                        ) {
                            val matrix = settings.eventDetection?.face?.matrix
                            MatrixControlUi(
                                matrix = if (matrix != null) {
                                    VerifiedValue.Valid(
                                        hexListToMatrix(
                                            faceFeature.areas.matrixOptions.height ?: 0,
                                            faceFeature.areas.matrixOptions.width ?: 0,
                                            settings.eventDetection!!.face!!.matrix!!
                                        )
                                    )
                                } else null,
                                totalAreaBlocksWidth = faceFeature.areas.matrixOptions.width,
                                totalAreaBlocksHeight = faceFeature.areas.matrixOptions.height,
                            )
                        } else null,
                        conflictDetectionControlUi = faceFeature.conflictDetections
                            ?.map { DetectionType.valueOf(it) }
                            ?.toImmutableList() ?: persistentListOf(),
                    )
                },
                intrusionUi = feature.intrusion?.let { intrusionFeature ->
                    IntrusionControlUi(
                        intrusionIsEnabled = intrusionFeature.enable?.let {
                            VerifiedValue.Valid(
                                settings.eventDetection?.intrusion?.enable ?: false
                            )
                        },
                        sensetiveControlUi = if (intrusionFeature.sensitivity?.min != null && intrusionFeature.sensitivity.max != null) {
                            val initValue =
                                settings.eventDetection?.intrusion?.sensitivity

                            SensitivityControlUi(
                                value = when {
                                    initValue == null || initValue !in intrusionFeature.sensitivity.min
                                        .rangeTo(intrusionFeature.sensitivity.max)
                                        -> VerifiedValue.Invalid(
                                        value = initValue
                                            ?: intrusionFeature.sensitivity.min,
                                        errorValue = initValue.toString()
                                    )

                                    else -> VerifiedValue.Valid(initValue)
                                },
                                range = intrusionFeature.sensitivity.min.toFloat()
                                    .rangeTo(intrusionFeature.sensitivity.max.toFloat())
                            )
                        } else null,
                        sceneUi = intrusionFeature.scene?.let {
                            VerifiedValue.Valid(
                                settings.eventDetection?.intrusion?.scene ?: Scene.indoor
                            )
                        },
                        directionUi = intrusionFeature.direction?.let { direction ->
                            val value = settings.eventDetection?.intrusion?.direction
                            // The stored direction is shown only if the camera lists it as
                            // available; otherwise the direction control is left unset rather than
                            // marked Invalid.
                            if (direction.contains(value) && value != null) {
                                VerifiedValue.Valid(value)
                            } else {
                                null
                            }
                        },
                        areaType = intrusionFeature.areas?.areaType,
                        rectangleSettingsUi = if (
                            intrusionFeature.areas?.areaType == AreaType.rects
                            && intrusionFeature.areas?.rectsOptions != null
                        ) {
                            val groupsInitialValue =
                                settings.eventDetection?.intrusion?.rects
                                    ?: emptyList()
                            RectsControlUi(
                                rects = VerifiedValue.Valid(
                                    groupsInitialValue.toImmutableList()
                                ),
                                limit = intrusionFeature.areas.rectsOptions.maxCount,
                                rectStep = 1,
                                widthsInPixels = intrusionFeature.areas.rectsOptions.width,
                                heightsInPixels = intrusionFeature.areas.rectsOptions.height,
                                isMovableLine = intrusionFeature.showLines != null,
                            )
                        } else null,
                        polygonSettingsUi = if (
                            intrusionFeature.areas?.areaType == AreaType.polygons
                            && intrusionFeature.areas?.polygonsOptions != null
                        ) {
                            val groupsInitialValue =
                                settings.eventDetection?.intrusion?.polygons
                                    ?: emptyList()
                            PolygonsControlUi(
                                polygons = VerifiedValue.Valid(
                                    groupsInitialValue.toImmutableList()
                                ),
                                limit = intrusionFeature.areas.polygonsOptions.maxCount,
                                step = 1,
                                minPolygonPointsCount = intrusionFeature.areas.polygonsOptions.minPolygonPoints,
                                maxPolygonPointsCount = intrusionFeature.areas.polygonsOptions.maxPolygonPoints,
                                widthsInPixels = intrusionFeature.areas.polygonsOptions.width,
                                heightsInPixels = intrusionFeature.areas.polygonsOptions.height,
                                lineMovable = intrusionFeature.showLines != null,
                            )
                        } else null,
                        rectanglePolygonsSettingsUi = if (
                            intrusionFeature.areas?.areaType == AreaType.rectanglePolygons
                            && intrusionFeature.areas?.rectanglePolygonsOptions != null
                        ) {
                            val rectanglesInitialValue =
                                settings.eventDetection?.intrusion?.polygons
                                    ?.mapNotNull { polygon -> polygon.mapToRectangle() }
                                    ?.toImmutableList()
                                    ?: persistentListOf()
                            RectanglePolygonsControlUi(
                                rectanglePolygons = VerifiedValue.Valid(rectanglesInitialValue),
                                limit = intrusionFeature.areas.rectanglePolygonsOptions.maxCount,
                                step = 1,
                                widthsInPixels = intrusionFeature.areas.rectanglePolygonsOptions.width,
                                heightsInPixels = intrusionFeature.areas.rectanglePolygonsOptions.height,
                                maxRectangleArea = intrusionFeature.areas.rectanglePolygonsOptions.maxArea,
                                lineMovable = intrusionFeature.showLines != null,
                            )
                        } else null,
                        matrixSettingsUi = if (
                            intrusionFeature.areas?.areaType == AreaType.matrix
                            && intrusionFeature.areas?.matrixOptions != null
                        ) {
                            val matrix = settings.eventDetection?.intrusion?.matrix
                            MatrixControlUi(
                                matrix = if (matrix != null) {
                                    VerifiedValue.Valid(
                                        hexListToMatrix(
                                            intrusionFeature.areas.matrixOptions.height ?: 0,
                                            intrusionFeature.areas.matrixOptions.width ?: 0,
                                            settings.eventDetection!!.intrusion!!.matrix!!
                                        )
                                    )
                                } else null,
                                totalAreaBlocksWidth = intrusionFeature.areas.matrixOptions.width,
                                totalAreaBlocksHeight = intrusionFeature.areas.matrixOptions.height,
                            )
                        } else null,
                        conflictDetectionControlUi = intrusionFeature.conflictDetections
                            ?.map { DetectionType.valueOf(it) }?.toImmutableList() ?: persistentListOf(),
                        availableDirections = intrusionFeature.direction?.filterNotNull()
                            ?.toImmutableList() ?: persistentListOf(),
                        availableScenes = intrusionFeature.scene?.filterNotNull()
                            ?.toImmutableList() ?: persistentListOf(),
                        objectTypeControlUi = if (intrusionFeature.onlyObjectTypes != null) {
                            val settingsInitialValue =
                                settings.eventDetection?.intrusion?.onlyObjectTypes
                                    ?.sorted()?.toImmutableList() ?: persistentListOf()

                            ObjectTypeControlUi(
                                availableDetectionTypes = intrusionFeature.onlyObjectTypes
                                    .toImmutableList(),
                                currentDetectionTypes = settingsInitialValue,
                                allowEmpty = intrusionFeature.allowEmptyObjectTypes == true
                            )
                        } else null,
                        showLines = intrusionFeature.showLines?.let {
                            // When showLines is supported but not stored, lines are shown by
                            // default.
                            VerifiedValue.Valid(settings.eventDetection?.intrusion?.showLines ?: true)
                        },
                    )
                },
                peopleCountingUi = feature.peopleCounting?.let { peopleCountingFeature ->
                    PeopleCountingControlUi(
                        peopleCountingIsEnabled = peopleCountingFeature.enable?.let {
                            VerifiedValue.Valid(
                                settings.eventDetection?.peopleCounting?.enable ?: false
                            )
                        },
                        triggerTypeUi = peopleCountingFeature.triggerType?.let {
                            // The people-counting trigger defaults to the line type when settings
                            // omit it.
                            VerifiedValue.Valid(
                                settings.eventDetection?.peopleCounting?.triggerType ?: TriggerType.line
                            )
                        },
                        lineUi = if (peopleCountingFeature.lineOptions != null) {
                            // A single counting line is wrapped into a one-element list.
                            val initialValue =
                                settings.eventDetection?.peopleCounting?.line?.let { persistentListOf(it) }
                                    ?: persistentListOf()
                            LinesControlUi(
                                lineUi = VerifiedValue.Valid(
                                    initialValue
                                ),
                                limit = 1,
                                step = 1,
                                widthsInPixels = peopleCountingFeature.lineOptions.width,
                                heightsInPixels = peopleCountingFeature.lineOptions.height,
                            )
                        } else null
                    )
                },
                lineCrossingUi = feature.lineCrossing?.let { lineCrossingFeature ->
                    LineCrossingControlUi(
                        lineCrossingIsEnabled = lineCrossingFeature.enable?.let {
                            VerifiedValue.Valid(
                                settings.eventDetection?.lineCrossing?.enable ?: false
                            )
                        },
                        sensetiveControlUi = if (lineCrossingFeature.sensitivity?.min != null && lineCrossingFeature.sensitivity.max != null) {
                            val initValue =
                                settings.eventDetection?.lineCrossing?.sensitivity

                            SensitivityControlUi(
                                value = when {
                                    initValue == null || initValue !in lineCrossingFeature.sensitivity.min
                                        .rangeTo(lineCrossingFeature.sensitivity.max)
                                        -> VerifiedValue.Invalid(
                                        value = initValue
                                            ?: lineCrossingFeature.sensitivity.min,
                                        errorValue = initValue.toString()
                                    )

                                    else -> VerifiedValue.Valid(initValue)
                                },
                                range = lineCrossingFeature.sensitivity.min.toFloat()
                                    .rangeTo(lineCrossingFeature.sensitivity.max.toFloat())
                            )
                        } else null,
                        lineUi = if (lineCrossingFeature.linesOptions != null) {
                            // Line crossing uses the feature's maxCount as its limit and starts
                            // empty when no lines are stored.
                            val initialValue = settings.eventDetection?.lineCrossing?.lines
                                ?: emptyList()
                            LinesControlUi(
                                lineUi = VerifiedValue.Valid(
                                    initialValue.toImmutableList()
                                ),
                                limit = lineCrossingFeature.linesOptions.maxCount,
                                step = 1,
                                widthsInPixels = lineCrossingFeature.linesOptions.width,
                                heightsInPixels = lineCrossingFeature.linesOptions.height,
                                availableDirections = lineCrossingFeature.linesOptions.direction?.filterNotNull()
                                    ?.toImmutableList() ?: persistentListOf(),
                                isMovableLine = lineCrossingFeature.showLines != null,
                            )
                        } else null,
                        isDoubleLineEnabled = lineCrossingFeature.doubleLines != null && lineCrossingFeature.linesOptions != null,
                        doubleLineUi = if (
                            lineCrossingFeature.doubleLines != null
                            && lineCrossingFeature.linesOptions != null
                        ) {
                            val lines = settings.eventDetection?.lineCrossing?.doubleLines
                            // With no stored double lines the editor is omitted, even though
                            // isDoubleLineEnabled can still be true.
                            if (lines.isNullOrEmpty()) null else {
                                DoubleLinesControlUi(
                                    lineUi = VerifiedValue.Valid(
                                        lines.toImmutableList()
                                    ),
                                    limit = lineCrossingFeature.linesOptions.maxCount,
                                    step = 1,
                                    widthsInPixels = lineCrossingFeature.linesOptions.width,
                                    heightsInPixels = lineCrossingFeature.linesOptions.height,
                                    availableDirections = lineCrossingFeature.linesOptions.direction?.filterNotNull()
                                        ?.toImmutableList() ?: persistentListOf(),
                                    isMovableLine = lineCrossingFeature.showLines != null,
                                )
                            }
                        } else null,
                        conflictDetectionControlUi = lineCrossingFeature.conflictDetections
                            ?.map { DetectionType.valueOf(it) }?.toImmutableList() ?: persistentListOf(),
                        sceneUi = lineCrossingFeature.scene?.let {
                            VerifiedValue.Valid(
                                settings.eventDetection?.lineCrossing?.scene ?: Scene.indoor
                            )
                        },
                        availableScenes = lineCrossingFeature.scene?.filterNotNull()
                            ?.toImmutableList() ?: persistentListOf(),
                        objectTypeControlUi = if (lineCrossingFeature.onlyObjectTypes != null) {
                            val settingsInitialValue =
                                settings.eventDetection?.lineCrossing?.onlyObjectTypes
                                    ?.sorted()?.toImmutableList() ?: persistentListOf()

                            ObjectTypeControlUi(
                                availableDetectionTypes = lineCrossingFeature.onlyObjectTypes
                                    .toImmutableList(),
                                currentDetectionTypes = settingsInitialValue,
                                allowEmpty = lineCrossingFeature.allowEmptyObjectTypes == true
                            )
                        } else null,
                        showLines = lineCrossingFeature.showLines?.let {
                            VerifiedValue.Valid(settings.eventDetection?.lineCrossing?.showLines ?: true)
                        },
                    )
                }
            )
        }

        // Storage state comes from cameraInfo rather than from the features response, so this
        // control appears whenever the camera reports local storage, even if the features do not
        // list it.
        val sdCardUi = cameraInfo?.localStorage?.let { localStorageController ->
            SdCardConfigUi(
                installed = localStorageController.installed,
                mounted = localStorageController.mounted,
                usedSpaceMb = localStorageController.usedSpaceMb,
                totalSpaceMb = localStorageController.totalSpaceMb,
                hasIOErrors = localStorageController.hasIOErrors,
                storageUsageRatio = if (
                    localStorageController.usedSpaceMb != null
                    && localStorageController.totalSpaceMb != null
                    && localStorageController.totalSpaceMb > 0
                ) {
                    // Guarded above so totalSpaceMb is never zero here; 250 used of 1000 gives a
                    // ratio of 0.25. When either size is unknown or the total is zero, the ratio
                    // falls back to 0f, which the UI cannot tell apart from an empty card.
                    localStorageController.usedSpaceMb.toFloat() / localStorageController.totalSpaceMb
                } else 0f,
            )
        }

        // Recording counts as enabled only when settings report enable as exactly true; a missing
        // localStorage section or a null enable both read as off.
        val localStorageUi = features.localStorage?.let { localStorageControllerFeatures ->
            val isRecordingEnabled = settings.localStorage?.let { it.enable == true } ?: false
            LocalStorageControlUi(
                isRecordingEnabled = localStorageControllerFeatures.enable?.let {
                    VerifiedValue.Valid(isRecordingEnabled)
                },
                recordingMode = settings.localStorage?.let { localStorage ->
                    localStorage.recordingMode?.let { recordingMode ->
                        VerifiedValue.Valid(recordingMode)
                    }
                },
                availableRecordingModes = localStorageControllerFeatures.recordingMode?.filterNotNull()
                    ?.toImmutableList() ?: persistentListOf(),
                currentSchedule = settings.localStorage?.schedule,
                maxAllowedSchedules = localStorageControllerFeatures.schedule?.maxCount ?: Int.MAX_VALUE,
                currentSchedules = settings.localStorage?.schedule?.toInternalStorageSchedules()
                    ?.toImmutableList() ?: persistentListOf()
            )
        }

        // The VPN type is shown as reported by the feature; no setting is read.
        val vpn = features.vpn?.let { vpnFeature ->
            VpnControlUi(
                vpnUi = VerifiedValue.Valid(vpnFeature.type)
            )
        }

        // The network config is passed through from cameraInfo and is null whenever cameraInfo is.
        return CameraControlsUi(
            microphoneControlUi = microphoneControlUi,
            nightModeControlUi = nightModeUi,
            timezoneControlUi = timezoneUi,
            imageRotationControlUi = imageRotationUi,
            torchControlUi = torchUi,
            imageMirrorControlUi = imageMirrorUi,
            ptzControlUi = ptzControlUi,
            pushToTalkControlUi = pttControlUi,
            videoControlUi = videoUi,
            eventDetectionControlUi = eventDetectionUi,
            sdCardConfigUi = sdCardUi,
            localStorageControlUi = localStorageUi,
            vpnControlUi = vpn,
            networkConfig = cameraInfo?.network,
            isUnknownSettings = isUnknownSettings,
        )
    }

    /**
     * Bounding rectangle of the polygon's points; null if any point lacks a coordinate or there are no points.
     */
    private fun List<List<Int>>.mapToRectangle(): RectSettings? {
        // Each point must hold at least two entries, x then y; a point missing either makes the
        // whole polygon map to null, and extra entries past the second are ignored.
        val points = map { point -> point.getOrNull(0)?.to(point.getOrNull(1) ?: return null) ?: return null }
        // An empty polygon has no points to measure, and minOf/maxOf would throw on an empty list,
        // so it is rejected here first.
        if (points.isEmpty()) {
            return null
        }

        val minX = points.minOf { it.first }
        val maxX = points.maxOf { it.first }
        val minY = points.minOf { it.second }
        val maxY = points.maxOf { it.second }

        // Width and height are spans between extreme points, not point counts: points (2,3), (7,3)
        // and (4,9) give left 2, top 3, width 5, height 6. A single point gives width and height
        // 0.
        return RectSettings(
            left = minX,
            top = minY,
            width = maxX - minX,
            height = maxY - minY,
        )
    }
}
