/*
 * Describes a timezone by its code, its offset in minutes and a readable name. The GMT label is
 * built once, at construction.
 */
package io.evsavan.zalravio.cameraControls.model

import kotlin.math.abs

data class TimezoneUi(
    val code: String,
    val offsetMinutes: Int,
    val readableName: String,
) {
    val gmtCode: String

    init {
        // Integer division truncates toward zero, so -330 gives hours -5 and minutes 30, which
        // yields GMT-5:30.
        val hours = offsetMinutes / 60
        // The sign is carried by the hours part only
        val minutes = abs(offsetMinutes % 60)
        val builder = StringBuilder()
        builder.append("GMT")
        // A zero offset gets a plus sign and becomes GMT+0. Negative hours print their own minus
        // sign.
        if (hours >= 0) {
            builder.append("+")
        }
        builder.append(hours)
        if (minutes > 0) {
            builder.append(":$minutes")
        }
        gmtCode = builder.toString()
    }
}
