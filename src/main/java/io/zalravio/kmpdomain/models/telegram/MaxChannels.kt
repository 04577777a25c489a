/*
 * Holds a dev and a prod channel, each an identifier with a URL, and picks one by flag.
 */
package io.zalravio.kmpdomain.models.telegram

data class MaxChannels(
    val mainBotDev: Channel,
    val mainBotProd: Channel,
){
    /**
     * True gives mainBotProd and false gives mainBotDev.
     */
    fun mainBot(isProduction: Boolean): Channel {
        return if (isProduction) mainBotProd else mainBotDev
    }

    data class Channel(
        val identifier: String,
        val url: String,
    )
}
