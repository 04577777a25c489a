/*
 * Log records; a network message carries a time and text.
 */
package io.evsavan.common.log

sealed class LogData {
    data class NetworkMessage(
        val time: Long,
        val message: String,
    ) : LogData()
}
