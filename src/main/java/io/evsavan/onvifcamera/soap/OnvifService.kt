package io.evsavan.onvifcamera.soap

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement
import nl.adaptivity.xmlutil.serialization.XmlSerialName

/**
 * One tds:Service of GetServicesResponse: the service's namespace and the address it answers on.
 */
@Serializable
@XmlSerialName(value = "Service", prefix = "tds", namespace = "http://www.onvif.org/ver10/device/wsdl")
internal class OnvifService(
    @XmlElement(true)
    @XmlSerialName(value = "Namespace", prefix = "tds", namespace = "http://www.onvif.org/ver10/device/wsdl")
    val namespace: String,
    @XmlElement(true)
    @XmlSerialName(value = "XAddr", prefix = "tds", namespace = "http://www.onvif.org/ver10/device/wsdl")
    val address: String,
)
