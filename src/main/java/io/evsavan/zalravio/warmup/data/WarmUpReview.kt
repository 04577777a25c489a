/*
 * A review whose author, text and usage are all required non-null strings.
 */
package io.evsavan.zalravio.warmup.data

data class WarmUpReview(
    val author: String,
    val text: String,
    val usage: String
)
