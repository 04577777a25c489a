/*
 * Maps the ONVIF schema's VideoEncoderConfiguration XML element to a Kotlin class through
 * kotlinx.serialization and xmlutil, carrying its Name and Encoding children in the tt namespace.
 */
package io.evsavan.onvifcamera.soap

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * Both properties are child elements, not attributes, and have no defaults, so decoding fails
 * unless both are present.
 */
@Serializable
@XmlSerialName(value = "VideoEncoderConfiguration", namespace = "http://www.onvif.org/ver10/schema", prefix = "tt")
class VideoEncoderConfiguration(

    @XmlElement(true)
    @XmlSerialName(
        value = "Name",
        namespace = "http://www.onvif.org/ver10/schema",
        prefix = "tt"
    )
    val name: String,

    @XmlElement(true)
    @XmlSerialName(
        value = "Encoding",
        namespace = "http://www.onvif.org/ver10/schema",
        prefix = "tt"
    )
    val encoding: String
)
