/*
 * Value holder for a paired monitor: pair id, device id and title.
 */
package io.evsavan.zalravio.nagibstream.domain.models

data class PairedMonitor(
    val pairId: String,
    val deviceId: String,
    val title: String
)
