/*
 * Closed set of permission answers, each carrying the string that events send as the "answer"
 * parameter.
 */
package io.evsavan.zalravio.analytics.events.permissions

sealed class GrantedStatus private constructor(
    val status: String,
) {
    object Granted : GrantedStatus("granted")

    object NotGranted : GrantedStatus("not_granted")

    companion object {
        /**
         * Maps true to Granted and false to NotGranted.
         */
        fun booleanToStatus(value: Boolean): GrantedStatus = if (value) Granted else NotGranted
    }
}
