/*
 * A horizontal scroller whose row is rebuilt from scratch on each update. The chosen day is kept
 * at midnight, so Date equality matches it against the generated days. Picking a new day rebuilds
 * the row first and then gives the listener both the new and the previous day.
 */
package io.evsavan.videos.presentation.ui.wigets.datepicker

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import io.evsavan.videos.presentation.ui.wigets.datepicker.callback.TimePickerClickListener
import io.evsavan.videos.presentation.ui.wigets.datepicker.model.TimePickerModel
import io.evsavan.videos.presentation.utils.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * A row of the archive's days, oldest first and today last; the current day is shown in bold and
 * tapping another day reports it to the listener.
 */
class TimelineDatePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    private val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    /**
     * Two lines per item: the weekday name, then the day of month, for example Mon over 05.
     */
    private val dayFormat = SimpleDateFormat("EEE\ndd", Locale.getDefault())
    private var listener: TimePickerClickListener? = null
    private var activeDaysCount = 0
    private var currentDate: Date = DateUtils.getStartOfDay(Date())
    private var pickerEnabled = true

    init {
        isHorizontalScrollBarEnabled = false
        addView(row)
    }

    fun setTimePickerItemClickListener(listener: TimePickerClickListener?) {
        this.listener = listener
    }

    /**
     * Only stores the count; the row changes on the next updateView or setCurrentDate.
     */
    fun setActiveDaysCount(count: Int) {
        activeDaysCount = count
    }

    fun setCurrentDate(date: Date) {
        currentDate = DateUtils.getStartOfDay(date)
        updateView()
    }

    fun setIsEnabled(enabled: Boolean) {
        pickerEnabled = enabled
        // Applies to items already shown; pickerEnabled carries the setting to items that a later
        // rebuild creates.
        for (i in 0 until row.childCount) row.getChildAt(i).isEnabled = enabled
    }

    /** Rebuilds the row: one item per archive day, today included even with no archive. */
    fun updateView() {
        row.removeAllViews()
        // With a count of 3, the calendar moves back two days from today's midnight, and the loop
        // yields today-2, today-1 and today. Zero or negative counts run the loop once.
        val days = activeDaysCount.coerceAtLeast(1)
        val calendar = Calendar.getInstance()
        calendar.time = DateUtils.getStartOfDay(Date())
        calendar.add(Calendar.DAY_OF_YEAR, -(days - 1))
        repeat(days) {
            val day = calendar.time
            row.addView(TextView(context).apply {
                text = dayFormat.format(day)
                gravity = Gravity.CENTER
                setPadding(PADDING_PX, PADDING_PX, PADDING_PX, PADDING_PX)
                setTypeface(null, if (day == currentDate) Typeface.BOLD else Typeface.NORMAL)
                isEnabled = pickerEnabled
                setOnClickListener { pick(day) }
            })
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }
        // Posted so the scroll runs after the new items are laid out, leaving today in view at the
        // right edge.
        post { fullScroll(FOCUS_RIGHT) }
    }

    private fun pick(day: Date) {
        if (day == currentDate) return
        // The old date is saved before setCurrentDate overwrites it, because the listener receives
        // both.
        val oldDate = currentDate
        setCurrentDate(day)
        listener?.onGetItem(TimePickerModel(day), oldDate)
    }

    private companion object {
        /**
         * Raw pixels, not dp, so the gap looks smaller on denser screens.
         */
        const val PADDING_PX = 24
    }
}
