/*
 * The three cases exclude each other, so a when over this sealed interface needs no else branch.
 */
package io.evsavan.zalravio.nagibstream.presentation.cameraControlsAndTimeline

/**
 * Size of the archive range picked for download, as the export panel shows it.
 */
sealed interface SizeState {
    data object Calculating : SizeState
    data class Error(val message: String) : SizeState
    data class Calculated(val formattedSize: String) : SizeState
}
