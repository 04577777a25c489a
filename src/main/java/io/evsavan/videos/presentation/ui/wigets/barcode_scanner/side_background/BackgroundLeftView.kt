/*
 * Left backdrop panel that slides through its end margin, which equals its measured width when
 * hidden and zero when shown.
 */
package io.evsavan.videos.presentation.ui.wigets.barcode_scanner.side_background

import android.content.Context
import android.util.AttributeSet

class BackgroundLeftView(
    context: Context,
    attributeSet: AttributeSet
) : SideBackgroundView(context, attributeSet) {

    override var marginToAnimate: Int
        get() = marginLayoutParams.marginEnd
        set(margin) { marginLayoutParams.marginEnd = margin }

    override val marginToAnimateDisappearance: Int
        get() = realWidth

    override fun setMarginSize() {
        // End follows layout direction, so in right-to-left layouts this margin sits on the other
        // side.
        marginLayoutParams.marginEnd = realWidth
        layoutParams = marginLayoutParams
    }
}
