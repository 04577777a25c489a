/*
 * Models the tds GetServicesResponse SOAP element for xmlutil deserialization.
 */
package io.evsavan.onvifcamera.soap

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

@Serializable
@XmlSerialName(value = "GetServicesResponse", prefix = "tds", namespace = "http://www.onvif.org/ver10/device/wsdl")
internal class GetServicesResponse(
    @XmlElement(true)
    val services: List<OnvifService>,
)
