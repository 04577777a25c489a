/*
 * Right backdrop panel that slides through its start margin, which equals its measured width when
 * hidden and zero when shown.
 */
package io.evsavan.videos.presentation.ui.wigets.barcode_scanner.side_background

import android.content.Context
import android.util.AttributeSet

class BackgroundRightView(
    context: Context,
    attributeSet: AttributeSet
) : SideBackgroundView(context, attributeSet) {

    override var marginToAnimate: Int
        get() = marginLayoutParams.marginStart
        set(margin) { marginLayoutParams.marginStart = margin }

    override val marginToAnimateDisappearance: Int
        get() = realWidth

    override fun setMarginSize() {
        // realWidth is 0 until measureSizeAndHide has stored a size, so the margin is 0 before
        // then.
        marginLayoutParams.marginStart = realWidth
        layoutParams = marginLayoutParams
    }
}
