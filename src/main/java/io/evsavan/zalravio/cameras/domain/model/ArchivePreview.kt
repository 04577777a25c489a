/*
 * Carries a preview image's raw bytes along with separate lists of offsets and content sizes.
 */
package io.evsavan.zalravio.cameras.domain.model

import android.util.Size

data class ArchivePreview(
    val image: ByteArray,
    val offsets: List<Int>,
    val contentSizes: List<Size>
)
