/*
 * Rectangle regions: four edge midpoints, four corners, the interior, or none.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.model

enum class RectTouchRegion {
    TopCenter,
    RightCenter,
    BottomCenter,
    LeftCenter,
    TopLeft,
    TopRight,
    BottomLeft,
    BottomRight,
    Inside,
    None
}
