/*
 * Holds the URLs and file content URIs gathered from one share payload, kept apart.
 */
package io.evsavan.zalravio.presentation.kmm.utils.share

import android.net.Uri

internal data class ShareData(
    val urls: List<String>,
    val fileUris: List<Uri>,
)
