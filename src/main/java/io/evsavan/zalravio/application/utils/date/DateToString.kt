package io.evsavan.zalravio.application.utils.date

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** This date written in [pattern] (SimpleDateFormat) for the default locale. */
fun Date.toString(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(this)
