/*
 * Deserializes a GetStreamUriResponse SOAP body element into its single Uri child, read as the
 * stream URI string.
 */
package io.evsavan.onvifcamera.soap

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

@Serializable
@XmlSerialName(
    value = "GetStreamUriResponse",
    prefix = "tr2",
    namespace = "http://www.onvif.org/ver20/media/wsdl"
)
/**
 * XmlElement(true) makes uri come from a child element's text rather than from an attribute.
 */
internal class GetStreamUriResponse(
    @XmlElement(true)
    @XmlSerialName(
        value = "Uri",
        prefix = "tr2",
        namespace = "http://www.onvif.org/ver20/media/wsdl"
    )
    val uri: String
)
