/*
 * Polygon regions: a vertex handle by index, an edge by its two vertex indices, inside, or none.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.model

sealed interface PolygonTouchRegion {
    data class Handle(val index: Int) : PolygonTouchRegion
    data class Edge(val startIndex: Int, val endIndex: Int) : PolygonTouchRegion
    data object Inside : PolygonTouchRegion
    data object None : PolygonTouchRegion
}
