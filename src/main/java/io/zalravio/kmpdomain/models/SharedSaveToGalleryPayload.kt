/*
 * A file path and display name to save, plus optional result callbacks.
 */
package io.zalravio.kmpdomain.models

data class SharedSaveToGalleryPayload(
    val filePath: String,
    val displayName: String,
    val onSuccess: (() -> Unit)? = null,
    val onError: (() -> Unit)? = null
)
