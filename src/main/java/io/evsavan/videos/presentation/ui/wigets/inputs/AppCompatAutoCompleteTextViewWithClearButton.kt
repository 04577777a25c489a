/*
 * Keeps the end compound drawable in step with the text. updateClearButton puts the close icon
 * there while text exists and removes it when the field is empty. It runs once at creation and
 * again after every text change. onTouchEvent treats a finger lifted over that drawable's strip as
 * a clear. Setting the text to null fires the text watcher, which then removes the icon.
 */
package io.evsavan.videos.presentation.ui.wigets.inputs

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged

/**
 * A text field with a clear button at its end while it holds text; tapping the button empties it.
 */
class AppCompatAutoCompleteTextViewWithClearButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.autoCompleteTextViewStyle
) : AppCompatAutoCompleteTextView(context, attrs, defStyleAttr) {

    /**
     * setCompoundDrawablesRelative draws with the drawable's existing bounds, so they are set
     * here. Their width is also what the touch test measures.
     */
    private val clearIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel)
        ?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }

    init {
        updateClearButton()
        doAfterTextChanged { updateClearButton() }
    }

    private fun updateClearButton() {
        val end = if (text.isNullOrEmpty()) null else clearIcon
        // Only the end slot changes; the start, top and bottom drawables are passed back as they
        // are.
        setCompoundDrawablesRelative(compoundDrawablesRelative[0], compoundDrawablesRelative[1], end, compoundDrawablesRelative[3])
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val icon = compoundDrawablesRelative[2]
        // Only ACTION_UP is checked, so the down press still goes to the superclass. The hit area
        // runs from width − paddingEnd − icon width to the right edge. For example, width 400,
        // paddingEnd 16 and icon width 48 give x ≥ 336.
        if (icon != null && event.action == MotionEvent.ACTION_UP && event.x >= width - paddingEnd - icon.bounds.width()) {
            text = null
            return true
        }
        return super.onTouchEvent(event)
    }
}
