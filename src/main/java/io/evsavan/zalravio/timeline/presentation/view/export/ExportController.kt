/*
 * Holds an optional top and bottom ExportLayout and forwards positioning, visibility, color and
 * callback setup to whichever is attached. Callbacks set through the set methods reach only
 * layouts attached at that moment, so layouts should be attached before the set calls. Every call
 * does nothing for a side that is not attached.
 */
package io.evsavan.zalravio.timeline.presentation.view.export

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import io.evsavan.zalravio.application.utils.dimensions.dpToPx
import javax.inject.Inject

class ExportController @Inject constructor() : IExportController {
    private var bottomExport: ExportLayout? = null
    private var topExport: ExportLayout? = null

    override fun attachTopExport(layout: ExportLayout) {
        topExport = layout
    }

    override fun attachBottomExport(layout: ExportLayout) {
        bottomExport = layout
    }

    /**
     * The layout's drag checks and coordinate listener are removed while it is still referenced,
     * because after the field is nulled this controller can no longer reach it.
     */
    override fun detachTopExport() {
        topExport?.apply {
            detachLeftHandleDragCheck()
            detachRightHandleDragCheck()
            detachCoordinatesChangeListener()
        }
        topExport = null
    }

    override fun detachBottomExport() {
        bottomExport?.apply {
            detachLeftHandleDragCheck()
            detachRightHandleDragCheck()
            detachCoordinatesChangeListener()
        }
        bottomExport = null
    }

    /**
     * Shifts the layout 12dp left of the span and widens it by 12dp on each side. For example, if
     * 12dp converts to 36px, left=100 and right=300 give translationX 64 and width 300-100+72=272.
     */
    override fun showTopExport(left: Int, right: Int) {
        topExport?.translationX = left.toFloat() - 12.dpToPx.toInt()
        topExport?.apply {
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                width = right - left + 12.dpToPx.toInt() * 2
            }
        }
        topExport?.isVisible = true
    }

    /**
     * Uses the same geometry as showTopExport, applied to the bottom layout.
     */
    override fun showBottomExport(left: Int, right: Int) {
        bottomExport?.translationX = left.toFloat() - 12.dpToPx.toInt()
        bottomExport?.apply {
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                width = right - left + 12.dpToPx.toInt() * 2
            }
        }
        bottomExport?.isVisible = true
    }

    override fun hideTopExport() {
        topExport?.isVisible = false
    }

    override fun hideBottomExport() {
        bottomExport?.isVisible = false
    }

    /**
     * Both layouts share one callback instance, so it cannot tell which layout reported the
     * coordinates.
     */
    override fun setCoordinatesListener(func: (Pair<Float, Float>) -> Unit) {
        topExport?.attachCoordinatesChangeListener(func)
        bottomExport?.attachCoordinatesChangeListener(func)
    }

    override fun setLeftHandleCheck(func: (Int, Int) -> Boolean) {
        topExport?.attachLeftHandleDragCheck(func)
        bottomExport?.attachLeftHandleDragCheck(func)
    }

    override fun setRightHandleCheck(func: (Int, Int) -> Boolean) {
        topExport?.attachRightHandleDragCheck(func)
        bottomExport?.attachRightHandleDragCheck(func)
    }

    override fun setDraggingStopListener(listener: (Pair<Float, Float>) -> Unit) {
        topExport?.attachStopDraggingListener(listener)
        bottomExport?.attachStopDraggingListener(listener)
    }

    override fun setTimeHandleCheck(func: (Pair<Float, Float>) -> Boolean) {
        topExport?.attachTimeDragCheck(func)
        bottomExport?.attachTimeDragCheck(func)
    }

    /**
     * Subtracts dx from translationX, so a positive dx moves the layout left. For example,
     * translationX 64 with dx 10 becomes 54.
     */
    override fun moveTopLayout(dx: Int) {
        topExport?.let { layout ->
            layout.translationX = layout.translationX - dx
        }
    }

    override fun moveBottomLayout(dx: Int) {
        bottomExport?.let { layout ->
            layout.translationX = layout.translationX - dx
        }
    }

    override fun setColor(backgroundColor: Int) {
        topExport?.setColor(backgroundColor)
        bottomExport?.setColor(backgroundColor)
    }
}
