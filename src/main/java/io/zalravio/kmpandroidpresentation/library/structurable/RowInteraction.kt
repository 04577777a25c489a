package io.zalravio.kmpandroidpresentation.library.structurable

/**
 * A null onClick means the row has no click handler; long click defaults to none and the row to
 * enabled.
 */
private data class RowInteraction(
    val onClick: (() -> Unit)?,
    val onLongClick: (() -> Unit)? = null,
    val isEnabled: Boolean = true
)
