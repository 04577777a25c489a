package io.evsavan.zalravio.application.utils

/** Upper case with the last char in lower case, e.g. a file size "1.5 GB" -> "1.5 Gb". */
fun String.capitalizeWithLastLowerChar(): String =
    if (isEmpty()) this else uppercase().dropLast(1) + last().lowercaseChar()
