/*
 * Feeds OnvifDiscoveryManager.parseProbeMatches a WS-Discovery ProbeMatches answer. Each
 * ProbeMatch must become one DiscoveredOnvifDevice: its endpoint address becomes the id, and the
 * Types, Scopes and XAddrs elements become lists.
 */
package io.evsavan.onvifcamera.network

import io.evsavan.onvifcamera.DiscoveredOnvifDevice
import org.junit.Assert.assertEquals
import org.junit.Test

class OnvifDiscoveryManagerTest {

    @Test
    fun `a probe answer gives each matched device with its scopes and addresses`() {
        // The two scopes share one Scopes element, separated by a single space, and the expected
        // list splits them into two entries.
        val answer = """<?xml version="1.0"?>
<s:Envelope xmlns:s="http://www.w3.org/2003/05/soap-envelope" xmlns:a="http://schemas.xmlsoap.org/ws/2004/08/addressing" xmlns:d="http://schemas.xmlsoap.org/ws/2005/04/discovery">
<s:Header><a:RelatesTo>uuid:1</a:RelatesTo></s:Header>
<s:Body><d:ProbeMatches><d:ProbeMatch>
<a:EndpointReference><a:Address>urn:uuid:cam-1</a:Address></a:EndpointReference>
<d:Types>dn:NetworkVideoTransmitter</d:Types>
<d:Scopes>onvif://www.onvif.org/name/Cam onvif://www.onvif.org/hardware/X1</d:Scopes>
<d:XAddrs>http://192.168.1.5/onvif/device_service</d:XAddrs>
</d:ProbeMatch></d:ProbeMatches></s:Body></s:Envelope>"""

        assertEquals(
            listOf(
                DiscoveredOnvifDevice(
                    id = "urn:uuid:cam-1",
                    types = listOf("dn:NetworkVideoTransmitter"),
                    scopes = listOf("onvif://www.onvif.org/name/Cam", "onvif://www.onvif.org/hardware/X1"),
                    addresses = listOf("http://192.168.1.5/onvif/device_service"),
                )
            ),
            OnvifDiscoveryManager.parseProbeMatches(answer)
        )
        // Text that is not XML must give an empty list rather than throw.
        assertEquals(emptyList<DiscoveredOnvifDevice>(), OnvifDiscoveryManager.parseProbeMatches("not xml"))
    }
}
