/*
 * Converts between the domain Resolution and android.util.Size by copying width and height.
 */
package io.evsavan.videos.presentation.utils.extensions

import android.util.Size
import io.evsavan.videos.domain.models.Resolution

/**
 * Ignores the receiver's own values and builds a new Resolution from size alone.
 */
fun Resolution.fromSize(size: Size) = Resolution(
    width = size.width,
    height = size.height
)

fun Resolution.toSize() = Size(
    width,
    height,
)

fun Size.toResolution() = Resolution(
    width = this.width,
    height = this.height
)

fun Collection<Size>.toResolutionList(): List<Resolution> {
    return map { it.toResolution() }
}
