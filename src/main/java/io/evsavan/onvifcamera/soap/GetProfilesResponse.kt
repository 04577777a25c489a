/*
 * Maps the ONVIF media GetProfilesResponse XML element, in the trt namespace, to a list of
 * Profiles elements.
 */
package io.evsavan.onvifcamera.soap

import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlSerialName

@Serializable
@XmlSerialName(
    namespace = "http://www.onvif.org/ver10/media/wsdl",
    prefix = "trt",
    value = "GetProfilesResponse"
)
internal class GetProfilesResponse(
    val profiles: List<Profiles>
)
