/*
 * Top backdrop panel that slides through its bottom margin, which equals its measured height when
 * hidden and zero when shown.
 */
package io.evsavan.videos.presentation.ui.wigets.barcode_scanner.side_background

import android.content.Context
import android.util.AttributeSet

class BackgroundTopView(
    context: Context,
    attributeSet: AttributeSet
) : SideBackgroundView(context, attributeSet) {

    override var marginToAnimate: Int
        get() = marginLayoutParams.bottomMargin
        set(margin) { marginLayoutParams.bottomMargin = margin }

    override val marginToAnimateDisappearance: Int
        get() = realHeight

    override fun setMarginSize() {
        marginLayoutParams.bottomMargin = realHeight
        // Writing the params back makes the new bottom margin take effect on the next layout.
        layoutParams = marginLayoutParams
    }
}
