/*
 * Holds an archive preview image's bytes together with lists of integer offsets and content sizes.
 */
package io.evsavan.zalravio.nagibstream.domain.models

import android.util.Size

data class ArchivePreview(
    val image: ByteArray,
    val offsets: List<Int>,
    val contentSizes: List<Size>
)
