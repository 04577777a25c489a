/*
 * Wraps one non-null locale string, with no check on its format.
 */
package io.evsavan.zalravio.start.data.models

data class SetLocaleRequest(
    val locale: String,
)
