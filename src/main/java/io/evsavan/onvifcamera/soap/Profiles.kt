/*
 * Describes one ONVIF media profile for xmlutil, so that a trt:Profiles element decodes into a
 * token, a name and an encoder configuration.
 */
package io.evsavan.onvifcamera.soap

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

@Serializable
@XmlSerialName("Profiles", prefix = "trt", namespace = "http://www.onvif.org/ver10/media/wsdl")
class Profiles(
    val token: String,
    @XmlElement(true)
    @XmlSerialName("Name", prefix = "tt", namespace = "http://www.onvif.org/ver10/schema")
    val name: String,
    val encoder: VideoEncoderConfiguration,
)
