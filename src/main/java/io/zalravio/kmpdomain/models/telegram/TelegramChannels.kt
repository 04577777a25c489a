/*
 * Groups four named Telegram channels, each an identifier paired with a URL.
 */
package io.zalravio.kmpdomain.models.telegram

data class TelegramChannels(
    val mainBot: Channel,
    val support: Channel,
    val community: Channel,
    val channel: Channel
) {
    data class Channel(
        val identifier: String,
        val url: String
    )

}
