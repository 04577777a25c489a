/*
 * Models the media 2.0 (tr2) GetSnapshotUriResponse SOAP element, exposing the snapshot address as
 * a string.
 */
package io.evsavan.onvifcamera.soap

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

@Serializable
@XmlSerialName(value = "GetSnapshotUriResponse", prefix = "tr2", namespace = "http://www.onvif.org/ver20/media/wsdl")
internal class GetSnapshotUriResponse(
    @XmlElement(true)
    @XmlSerialName("Uri", prefix = "tr2", namespace = "http://www.onvif.org/ver20/media/wsdl")
    val uri: String,
)
