/*
 * Exposes an optional live-preview renderer through composition, null unless an ancestor provides
 * one.
 */
package io.zalravio.kmpandroidpresentation.library.structurable

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val LocalStructurableLivePreviewRenderer: ProvidableCompositionLocal<StructurableLivePreviewRenderer?> =
    compositionLocalOf { null }
