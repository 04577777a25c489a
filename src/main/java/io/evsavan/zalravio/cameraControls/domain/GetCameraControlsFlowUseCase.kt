package io.evsavan.zalravio.cameraControls.domain

import io.evsavan.zalravio.cameraControls.domain.model.AreaType
import io.evsavan.zalravio.cameraControls.domain.model.DetectionType
import io.evsavan.zalravio.cameraControls.domain.model.Direction
import io.evsavan.zalravio.cameraControls.domain.model.ErrorCode
import io.evsavan.zalravio.cameraControls.domain.model.NightMode
import io.evsavan.zalravio.cameraControls.domain.model.Quality
import io.evsavan.zalravio.cameraControls.domain.model.RecordingMode
import io.evsavan.zalravio.cameraControls.domain.model.Scene
import io.evsavan.zalravio.cameraControls.domain.util.hexListToMatrix
import io.evsavan.zalravio.cameraControls.model.CameraControlsUi
import io.evsavan.zalravio.cameraControls.model.CameraInfo
import io.evsavan.zalravio.cameraControls.model.CameraSettings
import io.evsavan.zalravio.cameraControls.model.ConfidenceControlUi
import io.evsavan.zalravio.cameraControls.model.EventDetectionControlUi
import io.evsavan.zalravio.cameraControls.model.FeaturesResponse
import io.evsavan.zalravio.cameraControls.model.HumanControlUi
import io.evsavan.zalravio.cameraControls.model.ImageMirrorControlUi
import io.evsavan.zalravio.cameraControls.model.ImageRotationControlUi
import io.evsavan.zalravio.cameraControls.model.IntrusionControlUi
import io.evsavan.zalravio.cameraControls.model.LineCrossingControlUi
import io.evsavan.zalravio.cameraControls.model.LinesControlUi
import io.evsavan.zalravio.cameraControls.model.LocalStorageControlUi
import io.evsavan.zalravio.cameraControls.model.MatrixControlUi
import io.evsavan.zalravio.cameraControls.model.MicrophoneControlUi
import io.evsavan.zalravio.cameraControls.model.MotionControlUi
import io.evsavan.zalravio.cameraControls.model.NightModeControlUi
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
import io.evsavan.zalravio.cameraControls.model.toInternalStorageSchedules
import io.evsavan.zalravio.cameraControls.util.AvailableTimezones
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import javax.inject.Inject

class GetCameraControlsFlowUseCase @Inject constructor(
    private val monitorMqttRepository: MonitorMqttRepository,
    private val controlsDataSource: CameraControlsDataSource,
) {
    /**
     * Each camera control snapshot becomes a Result.success, and any error reported for the
     * control request becomes a Result.failure on the same stream. Failures do not end the flow,
     * so later snapshots can still arrive after an error.
     */
    operator fun invoke(deviceId: String): Flow<Result<CameraControlsUi>> = callbackFlow {
        // The request callback is registered before collection starts, so an error reported while
        // the data source is still warming up is not lost.
        monitorMqttRepository.requestCameraControls(deviceId) { errorCode, errorMessage ->
            val exception = when (errorCode) {
                // Known error codes map to shared exception objects so callers can match them by
                // identity. Every other code, including null, becomes UnexpectedDataException
                // carrying the raw message.
                ErrorCode.BadRequest -> BadRequestException
                ErrorCode.Unauthorized -> UnauthorizedException
                else -> UnexpectedDataException(errorMessage)
            }

            // trySend is used because this callback is not a suspending context, unlike the send
            // used for success values below.
            trySend(Result.failure(exception))
        }

        // collect suspends here, so the producer stays alive only while the combined source flow
        // is running. Every combined emission is mapped again in full and sent as a new success
        // value.
        controlsDataSource.combineControlsFlows(deviceId) { currentFeatures, currentSettings, cameraInfo, unknownSettingsFound ->
            send(Result.success(map(currentFeatures, currentSettings, cameraInfo, unknownSettingsFound)))
        }.collect()
    }

    /**
     * The camera's feature description decides which controls exist, and the current settings only
     * fill in their values. A control is null when its feature is absent, and a sub-control is
     * null when its feature sub-entry is absent. A setting that is missing falls back to a default
     * instead of removing the control.
     */
    internal fun map(
        currentFeatures: FeaturesResponse,
        currentSettings: CameraSettings,
        cameraInfo: CameraInfo?,
        unknownSettingsFound: Boolean,
    ): CameraControlsUi {

        // The microphone control is present whenever the feature exists, even if both of its
        // sub-controls end up null.
        val microphoneControl = currentFeatures.microphone?.let { microphoneFeature ->

            val enable = microphoneFeature.enable?.let {
                // Only whether the feature advertises enable matters here, not its value. A
                // missing setting shows as disabled.
                VerifiedValue.Valid(currentSettings.microphone?.enable ?: false)
            }

            val sensitivity = microphoneFeature.sensitivity?.let {
                val min = microphoneFeature.sensitivity?.min
                val max = microphoneFeature.sensitivity?.max
                // A range needs both bounds. If either bound is missing, the sensitivity control
                // is dropped even though the feature lists it.
                if (min != null && max != null){
                    val sensitivity = currentSettings.microphone?.sensitivity

                    val sensitivityVerified = when {
                        // A missing setting is Invalid with the range minimum as the value to
                        // show, and its raw text is the string "null". An out-of-range setting
                        // keeps its own value: with a range of 0..100, a setting of 150 gives
                        // Invalid(150, "150").
                        sensitivity == null -> VerifiedValue.Invalid(min, sensitivity.toString())
                        !(min..max).contains(sensitivity) -> VerifiedValue.Invalid(
                            sensitivity,
                            sensitivity.toString()
                        )

                        else -> VerifiedValue.Valid(sensitivity)
                    }

                    SensitivityControlUi(
                        value = sensitivityVerified,
                        range = min.toFloat()..max.toFloat()
                    )
                } else {
                    null
                }
            }

            MicrophoneControlUi(
                enable = enable,
                sensitivity = sensitivity
            )
        }

        // The night mode control exists whenever the feature exists, but its mode is null when the
        // feature lists no modes.
        val nightmodeControl = currentFeatures.nightmode?.let { nightmodeFeature ->
            val nightmodeMode = nightmodeFeature.mode?.let {
                // A missing mode is treated as "auto". A string that is not a NightMode constant
                // becomes Invalid, showing auto and carrying the raw text.
                val mode = (currentSettings.nightmode?.mode ?: "auto").let {
                    runCatching { NightMode.valueOf(it) }.getOrNull()
                }
                val modeVeriffied = when {
                    mode == null -> VerifiedValue.Invalid(
                        NightMode.auto,
                        (currentSettings.nightmode?.mode ?: "auto").toString()
                    )

                    else -> VerifiedValue.Valid(mode)
                }
                modeVeriffied
            }

            // This checks the raw setting string, not the parsed mode. It is false when no mode is
            // set, and stays true for "manual" even if parsing had failed.
            val isFixedMode = currentSettings.nightmode?.mode == "manual"
            // Null entries in the advertised list are dropped. A null list stays null instead of
            // becoming empty.
            val modes = nightmodeFeature.mode
                ?.filterNotNull()
                ?.toImmutableList()

            NightModeControlUi(
                mode = nightmodeMode,
                isFixedMode = isFixedMode,
                availableModes = modes
            )
        }

        val orthoganalRotationControl = currentFeatures.imageRotation?.let { rotationFeature ->
            val enable = rotationFeature.enable?.let {
                VerifiedValue.Valid(currentSettings.imageRotation?.enable ?: false)
            }
            ImageRotationControlUi(enable = enable)
        }

        val torchControl = currentFeatures.torch?.let { torchFeature ->
            val enable = torchFeature.enable?.let {
                VerifiedValue.Valid(currentSettings.torch?.enable ?: false)
            }
            TorchControlUi(enable = enable)
        }

        // The stored timezone is passed through unchecked. A missing value becomes an empty
        // string, and only when the feature declares a format.
        val timezoneControl = currentFeatures.timezone?.let { timezoneFeature ->
            val timezone = timezoneFeature.format?.let {
                val value = currentSettings.timezone?.value ?: ""
                VerifiedValue.Valid(value)
            }
            // A preset timezone list is offered only for this one format. Any other format gets a
            // free value with no choices.
            val choice = timezoneFeature.format?.let { format ->
                if (format == "brovotech") AvailableTimezones.brovotech else null
            }
            TimezoneControlUi(
                choice = choice,
                value = timezone
            )
        }

        // The advertised direction decides which mirror fields are filled; the others keep the
        // constructor defaults. An unrecognised direction string yields no mirror control at all.
        val mirrorControl = currentFeatures.imageMirror?.let { mirrorFeature ->
            when(mirrorFeature.direction){
                "horizontal" -> {
                    val horizontalMirror = currentSettings.imageMirror?.horizontal ?: false
                    ImageMirrorControlUi(
                        horizontalMirror = VerifiedValue.Valid(horizontalMirror),
                        direction = Direction.horizontal
                    )
                }
                "vertical" -> {
                    val verticalMirror = currentSettings.imageMirror?.vertical ?: false
                    ImageMirrorControlUi(
                        verticalMirror = VerifiedValue.Valid(verticalMirror),
                        direction = Direction.vertical
                    )
                }
                "both" -> {
                    val verticalMirror = currentSettings.imageMirror?.vertical ?: false
                    val horizontalMirror = currentSettings.imageMirror?.horizontal ?: false
                    ImageMirrorControlUi(
                        horizontalMirror = VerifiedValue.Valid(horizontalMirror),
                        verticalMirror = VerifiedValue.Valid(verticalMirror),
                        direction = Direction.both
                    )
                }
                else -> null
            }
        }

        // Each PTZ axis is a flag that is true only when the feature describes that axis. Settings
        // are not consulted.
        val ptzControl = currentFeatures.ptz?.let { ptzFeature ->
            PtzControlUi(
                pan = ptzFeature.pan != null,
                tilt = ptzFeature.tilt != null,
                zoom  = ptzFeature.zoom != null
            )
        }

        val videoControl = currentFeatures.video?.let { videoFeature ->
            val quality = videoFeature.quality?.let {
                // A missing quality is treated as SD. An unparseable value becomes Invalid,
                // showing SD and carrying the raw text.
                val quality = (currentSettings.video?.quality ?: "SD").let {
                    runCatching { Quality.valueOf(it) }.getOrNull()
                }
                val modeVeriffied = when {
                    quality == null -> VerifiedValue.Invalid(
                        Quality.SD,
                        (currentSettings.video?.quality ?: "SD").toString()
                    )

                    else -> VerifiedValue.Valid(quality)
                }
                modeVeriffied
            }
           // Each advertised quality string is converted with Quality.valueOf.
           val availableQualities = videoFeature.quality
                ?.filterNotNull()
                ?.map { Quality.valueOf(it) }
                ?.toImmutableList()

            VideoControlUi(
                quality = quality,
                availableQualities = availableQualities
            )
        }

        // Event detection exists whenever the feature exists. Each detector inside it is
        // independently null when not advertised.
        val eventDetectionControl = currentFeatures.eventDetection?.let { eventDetectionFeature ->
            val eventDetectionSettings = currentSettings.eventDetection

            val motionControl = eventDetectionFeature.motion?.let { motionFeature ->
                val motionFeatureSettings = eventDetectionSettings?.motion

                val enable = motionFeature.enable?.let {
                    VerifiedValue.Valid(motionFeatureSettings?.enable ?: false)
                }

                // Same rules as the microphone sensitivity. Both bounds are required, and a
                // missing setting falls back to the minimum as Invalid.
                val sensitivity = motionFeature.sensitivity?.let {
                    val min = motionFeature.sensitivity?.min
                    val max = motionFeature.sensitivity?.max
                    if (min != null && max != null){
                        val sensitivity = motionFeatureSettings?.sensitivity

                        val sensitivityVerified = when {
                            sensitivity == null -> VerifiedValue.Invalid(min, sensitivity.toString())
                            !(min..max).contains(sensitivity) -> VerifiedValue.Invalid(
                                sensitivity,
                                sensitivity.toString()
                            )

                            else -> VerifiedValue.Valid(sensitivity)
                        }

                        SensitivityControlUi(
                            value = sensitivityVerified,
                            range = min.toFloat()..max.toFloat()
                        )
                    } else {
                        null
                    }
                }

                // Threshold follows the sensitivity rules. With a range of 1..10 and no stored
                // threshold, the result is Invalid(1, "null").
                val threshold = motionFeature.threshold?.let {
                    val min = motionFeature.threshold?.min
                    val max = motionFeature.threshold?.max
                    if (min != null && max != null){
                        val threshold = motionFeatureSettings?.threshold
                        val thresholdVerified = when {
                            threshold == null -> VerifiedValue.Invalid(min, threshold.toString())
                            !(min..max).contains(threshold) -> VerifiedValue.Invalid(
                                threshold,
                                threshold.toString()
                            )

                            else -> VerifiedValue.Valid(threshold)
                        }

                        ThresholdControlUi(
                            value = thresholdVerified,
                            range = min.toFloat()..max.toFloat()
                        )
                    } else {
                        null
                    }
                }

                // The area type is passed on as declared, even when its matching options are
                // missing and no area control is built.
                val areaType = motionFeature.areas?.areaType

                // At most one of rects, polygons, rectanglePolygons and matrix is non-null,
                // because each requires areaType to equal a different value and its own options to
                // be present.
                val rects = motionFeature.areas?.let {
                    if (motionFeature.areas?.areaType == AreaType.rects && motionFeature.areas?.rectsOptions != null){
                        val rectsOptions = motionFeature.areas?.rectsOptions

                        // Stored rects are shown as valid without checking them against maxCount
                        // or the area size. No rects gives an empty list.
                        val value = VerifiedValue.Valid(
                            value = motionFeatureSettings?.rects?.toImmutableList() ?: persistentListOf()
                        )

                        // minCount is fixed at 1 for every area kind. maxCount, width and height
                        // are null when the camera omits them.
                        RectsControlUi(
                            value = value,
                            maxCount = rectsOptions?.maxCount,
                            minCount = 1,
                            width = rectsOptions?.width,
                            height = rectsOptions?.height
                        )
                    } else {
                        null
                    }
                }

                val polygons = motionFeature.areas?.let {
                    if (motionFeature.areas?.areaType == AreaType.polygons && motionFeature.areas?.polygonsOptions != null){
                        val polygonsOptions = motionFeature.areas?.polygonsOptions

                        val value = VerifiedValue.Valid(
                            value = motionFeatureSettings?.polygons?.toImmutableList() ?: persistentListOf()
                        )

                        PolygonsControlUi(
                            value = value,
                            maxCount = polygonsOptions?.maxCount,
                            minCount = 1,
                            width = polygonsOptions?.width,
                            height = polygonsOptions?.height,
                            minPolygonPoints = polygonsOptions?.minPolygonPoints,
                            maxPolygonPoints = polygonsOptions?.maxPolygonPoints
                        )
                    } else {
                        null
                    }
                }

                val rectanglePolygons = motionFeature.areas?.let {
                    if (motionFeature.areas?.areaType == AreaType.rectanglePolygons && motionFeature.areas?.rectanglePolygonsOptions != null){
                        val rectanglePolygonsOptions = motionFeature.areas?.rectanglePolygonsOptions

                        // Rectangle areas are read from the stored polygons and reduced to their
                        // bounding boxes. Polygons that mapToRectangle rejects are silently
                        // dropped from the list.
                        val value = VerifiedValue.Valid(
                            value = motionFeatureSettings?.polygons?.mapNotNull { mapToRectangle(it) }?.toImmutableList() ?: persistentListOf()
                        )

                        RectanglePolygonsControlUi(
                            value = value,
                            maxCount = rectanglePolygonsOptions?.maxCount,
                            minCount = 1,
                            width = rectanglePolygonsOptions?.width,
                            height = rectanglePolygonsOptions?.height,
                            maxArea = rectanglePolygonsOptions?.maxArea,
                        )
                    } else {
                        null
                    }
                }

                val matrix = motionFeature.areas?.let {
                    if (motionFeature.areas?.areaType == AreaType.matrix && motionFeature.areas?.matrixOptions != null){
                        val matrixOptions = motionFeature.areas?.matrixOptions

                        // The matrix value is null when nothing is stored. Missing dimensions are
                        // passed to hexListToMatrix as 0.
                        val matrixValue = motionFeatureSettings?.matrix?.let {
                            val height = matrixOptions?.height ?: 0
                            val width = matrixOptions?.width ?: 0

                            VerifiedValue.Valid(hexListToMatrix(height, width, it))
                        }

                        MatrixControlUi(
                            value = matrixValue,
                            width = matrixOptions?.width,
                            height = matrixOptions?.height
                        )
                    } else {
                        null
                    }
                }

                MotionControlUi(
                    enable = enable,
                    sensitivity = sensitivity,
                    threshold = threshold,
                    areaType = areaType,
                    rects = rects,
                    polygons = polygons,
                    rectanglePolygons = rectanglePolygons,
                    matrix = matrix,
                )
            }

            // Vehicle detection repeats the motion rules for areas, using confidence in place of
            // sensitivity and threshold, and adds scenes and conflicting detections.
            val vehicleControl = eventDetectionFeature.vehicle?.let { vehicleFeature ->
                val vehicleFeatureSettings = eventDetectionSettings?.vehicle

                val enable = vehicleFeature.enable?.let {
                    VerifiedValue.Valid(vehicleFeatureSettings?.enable ?: false)
                }

                val confidence = vehicleFeature.confidence?.let {
                    val min = vehicleFeature.confidence?.min
                    val max = vehicleFeature.confidence?.max
                    if (min != null && max != null){
                        val confidence = vehicleFeatureSettings?.confidence
                        val confidenceVerified = when {
                            confidence == null -> VerifiedValue.Invalid(min, confidence.toString())
                            // An out-of-range confidence keeps the stored number, so the UI can
                            // show what the camera actually holds.
                            !(min..max).contains(confidence) -> VerifiedValue.Invalid(confidence, confidence.toString())
                            else -> VerifiedValue.Valid(confidence)
                        }
                        ConfidenceControlUi(
                            value = confidenceVerified,
                            range = min.toFloat()..max.toFloat()
                        )
                    } else {
                        null
                    }
                }

                val scene = vehicleFeature.scene?.let {
                    // The stored scene is used as is, without checking it against the advertised
                    // scenes. A missing scene shows as indoor.
                    VerifiedValue.Valid(vehicleFeatureSettings?.scene ?: Scene.indoor)
                }

                val areaType = vehicleFeature.areas?.areaType

                val rects = vehicleFeature.areas?.let {
                    if (vehicleFeature.areas?.areaType == AreaType.rects && vehicleFeature.areas?.rectsOptions != null){
                        val rectsOptions = vehicleFeature.areas?.rectsOptions

                        val value = VerifiedValue.Valid(
                            value = vehicleFeatureSettings?.rects?.toImmutableList() ?: persistentListOf()
                        )

                        RectsControlUi(
                            value = value,
                            maxCount = rectsOptions?.maxCount,
                            minCount = 1,
                            width = rectsOptions?.width,
                            height = rectsOptions?.height
                        )
                    } else {
                        null
                    }
                }

                val polygons = vehicleFeature.areas?.let {
                    if (vehicleFeature.areas?.areaType == AreaType.polygons && vehicleFeature.areas?.polygonsOptions != null){
                        val polygonsOptions = vehicleFeature.areas?.polygonsOptions

                        val value = VerifiedValue.Valid(
                            value = vehicleFeatureSettings?.polygons?.toImmutableList() ?: persistentListOf()
                        )

                        PolygonsControlUi(
                            value = value,
                            maxCount = polygonsOptions?.maxCount,
                            minCount = 1,
                            width = polygonsOptions?.width,
                            height = polygonsOptions?.height,
                            minPolygonPoints = polygonsOptions?.minPolygonPoints,
                            maxPolygonPoints = polygonsOptions?.maxPolygonPoints
                        )
                    } else {
                        null
                    }
                }

                val rectanglePolygons = vehicleFeature.areas?.let {
                    if (vehicleFeature.areas?.areaType == AreaType.rectanglePolygons && vehicleFeature.areas?.rectanglePolygonsOptions != null){
                        val rectanglePolygonsOptions = vehicleFeature.areas?.rectanglePolygonsOptions

                        val settingsValue = vehicleFeatureSettings?.polygons
                            ?.mapNotNull { mapToRectangle(it) }
                            ?.toImmutableList()
                            ?: persistentListOf()

                        val value = VerifiedValue.Valid(settingsValue)

                        RectanglePolygonsControlUi(
                            value = value,
                            maxCount = rectanglePolygonsOptions?.maxCount,
                            minCount = 1,
                            width = rectanglePolygonsOptions?.width,
                            height = rectanglePolygonsOptions?.height,
                            maxArea = rectanglePolygonsOptions?.maxArea,
                        )
                    } else {
                        null
                    }
                }

                val matrix = vehicleFeature.areas?.let {
                    if (vehicleFeature.areas?.areaType == AreaType.matrix && vehicleFeature.areas?.matrixOptions != null){
                        val matrixOptions = vehicleFeature.areas?.matrixOptions

                        val matrixValue = vehicleFeatureSettings?.matrix?.let {
                            val height = matrixOptions?.height ?: 0
                            val width = matrixOptions?.width ?: 0

                            VerifiedValue.Valid(hexListToMatrix(height, width, it))
                        }

                        MatrixControlUi(
                            value = matrixValue,
                            width = matrixOptions?.width,
                            height = matrixOptions?.height
                        )
                    } else {
                        null
                    }
                }

                // Conflicting detections are converted with DetectionType.valueOf. A missing list
                // becomes empty, not null.
                val conflictDetections = vehicleFeature.conflictDetections
                    ?.map { DetectionType.valueOf(it) }
                    ?.toImmutableList() ?: persistentListOf()

                // Unlike the night mode modes, a missing scene list becomes an empty list here.
                val availableScenes = vehicleFeature.scene
                    ?.filterNotNull()
                    ?.toImmutableList() ?: persistentListOf()

                VehicleControlUi(
                    enable = enable,
                    scene = scene,
                    confidence = confidence,
                    areaType = areaType,
                    rects = rects,
                    polygons = polygons,
                    rectanglePolygons = rectanglePolygons,
                    matrix = matrix,
                    conflictDetections = conflictDetections,
                    availableScenes = availableScenes
                )
            }

            // Human detection is built field for field like vehicle detection, from the human
            // feature and settings.
            val humanControl = eventDetectionFeature.human?.let { humanFeature ->
                val humanFeatureSettings = eventDetectionSettings?.human

                val enable = humanFeature.enable?.let {
                    VerifiedValue.Valid(humanFeatureSettings?.enable ?: false)
                }

                val confidence = humanFeature.confidence?.let {
                    val min = humanFeature.confidence?.min
                    val max = humanFeature.confidence?.max
                    if (min != null && max != null){
                        val confidence = humanFeatureSettings?.confidence
                        val confidenceVerified = when {
                            confidence == null -> VerifiedValue.Invalid(min, confidence.toString())
                            !(min..max).contains(confidence) -> VerifiedValue.Invalid(confidence, confidence.toString())
                            else -> VerifiedValue.Valid(confidence)
                        }
                        ConfidenceControlUi(
                            value = confidenceVerified,
                            range = min.toFloat()..max.toFloat()
                        )
                    } else {
                        null
                    }
                }

                val scene = humanFeature.scene?.let {
                    VerifiedValue.Valid(humanFeatureSettings?.scene ?: Scene.indoor)
                }

                val areaType = humanFeature.areas?.areaType

                val rects = humanFeature.areas?.let {
                    if (humanFeature.areas?.areaType == AreaType.rects && humanFeature.areas?.rectsOptions != null){
                        val rectsOptions = humanFeature.areas?.rectsOptions

                        val value = VerifiedValue.Valid(
                            value = humanFeatureSettings?.rects?.toImmutableList() ?: persistentListOf()
                        )

                        RectsControlUi(
                            value = value,
                            maxCount = rectsOptions?.maxCount,
                            minCount = 1,
                            width = rectsOptions?.width,
                            height = rectsOptions?.height
                        )
                    } else {
                        null
                    }
                }

                val polygons = humanFeature.areas?.let {
                    if (humanFeature.areas?.areaType == AreaType.polygons && humanFeature.areas?.polygonsOptions != null){
                        val polygonsOptions = humanFeature.areas?.polygonsOptions

                        val value = VerifiedValue.Valid(
                            value = humanFeatureSettings?.polygons?.toImmutableList() ?: persistentListOf()
                        )

                        PolygonsControlUi(
                            value = value,
                            maxCount = polygonsOptions?.maxCount,
                            minCount = 1,
                            width = polygonsOptions?.width,
                            height = polygonsOptions?.height,
                            minPolygonPoints = polygonsOptions?.minPolygonPoints,
                            maxPolygonPoints = polygonsOptions?.maxPolygonPoints
                        )
                    } else {
                        null
                    }
                }

                val rectanglePolygons = humanFeature.areas?.let {
                    if (humanFeature.areas?.areaType == AreaType.rectanglePolygons && humanFeature.areas?.rectanglePolygonsOptions != null) {
                        val rectanglePolygonsOptions = humanFeature.areas?.rectanglePolygonsOptions

                        val settingsValue = humanFeatureSettings?.polygons
                            ?.mapNotNull { mapToRectangle(it) }
                            ?.toImmutableList()
                            ?: persistentListOf()

                        val value = VerifiedValue.Valid(settingsValue)

                        RectanglePolygonsControlUi(
                            value = value,
                            maxCount = rectanglePolygonsOptions?.maxCount,
                            minCount = 1,
                            width = rectanglePolygonsOptions?.width,
                            height = rectanglePolygonsOptions?.height,
                            maxArea = rectanglePolygonsOptions?.maxArea,
                        )
                    } else {
                        null
                    }
                }

                val matrix = humanFeature.areas?.let {
                    if (humanFeature.areas?.areaType == AreaType.matrix && humanFeature.areas?.matrixOptions != null){
                        val matrixOptions = humanFeature.areas?.matrixOptions

                        val matrixValue = humanFeatureSettings?.matrix?.let {
                            val height = matrixOptions?.height ?: 0
                            val width = matrixOptions?.width ?: 0

                            VerifiedValue.Valid(hexListToMatrix(height, width, it))
                        }

                        MatrixControlUi(
                            value = matrixValue,
                            width = matrixOptions?.width,
                            height = matrixOptions?.height
                        )
                    } else {
                        null
                    }
                }

                val conflictDetections = humanFeature.conflictDetections
                    ?.map { DetectionType.valueOf(it) }
                    ?.toImmutableList() ?: persistentListOf()

                val availableScenes = humanFeature.scene
                    ?.filterNotNull()
                    ?.toImmutableList() ?: persistentListOf()

                HumanControlUi(
                    enable = enable,
                    scene = scene,
                    confidence = confidence,
                    areaType = areaType,
                    rects = rects,
                    polygons = polygons,
                    rectanglePolygons = rectanglePolygons,
                    matrix = matrix,
                    conflictDetections = conflictDetections,
                    availableScenes = availableScenes
                )
            }

            // Intrusion uses sensitivity rather than confidence and adds an entry direction on top
            // of the shared area rules.
            val intrusionControl = eventDetectionFeature.intrusion?.let { intrusionFeature ->
                val intrusionFeatureSettings = eventDetectionSettings?.intrusion

                val enable = intrusionFeature.enable?.let {
                    VerifiedValue.Valid(intrusionFeatureSettings?.enable ?: false)
                }

                val sensitivity = intrusionFeature.sensitivity?.let {
                    val min = intrusionFeature.sensitivity?.min
                    val max = intrusionFeature.sensitivity?.max
                    if (min != null && max != null){
                        val sensitivity = intrusionFeatureSettings?.sensitivity

                        val sensitivityVerified = when {
                            sensitivity == null -> VerifiedValue.Invalid(min, sensitivity.toString())
                            !(min..max).contains(sensitivity) -> VerifiedValue.Invalid(
                                sensitivity,
                                sensitivity.toString()
                            )

                            else -> VerifiedValue.Valid(sensitivity)
                        }

                        SensitivityControlUi(
                            value = sensitivityVerified,
                            range = min.toFloat()..max.toFloat()
                        )
                    } else {
                        null
                    }
                }

                val scene = intrusionFeature.scene?.let {
                    VerifiedValue.Valid(intrusionFeatureSettings?.scene ?: Scene.indoor)
                }

                val areaType = intrusionFeature.areas?.areaType

                val rects = intrusionFeature.areas?.let {
                    if (intrusionFeature.areas?.areaType == AreaType.rects && intrusionFeature.areas?.rectsOptions != null){
                        val rectsOptions = intrusionFeature.areas?.rectsOptions

                        val value = VerifiedValue.Valid(
                            value = intrusionFeatureSettings?.rects?.toImmutableList() ?: persistentListOf()
                        )

                        RectsControlUi(
                            value = value,
                            maxCount = rectsOptions?.maxCount,
                            minCount = 1,
                            width = rectsOptions?.width,
                            height = rectsOptions?.height
                        )
                    } else {
                        null
                    }
                }

                val polygons = intrusionFeature.areas?.let {
                    if (intrusionFeature.areas?.areaType == AreaType.polygons && intrusionFeature.areas?.polygonsOptions != null){
                        val polygonsOptions = intrusionFeature.areas?.polygonsOptions

                        val value = VerifiedValue.Valid(
                            value = intrusionFeatureSettings?.polygons?.toImmutableList() ?: persistentListOf()
                        )

                        PolygonsControlUi(
                            value = value,
                            maxCount = polygonsOptions?.maxCount,
                            minCount = 1,
                            width = polygonsOptions?.width,
                            height = polygonsOptions?.height,
                            minPolygonPoints = polygonsOptions?.minPolygonPoints,
                            maxPolygonPoints = polygonsOptions?.maxPolygonPoints
                        )
                    } else {
                        null
                    }
                }

                val rectanglePolygons = intrusionFeature.areas?.let {
                    if (intrusionFeature.areas?.areaType == AreaType.rectanglePolygons && intrusionFeature.areas?.rectanglePolygonsOptions != null){
                        val rectanglePolygonsOptions = intrusionFeature.areas?.rectanglePolygonsOptions

                        val settingsValue = intrusionFeatureSettings?.polygons
                            ?.mapNotNull { mapToRectangle(it) }
                            ?.toImmutableList()
                            ?: persistentListOf()

                        val value = VerifiedValue.Valid(settingsValue)

                        RectanglePolygonsControlUi(
                            value = value,
                            maxCount = rectanglePolygonsOptions?.maxCount,
                            minCount = 1,
                            width = rectanglePolygonsOptions?.width,
                            height = rectanglePolygonsOptions?.height,
                            maxArea = rectanglePolygonsOptions?.maxArea,
                        )
                    } else {
                        null
                    }
                }

                val matrix = intrusionFeature.areas?.let {
                    if (intrusionFeature.areas?.areaType == AreaType.matrix && intrusionFeature.areas?.matrixOptions != null){
                        val matrixOptions = intrusionFeature.areas?.matrixOptions

                        val matrixValue = intrusionFeatureSettings?.matrix?.let {
                            val height = matrixOptions?.height ?: 0
                            val width = matrixOptions?.width ?: 0

                            VerifiedValue.Valid(hexListToMatrix(height, width, it))
                        }

                        MatrixControlUi(
                            value = matrixValue,
                            width = matrixOptions?.width,
                            height = matrixOptions?.height
                        )
                    } else {
                        null
                    }
                }

                val conflictDetections = intrusionFeature.conflictDetections
                    ?.map { DetectionType.valueOf(it) }
                    ?.toImmutableList() ?: persistentListOf()

                val intrusionDirection = intrusionFeatureSettings?.direction

                val direction = intrusionFeature.direction?.let {
                    // The stored direction counts only if the camera advertises it. Otherwise
                    // direction is null rather than Invalid, so no fallback value is shown.
                    if (intrusionDirection != null && intrusionFeature.direction!!.contains(intrusionDirection)) {
                        VerifiedValue.Valid(intrusionDirection)
                    } else {
                        null
                    }
                }

                val availableScenes = intrusionFeature.scene
                    ?.filterNotNull()
                    ?.toImmutableList() ?: persistentListOf()

                // The directions offered to the user are the advertised ones with nulls removed,
                // independent of whether a stored direction matched.
                val availableDirections = intrusionFeature.direction
                    ?.filterNotNull()
                    ?.toImmutableList() ?: persistentListOf()

                IntrusionControlUi(
                    enable = enable,
                    scene = scene,
                    sensitivity = sensitivity,
                    direction = direction,
                    areaType = areaType,
                    rects = rects,
                    polygons = polygons,
                    rectanglePolygons = rectanglePolygons,
                    matrix = matrix,
                    conflictDetections = conflictDetections,
                    availableScenes = availableScenes,
                    availableDirections = availableDirections
                )
            }

            // Line crossing has no area type. Its lines control exists whenever linesOptions is
            // present.
            val lineCrossingControl = eventDetectionFeature.lineCrossing?.let { lineCrossingFeature ->
                val lineCrossingFeatureSettings = eventDetectionSettings?.lineCrossing

                val enable = lineCrossingFeature.enable?.let {
                    VerifiedValue.Valid(lineCrossingFeatureSettings?.enable ?: false)
                }

                val sensitivity = lineCrossingFeature.sensitivity?.let {
                    val min = lineCrossingFeature.sensitivity?.min
                    val max = lineCrossingFeature.sensitivity?.max
                    if (min != null && max != null){
                        val sensitivity = lineCrossingFeatureSettings?.sensitivity
                        val sensitivityVerified = when {
                            sensitivity == null -> VerifiedValue.Invalid(min, sensitivity.toString())
                            !(min..max).contains(sensitivity) -> VerifiedValue.Invalid(sensitivity, sensitivity.toString())
                            else -> VerifiedValue.Valid(sensitivity)
                        }
                        SensitivityControlUi(
                            value = sensitivityVerified,
                            range = min.toFloat()..max.toFloat()
                        )
                    } else {
                        null
                    }
                }

                val lines = lineCrossingFeature.linesOptions?.let {
                    val linesOptions = lineCrossingFeature.linesOptions

                    val value = VerifiedValue.Valid(
                        value = lineCrossingFeatureSettings?.lines?.toImmutableList() ?: persistentListOf()
                    )

                    // Line directions come from the lines options, not from a direction field on
                    // the feature.
                    val availableDirections = lineCrossingFeature.linesOptions?.direction
                        ?.filterNotNull()
                        ?.toImmutableList() ?: persistentListOf()

                    LinesControlUi(
                        value = value,
                        maxCount = linesOptions?.maxCount,
                        minCount = 1,
                        width = linesOptions?.width,
                        height = linesOptions?.height,
                        directions = availableDirections
                    )
                }

                val conflictDetections = lineCrossingFeature.conflictDetections
                    ?.map { DetectionType.valueOf(it) }
                    ?.toImmutableList() ?: persistentListOf()

                val scene = lineCrossingFeature.scene?.let {
                    VerifiedValue.Valid(lineCrossingFeatureSettings?.scene ?: Scene.indoor)
                }

                val availableScenes = lineCrossingFeature.scene
                    ?.filterNotNull()
                    ?.toImmutableList() ?: persistentListOf()

                LineCrossingControlUi(
                    enable = enable,
                    sensitivity = sensitivity,
                    scene = scene,
                    lines = lines,
                    conflictDetections = conflictDetections,
                    availableScenes = availableScenes
                )
            }

            EventDetectionControlUi(
                motion = motionControl,
                vehicle = vehicleControl,
                human = humanControl,
                intrusion = intrusionControl,
                lineCrossing = lineCrossingControl
            )
        }

        // SD card status comes from the camera info rather than from the features, so it can
        // appear even when local storage is not an advertised feature.
        val sdCardControl = cameraInfo?.localStorage?.let {
            val installed = it.installed
            val mounted = it.mounted
            val usedSpaceMB = it.usedSpaceMb
            val totalSpaceMB = it.totalSpaceMb
            val hasIOErrors = it.hasIOErrors
            // This is a fraction from 0 to 1, not a percentage: 512 MB used of 2048 MB gives 0.25.
            // Unknown sizes or a total of 0 give 0 instead of dividing by zero.
            val usedSpacePercent = if (usedSpaceMB != null && totalSpaceMB != null && totalSpaceMB > 0) {
                usedSpaceMB.toFloat() / totalSpaceMB.toFloat()
            } else {
                0f
            }
            SdCardConfigUi(
                installed = installed,
                isMounted = mounted,
                usedSpaceMB = usedSpaceMB,
                totalSpaceMB = totalSpaceMB,
                hasIOErrors = hasIOErrors,
                usedSpacePercent = usedSpacePercent
            )
        }

        val localStorageControl = currentFeatures.localStorage?.let { localStorageFeature ->
            val enable = localStorageFeature.enable?.let {
                // A missing setting compares as not equal to true, so the control shows as
                // disabled.
                VerifiedValue.Valid(currentSettings.localStorage?.enable == true)
            }

            // The recording mode depends only on the settings. It is null when none is stored,
            // even if the feature lists modes.
            val recordingMode: VerifiedValue<RecordingMode?>? =
                currentSettings.localStorage?.recordingMode?.let {
                    VerifiedValue.Valid(it)
                }

            val recordingModes = localStorageFeature.recordingMode
                ?.filterNotNull()
                ?.toImmutableList() ?: persistentListOf()

            val schedule = currentSettings.localStorage?.schedule

            // A feature without a schedule limit means no cap on the number of schedules.
            val maxSchedules = localStorageFeature.schedule?.maxCount ?: Int.MAX_VALUE

            // The raw schedule is kept alongside its internal form, so both views describe the
            // same stored settings.
            val internalSchedules = currentSettings.localStorage?.schedule
                ?.let { toInternalStorageSchedules(it) }
                ?.toImmutableList() ?: persistentListOf()

            LocalStorageControlUi(
                enable = enable,
                recordingMode = recordingMode,
                recordingModes = recordingModes,
                schedule = schedule,
                maxSchedules = maxSchedules,
                internalSchedules = internalSchedules
            )
        }

        val vpnControl = currentFeatures.vpn?.let { vpnFeature ->
            val type = VerifiedValue.Valid(vpnFeature.type)
            VpnControlUi(
                type = type
            )
        }

        // Network info is passed through from the camera info without any mapping.
        val network = cameraInfo?.network

        return CameraControlsUi(
            microphoneControl = microphoneControl,
            nightModeControl = nightmodeControl,
            timezoneControl = timezoneControl,
            orthoganalRotationControl = orthoganalRotationControl,
            torchControl = torchControl,
            mirrorControl = mirrorControl,
            ptzControl = ptzControl,
            videoControl = videoControl,
            eventDetectionControl = eventDetectionControl,
            sdCardControl = sdCardControl,
            localStorageControl = localStorageControl,
            vpnControl = vpnControl,
            networkUi = network,
            unknownSettingsFound = unknownSettingsFound
        )
    }

    // Bounding rectangle of a polygon; null if the polygon is empty or a point lacks a coordinate
    private fun mapToRectangle(pointsList: List<List<Int>>): RectSettings? {
        // Each point is read as a list whose first two entries are x and y. Any further entries
        // are ignored.
        val points = mutableListOf<Pair<Int, Int>>()
        for (point in pointsList) {
            // A point with fewer than two coordinates rejects the whole polygon rather than just
            // skipping that point.
            val x = point.getOrNull(0) ?: return null
            val y = point.getOrNull(1) ?: return null
            points.add(x to y)
        }
        // An empty polygon has no bounding box.
        if (points.isEmpty()) return null
        // The extreme starting values guarantee that the first point sets all four bounds.
        var minX = Int.MAX_VALUE
        var minY = Int.MAX_VALUE
        var maxX = Int.MIN_VALUE
        var maxY = Int.MIN_VALUE
        for ((x, y) in points) {
            minX = minOf(minX, x)
            minY = minOf(minY, y)
            maxX = maxOf(maxX, x)
            maxY = maxOf(maxY, y)
        }
        // For the points (2,3), (10,1) and (5,8), the box is left 2, top 1, width 8, height 7. A
        // single point gives width 0 and height 0.
        val rectWidth = maxX - minX
        val rectHeight = maxY - minY
        return RectSettings(
            left = minX,
            top = minY,
            width = rectWidth,
            height = rectHeight
        )
    }
}
