/*
 * Models IPv6 network settings; each property maps to the same-named JSON key and stays null when
 * absent.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Differs from Ipv4 by having prefixLen instead of mask, and prefixLen is a String rather than a
 * number.
 */
data class Ipv6(

    @JsonProperty("dns")
    val dns: List<String>? = null,

    @JsonProperty("gateway")
    val gateway: String? = null,

    @JsonProperty("ip")
    val ip: String? = null,

    @JsonProperty("mode")
    val mode: String? = null,

    @JsonProperty("prefixLen")
    val prefixLen: String? = null,

    @JsonProperty("primaryDns")
    val primaryDns: String? = null,

    @JsonProperty("secondaryDns")
    val secondaryDns: String? = null
)
