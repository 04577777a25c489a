/*
 * Holds storage card state and renders the used-space fraction as a percent string.
 */
package io.evsavan.zalravio.cameraControls.model

data class SdCardConfigUi (
    val installed:Boolean? = null,
    val mounted: Boolean? = null,
    val usedSpaceMb: Int? = null,
    val totalSpaceMb: Int? = null,
    val hasIOErrors: Boolean? = null,
    val memoryUsedPercent: Float? = null,
) {
    /**
     * Truncates rather than rounds, so 0.456 becomes "45%"; null becomes "0%".
     */
    val textPercent: String
        get() = memoryUsedPercent?.let { "${(it * 100).toInt()}%" } ?: "0%"
}
