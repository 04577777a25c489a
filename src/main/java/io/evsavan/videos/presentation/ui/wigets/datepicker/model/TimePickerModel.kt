package io.evsavan.videos.presentation.ui.wigets.datepicker.model

import java.util.Date

/**
 * One day of the archive date picker, as the start of that day.
 */
data class TimePickerModel(val date: Date)
