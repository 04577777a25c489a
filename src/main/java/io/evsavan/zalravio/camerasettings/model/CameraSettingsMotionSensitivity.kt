/*
 * Two motion sensitivity levels, light and heavy, with lowercase constant names.
 */
package io.evsavan.zalravio.camerasettings.model

enum class CameraSettingsMotionSensitivity {
    light,
    heavy
}
