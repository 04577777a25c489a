/*
 * Models a SOAP 1.2 Envelope for xmlutil and maps only its Header child.
 */
package io.evsavan.onvifcamera.soap

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

@Serializable
@XmlSerialName("Envelope", prefix = "S", namespace = "http://www.w3.org/2003/05/soap-envelope")
internal class SoapEnvelope(
    @XmlElement(true)
    @XmlSerialName("Header", prefix = "S", namespace = "http://www.w3.org/2003/05/soap-envelope")
    val header: Header,
)
