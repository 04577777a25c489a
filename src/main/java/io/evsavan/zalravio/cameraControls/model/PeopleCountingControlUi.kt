/*
 * Holds the UI state for the people-counting control. Every setting starts as null, and the two
 * lists start as empty persistent lists.
 */
package io.evsavan.zalravio.cameraControls.model

import io.evsavan.zalravio.cameraControls.domain.model.DetectionType
import io.evsavan.zalravio.cameraControls.domain.model.Scene
import io.evsavan.zalravio.cameraControls.domain.model.TriggerType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * As a data class over immutable lists, two states with equal contents compare equal. The
 * conflicting detection types and available scenes default to empty lists, never null.
 */
data class PeopleCountingControlUi(
    val enable: VerifiedValue<Boolean>? = null,
    val triggerType: VerifiedValue<TriggerType>? = null,
    val lines: LinesControlUi? = null,
    val conflictDetections: ImmutableList<DetectionType> = persistentListOf(),
    val availableScenes: ImmutableList<Scene> = persistentListOf(),
)
