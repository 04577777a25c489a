/*
 * Callback the date picker calls with the chosen day's model and the date that was current before
 * the pick.
 */
package io.evsavan.videos.presentation.ui.wigets.datepicker.callback

import io.evsavan.videos.presentation.ui.wigets.datepicker.model.TimePickerModel
import java.util.Date

/**
 * Told which day was picked, and which day was current before, so the caller can go back to it.
 */
interface TimePickerClickListener {
    fun onGetItem(item: TimePickerModel, oldDate: Date)
}
