/*
 * Turns the STUN server string into an Android Uri and throws if it lacks a host or a positive
 * port.
 */
@file:JvmName("CreateP2PResultDtoKt")

package io.evsavan.zalravio.nagibstream.data.dto

import android.net.Uri

fun CreateP2PResultDto.getStunUri(): Uri {
    // The prefixed scheme makes host:port parse as an authority, so "stun.example:3478" gives host
    // stun.example and port 3478.
    val uri = Uri.parse("nagib://$stunServer")
    // With no port, Uri.port returns -1, which fails this check.
    if (uri.host == null || uri.port <= 0) {
        throw Exception("invalid stun address $stunServer")
    }

    return uri
}
