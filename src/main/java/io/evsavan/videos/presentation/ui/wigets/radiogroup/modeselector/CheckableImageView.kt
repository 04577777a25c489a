/*
 * Adds a checked flag to an image view and exposes it as android:state_checked in the drawable
 * state, so a state list drawable or tint can show the check. setChecked refreshes the drawable
 * state only when the flag really changes. onCreateDrawableState reserves one extra slot for that
 * state.
 */
package io.evsavan.videos.presentation.ui.wigets.radiogroup.modeselector

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image that carries the checked state, so a state list drawable shows the check mark.
 */
class CheckableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs), Checkable {

    private var checked = false

    override fun isChecked(): Boolean = checked

    override fun setChecked(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
        }
    }

    override fun toggle() {
        isChecked = !checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // The extra slot is always reserved, even when unchecked, so the merge never overflows the
        // array.
        val state = super.onCreateDrawableState(extraSpace + 1)
        if (checked) mergeDrawableStates(state, intArrayOf(android.R.attr.state_checked))
        return state
    }
}
