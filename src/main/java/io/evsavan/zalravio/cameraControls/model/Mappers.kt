/*
 * Converts camera-feature UI control state into settings objects, one field at a time. Each field
 * uses the UI value only when it is wrapped as VerifiedValue.Valid. Otherwise it falls back to the
 * same field of the optional backup settings, and it is null when neither exists. Detection-area
 * features also resolve polygons: rectangle input first, expanded to four corners, then raw
 * polygons, then backup. Boolean grids are packed into hex strings. Line-crossing helpers convert
 * between single lines and pairs of parallel lines, where the second line of a pair is derived
 * geometrically from the first.
 */
package io.evsavan.zalravio.cameraControls.model

import io.evsavan.zalravio.cameraControls.domain.model.IntrusionDirection
import io.evsavan.zalravio.cameraControls.domain.model.LineDirection
import io.evsavan.zalravio.cameraControls.domain.model.RecordingMode
import io.evsavan.zalravio.cameraControls.domain.model.Scene
import io.evsavan.zalravio.cameraControls.domain.model.TriggerType

import kotlinx.collections.immutable.toImmutableList
import kotlin.math.sqrt

/**
 * Fraction of the frame width used as the perpendicular distance between a line and its generated
 * parallel, so a frame width of 1000 gives an offset of 70.0.
 */
private const val Line2Offset = 0.07f

/**
 * The receiver may be null. In that case every field comes from backup, and with no backup every
 * field is null. The elvis applies to the whole when, so a Valid wrapper holding null also falls
 * through to backup.
 */
fun MicrophoneControlUi?.toSettings(
    backup: MicrophoneSettings? = null,
): MicrophoneSettings {
    // Any VerifiedValue case other than Valid is treated as absent, so the backup value is used
    // instead.
    fun getEnable(): Boolean? =
        when (val enable = this?.enable) {
            is VerifiedValue.Valid -> enable.value
            else -> null
        } ?: backup?.enable

    fun getSensitivity(): Int? =
        when (val sensitivity = this?.sensitivity?.sensitivity) {
            is VerifiedValue.Valid -> sensitivity.value
            else -> null
        } ?: backup?.sensitivity

    return MicrophoneSettings(
        enable = getEnable(),
        sensitivity = getSensitivity(),
    )
}

/**
 * Settings keep the mode as a string, the name of the selected value, not the UI value itself.
 */
fun NightModeControlUi?.toSettings(
    backup: NightModeSettings? = null,
): NightModeSettings {
    // A Valid selection with a null value gives a null name, so the backup mode is used.
    fun getMode(): String? =
        when (val mode = this?.mode) {
            is VerifiedValue.Valid -> mode.value?.name
            else -> null
        } ?: backup?.mode

    return NightModeSettings(
        mode = getMode(),
    )
}

/**
 * Same Valid-or-backup rule as the other mappers, with a single flag.
 */
fun ImageRotationControlUi?.toSettings(
    backup: ImageRotationSettings? = null,
): ImageRotationSettings {
    fun getEnable(): Boolean? =
        when (val enable = this?.enable) {
            is VerifiedValue.Valid -> enable.value
            else -> null
        } ?: backup?.enable

    return ImageRotationSettings(
        enable = getEnable(),
    )
}

/**
 * Same Valid-or-backup rule, single flag.
 */
fun TorchControlUi?.toSettings(
    backup: TorchSettings? = null,
): TorchSettings {
    fun getEnable(): Boolean? =
        when (val enable = this?.enable) {
            is VerifiedValue.Valid -> enable.value
            else -> null
        } ?: backup?.enable

    return TorchSettings(
        enable = getEnable(),
    )
}

fun TimezoneControlUi?.toSettings(
    backup: TimezoneSettings? = null,
): TimezoneSettings {
    // The backup stores the zone in its field named value, while the UI field is named timezone.
    fun getTimezone(): String? =
        when (val timezone = this?.timezone) {
            is VerifiedValue.Valid -> timezone.value
            else -> null
        } ?: backup?.value

    return TimezoneSettings(
        value = getTimezone(),
    )
}

/**
 * Each axis falls back on its own, so a valid vertical flag can pair with a horizontal flag taken
 * from backup.
 */
fun ImageMirrorControlUi?.toSettings(
    backup: ImageMirrorSettings? = null,
): ImageMirrorSettings {
    fun getVertical(): Boolean? =
        when (val vertical = this?.vertical) {
            is VerifiedValue.Valid -> vertical.value
            else -> null
        } ?: backup?.vertical

    fun getHorizontal(): Boolean? =
        when (val horizontal = this?.horizontal) {
            is VerifiedValue.Valid -> horizontal.value
            else -> null
        } ?: backup?.horizontal

    return ImageMirrorSettings(
        horizontal = getHorizontal(),
        vertical = getVertical(),
    )
}

fun VideoControlUi?.toSettings(
    backup: VideoSettings? = null,
): VideoSettings {
    // As with night mode, the quality is stored by name, and a null value falls back to backup.
    fun getQuality(): String? =
        when (val quality = this?.quality) {
            is VerifiedValue.Valid -> quality.value?.name
            else -> null
        } ?: backup?.quality

    return VideoSettings(
        quality = getQuality(),
    )
}

/**
 * Turns each rect into four corners in the order (x,y), (x+w,y), (x+w,y+h), (x,y+h). For example
 * x=10, y=20, w=30, h=40 gives [[10,20],[40,20],[40,60],[10,60]]. A rect with any null coordinate
 * is dropped, so the output can be shorter than the input.
 */
private fun List<RectSettings>.mapToPolygonSettings(): List<List<List<Int>>> =
    mapNotNull { rect ->
        val x = rect.x ?: return@mapNotNull null
        val y = rect.y ?: return@mapNotNull null
        val height = rect.h ?: return@mapNotNull null
        val width = rect.w ?: return@mapNotNull null

        listOf(
            listOf(x, y),
            listOf(x + width, y),
            listOf(x + width, y + height),
            listOf(x, y + height),
        )
    }

/**
 * Motion settings combine scalar tuning values with detection areas (polygons, rects, matrix) and
 * an object-type filter.
 */
fun MotionControlUi?.toSettings(
    backup: MotionSettings? = null,
): MotionSettings {
    fun getEnable(): Boolean? =
        when (val enable = this?.enable) {
            is VerifiedValue.Valid -> enable.value
            else -> null
        } ?: backup?.enable

    fun getSensitivity(): Int? =
        when (val sensitivity = this?.sensitivity?.sensitivity) {
            is VerifiedValue.Valid -> sensitivity.value
            else -> null
        } ?: backup?.sensitivity

    fun getThreshold(): Int? =
        when (val threshold = this?.threshold?.threshold) {
            is VerifiedValue.Valid -> threshold.value
            else -> null
        } ?: backup?.threshold

    // Source precedence is valid rectangles, then valid polygons, then backup polygons. The
    // sources are never merged.
    fun getPolygons() =
        when (val rectanglePolygons = this?.rectanglePolygons?.rectanglePolygons) {
            is VerifiedValue.Valid -> {
                // A valid rectangle list replaces the polygons completely, even when it is empty.
                rectanglePolygons.value.mapToPolygonSettings()
            }

            else -> {
                // Reached only when the rectangle input is missing or not Valid.
                when (val polygons = this?.polygons?.polygons) {
                    is VerifiedValue.Valid -> {
                        polygons.value
                    }

                    else -> {
                        backup?.polygons
                    }
                }
            }
        }

    // Rects are passed through as they are. Only the rectangle-polygon input is converted to
    // corners.
    fun getRects() =
        when (val rects = this?.rects?.rects) {
            is VerifiedValue.Valid -> rects.value
            else -> null
        } ?: backup?.rects

    // The UI grid is packed into hex strings, while the backup is already in that string form and
    // is used as is.
    fun getMatrix() =
        when (val matrix = this?.matrix?.matrix) {
            is VerifiedValue.Valid -> matrixToHexStrings(matrix.value)
            else -> null
        } ?: backup?.matrix

    // Object types carry no VerifiedValue wrapper, so any non-null selection replaces the backup
    // without a validity check.
    fun getOnlyObjectTypes() =
        this?.objectTypes?.selectedObjectTypes ?: backup?.onlyObjectTypes

    return MotionSettings(
        enable = getEnable(),
        sensitivity = getSensitivity(),
        threshold = getThreshold(),
        polygons = getPolygons(),
        rects = getRects(),
        matrix = getMatrix(),
        onlyObjectTypes = getOnlyObjectTypes(),
    )
}

/**
 * Unlike motion, this mapper uses confidence and scene and has no threshold or object-type filter.
 * The area fields resolve as in motion.
 */
fun HumanControlUi?.toSettings(
    backup: HumanSettings? = null,
): HumanSettings {
    fun getEnable(): Boolean? =
        when (val enable = this?.enable) {
            is VerifiedValue.Valid -> enable.value
            else -> null
        } ?: backup?.enable

    fun getConfidence(): Int? =
        when (val confidence = this?.confidence?.confidence) {
            is VerifiedValue.Valid -> confidence.value
            else -> null
        } ?: backup?.confidence

    fun getScene(): Scene? =
        when (val scene = this?.scene) {
            is VerifiedValue.Valid -> scene.value
            else -> null
        } ?: backup?.scene

    // Same rectangle, then polygon, then backup precedence as in the motion mapper.
    fun getPolygons() =
        when (val rectanglePolygons = this?.rectanglePolygons?.rectanglePolygons) {
            is VerifiedValue.Valid -> {
                rectanglePolygons.value.mapToPolygonSettings()
            }

            else -> {
                when (val polygons = this?.polygons?.polygons) {
                    is VerifiedValue.Valid -> {
                        polygons.value
                    }

                    else -> {
                        backup?.polygons
                    }
                }
            }
        }

    fun getRects() =
        when (val rects = this?.rects?.rects) {
            is VerifiedValue.Valid -> rects.value
            else -> null
        } ?: backup?.rects

    // Grid cells become 32-cell hex strings through matrixToHexStrings.
    fun getMatrix() =
        when (val matrix = this?.matrix?.matrix) {
            is VerifiedValue.Valid -> matrixToHexStrings(matrix.value)
            else -> null
        } ?: backup?.matrix

    return HumanSettings(
        enable = getEnable(),
        confidence = getConfidence(),
        scene = getScene(),
        polygons = getPolygons(),
        rects = getRects(),
        matrix = getMatrix(),
    )
}

/**
 * Same field set and resolution rules as the human mapper.
 */
fun VehicleControlUi?.toSettings(
    backup: VehicleSettings? = null,
): VehicleSettings {
    fun getEnable(): Boolean? =
        when (val enable = this?.enable) {
            is VerifiedValue.Valid -> enable.value
            else -> null
        } ?: backup?.enable

    fun getConfidence(): Int? =
        when (val confidence = this?.confidence?.confidence) {
            is VerifiedValue.Valid -> confidence.value
            else -> null
        } ?: backup?.confidence

    fun getScene(): Scene? =
        when (val scene = this?.scene) {
            is VerifiedValue.Valid -> scene.value
            else -> null
        } ?: backup?.scene

    // Valid rectangles win over polygons, and backup is used only when neither is Valid.
    fun getPolygons() =
        when (val rectanglePolygons = this?.rectanglePolygons?.rectanglePolygons) {
            is VerifiedValue.Valid -> {
                rectanglePolygons.value.mapToPolygonSettings()
            }

            else -> {
                when (val polygons = this?.polygons?.polygons) {
                    is VerifiedValue.Valid -> {
                        polygons.value
                    }

                    else -> {
                        backup?.polygons
                    }
                }
            }
        }

    fun getRects() =
        when (val rects = this?.rects?.rects) {
            is VerifiedValue.Valid -> rects.value
            else -> null
        } ?: backup?.rects

    fun getMatrix() =
        when (val matrix = this?.matrix?.matrix) {
            is VerifiedValue.Valid -> matrixToHexStrings(matrix.value)
            else -> null
        } ?: backup?.matrix

    return VehicleSettings(
        enable = getEnable(),
        scene = getScene(),
        confidence = getConfidence(),
        polygons = getPolygons(),
        rects = getRects(),
        matrix = getMatrix(),
    )
}

/**
 * Like the human mapper but without a scene field.
 */
fun PetControlUi?.toSettings(
    backup: PetSettings? = null,
): PetSettings {
    fun getEnable(): Boolean? =
        when (val enable = this?.enable) {
            is VerifiedValue.Valid -> enable.value
            else -> null
        } ?: backup?.enable

    fun getConfidence(): Int? =
        when (val confidence = this?.confidence?.confidence) {
            is VerifiedValue.Valid -> confidence.value
            else -> null
        } ?: backup?.confidence

    // Same polygon precedence as the other detection mappers.
    fun getPolygons() =
        when (val rectanglePolygons = this?.rectanglePolygons?.rectanglePolygons) {
            is VerifiedValue.Valid -> {
                rectanglePolygons.value.mapToPolygonSettings()
            }

            else -> {
                when (val polygons = this?.polygons?.polygons) {
                    is VerifiedValue.Valid -> {
                        polygons.value
                    }

                    else -> {
                        backup?.polygons
                    }
                }
            }
        }

    fun getRects() =
        when (val rects = this?.rects?.rects) {
            is VerifiedValue.Valid -> rects.value
            else -> null
        } ?: backup?.rects

    fun getMatrix() =
        when (val matrix = this?.matrix?.matrix) {
            is VerifiedValue.Valid -> matrixToHexStrings(matrix.value)
            else -> null
        } ?: backup?.matrix

    return PetSettings(
        enable = getEnable(),
        confidence = getConfidence(),
        polygons = getPolygons(),
        rects = getRects(),
        matrix = getMatrix(),
    )
}

/**
 * Same field set and rules as the pet mapper.
 */
fun PersonalMobilityVehicleControlUi?.toSettings(
    backup: PersonalMobilityVehicleSettings? = null,
): PersonalMobilityVehicleSettings {
    fun getEnable(): Boolean? =
        when (val enable = this?.enable) {
            is VerifiedValue.Valid -> enable.value
            else -> null
        } ?: backup?.enable

    fun getConfidence(): Int? =
        when (val confidence = this?.confidence?.confidence) {
            is VerifiedValue.Valid -> confidence.value
            else -> null
        } ?: backup?.confidence

    // Same polygon precedence as the other detection mappers.
    fun getPolygons() =
        when (val rectanglePolygons = this?.rectanglePolygons?.rectanglePolygons) {
            is VerifiedValue.Valid -> {
                rectanglePolygons.value.mapToPolygonSettings()
            }

            else -> {
                when (val polygons = this?.polygons?.polygons) {
                    is VerifiedValue.Valid -> {
                        polygons.value
                    }

                    else -> {
                        backup?.polygons
                    }
                }
            }
        }

    fun getRects() =
        when (val rects = this?.rects?.rects) {
            is VerifiedValue.Valid -> rects.value
            else -> null
        } ?: backup?.rects

    fun getMatrix() =
        when (val matrix = this?.matrix?.matrix) {
            is VerifiedValue.Valid -> matrixToHexStrings(matrix.value)
            else -> null
        } ?: backup?.matrix

    return PersonalMobilityVehicleSettings(
        enable = getEnable(),
        confidence = getConfidence(),
        polygons = getPolygons(),
        rects = getRects(),
        matrix = getMatrix(),
    )
}

/**
 * Same field set and rules as the pet mapper.
 */
fun FaceControlUi?.toSettings(
    backup: FaceSettings? = null,
): FaceSettings {
    fun getEnable(): Boolean? =
        when (val enable = this?.enable) {
            is VerifiedValue.Valid -> enable.value
            else -> null
        } ?: backup?.enable

    fun getConfidence(): Int? =
        when (val confidence = this?.confidence?.confidence) {
            is VerifiedValue.Valid -> confidence.value
            else -> null
        } ?: backup?.confidence

    // Same polygon precedence as the other detection mappers.
    fun getPolygons() =
        when (val rectanglePolygons = this?.rectanglePolygons?.rectanglePolygons) {
            is VerifiedValue.Valid -> {
                rectanglePolygons.value.mapToPolygonSettings()
            }

            else -> {
                when (val polygons = this?.polygons?.polygons) {
                    is VerifiedValue.Valid -> {
                        polygons.value
                    }

                    else -> {
                        backup?.polygons
                    }
                }
            }
        }

    fun getRects() =
        when (val rects = this?.rects?.rects) {
            is VerifiedValue.Valid -> rects.value
            else -> null
        } ?: backup?.rects

    fun getMatrix() =
        when (val matrix = this?.matrix?.matrix) {
            is VerifiedValue.Valid -> matrixToHexStrings(matrix.value)
            else -> null
        } ?: backup?.matrix

    return FaceSettings(
        enable = getEnable(),
        confidence = getConfidence(),
        polygons = getPolygons(),
        rects = getRects(),
        matrix = getMatrix(),
    )
}

/**
 * The widest detection mapper: it adds a direction, the object-type filter and the line-visibility
 * flag to the shared area fields.
 */
fun IntrusionControlUi?.toSettings(
    backup: IntrusionSettings? = null,
): IntrusionSettings {
    fun getEnable(): Boolean? =
        when (val enable = this?.enable) {
            is VerifiedValue.Valid -> enable.value
            else -> null
        } ?: backup?.enable

    fun getSensitivity(): Int? =
        when (val sensitivity = this?.sensitivity?.sensitivity) {
            is VerifiedValue.Valid -> sensitivity.value
            else -> null
        } ?: backup?.sensitivity

    fun getScene(): Scene? =
        when (val scene = this?.scene) {
            is VerifiedValue.Valid -> scene.value
            else -> null
        } ?: backup?.scene

    // The direction resolves like the other wrapped fields: a Valid UI value wins, otherwise
    // backup.
    fun getDirection(): IntrusionDirection? =
        when (val direction = this?.direction) {
            is VerifiedValue.Valid -> direction.value
            else -> null
        } ?: backup?.direction

    fun getPolygons() =
        when (val rectanglePolygons = this?.rectanglePolygons?.rectanglePolygons) {
            is VerifiedValue.Valid -> {
                rectanglePolygons.value.mapToPolygonSettings()
            }

            else -> {
                when (val polygons = this?.polygons?.polygons) {
                    is VerifiedValue.Valid -> {
                        polygons.value
                    }

                    else -> {
                        backup?.polygons
                    }
                }
            }
        }

    fun getRects() =
        when (val rects = this?.rects?.rects) {
            is VerifiedValue.Valid -> rects.value
            else -> null
        } ?: backup?.rects

    fun getMatrix() =
        when (val matrix = this?.matrix?.matrix) {
            is VerifiedValue.Valid -> matrixToHexStrings(matrix.value)
            else -> null
        } ?: backup?.matrix

    // Unwrapped, so a non-null selection overrides backup without a validity check.
    fun getOnlyObjectTypes() =
        this?.objectTypes?.selectedObjectTypes ?: backup?.onlyObjectTypes

    fun getShowLines() =
        when (val showLines = this?.showLines) {
            is VerifiedValue.Valid -> showLines.value
            else -> null
        } ?: backup?.showLines

    return IntrusionSettings(
        enable = getEnable(),
        scene = getScene(),
        direction = getDirection(),
        sensitivity = getSensitivity(),
        polygons = getPolygons(),
        rects = getRects(),
        matrix = getMatrix(),
        onlyObjectTypes = getOnlyObjectTypes(),
        showLines = getShowLines(),
    )
}

/**
 * Produces either single lines or double lines, never both. Which one depends on whether the UI
 * currently holds the double-line control.
 */
fun LineCrossingControlUi?.toSettings(
    backup: LineCrossingSettings? = null,
): LineCrossingSettings {
    // Decided only by the presence of the double-line control, not by whether its value is Valid.
    // A null receiver gives false, so the single-line path is used.
    val doubleControl = this?.doubleLines != null

    fun getEnable(): Boolean? =
        when (val enable = this?.enable) {
            is VerifiedValue.Valid -> enable.value
            else -> null
        } ?: backup?.enable

    fun getSensitivity(): Int? =
        when (val sensitivity = this?.sensitivity?.sensitivity) {
            is VerifiedValue.Valid -> sensitivity.value
            else -> null
        } ?: backup?.sensitivity

    // In single-line mode, valid UI lines win over backup lines.
    fun getLines() =
        if (!doubleControl) {
            (
                when (val lines = this?.lines?.lines) {
                    is VerifiedValue.Valid -> lines.value
                    else -> null
                }
                ) ?: backup?.lines
        } else {
            // Backup single lines are dropped in double-line mode, so the settings do not carry
            // both forms.
            null
        }

    fun getScene(): Scene? =
        when (val scene = this?.scene) {
            is VerifiedValue.Valid -> scene.value
            else -> null
        } ?: backup?.scene

    fun getOnlyObjectTypes() =
        this?.objectTypes?.selectedObjectTypes ?: backup?.onlyObjectTypes

    // The mirror of getLines: it is used only in double-line mode and falls back to backup double
    // lines.
    fun getDoubleLines() =
        if (doubleControl) {
            (
                when (val lines = this?.doubleLines?.doubleLines) {
                    is VerifiedValue.Valid -> lines.value
                    else -> null
                }
                ) ?: backup?.doubleLines
        } else {
            // Backup double lines are dropped in single-line mode.
            null
        }

    fun getShowLines(): Boolean? =
        when (val showLines = this?.showLines) {
            is VerifiedValue.Valid -> showLines.value
            else -> null
        } ?: backup?.showLines

    return LineCrossingSettings(
        enable = getEnable(),
        sensitivity = getSensitivity(),
        lines = getLines(),
        scene = getScene(),
        onlyObjectTypes = getOnlyObjectTypes(),
        doubleLines = getDoubleLines(),
        showLines = getShowLines(),
    )
}

/**
 * People counting keeps a single line, taken from the first entry of the line list.
 */
fun PeopleCountingControlUi?.toSettings(
    backup: PeopleCountingSettings? = null,
): PeopleCountingSettings {
    fun getEnable(): Boolean? =
        when (val enable = this?.enable) {
            is VerifiedValue.Valid -> enable.value
            else -> null
        } ?: backup?.enable

    fun getTriggerType(): TriggerType? =
        when (val triggerType = this?.triggerType) {
            is VerifiedValue.Valid -> triggerType.value
            else -> null
        } ?: backup?.triggerType

    // Only the first line is used and the rest are ignored. A Valid but empty list gives null from
    // firstOrNull, so the backup line is used.
    fun getLine() =
        (
            when (val lines = this?.lines?.lines) {
                is VerifiedValue.Valid -> lines.value.firstOrNull()
                else -> null
            }
            ) ?: backup?.line

    return PeopleCountingSettings(
        enable = getEnable(),
        triggerType = getTriggerType(),
        line = getLine(),
    )
}

/**
 * Storage settings combine a flag, a recording mode and a schedule.
 */
fun LocalStorageControlUi?.toSettings(
    backup: LocalStorageSettings? = null,
): LocalStorageSettings {
    fun getEnable(): Boolean? =
        when (val enable = this?.enable) {
            is VerifiedValue.Valid -> enable.value
            else -> null
        } ?: backup?.enable

    fun getMode(): RecordingMode? =
        when (val recordingMode = this?.recordingMode) {
            is VerifiedValue.Valid -> recordingMode.value
            else -> null
        } ?: backup?.recordingMode

    // The schedule has no VerifiedValue wrapper, so any non-null UI schedule replaces the backup.
    fun getSchedule(): RecordingSchedule? =
        this?.schedule ?: backup?.schedule

    return LocalStorageSettings(
        enable = getEnable(),
        recordingMode = getMode(),
        schedule = getSchedule(),
    )
}

// Packs the flattened matrix into 32-cell chunks (last one padded with false) written as hex strings.
private fun matrixToHexStrings(matrix: List<List<Boolean>>): List<String> {
    // Flattens row by row, so the first row's cells come first and row boundaries are not kept in
    // the output.
    val bits = matrix.flatten()

    // For example, cells true,false,true become "101" padded with 29 zeros, which is 0xA0000000
    // and is written as "0xa0000000". An empty matrix gives an empty list.
    return bits.chunked(32).map { chunk ->
        val bitsChunk: MutableList<Boolean> = chunk.toMutableList()
        // Padding keeps the first cell of every chunk in the most significant bit, including the
        // shorter final chunk.
        while (bitsChunk.size < 32) {
            bitsChunk.add(false)
        }

        val binString =
            bitsChunk
                .map { if (it) '1' else '0' }
                .joinToString("")

        // Parsed as Long because a 32-bit pattern with its top bit set exceeds Int's range.
        // Leading zeros are not kept, so an all-false chunk becomes "0x0".
        val intValue = binString.toLong(2)
        "0x" + intValue.toString(16)
    }
}

/**
 * Delegates to calculateParallelLine, so the computed line has a null direction unless the input
 * is returned unchanged.
 */
fun LineWithDirectionSettings.toParallelLine(ui: LinesControlUi): LineWithDirectionSettings =
    calculateParallelLine(this, ui)

/**
 * Drops the direction. Callers that need it must carry it separately.
 */
fun LineWithDirectionSettings.toLineSettings(): LineSettings =
    LineSettings(
        this.ax,
        this.ay,
        this.bx,
        this.by,
    )

/**
 * Reattaches a direction to a plain line. A null direction is allowed.
 */
fun LineSettings.toLineWithDirectionSettings(direction: LineDirection?): LineWithDirectionSettings =
    LineWithDirectionSettings(
        ax,
        ay,
        bx,
        by,
        direction,
    )

/**
 * The direction is stored once, on the pair. line2 is the shifted copy of this line.
 */
fun LineWithDirectionSettings.toDoubleLines(ui: LinesControlUi): DoubleLineSettings =
    DoubleLineSettings(
        line1 = this.toLineSettings(),
        line2 = this.toParallelLine(ui).toLineSettings(),
        direction = this.direction,
    )

/**
 * Missing lines become an empty list, which is still wrapped as Valid, so the result always counts
 * as verified. The limits, dimensions and directions are copied unchanged.
 */
fun LinesControlUi.toDoubleLines(): DoubleLinesControlUi {
    val lines =
        lines
            ?.value
            ?.map { line ->
                line.toDoubleLines(this)
            }.orEmpty()
            .toImmutableList()

    return DoubleLinesControlUi(
        doubleLines = VerifiedValue.Valid(lines),
        maxCount = maxCount,
        minCount = minCount,
        width = width,
        height = height,
        availableDirections = availableDirections,
        showLines = showLines,
    )
}

/**
 * Only line1 of each pair is kept, with the pair's direction reattached. line2 is discarded, so
 * converting back recomputes it.
 */
fun DoubleLinesControlUi.toSingleLines(): LinesControlUi {
    // Pairs without line1 are dropped. A missing doubleLines value gives null lines rather than an
    // empty Valid list, unlike the reverse conversion.
    val lines =
        doubleLines
            ?.value
            ?.flatMap { line ->
                listOf(
                    line.line1?.toLineWithDirectionSettings(line.direction),
                )
            }
            ?.filterNotNull()
            ?.toImmutableList()

    return LinesControlUi(
        lines = lines?.let { VerifiedValue.Valid(it) },
        maxCount = maxCount,
        minCount = minCount,
        width = width,
        height = height,
        availableDirections = availableDirections,
        showLines = showLines,
    )
}

// Shifts the line sideways by a fraction of the frame width, clamped to the frame bounds.
fun calculateParallelLine(
    line: LineWithDirectionSettings,
    linesOptions: LinesControlUi?,
): LineWithDirectionSettings {
    // Without frame dimensions there is no offset distance and no clamp range, so the input is
    // returned as it is.
    val width = linesOptions?.width
    val height = linesOptions?.height
    val ax = line.ax
    val ay = line.ay
    val bx = line.bx
    val by = line.by

    if (width == null || height == null || ax == null || ay == null || bx == null || by == null) {
        // An unchanged return keeps the input's direction, while a computed line always has a null
        // direction.
        return line
    }

    // dx and dy are computed as floats so that the unit-vector division is not integer division.
    val dx = (bx - ax).toFloat()
    val dy = (by - ay).toFloat()
    val length = sqrt(dx * dx + dy * dy)

    // A zero-length line, where both ends coincide, has no defined perpendicular, so it is
    // returned unchanged instead of dividing by zero.
    if (length <= 0) return line

    // The offset scales with the frame width only, even for vertical shifts.
    val offset = width * Line2Offset

    // (-dy, dx)/length is the unit normal, and subtracting it times offset moves both ends to the
    // same side. For example A(100,100), B(300,100) with width 1000 gives dx=200, dy=0, offset=70,
    // offsetX=0 and offsetY=70, so the new line runs from (100,30) to (300,30).
    val offsetX = -dy / length * offset
    val offsetY = offset * (dx / length)

    val newAx = ax - offsetX
    val newAy = ay - offsetY
    val newBx = bx - offsetX
    val newBy = by - offsetY

    // toInt truncates toward zero before clamping. Each coordinate is clamped on its own, so a
    // line near the border is pressed flat against it.
    return LineWithDirectionSettings(
        ax = newAx.toInt().coerceIn(0, width),
        ay = newAy.toInt().coerceIn(0, height),
        bx = newBx.toInt().coerceIn(0, width),
        by = newBy.toInt().coerceIn(0, height),
        direction = null,
    )
}
