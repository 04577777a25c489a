/*
 * Turns a device's advertised features and its stored settings into the camera-controls UI model,
 * delivered as a flow of Result values. invoke asks monitorMqttRepository to request the controls
 * and turns any error code from its callback into a failure element. It then collects the data
 * source's combined stream and, whenever features and settings are both present, runs map and
 * sends the result as a success. map does the real work: most sections exist only when the
 * features response declares them, take their current values from the settings with fixed
 * defaults, and wrap them as VerifiedValue.Valid or Invalid. mapToRectangle turns stored polygons
 * into bounding rectangles for the rectangle-polygon editors.
 */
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

/**
 * Holds only its two injected dependencies and no mutable state. Each invoke call builds a
 * separate callbackFlow, which is cold, so nothing is requested until the flow is collected, and
 * every new collector starts its own request and its own collection of the data source.
 */
class GetCameraControlsFlowUseCase @Inject constructor(
    private val monitorMqttRepository: MonitorMqttRepository,
    private val controlsDataSource: CameraControlsDataSource,
) {
    /**
     * Requests the camera controls and emits them as UI models; request errors are emitted as failures.
     */
    operator fun invoke(deviceId: String): Flow<Result<CameraControlsUi>> = callbackFlow {
        // Runs once per collection, before the combined stream is collected. The callback is given
        // only an error code and an error text, so the controls themselves are read from
        // controlsDataSource below, not from here.
        monitorMqttRepository.requestCameraControls(deviceId) { errorCode, errorText ->
            val exception = when (errorCode) {
                // BadRequest and Unauthorized map to shared exception objects that carry no text;
                // every other code falls to the else branch and becomes UnexpectedDataException
                // holding the raw error text.
                ErrorCode.BadRequest -> BadRequestException
                ErrorCode.Unauthorized -> UnauthorizedException
                else -> UnexpectedDataException(errorText)
            }
            // trySend does not suspend, which is why it can be called from this plain callback.
            // The failure is sent as an ordinary element rather than closing the channel, so the
            // flow stays open and later successes can still follow it.
            trySend(Result.failure(exception))
        }

        // Collecting this suspends until the combined source completes, which keeps the
        // callbackFlow open; every combined update is mapped and sent again as a new success,
        // once both the features and the settings have arrived.
        controlsDataSource
            .combineControlsFlows(deviceId) { features, settings, cameraInfo, isUnknownSettings, _ ->
                if (features != null && settings != null) {
                    // send suspends while the channel buffer is full, so a slow collector holds
                    // back this lambda instead of losing updates. The fifth combined value is
                    // ignored, and an update that still lacks features or settings sends nothing
                    // at all.
                    send(Result.success(map(features, settings, cameraInfo, isUnknownSettings)))
                }
            }
            .collect()
    }

    /**
     * Builds the complete UI model in one pass: features decide which controls exist and their
     * limits, settings supply the current values, and cameraInfo supplies read-only storage and
     * network status. A missing feature field gives a null control in the result, and
     * isUnknownSettings is passed through unchanged to unknownSettingsFound.
     */
    internal fun map(
        features: FeaturesResponse,
        settings: CameraSettings,
        cameraInfo: CameraInfo?,
        isUnknownSettings: Boolean,
    ): CameraControlsUi {
        // Microphone controls exist only when the features list a microphone. The enable switch is
        // offered when the feature declares enable at all, whatever its value, and its state comes
        // from the stored flag with false as default.
        val microphoneControlUi = features.microphone?.let { feature ->
            MicrophoneControlUi(
                enable = feature.enable?.let {
                    // Boolean switches need no range check, so this and every other enable flag in
                    // the method is always wrapped as Valid.
                    VerifiedValue.Valid(settings.microphone?.enable ?: false)
                },
                sensitivity = if (feature.sensitivity?.min != null && feature.sensitivity?.max != null) {
                    // The sensitivity slider is built only when the feature gives both min and
                    // max; if either is missing the slider is dropped while the enable switch
                    // remains. The null checks above let the branch read min and max without safe
                    // calls.
                    val initValue = settings.microphone?.sensitivity

                    // Worked example with min 1 and max 10: a stored 4 gives Valid(4); a stored 12
                    // gives Invalid with value 12 and text "12"; no stored value gives Invalid
                    // with value 1 and text "null", because toString on a null reference yields
                    // "null". The slider range becomes 1.0f..10.0f.
                    SensitivityControlUi(
                        sensitivity = when {
                            // rangeTo is inclusive at both ends, so a stored value equal to min or
                            // max is Valid. An out-of-range value is kept as it is, not clamped;
                            // only a missing value is replaced, by min. If min is greater than max
                            // the range is empty and every stored value becomes Invalid.
                            initValue == null ||
                                    initValue !in feature.sensitivity.min.rangeTo(feature.sensitivity.max)
                                -> VerifiedValue.Invalid(
                                value = initValue ?: feature.sensitivity.min,
                                readableInvalidValue = initValue.toString()
                            )

                            else -> VerifiedValue.Valid(initValue)
                        },
                        range = feature.sensitivity.min.toFloat().rangeTo(feature.sensitivity.max.toFloat())
                    )
                } else null
            )
        }

        // Night mode is offered only when the feature lists modes. That list, with null entries
        // removed, becomes availableModes as given, while the stored mode is checked only against
        // the NightMode enum and never against the listed modes.
        val nightModeUi = features.nightmode?.let { feature ->
            NightModeControlUi(
                mode = feature.mode?.let {
                    // A missing stored mode is treated as "auto", which parses to NightMode.auto
                    // and is therefore shown as Valid rather than flagged.
                    val initialValue = settings.nightmode?.mode ?: "auto"
                    // Enum valueOf matches names exactly and throws IllegalArgumentException for
                    // any other name; runCatching turns that exception into null so an unknown
                    // stored mode cannot break the mapping.
                    val currentValue = runCatching { NightMode.valueOf(initialValue) }.getOrNull()
                    if (currentValue != null) {
                        // The name is parsed a second time here; it cannot fail, because the first
                        // parse of the same string already succeeded.
                        VerifiedValue.Valid(NightMode.valueOf(initialValue))
                    } else {
                        // A stored name that matches no NightMode entry is shown as auto, while
                        // readableInvalidValue keeps the raw stored name so the UI can display
                        // what the camera actually reported.
                        VerifiedValue.Invalid(
                            value = NightMode.auto,
                            readableInvalidValue = initialValue,
                        )
                    }
                },
                availableModes = feature.mode?.filterNotNull()?.toImmutableList()
            )
        }

        // Image rotation is present only when its feature exists; the switch is offered only when
        // the feature declares enable, and the stored flag defaults to false.
        val imageRotationUi = features.imageRotation?.let { feature ->
            ImageRotationControlUi(
                enable = feature.enable?.let {
                    VerifiedValue.Valid(settings.imageRotation?.enable ?: false)
                },
            )
        }

        // Torch follows exactly the image rotation rules, reading settings.torch instead.
        val torchUi = features.torch?.let { feature ->
            TorchControlUi(
                enable = feature.enable?.let {
                    VerifiedValue.Valid(settings.torch?.enable ?: false)
                },
            )
        }

        // The timezone control depends on the feature's format: with no format, both the zone list
        // and the current value are null. Only the one format value matched here gets a predefined
        // zone list from AvailableTimezones; any other format still offers the value but with no
        // list.
        val timezoneUi = features.timezone?.let { feature ->
            TimezoneControlUi(
                availableZones = if (feature.format == "brovotech") {
                    AvailableTimezones.brovotech
                } else null,
                timezone = feature.format?.let {
                    // Any stored zone is wrapped as Valid without checking it against
                    // availableZones; when settings hold no zone, an empty string is used.
                    VerifiedValue.Valid(settings.timezone?.value ?: "")
                },
            )
        }

        // The mirror control depends on the direction string, matched exactly. "both" fills both
        // axes; a single-axis value fills only that axis and leaves the other to the constructor's
        // default; any other direction, or none, drops the whole mirror control even though the
        // feature itself exists.
        val imageMirrorUi = features.imageMirror?.let { feature ->
            when (feature.direction) {
                "both" -> ImageMirrorControlUi(
                    vertical = VerifiedValue.Valid(settings.imageMirror?.vertical ?: false),
                    horizontal = VerifiedValue.Valid(settings.imageMirror?.horizontal ?: false),
                    direction = Direction.both,
                )

                "vertical" -> ImageMirrorControlUi(
                    vertical = VerifiedValue.Valid(settings.imageMirror?.vertical ?: false),
                    direction = Direction.vertical,
                )

                "horizontal" -> ImageMirrorControlUi(
                    horizontal = VerifiedValue.Valid(settings.imageMirror?.horizontal ?: false),
                    direction = Direction.horizontal,
                )

                else -> null
            }
        }

        // PTZ flags reflect only whether the feature declares pan, tilt and zoom; no setting is
        // read for them, so they describe what the camera supports rather than any stored state.
        val ptzControlUi = features.ptz?.let { feature ->
            PtzControlUi(
                panEnabled = feature.pan != null,
                tiltEnabled = feature.tilt != null,
                zoomEnabled = feature.zoom != null
            )
        }

        // Push-to-talk is reported as enabled whenever its feature exists; no setting is
        // consulted, so it is never Invalid and never false.
        val pttControlUi = features.ptt?.let { feature ->
            PTTControlUi(
                enable = VerifiedValue.Valid(true)
            )
        }

        // Video quality follows the night-mode pattern with "SD" as default. availableQualities
        // keeps, in feature order, only the listed names that parse as Quality entries; any other
        // name is dropped from the list without being reported.
        val videoUi = features.video?.let { feature ->
            VideoControlUi(
                quality = feature.quality?.let {
                    // No stored quality means "SD", which parses to Quality.SD and is therefore
                    // Valid.
                    val current = settings.video?.quality ?: "SD"
                    // Unknown quality names raise IllegalArgumentException from valueOf;
                    // runCatching converts that to null so the Invalid branch can handle it.
                    val qualityValue = runCatching {
                        Quality.valueOf(
                            current
                        )
                    }.getOrNull()
                    if (qualityValue != null) {
                        VerifiedValue.Valid(Quality.valueOf(current))
                    } else {
                        // For a stored name that matches no Quality entry, the shown value falls
                        // back to SD while readableInvalidValue keeps the raw name.
                        VerifiedValue.Invalid(
                            value = Quality.SD,
                            readableInvalidValue = current,
                        )
                    }
                },
                availableQualities = feature.quality?.filterNotNull()
                    ?.mapNotNull { runCatching { Quality.valueOf(it) }.getOrNull() }
                    ?.toImmutableList()
            )
        }

        // Event detection is built only when its feature exists, and each detector inside it only
        // when its own feature exists. In every detector, conflictDetections must list exact
        // DetectionType names, because DetectionType.valueOf is not wrapped in runCatching and
        // throws IllegalArgumentException out of map for any other name; a missing list gives an
        // empty one.
        val eventDetectionUi = features.eventDetection?.let { feature ->
            EventDetectionControlUi(
                motion = feature.motion?.let { motionFeature ->
                    MotionControlUi(
                        enable = motionFeature.enable?.let {
                            // Every detector's enable flag follows one rule: offered only when the
                            // feature declares enable, Valid, and false when nothing is stored.
                            VerifiedValue.Valid(
                                settings.eventDetection?.motion?.enable ?: false
                            )
                        },
                        sensitivity = if (motionFeature.sensitivity?.min != null && motionFeature.sensitivity.max != null) {
                            // Motion sensitivity repeats the microphone check, reading
                            // settings.eventDetection.motion; the same Valid and Invalid rules and
                            // the fallback to min apply.
                            val initValue = settings.eventDetection?.motion?.sensitivity

                            SensitivityControlUi(
                                sensitivity = when {
                                    initValue == null || initValue !in motionFeature.sensitivity.min
                                        .rangeTo(motionFeature.sensitivity.max)
                                        -> VerifiedValue.Invalid(
                                        value = initValue ?: motionFeature.sensitivity.min,
                                        readableInvalidValue = initValue.toString()
                                    )

                                    else -> VerifiedValue.Valid(initValue)
                                },
                                range = motionFeature.sensitivity.min.toFloat()
                                    .rangeTo(motionFeature.sensitivity.max.toFloat())
                            )
                        } else null,
                        threshold = if (motionFeature.threshold?.min != null && motionFeature.threshold.max != null) {
                            // Motion threshold uses the same range check with the feature's
                            // threshold bounds. For example bounds 0..100 and a stored 150 give
                            // Invalid with value 150 and text "150", and a slider range of
                            // 0.0f..100.0f.
                            val initValue = settings.eventDetection?.motion?.threshold

                            ThresholdControlUi(
                                threshold = when {
                                    // A missing threshold, as with sensitivity, is shown as the
                                    // feature's min while the readable text becomes "null".
                                    initValue == null || initValue !in motionFeature.threshold.min
                                        .rangeTo(motionFeature.threshold.max)
                                        -> VerifiedValue.Invalid(
                                        value = initValue ?: motionFeature.threshold.min,
                                        readableInvalidValue = initValue.toString()
                                    )

                                    else -> VerifiedValue.Valid(initValue)
                                },
                                range = motionFeature.threshold.min.toFloat()
                                    .rangeTo(motionFeature.threshold.max.toFloat())
                            )
                        } else null,
                        areaType = motionFeature.areas?.areaType,
                        rects = if (
                            motionFeature.areas?.areaType == AreaType.rects
                            && motionFeature.areas?.rectsOptions != null
                        ) {
                            // Each of the four area blocks tests a different areaType value, so at
                            // most one of rects, polygons, rectanglePolygons and matrix is
                            // non-null per detector. If the type matches but its options object is
                            // missing, that control is null while areaType is still reported.
                            // Stored rects pass through as Valid with no count or bounds check.
                            val groupsInitialValue = settings.eventDetection?.motion?.rects
                                ?: emptyList()
                            // minCount is fixed at 1 for every rect, polygon, rectangle-polygon
                            // and line editor in this method, while maxCount, width and height
                            // come from the feature's options.
                            RectsControlUi(
                                rects = VerifiedValue.Valid(
                                    groupsInitialValue.toImmutableList()
                                ),
                                maxCount = motionFeature.areas.rectsOptions.maxCount,
                                minCount = 1,
                                width = motionFeature.areas.rectsOptions.width,
                                height = motionFeature.areas.rectsOptions.height,
                            )
                        } else null,
                        polygons = if (
                            motionFeature.areas?.areaType == AreaType.polygons
                            && motionFeature.areas?.polygonsOptions != null
                        ) {
                            // Each stored polygon is a list of points and each point a list of
                            // coordinates; they pass through unchanged, and the per-polygon point
                            // limits come only from the feature options.
                            val groupsInitialValue =
                                settings.eventDetection?.motion?.polygons ?: emptyList()
                            PolygonsControlUi(
                                polygons = VerifiedValue.Valid(
                                    groupsInitialValue.toImmutableList()
                                ),
                                maxCount = motionFeature.areas.polygonsOptions.maxCount,
                                minCount = 1,
                                minPolygonPoints = motionFeature.areas.polygonsOptions.minPolygonPoints,
                                maxPolygonPoints = motionFeature.areas.polygonsOptions.maxPolygonPoints,
                                width = motionFeature.areas.polygonsOptions.width,
                                height = motionFeature.areas.polygonsOptions.height,
                            )
                        } else null,
                        rectanglePolygons = if (
                            motionFeature.areas?.areaType == AreaType.rectanglePolygons
                            && motionFeature.areas?.rectanglePolygonsOptions != null
                        ) {
                            // Rectangle-polygon mode has no stored rectangles of its own: it reads
                            // the stored polygons and converts each to its bounding box. A polygon
                            // with no points or with a point lacking a coordinate is dropped, so
                            // the list can be shorter than what is stored.
                            val rectanglesInitialValue =
                                settings.eventDetection?.motion?.polygons
                                    ?.mapNotNull { polygon -> polygon.mapToRectangle() }
                                    ?.toImmutableList()
                                    ?: persistentListOf()
                            // Example: a stored polygon [[10,20],[50,20],[50,60],[10,60]] becomes
                            // x=10, y=20, w=40, h=40. A non-rectangular shape is widened to its
                            // bounding box, so its exact outline is not kept; maxArea comes only
                            // from the feature.
                            RectanglePolygonsControlUi(
                                rectanglePolygons = VerifiedValue.Valid(rectanglesInitialValue),
                                maxCount = motionFeature.areas.rectanglePolygonsOptions.maxCount,
                                minCount = 1,
                                width = motionFeature.areas.rectanglePolygonsOptions.width,
                                height = motionFeature.areas.rectanglePolygonsOptions.height,
                                maxArea = motionFeature.areas.rectanglePolygonsOptions.maxArea,
                            )
                        } else null,
                        matrix = if (
                            motionFeature.areas?.areaType == AreaType.matrix
                            && motionFeature.areas?.matrixOptions != null
                        ) {
                            // Unlike the list-based areas, a matrix with no stored value stays
                            // null instead of becoming an empty Valid list.
                            val matrix = settings.eventDetection?.motion?.matrix
                            MatrixControlUi(
                                matrix = if (matrix != null) {
                                    // hexListToMatrix receives height before width; a dimension
                                    // missing from the options is passed as 0, while the raw,
                                    // possibly null width and height are still exposed on the
                                    // control.
                                    VerifiedValue.Valid(
                                        hexListToMatrix(
                                            motionFeature.areas.matrixOptions.height ?: 0,
                                            motionFeature.areas.matrixOptions.width ?: 0,
                                            settings.eventDetection.motion.matrix
                                        )
                                    )
                                } else null,
                                width = motionFeature.areas.matrixOptions.width,
                                height = motionFeature.areas.matrixOptions.height,
                            )
                        } else null,
                        objectTypes = if (motionFeature.onlyObjectTypes != null) {
                            // Selected object types are sorted, while available types keep the
                            // feature's order; the selection is not filtered against the available
                            // list. allowEmptyObjectTypes is true only for an explicit true, so a
                            // null flag counts as false.
                            val settingsInitialValue =
                                settings.eventDetection?.motion?.onlyObjectTypes
                                    ?.sorted()?.toImmutableList() ?: persistentListOf()

                            ObjectTypeControlUi(
                                availableObjectTypes = motionFeature.onlyObjectTypes.toImmutableList(),
                                selectedObjectTypes = settingsInitialValue,
                                allowEmptyObjectTypes = motionFeature.allowEmptyObjectTypes == true
                            )
                        } else null,
                    )
                },
                vehicle = feature.vehicle?.let { vehicleFeature ->
                    VehicleControlUi(
                        enable = vehicleFeature.enable?.let {
                            // Vehicle detection reads settings.eventDetection.vehicle throughout;
                            // its enable switch defaults to false like every other detector.
                            VerifiedValue.Valid(
                                settings.eventDetection?.vehicle?.enable ?: false
                            )
                        },
                        confidence = if (vehicleFeature.confidence?.min != null && vehicleFeature.confidence.max != null) {
                            // Vehicle confidence uses the same inclusive range check as
                            // sensitivity, with the feature's confidence bounds: bounds 30..90 and
                            // no stored value give Invalid with value 30 and text "null".
                            val initValue =
                                settings.eventDetection?.vehicle?.confidence

                            ConfidenceControlUi(
                                confidence = when {
                                    // A stored confidence below min, such as 10 with bounds
                                    // 20..80, stays 10 inside the Invalid value rather than being
                                    // raised to 20.
                                    initValue == null || initValue !in vehicleFeature.confidence.min
                                        .rangeTo(vehicleFeature.confidence.max)
                                        -> VerifiedValue.Invalid(
                                        value = initValue
                                            ?: vehicleFeature.confidence.min,
                                        readableInvalidValue = initValue.toString()
                                    )

                                    else -> VerifiedValue.Valid(initValue)
                                },
                                range = vehicleFeature.confidence.min.toFloat()
                                    .rangeTo(vehicleFeature.confidence.max.toFloat())
                            )
                        } else null,
                        scene = vehicleFeature.scene?.let {
                            // The scene control exists only when the feature lists scenes. The
                            // stored scene, or indoor when none is stored, is Valid without
                            // checking it against availableScenes, which is the feature's scene
                            // list with nulls removed.
                            VerifiedValue.Valid(
                                settings.eventDetection?.vehicle?.scene ?: Scene.indoor
                            )
                        },
                        areaType = vehicleFeature.areas?.areaType,
                        rects = if (
                            vehicleFeature.areas?.areaType == AreaType.rects
                            && vehicleFeature.areas?.rectsOptions != null
                        ) {
                            // Vehicle areas mirror the motion area blocks, with the same
                            // one-of-four rule and fixed minCount of 1; an empty list is used when
                            // no rects are stored.
                            val vehicleGroupsInitialValue =
                                settings.eventDetection?.vehicle?.rects
                                    ?: emptyList()
                            RectsControlUi(
                                rects = VerifiedValue.Valid(
                                    vehicleGroupsInitialValue.toImmutableList()
                                ),
                                maxCount = vehicleFeature.areas.rectsOptions.maxCount,
                                minCount = 1,
                                width = vehicleFeature.areas.rectsOptions.width,
                                height = vehicleFeature.areas.rectsOptions.height,
                            )
                        } else null,
                        polygons = if (
                            vehicleFeature.areas?.areaType == AreaType.polygons
                            && vehicleFeature.areas?.polygonsOptions != null
                        ) {
                            // Stored vehicle polygons pass through unchanged; point counts are not
                            // checked against the feature's minimum and maximum here.
                            val vehicleGroupsInitialValue =
                                settings.eventDetection?.vehicle?.polygons
                                    ?: emptyList()
                            PolygonsControlUi(
                                polygons = VerifiedValue.Valid(
                                    vehicleGroupsInitialValue.toImmutableList()
                                ),
                                maxCount = vehicleFeature.areas.polygonsOptions.maxCount,
                                minCount = 1,
                                minPolygonPoints = vehicleFeature.areas.polygonsOptions.minPolygonPoints,
                                maxPolygonPoints = vehicleFeature.areas.polygonsOptions.maxPolygonPoints,
                                width = vehicleFeature.areas.polygonsOptions.width,
                                height = vehicleFeature.areas.polygonsOptions.height,
                            )
                        } else null,
                        rectanglePolygons = if (
                            vehicleFeature.areas?.areaType == AreaType.rectanglePolygons
                            && vehicleFeature.areas?.rectanglePolygonsOptions != null
                        ) {
                            // Vehicle rectangle polygons are again derived from the stored
                            // polygons, not from the stored rects, with unconvertible polygons
                            // left out.
                            val rectanglesInitialValue = settings.eventDetection?.vehicle?.polygons
                                ?.mapNotNull { polygon -> polygon.mapToRectangle() }
                                ?.toImmutableList() ?: persistentListOf()
                            RectanglePolygonsControlUi(
                                rectanglePolygons = VerifiedValue.Valid(rectanglesInitialValue),
                                maxCount = vehicleFeature.areas.rectanglePolygonsOptions.maxCount,
                                minCount = 1,
                                width = vehicleFeature.areas.rectanglePolygonsOptions.width,
                                height = vehicleFeature.areas.rectanglePolygonsOptions.height,
                                maxArea = vehicleFeature.areas.rectanglePolygonsOptions.maxArea,
                            )
                        } else null,
                        matrix = if (
                            vehicleFeature.areas?.areaType == AreaType.matrix
                            && vehicleFeature.areas?.matrixOptions != null
                        ) {
                            // A vehicle matrix is decoded only when one is stored; otherwise the
                            // matrix value stays null while width and height are still reported.
                            val matrix = settings.eventDetection?.vehicle?.matrix
                            MatrixControlUi(
                                matrix = if (matrix != null) {
                                    VerifiedValue.Valid(
                                        hexListToMatrix(
                                            vehicleFeature.areas.matrixOptions.height ?: 0,
                                            vehicleFeature.areas.matrixOptions.width ?: 0,
                                            settings.eventDetection.vehicle.matrix
                                        )
                                    )
                                } else null,
                                width = vehicleFeature.areas.matrixOptions.width,
                                height = vehicleFeature.areas.matrixOptions.height,
                            )
                        } else null,
                        conflictDetections = vehicleFeature.conflictDetections
                            ?.map { DetectionType.valueOf(it) }
                            ?.toImmutableList() ?: persistentListOf(),
                        availableScenes = vehicleFeature.scene?.filterNotNull()
                            ?.toImmutableList() ?: persistentListOf()
                    )
                },
                human = feature.human?.let { humanFeature ->
                    HumanControlUi(
                        enable = humanFeature.enable?.let {
                            // Human detection has the same structure as vehicle: enable,
                            // confidence, scene, the four area kinds, conflicts and scenes, each
                            // read from settings.eventDetection.human.
                            VerifiedValue.Valid(
                                settings.eventDetection?.human?.enable ?: false
                            )
                        },
                        confidence = if (humanFeature.confidence?.min != null && humanFeature.confidence.max != null) {
                            // Because rangeTo is inclusive, bounds 0..100 and a stored 100 give
                            // Valid(100), and a stored 101 gives Invalid with value 101 and text
                            // "101".
                            val initValue =
                                settings.eventDetection?.human?.confidence

                            ConfidenceControlUi(
                                confidence = when {
                                    initValue == null || initValue !in humanFeature.confidence.min
                                        .rangeTo(humanFeature.confidence.max)
                                    -> VerifiedValue.Invalid(
                                        value = initValue
                                            ?: humanFeature.confidence.min,
                                        readableInvalidValue = initValue.toString()
                                    )

                                    else -> VerifiedValue.Valid(initValue)
                                },
                                range = humanFeature.confidence.min.toFloat()
                                    .rangeTo(humanFeature.confidence.max.toFloat())
                            )
                        } else null,
                        scene = humanFeature.scene?.let {
                            // As for vehicles, a missing human scene defaults to indoor and is not
                            // checked against the listed scenes.
                            VerifiedValue.Valid(
                                settings.eventDetection?.human?.scene ?: Scene.indoor
                            )
                        },
                        areaType = humanFeature.areas?.areaType,
                        rects = if (
                            humanFeature.areas?.areaType == AreaType.rects
                            && humanFeature.areas?.rectsOptions != null
                        ) {
                            // Human rects pass through as Valid, or as an empty list when settings
                            // hold none.
                            val humanGroupsInitialValue = settings.eventDetection?.human?.rects
                                ?: emptyList()
                            RectsControlUi(
                                rects = VerifiedValue.Valid(
                                    humanGroupsInitialValue.toImmutableList()
                                ),
                                maxCount = humanFeature.areas.rectsOptions.maxCount,
                                minCount = 1,
                                width = humanFeature.areas.rectsOptions.width,
                                height = humanFeature.areas.rectsOptions.height,
                            )
                        } else null,
                        polygons = if (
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
                                maxCount = humanFeature.areas.polygonsOptions.maxCount,
                                minCount = 1,
                                minPolygonPoints = humanFeature.areas.polygonsOptions.minPolygonPoints,
                                maxPolygonPoints = humanFeature.areas.polygonsOptions.maxPolygonPoints,
                                width = humanFeature.areas.polygonsOptions.width,
                                height = humanFeature.areas.polygonsOptions.height,
                            )
                        } else null,
                        rectanglePolygons = if (
                            humanFeature.areas?.areaType == AreaType.rectanglePolygons
                            && humanFeature.areas?.rectanglePolygonsOptions != null
                        ) {
                            // Human rectangle polygons come from the stored human polygons through
                            // mapToRectangle; any polygon it cannot convert is dropped.
                            val rectanglesInitialValue = settings.eventDetection?.human?.polygons
                                ?.mapNotNull { polygon -> polygon.mapToRectangle() }
                                ?.toImmutableList() ?: persistentListOf()
                            RectanglePolygonsControlUi(
                                rectanglePolygons = VerifiedValue.Valid(rectanglesInitialValue),
                                maxCount = humanFeature.areas.rectanglePolygonsOptions.maxCount,
                                minCount = 1,
                                width = humanFeature.areas.rectanglePolygonsOptions.width,
                                height = humanFeature.areas.rectanglePolygonsOptions.height,
                                maxArea = humanFeature.areas.rectanglePolygonsOptions.maxArea,
                            )
                        } else null,
                        matrix = if (
                            humanFeature.areas?.areaType == AreaType.matrix
                            && humanFeature.areas?.matrixOptions != null
                        ) {
                            // The human matrix follows the vehicle rule: null when nothing is
                            // stored, decoded with height before width otherwise.
                            val matrix = settings.eventDetection?.human?.matrix
                            MatrixControlUi(
                                matrix = if (matrix != null) {
                                    VerifiedValue.Valid(
                                        hexListToMatrix(
                                            humanFeature.areas.matrixOptions.height ?: 0,
                                            humanFeature.areas.matrixOptions.width ?: 0,
                                            settings.eventDetection.human.matrix
                                        )
                                    )
                                } else null,
                                width = humanFeature.areas.matrixOptions.width,
                                height = humanFeature.areas.matrixOptions.height,
                            )
                        } else null,
                        conflictDetections = humanFeature.conflictDetections
                            ?.map { DetectionType.valueOf(it) }
                            ?.toImmutableList() ?: persistentListOf(),
                        availableScenes = humanFeature.scene?.filterNotNull()
                            ?.toImmutableList() ?: persistentListOf()
                    )
                },
                pet = feature.pet?.let { petFeature ->
                    PetControlUi(
                        enable = petFeature.enable?.let {
                            // Pet detection has no scene or object types; enable, confidence,
                            // areas and conflicts follow the vehicle rules using
                            // settings.eventDetection.pet.
                            VerifiedValue.Valid(settings.eventDetection?.pet?.enable ?: false)
                        },
                        confidence = if (petFeature.confidence?.min != null && petFeature.confidence.max != null) {
                            // Pet confidence shows the feature's min when nothing is stored, and a
                            // stored value outside the bounds is kept unchanged but marked
                            // Invalid.
                            val initValue =
                                settings.eventDetection?.pet?.confidence

                            ConfidenceControlUi(
                                confidence = when {
                                    initValue == null || initValue !in petFeature.confidence.min
                                        .rangeTo(petFeature.confidence.max)
                                        -> VerifiedValue.Invalid(
                                        value = initValue
                                            ?: petFeature.confidence.min,
                                        readableInvalidValue = initValue.toString()
                                    )

                                    else -> VerifiedValue.Valid(initValue)
                                },
                                range = petFeature.confidence.min.toFloat()
                                    .rangeTo(petFeature.confidence.max.toFloat())
                            )
                        } else null,
                        areaType = petFeature.areas?.areaType,
                        rects = if (
                            petFeature.areas?.areaType == AreaType.rects
                            && petFeature.areas?.rectsOptions != null
                        ) {
                            // Pet rects are built only when the area type is rects and rects
                            // options exist; otherwise this control is null.
                            val groupsInitialValue = settings.eventDetection?.pet?.rects
                                ?: emptyList()
                            RectsControlUi(
                                rects = VerifiedValue.Valid(
                                    groupsInitialValue.toImmutableList()
                                ),
                                maxCount = petFeature.areas.rectsOptions.maxCount,
                                minCount = 1,
                                width = petFeature.areas.rectsOptions.width,
                                height = petFeature.areas.rectsOptions.height,
                            )
                        } else null,
                        polygons = if (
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
                                maxCount = petFeature.areas.polygonsOptions.maxCount,
                                minCount = 1,
                                minPolygonPoints = petFeature.areas.polygonsOptions.minPolygonPoints,
                                maxPolygonPoints = petFeature.areas.polygonsOptions.maxPolygonPoints,
                                width = petFeature.areas.polygonsOptions.width,
                                height = petFeature.areas.polygonsOptions.height,
                            )
                        } else null,
                        rectanglePolygons = if (
                            petFeature.areas?.areaType == AreaType.rectanglePolygons
                            && petFeature.areas?.rectanglePolygonsOptions != null
                        ) {
                            // A pet polygon with a point holding only one coordinate makes
                            // mapToRectangle return null, so that polygon is left out of the
                            // rectangle list.
                            val rectanglesInitialValue = settings.eventDetection?.pet?.polygons
                                ?.mapNotNull { polygon -> polygon.mapToRectangle() }
                                ?.toImmutableList() ?: persistentListOf()
                            RectanglePolygonsControlUi(
                                rectanglePolygons = VerifiedValue.Valid(rectanglesInitialValue),
                                maxCount = petFeature.areas.rectanglePolygonsOptions.maxCount,
                                minCount = 1,
                                width = petFeature.areas.rectanglePolygonsOptions.width,
                                height = petFeature.areas.rectanglePolygonsOptions.height,
                                maxArea = petFeature.areas.rectanglePolygonsOptions.maxArea,
                            )
                        } else null,
                        matrix = if (
                            petFeature.areas?.areaType == AreaType.matrix
                            && petFeature.areas?.matrixOptions != null
                        ) {
                            // The pet matrix is null when no pet matrix is stored, even when the
                            // feature declares matrix options.
                            val matrix = settings.eventDetection?.pet?.matrix
                            MatrixControlUi(
                                matrix = if (matrix != null) {
                                    VerifiedValue.Valid(
                                        hexListToMatrix(
                                            petFeature.areas.matrixOptions.height ?: 0,
                                            petFeature.areas.matrixOptions.width ?: 0,
                                            settings.eventDetection.pet.matrix
                                        )
                                    )
                                } else null,
                                width = petFeature.areas.matrixOptions.width,
                                height = petFeature.areas.matrixOptions.height,
                            )
                        } else null,
                        conflictDetections = petFeature.conflictDetections
                            ?.map { DetectionType.valueOf(it) }
                            ?.toImmutableList() ?: persistentListOf(),
                    )
                },
                personalMobilityVehicle = feature.personalMobilityVehicle?.let { vehicleFeature ->
                    PersonalMobilityVehicleControlUi(
                        enable = vehicleFeature.enable?.let {
                            // Personal mobility vehicle detection reuses the vehicleFeature name
                            // but reads settings.eventDetection.personalMobilityVehicle; like pet,
                            // it has no scene or object types.
                            VerifiedValue.Valid(
                                settings.eventDetection?.personalMobilityVehicle?.enable ?: false
                            )
                        },
                        confidence = if (vehicleFeature.confidence?.min != null && vehicleFeature.confidence.max != null) {
                            // Confidence here applies the same inclusive range check and min
                            // fallback as the other detectors.
                            val initValue =
                                settings.eventDetection?.personalMobilityVehicle?.confidence

                            ConfidenceControlUi(
                                confidence = when {
                                    initValue == null || initValue !in vehicleFeature.confidence.min
                                        .rangeTo(vehicleFeature.confidence.max)
                                        -> VerifiedValue.Invalid(
                                        value = initValue
                                            ?: vehicleFeature.confidence.min,
                                        readableInvalidValue = initValue.toString()
                                    )

                                    else -> VerifiedValue.Valid(initValue)
                                },
                                range = vehicleFeature.confidence.min.toFloat()
                                    .rangeTo(vehicleFeature.confidence.max.toFloat())
                            )
                        } else null,
                        areaType = vehicleFeature.areas?.areaType,
                        rects = if (
                            vehicleFeature.areas?.areaType == AreaType.rects
                            && vehicleFeature.areas?.rectsOptions != null
                        ) {
                            // Its rects, like every other list-based area, fall back to an empty
                            // Valid list when nothing is stored.
                            val vehicleGroupsInitialValue =
                                settings.eventDetection?.personalMobilityVehicle?.rects
                                    ?: emptyList()
                            RectsControlUi(
                                rects = VerifiedValue.Valid(
                                    vehicleGroupsInitialValue.toImmutableList()
                                ),
                                maxCount = vehicleFeature.areas.rectsOptions.maxCount,
                                minCount = 1,
                                width = vehicleFeature.areas.rectsOptions.width,
                                height = vehicleFeature.areas.rectsOptions.height,
                            )
                        } else null,
                        polygons = if (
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
                                maxCount = vehicleFeature.areas.polygonsOptions.maxCount,
                                minCount = 1,
                                minPolygonPoints = vehicleFeature.areas.polygonsOptions.minPolygonPoints,
                                maxPolygonPoints = vehicleFeature.areas.polygonsOptions.maxPolygonPoints,
                                width = vehicleFeature.areas.polygonsOptions.width,
                                height = vehicleFeature.areas.polygonsOptions.height,
                            )
                        } else null,
                        rectanglePolygons = if (
                            vehicleFeature.areas?.areaType == AreaType.rectanglePolygons
                            && vehicleFeature.areas?.rectanglePolygonsOptions != null
                        ) {
                            // Rectangle polygons are derived from this detector's stored polygons,
                            // dropping any that mapToRectangle cannot convert.
                            val rectanglesInitialValue = settings.eventDetection?.personalMobilityVehicle?.polygons
                                ?.mapNotNull { polygon -> polygon.mapToRectangle() }
                                ?.toImmutableList() ?: persistentListOf()
                            RectanglePolygonsControlUi(
                                rectanglePolygons = VerifiedValue.Valid(rectanglesInitialValue),
                                maxCount = vehicleFeature.areas.rectanglePolygonsOptions.maxCount,
                                minCount = 1,
                                width = vehicleFeature.areas.rectanglePolygonsOptions.width,
                                height = vehicleFeature.areas.rectanglePolygonsOptions.height,
                                maxArea = vehicleFeature.areas.rectanglePolygonsOptions.maxArea,
                            )
                        } else null,
                        matrix = if (
                            vehicleFeature.areas?.areaType == AreaType.matrix
                            && vehicleFeature.areas?.matrixOptions != null
                        ) {
                            // Its matrix is decoded only when a personal mobility vehicle matrix
                            // is stored.
                            val matrix = settings.eventDetection?.personalMobilityVehicle?.matrix
                            MatrixControlUi(
                                matrix = if (matrix != null) {
                                    VerifiedValue.Valid(
                                        hexListToMatrix(
                                            vehicleFeature.areas.matrixOptions.height ?: 0,
                                            vehicleFeature.areas.matrixOptions.width ?: 0,
                                            settings.eventDetection.personalMobilityVehicle.matrix
                                        )
                                    )
                                } else null,
                                width = vehicleFeature.areas.matrixOptions.width,
                                height = vehicleFeature.areas.matrixOptions.height,
                            )
                        } else null,
                        conflictDetections = vehicleFeature.conflictDetections
                            ?.map { DetectionType.valueOf(it) }
                            ?.toImmutableList() ?: persistentListOf(),
                    )
                },
                face = feature.face?.let { faceFeature ->
                    FaceControlUi(
                        enable = faceFeature.enable?.let {
                            // Face detection has the same members as pet, read from
                            // settings.eventDetection.face.
                            VerifiedValue.Valid(
                                settings.eventDetection?.face?.enable ?: false
                            )
                        },
                        confidence = if (faceFeature.confidence?.min != null && faceFeature.confidence.max != null) {
                            // A stored face confidence outside the feature's bounds is kept as it
                            // is and flagged Invalid, with its text for display.
                            val initValue =
                                settings.eventDetection?.face?.confidence

                            ConfidenceControlUi(
                                confidence = when {
                                    initValue == null || initValue !in faceFeature.confidence.min
                                        .rangeTo(faceFeature.confidence.max)
                                        -> VerifiedValue.Invalid(
                                        value = initValue
                                            ?: faceFeature.confidence.min,
                                        readableInvalidValue = initValue.toString()
                                    )

                                    else -> VerifiedValue.Valid(initValue)
                                },
                                range = faceFeature.confidence.min.toFloat()
                                    .rangeTo(faceFeature.confidence.max.toFloat())
                            )
                        } else null,
                        areaType = faceFeature.areas?.areaType,
                        rects = if (
                            faceFeature.areas?.areaType == AreaType.rects
                            && faceFeature.areas?.rectsOptions != null
                        ) {
                            // Face rects are offered only in rects mode with rects options
                            // present.
                            val groupsInitialValue = settings.eventDetection?.face?.rects
                                ?: emptyList()
                            RectsControlUi(
                                rects = VerifiedValue.Valid(
                                    groupsInitialValue.toImmutableList()
                                ),
                                maxCount = faceFeature.areas.rectsOptions.maxCount,
                                minCount = 1,
                                width = faceFeature.areas.rectsOptions.width,
                                height = faceFeature.areas.rectsOptions.height,
                            )
                        } else null,
                        polygons = if (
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
                                maxCount = faceFeature.areas.polygonsOptions.maxCount,
                                minCount = 1,
                                minPolygonPoints = faceFeature.areas.polygonsOptions.minPolygonPoints,
                                maxPolygonPoints = faceFeature.areas.polygonsOptions.maxPolygonPoints,
                                width = faceFeature.areas.polygonsOptions.width,
                                height = faceFeature.areas.polygonsOptions.height,
                            )
                        } else null,
                        rectanglePolygons = if (
                            faceFeature.areas?.areaType == AreaType.rectanglePolygons
                            && faceFeature.areas?.rectanglePolygonsOptions != null
                        ) {
                            // Face rectangle polygons are bounding boxes of the stored face
                            // polygons.
                            val rectanglesInitialValue = settings.eventDetection?.face?.polygons
                                ?.mapNotNull { polygon -> polygon.mapToRectangle() }
                                ?.toImmutableList() ?: persistentListOf()
                            RectanglePolygonsControlUi(
                                rectanglePolygons = VerifiedValue.Valid(rectanglesInitialValue),
                                maxCount = faceFeature.areas.rectanglePolygonsOptions.maxCount,
                                minCount = 1,
                                width = faceFeature.areas.rectanglePolygonsOptions.width,
                                height = faceFeature.areas.rectanglePolygonsOptions.height,
                                maxArea = faceFeature.areas.rectanglePolygonsOptions.maxArea,
                            )
                        } else null,
                        matrix = if (
                            faceFeature.areas?.areaType == AreaType.matrix
                            && faceFeature.areas?.matrixOptions != null
                        ) {
                            // The face matrix follows the same null-when-not-stored rule.
                            val matrix = settings.eventDetection?.face?.matrix
                            MatrixControlUi(
                                matrix = if (matrix != null) {
                                    VerifiedValue.Valid(
                                        hexListToMatrix(
                                            faceFeature.areas.matrixOptions.height ?: 0,
                                            faceFeature.areas.matrixOptions.width ?: 0,
                                            settings.eventDetection.face.matrix
                                        )
                                    )
                                } else null,
                                width = faceFeature.areas.matrixOptions.width,
                                height = faceFeature.areas.matrixOptions.height,
                            )
                        } else null,
                        conflictDetections = faceFeature.conflictDetections
                            ?.map { DetectionType.valueOf(it) }
                            ?.toImmutableList() ?: persistentListOf(),
                    )
                },
                intrusion = feature.intrusion?.let { intrusionFeature ->
                    IntrusionControlUi(
                        enable = intrusionFeature.enable?.let {
                            // Intrusion uses sensitivity rather than confidence and, besides scene
                            // and areas, adds direction, object types and showLines, all read from
                            // settings.eventDetection.intrusion.
                            VerifiedValue.Valid(
                                settings.eventDetection?.intrusion?.enable ?: false
                            )
                        },
                        sensitivity = if (intrusionFeature.sensitivity?.min != null && intrusionFeature.sensitivity.max != null) {
                            // Intrusion sensitivity is range-checked the same way as motion
                            // sensitivity, with the same fallback to min.
                            val initValue =
                                settings.eventDetection?.intrusion?.sensitivity

                            SensitivityControlUi(
                                sensitivity = when {
                                    initValue == null || initValue !in intrusionFeature.sensitivity.min
                                        .rangeTo(intrusionFeature.sensitivity.max)
                                        -> VerifiedValue.Invalid(
                                        value = initValue
                                            ?: intrusionFeature.sensitivity.min,
                                        readableInvalidValue = initValue.toString()
                                    )

                                    else -> VerifiedValue.Valid(initValue)
                                },
                                range = intrusionFeature.sensitivity.min.toFloat()
                                    .rangeTo(intrusionFeature.sensitivity.max.toFloat())
                            )
                        } else null,
                        scene = intrusionFeature.scene?.let {
                            // A missing intrusion scene defaults to indoor and is not checked
                            // against the listed scenes.
                            VerifiedValue.Valid(
                                settings.eventDetection?.intrusion?.scene ?: Scene.indoor
                            )
                        },
                        direction = intrusionFeature.direction?.let { direction ->
                            val value = settings.eventDetection?.intrusion?.direction
                            // The direction control appears only when a stored direction is
                            // present and listed by the feature; otherwise it is null rather than
                            // Invalid, so an unlisted stored direction produces no control.
                            // availableDirections is the feature's list with nulls removed.
                            if (direction.contains(value) && value != null) {
                                VerifiedValue.Valid(value)
                            } else {
                                null
                            }
                        },
                        areaType = intrusionFeature.areas?.areaType,
                        rects = if (
                            intrusionFeature.areas?.areaType == AreaType.rects
                            && intrusionFeature.areas?.rectsOptions != null
                        ) {
                            // For intrusion, the rect, polygon and rectangle-polygon editors also
                            // get showLines, true when the feature declares showLines at all,
                            // whatever its value; the matrix editor does not take it.
                            val groupsInitialValue =
                                settings.eventDetection?.intrusion?.rects
                                    ?: emptyList()
                            RectsControlUi(
                                rects = VerifiedValue.Valid(
                                    groupsInitialValue.toImmutableList()
                                ),
                                maxCount = intrusionFeature.areas.rectsOptions.maxCount,
                                minCount = 1,
                                width = intrusionFeature.areas.rectsOptions.width,
                                height = intrusionFeature.areas.rectsOptions.height,
                                showLines = intrusionFeature.showLines != null,
                            )
                        } else null,
                        polygons = if (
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
                                maxCount = intrusionFeature.areas.polygonsOptions.maxCount,
                                minCount = 1,
                                minPolygonPoints = intrusionFeature.areas.polygonsOptions.minPolygonPoints,
                                maxPolygonPoints = intrusionFeature.areas.polygonsOptions.maxPolygonPoints,
                                width = intrusionFeature.areas.polygonsOptions.width,
                                height = intrusionFeature.areas.polygonsOptions.height,
                                showLines = intrusionFeature.showLines != null,
                            )
                        } else null,
                        rectanglePolygons = if (
                            intrusionFeature.areas?.areaType == AreaType.rectanglePolygons
                            && intrusionFeature.areas?.rectanglePolygonsOptions != null
                        ) {
                            // Rectangle polygons for intrusion come from the stored intrusion
                            // polygons, each reduced to its bounding box.
                            val rectanglesInitialValue =
                                settings.eventDetection?.intrusion?.polygons
                                    ?.mapNotNull { polygon -> polygon.mapToRectangle() }
                                    ?.toImmutableList()
                                    ?: persistentListOf()
                            RectanglePolygonsControlUi(
                                rectanglePolygons = VerifiedValue.Valid(rectanglesInitialValue),
                                maxCount = intrusionFeature.areas.rectanglePolygonsOptions.maxCount,
                                minCount = 1,
                                width = intrusionFeature.areas.rectanglePolygonsOptions.width,
                                height = intrusionFeature.areas.rectanglePolygonsOptions.height,
                                maxArea = intrusionFeature.areas.rectanglePolygonsOptions.maxArea,
                                showLines = intrusionFeature.showLines != null,
                            )
                        } else null,
                        matrix = if (
                            intrusionFeature.areas?.areaType == AreaType.matrix
                            && intrusionFeature.areas?.matrixOptions != null
                        ) {
                            // The intrusion matrix is null when nothing is stored, like the other
                            // detectors.
                            val matrix = settings.eventDetection?.intrusion?.matrix
                            MatrixControlUi(
                                matrix = if (matrix != null) {
                                    VerifiedValue.Valid(
                                        hexListToMatrix(
                                            intrusionFeature.areas.matrixOptions.height ?: 0,
                                            intrusionFeature.areas.matrixOptions.width ?: 0,
                                            settings.eventDetection.intrusion.matrix
                                        )
                                    )
                                } else null,
                                width = intrusionFeature.areas.matrixOptions.width,
                                height = intrusionFeature.areas.matrixOptions.height,
                            )
                        } else null,
                        conflictDetections = intrusionFeature.conflictDetections
                            ?.map { DetectionType.valueOf(it) }?.toImmutableList() ?: persistentListOf(),
                        availableDirections = intrusionFeature.direction?.filterNotNull()
                            ?.toImmutableList() ?: persistentListOf(),
                        availableScenes = intrusionFeature.scene?.filterNotNull()
                            ?.toImmutableList() ?: persistentListOf(),
                        objectTypes = if (intrusionFeature.onlyObjectTypes != null) {
                            // Intrusion object types follow the motion rule: the stored selection
                            // is sorted and not filtered, and an explicit true is needed to allow
                            // an empty selection.
                            val settingsInitialValue =
                                settings.eventDetection?.intrusion?.onlyObjectTypes
                                    ?.sorted()?.toImmutableList() ?: persistentListOf()

                            ObjectTypeControlUi(
                                availableObjectTypes = intrusionFeature.onlyObjectTypes
                                    .toImmutableList(),
                                selectedObjectTypes = settingsInitialValue,
                                allowEmptyObjectTypes = intrusionFeature.allowEmptyObjectTypes == true
                            )
                        } else null,
                        showLines = intrusionFeature.showLines?.let {
                            // The showLines toggle is offered when the feature declares showLines;
                            // a missing stored value defaults to true, unlike the enable flags,
                            // which default to false.
                            VerifiedValue.Valid(settings.eventDetection?.intrusion?.showLines ?: true)
                        },
                    )
                },
                peopleCounting = feature.peopleCounting?.let { peopleCountingFeature ->
                    PeopleCountingControlUi(
                        enable = peopleCountingFeature.enable?.let {
                            // People counting offers an enable switch, a trigger type and a single
                            // counting line.
                            VerifiedValue.Valid(
                                settings.eventDetection?.peopleCounting?.enable ?: false
                            )
                        },
                        triggerType = peopleCountingFeature.triggerType?.let {
                            // No stored trigger type means TriggerType.line; the stored value is
                            // not checked against anything the feature lists.
                            VerifiedValue.Valid(
                                settings.eventDetection?.peopleCounting?.triggerType ?: TriggerType.line
                            )
                        },
                        lines = if (peopleCountingFeature.lineOptions != null) {
                            // A single counting line is wrapped into a one-element list.
                            val initialValue =
                                settings.eventDetection?.peopleCounting?.line?.let { persistentListOf(it) }
                                    ?: persistentListOf()
                            // maxCount and minCount are both 1, so the editor works with exactly
                            // one line; with no stored line the initial list is empty but still
                            // Valid.
                            LinesControlUi(
                                lines = VerifiedValue.Valid(
                                    initialValue
                                ),
                                maxCount = 1,
                                minCount = 1,
                                width = peopleCountingFeature.lineOptions.width,
                                height = peopleCountingFeature.lineOptions.height,
                            )
                        } else null
                    )
                },
                lineCrossing = feature.lineCrossing?.let { lineCrossingFeature ->
                    LineCrossingControlUi(
                        enable = lineCrossingFeature.enable?.let {
                            // Line crossing combines sensitivity, single and double lines,
                            // conflicts, scenes, object types and showLines, all read from
                            // settings.eventDetection.lineCrossing.
                            VerifiedValue.Valid(
                                settings.eventDetection?.lineCrossing?.enable ?: false
                            )
                        },
                        sensitivity = if (lineCrossingFeature.sensitivity?.min != null && lineCrossingFeature.sensitivity.max != null) {
                            // Example: bounds 1..5 and a stored 3 give Valid(3) and a slider range
                            // of 1.0f..5.0f.
                            val initValue =
                                settings.eventDetection?.lineCrossing?.sensitivity

                            SensitivityControlUi(
                                sensitivity = when {
                                    initValue == null || initValue !in lineCrossingFeature.sensitivity.min
                                        .rangeTo(lineCrossingFeature.sensitivity.max)
                                        -> VerifiedValue.Invalid(
                                        value = initValue
                                            ?: lineCrossingFeature.sensitivity.min,
                                        readableInvalidValue = initValue.toString()
                                    )

                                    else -> VerifiedValue.Valid(initValue)
                                },
                                range = lineCrossingFeature.sensitivity.min.toFloat()
                                    .rangeTo(lineCrossingFeature.sensitivity.max.toFloat())
                            )
                        } else null,
                        lines = if (lineCrossingFeature.linesOptions != null) {
                            // Stored lines pass through as Valid, or as an empty list when none
                            // are stored. availableDirections is linesOptions.direction without
                            // nulls, and showLines is true when the feature declares showLines at
                            // all.
                            val initialValue = settings.eventDetection?.lineCrossing?.lines
                                ?: emptyList()
                            LinesControlUi(
                                lines = VerifiedValue.Valid(
                                    initialValue.toImmutableList()
                                ),
                                maxCount = lineCrossingFeature.linesOptions.maxCount,
                                minCount = 1,
                                width = lineCrossingFeature.linesOptions.width,
                                height = lineCrossingFeature.linesOptions.height,
                                availableDirections = lineCrossingFeature.linesOptions.direction?.filterNotNull()
                                    ?.toImmutableList() ?: persistentListOf(),
                                showLines = lineCrossingFeature.showLines != null,
                            )
                        } else null,
                        supportsDoubleLines = lineCrossingFeature.doubleLines != null && lineCrossingFeature.linesOptions != null,
                        doubleLines = if (
                            lineCrossingFeature.doubleLines != null
                            && lineCrossingFeature.linesOptions != null
                        ) {
                            // Double lines reuse linesOptions for their count limit, size and
                            // directions, so both editors share the same bounds;
                            // supportsDoubleLines, set just above, uses the same two-part
                            // condition as this block.
                            val lines = settings.eventDetection?.lineCrossing?.doubleLines
                            // With no stored double lines the editor is omitted, even though
                            // supportsDoubleLines can still be true.
                            if (lines.isNullOrEmpty()) null else {
                                DoubleLinesControlUi(
                                    doubleLines = VerifiedValue.Valid(
                                        lines.toImmutableList()
                                    ),
                                    maxCount = lineCrossingFeature.linesOptions.maxCount,
                                    minCount = 1,
                                    width = lineCrossingFeature.linesOptions.width,
                                    height = lineCrossingFeature.linesOptions.height,
                                    availableDirections = lineCrossingFeature.linesOptions.direction?.filterNotNull()
                                        ?.toImmutableList() ?: persistentListOf(),
                                    showLines = lineCrossingFeature.showLines != null,
                                )
                            }
                        } else null,
                        conflictDetections = lineCrossingFeature.conflictDetections
                            ?.map { DetectionType.valueOf(it) }?.toImmutableList() ?: persistentListOf(),
                        scene = lineCrossingFeature.scene?.let {
                            // A missing line-crossing scene defaults to indoor, like the other
                            // detectors that offer scenes.
                            VerifiedValue.Valid(
                                settings.eventDetection?.lineCrossing?.scene ?: Scene.indoor
                            )
                        },
                        availableScenes = lineCrossingFeature.scene?.filterNotNull()
                            ?.toImmutableList() ?: persistentListOf(),
                        objectTypes = if (lineCrossingFeature.onlyObjectTypes != null) {
                            // The stored object types are sorted; the available list keeps the
                            // feature's order.
                            val settingsInitialValue =
                                settings.eventDetection?.lineCrossing?.onlyObjectTypes
                                    ?.sorted()?.toImmutableList() ?: persistentListOf()

                            ObjectTypeControlUi(
                                availableObjectTypes = lineCrossingFeature.onlyObjectTypes
                                    .toImmutableList(),
                                selectedObjectTypes = settingsInitialValue,
                                allowEmptyObjectTypes = lineCrossingFeature.allowEmptyObjectTypes == true
                            )
                        } else null,
                        showLines = lineCrossingFeature.showLines?.let {
                            // A missing stored showLines value means true here as well.
                            VerifiedValue.Valid(settings.eventDetection?.lineCrossing?.showLines ?: true)
                        },
                    )
                }
            )
        }

        // SD card status comes from cameraInfo, not from features or settings, so it is null
        // whenever cameraInfo or its localStorage is missing; installed, mounted, sizes and the
        // I/O error flag are passed through as they are.
        val sdCardUi = cameraInfo?.localStorage?.let { localStorageController ->
            SdCardConfigUi(
                installed = localStorageController.installed,
                mounted = localStorageController.mounted,
                usedSpaceMb = localStorageController.usedSpaceMb,
                totalSpaceMb = localStorageController.totalSpaceMb,
                hasIOErrors = localStorageController.hasIOErrors,
                memoryUsedPercent = if (
                    localStorageController.usedSpaceMb != null
                    && localStorageController.totalSpaceMb != null
                    && localStorageController.totalSpaceMb > 0
                ) {
                    // memoryUsedPercent is a fraction rather than a percentage: 512 used of 2048
                    // gives 0.25. A missing size, or a total of 0 or less, gives 0f instead of
                    // dividing; a used size above the total gives a value above 1.
                    localStorageController.usedSpaceMb.toFloat() / localStorageController.totalSpaceMb
                } else 0f,
            )
        }

        // Recording settings come from features and settings, separate from the SD card status
        // above. isRecordingEnabled is true only when a stored enable is exactly true; a missing
        // storage block or flag gives false.
        val localStorageUi = features.localStorage?.let { localStorageControllerFeatures ->
            val isRecordingEnabled = settings.localStorage?.let { it.enable == true } ?: false
            // recordingMode is Valid whenever a mode is stored, with no check against
            // availableModes, and null otherwise. The raw schedule is kept beside
            // internalSchedules, its converted form, and maxCount falls back to Int.MAX_VALUE when
            // the feature sets no schedule limit.
            LocalStorageControlUi(
                enable = localStorageControllerFeatures.enable?.let {
                    // Like the other switches, enable is offered only when the feature declares
                    // it.
                    VerifiedValue.Valid(isRecordingEnabled)
                },
                recordingMode = settings.localStorage?.let { localStorage ->
                    localStorage.recordingMode?.let { recordingMode ->
                        VerifiedValue.Valid(recordingMode)
                    }
                },
                availableModes = localStorageControllerFeatures.recordingMode?.filterNotNull()
                    ?.toImmutableList() ?: persistentListOf(),
                schedule = settings.localStorage?.schedule,
                maxCount = localStorageControllerFeatures.schedule?.maxCount ?: Int.MAX_VALUE,
                internalSchedules = settings.localStorage?.schedule?.toInternalStorageSchedules()
                    ?.toImmutableList() ?: persistentListOf()
            )
        }

        // The VPN type is taken from the feature response, not from settings, and wrapped as Valid
        // when present.
        val vpn = features.vpn?.let { vpnFeature ->
            VpnControlUi(
                type = vpnFeature.type?.let { VerifiedValue.Valid(it) }
            )
        }

        // Sections whose feature was absent stay null here; network is passed straight from
        // cameraInfo and is null when cameraInfo is.
        return CameraControlsUi(
            microphone = microphoneControlUi,
            nightMode = nightModeUi,
            timezone = timezoneUi,
            imageRotation = imageRotationUi,
            torch = torchUi,
            imageMirror = imageMirrorUi,
            ptz = ptzControlUi,
            ptt = pttControlUi,
            video = videoUi,
            eventDetection = eventDetectionUi,
            sdCard = sdCardUi,
            localStorage = localStorageUi,
            vpn = vpn,
            network = cameraInfo?.network,
            unknownSettingsFound = isUnknownSettings,
        )
    }

    /**
     * Bounding rectangle of the polygon's points; null if any point lacks a coordinate or there are no points.
     */
    private fun List<List<Int>>.mapToRectangle(): RectSettings? {
        // Each point needs coordinates at index 0 and index 1; any further coordinates are
        // ignored. The return null inside the lambda leaves mapToRectangle itself, because map is
        // inline, so one short point such as [5] discards the whole polygon rather than just that
        // point.
        val points = map { point -> point.getOrNull(0)?.to(point.getOrNull(1) ?: return null) ?: return null }
        // An empty polygon would make minOf throw NoSuchElementException, so it returns null
        // before the bounds are taken.
        if (points.isEmpty()) {
            return null
        }

        // Example: points (0,0), (30,0) and (0,10) give minX 0, maxX 30, minY 0 and maxY 10.
        val minX = points.minOf { it.first }
        val maxX = points.maxOf { it.first }
        val minY = points.minOf { it.second }
        val maxY = points.maxOf { it.second }

        // That triangle becomes x=0, y=0, w=30, h=10; a polygon of a single point gives a
        // rectangle whose width and height are both 0.
        return RectSettings(
            x = minX,
            y = minY,
            w = maxX - minX,
            h = maxY - minY,
        )
    }
}
