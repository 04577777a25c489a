/*
 * Holds line-crossing control state as one immutable value in which each control is optional and
 * defaults to null or an empty list.
 */
package io.evsavan.zalravio.cameraControls.model

import io.evsavan.zalravio.cameraControls.domain.model.DetectionType
import io.evsavan.zalravio.cameraControls.domain.model.Scene
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * With no arguments, every control is null, both lists are empty and supportsDoubleLines is false,
 * so callers fill in only what they have, for example with copy().
 */
data class LineCrossingControlUi(
    val enable: VerifiedValue<Boolean>? = null,
    val sensitivity: SensitivityControlUi? = null,
    val scene: VerifiedValue<Scene>? = null,
    val lines: LinesControlUi? = null,
    val supportsDoubleLines: Boolean = false,
    val doubleLines: DoubleLinesControlUi? = null,
    val conflictDetections: ImmutableList<DetectionType> = persistentListOf(),
    val availableScenes: ImmutableList<Scene> = persistentListOf(),
    val objectTypes: ObjectTypeControlUi? = null,
    val showLines: VerifiedValue<Boolean>? = null
)
