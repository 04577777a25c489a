/*
 * Video quality levels whose toString returns the lowercase quality string, such as "hd".
 */
package io.evsavan.zalravio.camerasettings.model

enum class CameraSettingsQuality(val quality: String) {
    sd("sd"),
    hd("hd");

    override fun toString() = quality
}
