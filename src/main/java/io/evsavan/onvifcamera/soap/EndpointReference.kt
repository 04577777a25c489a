/*
 * Maps a WS-Addressing EndpointReference XML element to a Kotlin object through
 * kotlinx.serialization with xmlutil, reading and writing each property as a child element in the
 * same wsa namespace.
 */
package io.evsavan.onvifcamera.soap

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

@Serializable
@XmlSerialName(
    value = "EndpointReference",
    prefix = "wsa",
    namespace = "http://schemas.xmlsoap.org/ws/2004/08/addressing"
)
/**
 * Address is non-null, while the reference parameters and metadata are kept as plain strings that
 * may be null.
 */
internal class EndpointReference(
    @XmlElement
    @XmlSerialName(
        value = "Address",
        prefix = "wsa",
        namespace = "http://schemas.xmlsoap.org/ws/2004/08/addressing"
    )
    val address: String,
    @XmlElement
    @XmlSerialName(
        value = "ReferenceParameters",
        prefix = "wsa",
        namespace = "http://schemas.xmlsoap.org/ws/2004/08/addressing"
    )
    val parameters: String?,
    @XmlElement
    @XmlSerialName(
        value = "Metadata",
        prefix = "wsa",
        namespace = "http://schemas.xmlsoap.org/ws/2004/08/addressing"
    )
    val metadata: String?,
)
