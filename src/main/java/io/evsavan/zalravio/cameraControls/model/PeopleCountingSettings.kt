/*
 * Carries the chosen people-counting values as an UpdatableSettings.
 */
package io.evsavan.zalravio.cameraControls.model

import io.evsavan.zalravio.cameraControls.domain.model.TriggerType

/**
 * Each field defaults to null.
 */
data class PeopleCountingSettings(
    val enable: Boolean? = null,
    val triggerType: TriggerType? = null,
    val line: LineWithDirectionSettings? = null,
) : UpdatableSettings
