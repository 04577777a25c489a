/*
 * A single-method functional interface, so a composable lambda can serve as the renderer; invoke
 * draws directly and returns nothing.
 */
package io.zalravio.kmpandroidpresentation.library.structurable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Рендерит живое превью по сырому содержимому.
 */
fun interface StructurableLivePreviewRenderer {
    @Composable
    operator fun invoke(
        rawContent: String,
        modifier: Modifier,
    )
}
