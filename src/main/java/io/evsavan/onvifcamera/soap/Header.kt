/*
 * Reads the WS-Addressing RelatesTo element from a SOAP 1.2 Header and exposes its last
 * colon-separated segment as relatesToValue.
 */
package io.evsavan.onvifcamera.soap

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * For example, a RelatesTo of urn:uuid:1234 gives a relatesToValue of 1234, and a value without
 * colons is returned whole.
 */
@Serializable
@XmlSerialName("Header", "s", "http://www.w3.org/2003/05/soap-envelope")
internal class Header(
    @XmlElement @XmlSerialName("RelatesTo", "a", "http://schemas.xmlsoap.org/ws/2004/08/addressing") val
    relatesTo: String
) {
    // Last ':'-separated segment of relatesTo.
    val relatesToValue: String get() = relatesTo.split(":").lastOrNull() ?: relatesTo
}
