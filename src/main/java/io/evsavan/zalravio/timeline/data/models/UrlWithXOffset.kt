package io.evsavan.zalravio.timeline.data.models

import android.util.Size

/**
 * Only url takes part in equals and hashCode; both arrays start empty and are reassigned later.
 */
data class UrlWithXOffset(
    val url: String
) {
    var xOffset: Array<Int?> = emptyArray()
    var xContentSize: Array<Size?> = emptyArray()
}
