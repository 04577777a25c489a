/*
 * Closed set of line regions: the start, the end, the segment, or none.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.model

sealed interface LineTouchRegion {
    data object Start : LineTouchRegion
    data object End : LineTouchRegion
    data object Segment : LineTouchRegion
    data object None : LineTouchRegion
}
