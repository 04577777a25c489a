/*
 * Wraps a payload in SOAP 1.2 Envelope and Body elements for xmlutil serialization; callers pass
 * the payload to the public constructor and read it back through data, while the nested Body stays
 * private.
 */
package io.evsavan.onvifcamera.soap

import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlSerialName

@Serializable
@XmlSerialName(
    prefix = "S",
    namespace = "http://www.w3.org/2003/05/soap-envelope",
    value = "Envelope"
)
internal class Envelope<BODYTYPE> private constructor(
    private val body: Body<BODYTYPE>,
) {

    /**
     * Builds the Body wrapper here so callers never construct it themselves.
     */
    constructor(data: BODYTYPE) : this(
        Body(data)
    )

    val data: BODYTYPE
        get() = body.data

    override fun toString(): String {
        return "Envelope(body=$body)"
    }

    @Serializable
    @XmlSerialName(
        prefix = "S",
        namespace = "http://www.w3.org/2003/05/soap-envelope",
        value = "Body"
    )
    private data class Body<BODYTYPE>(
        // Serialized polymorphically so the concrete body type is resolved at runtime
        @Polymorphic
        val data: BODYTYPE,
    )
}
