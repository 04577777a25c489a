/*
 * Holds night-mode control state: the current mode wrapped in VerifiedValue, an enabled flag that
 * defaults to true, and an immutable list of modes.
 */
package io.evsavan.zalravio.cameraControls.model

import io.evsavan.zalravio.cameraControls.domain.model.NightMode
import kotlinx.collections.immutable.ImmutableList

data class NightModeControlUi(
    val mode: VerifiedValue<NightMode>? = null,
    val enabled: Boolean = true,
    val availableModes: ImmutableList<NightMode>? = null
)
