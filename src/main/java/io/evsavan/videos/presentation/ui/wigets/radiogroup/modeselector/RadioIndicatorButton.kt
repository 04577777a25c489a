/*
 * Inflates a check image and a title into itself, then appends a subtitle TextView, all stacked
 * vertically. The checked flag lives here and is copied to the image and the title so their state
 * drawables follow. onCheckedChanged, set by IndicatorRadioGroup, hears every real change. A click
 * only ever checks, never unchecks, so tapping the already checked choice does nothing.
 */
package io.evsavan.videos.presentation.ui.wigets.radiogroup.modeselector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckedTextView
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import io.evsavan.videos.R

/**
 * One choice of an IndicatorRadioGroup: a check indicator, a title and a subtitle. A tap checks it.
 */
class RadioIndicatorButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), Checkable {

    private val content = LayoutInflater.from(context).inflate(R.layout.view_settings_radio_button, this, true)
    private val check: CheckableImageView = content.findViewById(R.id.check)
    private val title: CheckedTextView = content.findViewById(R.id.title)
    /**
     * Created in code and added after the inflated layout, so it comes last in the vertical order.
     */
    private val subtitleView = TextView(context).also { addView(it) }
    private var checked = false

    /**
     * Internal, so only code in this module can set it; each button holds one callback.
     */
    internal var onCheckedChanged: ((RadioIndicatorButton, Boolean) -> Unit)? = null

    var titleText: String
        get() = title.text.toString()
        set(value) {
            title.text = value
        }

    var subtitle: String
        get() = subtitleView.text.toString()
        set(value) {
            subtitleView.text = value
        }

    init {
        orientation = VERTICAL
        setOnClickListener { isChecked = true }
    }

    override fun isChecked(): Boolean = checked

    override fun setChecked(checked: Boolean) {
        // Returning early keeps the group from being told about a no-op, which would re-run its
        // uncheck loop and listener.
        if (this.checked == checked) return
        this.checked = checked
        check.isChecked = checked
        title.isChecked = checked
        onCheckedChanged?.invoke(this, checked)
    }

    override fun toggle() {
        isChecked = !checked
    }
}
