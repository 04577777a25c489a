/*
 * Models IPv4 network settings; each property maps to the JSON key of the same name and stays null
 * when absent.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * dns is a list, while primaryDns and secondaryDns are single strings.
 */
data class Ipv4(

    @JsonProperty("dns")
    val dns: List<String>? = null,

    @JsonProperty("gateway")
    val gateway: String? = null,

    @JsonProperty("ip")
    val ip: String? = null,

    @JsonProperty("mask")
    val mask: String? = null,

    @JsonProperty("mode")
    val mode: String? = null,

    @JsonProperty("primaryDns")
    val primaryDns: String? = null,

    @JsonProperty("secondaryDns")
    val secondaryDns: String? = null
)
