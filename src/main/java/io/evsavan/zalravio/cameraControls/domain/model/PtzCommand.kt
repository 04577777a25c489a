/*
 * Pairs an action with a direction that stays null unless the caller supplies one.
 */
package io.evsavan.zalravio.cameraControls.domain.model

data class PtzCommand(
    val action: PtzCommandAction,
    val direction: PtzDirection? = null
)
