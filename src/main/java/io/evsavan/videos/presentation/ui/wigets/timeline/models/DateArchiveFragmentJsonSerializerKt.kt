/*
 * When the date ends in z or Z, every z or Z becomes +00:00; otherwise the date is returned
 * unchanged.
 */
@file:JvmName("DateArchiveFragmentJsonSerializerKt")

package io.evsavan.videos.presentation.ui.wigets.timeline.models

fun addZeroTimeZoneIfItDoNotExist(date: String): String {
    return if (date.endsWith("z") || date.endsWith("Z")) date.replace("z", "+00:00", true)
    else date
}
