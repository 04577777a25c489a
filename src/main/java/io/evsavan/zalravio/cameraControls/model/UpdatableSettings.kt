/*
 * Sealed marker type with no members, implemented here by VehicleSettings.
 */
package io.evsavan.zalravio.cameraControls.model

sealed interface UpdatableSettings
