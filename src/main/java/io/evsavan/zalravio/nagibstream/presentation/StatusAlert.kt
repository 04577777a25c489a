package io.evsavan.zalravio.nagibstream.presentation

/**
 * Title and message of a status dialog.
 */
data class StatusAlert(val title: String, val message: String)
