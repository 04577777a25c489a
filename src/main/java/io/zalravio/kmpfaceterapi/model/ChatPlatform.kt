/*
 * Lists the supported chat platforms, each with its wire string. JSON uses ChatPlatformSerializer,
 * while the companion converts loosely from arbitrary values.
 */
package io.zalravio.kmpfaceterapi.model

import kotlinx.serialization.Serializable

@Serializable(with = ChatPlatformSerializer::class)
enum class ChatPlatform(val value: String) {
    Telegram("Telegram"),
    Max("Max"),
    Botchat("Botchat"),
    /**
     * The serializer falls back to UNKNOWN for strings it does not recognize.
     */
    UNKNOWN("UNKNOWN");

    override fun toString(): String = value

    companion object {

        /**
         * Any value that is not a ChatPlatform gives null.
         */
        fun encode(data: Any?): String? =
            when (data) {
                is ChatPlatform -> data.toString()
                else -> null
            }

        fun decode(data: Any?): ChatPlatform? =
            data?.let { value ->
                val normalizedValue = value.toString().lowercase()
                // Matches the enum itself or text equal to a value ignoring case, e.g. "telegram"
                // gives Telegram; otherwise null.
                entries.firstOrNull { entry ->
                    value == entry || normalizedValue == entry.toString().lowercase()
                }
            }
    }
}
