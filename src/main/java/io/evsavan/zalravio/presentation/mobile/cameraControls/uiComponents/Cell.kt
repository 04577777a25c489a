package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

// -----------------------------
// Grid Models
// -----------------------------
data class Cell(val w: Int, val h: Int)
