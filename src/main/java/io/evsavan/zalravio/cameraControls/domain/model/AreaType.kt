/*
 * Area kinds as enum constants; valueOf accepts only these exact lowercase spellings.
 */
package io.evsavan.zalravio.cameraControls.domain.model

enum class AreaType {
    rects,
    polygons,
    matrix,
    rectanglePolygons,
}
