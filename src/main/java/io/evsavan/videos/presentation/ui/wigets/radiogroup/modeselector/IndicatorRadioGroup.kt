/*
 * Gives RadioIndicatorButton children radio-group behaviour. Each button added gets a callback.
 * When one becomes checked, the group unchecks every other button and then reports the checked id.
 * Buttons that become unchecked are ignored, so unchecking never fires the listener.
 */
package io.evsavan.videos.presentation.ui.wigets.radiogroup.modeselector

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * Holds RadioIndicatorButtons of which at most one is checked: checking one unchecks the others
 * and reports the checked button's id.
 */
class IndicatorRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(group: IndicatorRadioGroup?, checkedId: Int)
    }

    private var listener: OnCheckedChangeListener? = null

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        if (child is RadioIndicatorButton) {
            // onViewAdded fires only for direct children, so a button nested inside another layout
            // would not take part. The group replaces any callback the button had.
            child.onCheckedChanged = { button, checked -> if (checked) onButtonChecked(button) }
        }
    }

    private fun onButtonChecked(checkedButton: RadioIndicatorButton) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Unchecking the others re-enters their callbacks with false, which the lambda
            // ignores, so the loop never recurses. The listener hears only after all others are
            // cleared.
            if (child is RadioIndicatorButton && child !== checkedButton) child.isChecked = false
        }
        listener?.onCheckedChanged(this, checkedButton.id)
    }
}
