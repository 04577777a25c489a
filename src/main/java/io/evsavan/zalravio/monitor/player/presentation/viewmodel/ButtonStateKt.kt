/*
 * Maps camera settings onto toggle button states and back. Each toMonitorButtonState treats null
 * as UNCHECKED, takes checked from the value (back lens, true, hd quality) and picks the
 * in-progress variant when the setting's state is pending. isEnabled and isChecked read those two
 * parts back out of a ButtonState.
 */
@file:JvmName("ButtonStateKt")

package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import io.evsavan.zalravio.camerasettings.model.CameraSettingsBoolValue
import io.evsavan.zalravio.camerasettings.model.CameraSettingsLens
import io.evsavan.zalravio.camerasettings.model.CameraSettingsLensValue
import io.evsavan.zalravio.camerasettings.model.CameraSettingsQuality
import io.evsavan.zalravio.camerasettings.model.CameraSettingsQualityValue
import io.evsavan.videos.data.api.settings.model.CameraSettingsValueState

/**
 * The button is enabled only when no change is pending.
 */
fun ButtonState.isEnabled(): Boolean {
    return this == ButtonState.CHECKED || this == ButtonState.UNCHECKED
}

fun ButtonState.isChecked(): Boolean {
    return this == ButtonState.CHECKED || this == ButtonState.CHECKED_IN_A_PROGRESS
}

fun CameraSettingsLensValue?.toMonitorButtonState(): ButtonState {
    return when {
        this == null -> ButtonState.UNCHECKED
        // Example: a back lens with pending state gives CHECKED_IN_A_PROGRESS, and a front lens
        // that is not pending gives UNCHECKED.
        value.position == CameraSettingsLens.CameraPosition.back ->
            if (state == CameraSettingsValueState.pending) ButtonState.CHECKED_IN_A_PROGRESS else ButtonState.CHECKED

        else ->
            if (state == CameraSettingsValueState.pending) ButtonState.UNCHECKED_IN_A_PROGRESS else ButtonState.UNCHECKED
    }
}

fun CameraSettingsBoolValue?.toMonitorButtonState(): ButtonState {
    return when {
        this == null -> ButtonState.UNCHECKED
        state == CameraSettingsValueState.pending ->
            if (value) ButtonState.CHECKED_IN_A_PROGRESS else ButtonState.UNCHECKED_IN_A_PROGRESS

        else ->
            if (value) ButtonState.CHECKED else ButtonState.UNCHECKED
    }
}

fun CameraSettingsQualityValue?.toMonitorButtonState(): ButtonState {
    return when {
        this == null -> ButtonState.UNCHECKED
        state == CameraSettingsValueState.pending -> if (value == CameraSettingsQuality.hd) ButtonState.CHECKED_IN_A_PROGRESS else ButtonState.UNCHECKED_IN_A_PROGRESS
        else -> if (value == CameraSettingsQuality.hd) ButtonState.CHECKED else ButtonState.UNCHECKED
    }
}

/**
 * Example: CHECKED_IN_A_PROGRESS gives hd and UNCHECKED_IN_A_PROGRESS gives sd, so a pending state
 * maps to the quality it is moving to.
 */
fun ButtonState.toCameraQuality(): CameraSettingsQuality = when (this) {
    ButtonState.UNCHECKED, ButtonState.UNCHECKED_IN_A_PROGRESS -> CameraSettingsQuality.sd
    else -> CameraSettingsQuality.hd
}
