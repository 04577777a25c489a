/*
 * Holds one network interface's details as read from JSON. Jackson binds each JSON key named in
 * the annotations to the constructor parameter and field of the same name. Every property defaults
 * to null, so a key missing from the input leaves that property null rather than failing.
 */
package io.evsavan.zalravio.cameraControls.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Both the param and field targets carry the JSON name, so the same key binds when built through
 * the constructor and when the field is accessed directly.
 */
data class NetworkInterface(
    @param:JsonProperty("active")
    @field:JsonProperty("active")
    val active: String? = null,

    @param:JsonProperty("ipv4")
    @field:JsonProperty("ipv4")
    val ipv4: Ipv4? = null,

    @param:JsonProperty("ipv6")
    @field:JsonProperty("ipv6")
    val ipv6: Ipv6? = null,

    @param:JsonProperty("mac")
    @field:JsonProperty("mac")
    val mac: String? = null,

    @param:JsonProperty("name")
    @field:JsonProperty("name")
    val name: String? = null,

    @param:JsonProperty("speed")
    @field:JsonProperty("speed")
    val speed: String? = null,

    @param:JsonProperty("type")
    @field:JsonProperty("type")
    val type: String? = null,

    @param:JsonProperty("wifi")
    @field:JsonProperty("wifi")
    val wifi: Wifi? = null
)
