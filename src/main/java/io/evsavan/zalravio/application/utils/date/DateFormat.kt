package io.evsavan.zalravio.application.utils.date

object DateFormat {
    const val FULL_DOW_DAY = "EEEE d"
    const val SHORT_DOW_DAY = "EEE d"
}
