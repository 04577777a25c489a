package io.evsavan.onvifcamera.soap

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * One WS-Discovery ProbeMatch: the device's endpoint and its space-separated types, scopes and
 * service addresses.
 */
@Serializable
@XmlSerialName(namespace = "http://schemas.xmlsoap.org/ws/2005/04/discovery", prefix = "d", value = "ProbeMatch")
internal class ProbeMatch(
    val endpointReference: EndpointReference,
    @XmlElement(true)
    @XmlSerialName(namespace = "http://schemas.xmlsoap.org/ws/2005/04/discovery", prefix = "d", value = "Types")
    val types: String?,
    @XmlElement(true)
    @XmlSerialName(namespace = "http://schemas.xmlsoap.org/ws/2005/04/discovery", prefix = "d", value = "Scopes")
    val scopes: String?,
    @XmlElement(true)
    @XmlSerialName(namespace = "http://schemas.xmlsoap.org/ws/2005/04/discovery", prefix = "d", value = "XAddrs")
    val xAddrs: String?,
)
