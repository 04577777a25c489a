/*
 * Lists the items to share, each a file path or a URL string, with an optional completion
 * callback.
 */
package io.zalravio.kmpdomain.models

data class SharedSharingDialogPayload(
    val items: List<SharingItem>,
    val onComplete: (() -> Unit)? = null
) {
    sealed class SharingItem {
        data class File(val path: String) : SharingItem()
        data class URL(val url: String) : SharingItem()
    }
}
