/*
 * Holds the single appsflyerId value that makes up a send-intention request.
 */
package io.evsavan.zalravio.paywall.data.model

data class SendIntentionRequest(
    val appsflyerId: String,
)
