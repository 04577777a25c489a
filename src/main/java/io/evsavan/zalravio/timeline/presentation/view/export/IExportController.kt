/*
 * Contract for driving top and bottom ExportLayout instances: attaching, showing between left and
 * right bounds, moving, hiding, recolouring, and passing on the checks and listeners ExportLayout
 * accepts.
 */
package io.evsavan.zalravio.timeline.presentation.view.export

interface IExportController {
    fun setColor(backgroundColor: Int)
    fun showTopExport(left: Int, right: Int)
    fun showBottomExport(left: Int, right: Int)
    fun hideTopExport()
    fun hideBottomExport()
    fun attachTopExport(layout: ExportLayout)
    fun detachTopExport()
    fun attachBottomExport(layout: ExportLayout)
    fun detachBottomExport()
    fun moveTopLayout(dx: Int)
    fun moveBottomLayout(dx: Int)
    /**
     * These signatures match ExportLayout's handle checks, where returning false refuses a growing
     * drag or a body move.
     */
    fun setLeftHandleCheck(func: ((left: Int, right: Int) -> Boolean))
    fun setRightHandleCheck(func: ((left: Int, right: Int) -> Boolean))
    fun setTimeHandleCheck(func: ((Pair<Float, Float>) -> Boolean))
    fun setDraggingStopListener(listener: ((Pair<Float, Float>) -> Unit))
    fun setCoordinatesListener(func: ((Pair<Float, Float>) -> Unit))
}
