/*
 * Maps the WS-Discovery ProbeMatches XML element to a list of ProbeMatch entries.
 */
package io.evsavan.onvifcamera.soap

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * The element name and namespace come from XmlSerialName, not from the class name.
 */
@Serializable
@XmlSerialName(namespace = "http://schemas.xmlsoap.org/ws/2005/04/discovery", prefix = "d", value = "ProbeMatches")
internal class ProbeMatches(
    val matches: List<ProbeMatch>
)
