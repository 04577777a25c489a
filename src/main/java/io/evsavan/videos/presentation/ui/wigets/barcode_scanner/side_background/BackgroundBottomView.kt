/*
 * Bottom backdrop panel that slides through its top margin, which equals its measured height when
 * hidden and zero when shown.
 */
package io.evsavan.videos.presentation.ui.wigets.barcode_scanner.side_background

import android.content.Context
import android.util.AttributeSet

class BackgroundBottomView(
    context: Context,
    attributeSet: AttributeSet
) : SideBackgroundView(context, attributeSet) {

    override var marginToAnimate: Int
        get() = marginLayoutParams.topMargin
        set(margin) { marginLayoutParams.topMargin = margin }

    override val marginToAnimateDisappearance: Int
        get() = realHeight

    override fun setMarginSize() {
        marginLayoutParams.topMargin = realHeight
        // Reassigning layoutParams applies the changed margin and requests a new layout.
        layoutParams = marginLayoutParams
    }
}
