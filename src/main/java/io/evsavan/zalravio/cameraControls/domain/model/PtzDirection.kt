/*
 * Sealed marker interface; PanTiltDirection and ZoomDirection implement it, letting PtzCommand
 * carry either.
 */
package io.evsavan.zalravio.cameraControls.domain.model

sealed interface PtzDirection
