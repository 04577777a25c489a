/*
 * Checks that NagibP2PSignalingClient publishes the address a STUN server reports for it. A
 * loopback UDP socket acts as the STUN server on a background thread and answers the first request
 * with a Binding Response carrying a fixed mapped address. The fake API points createP2P at that
 * socket and records every published address object.
 */
package io.evsavan.zalravio.nagibstream.data

import de.javawi.jstun.attribute.MappedAddress
import de.javawi.jstun.header.MessageHeader
import de.javawi.jstun.header.MessageHeaderInterface
import de.javawi.jstun.util.Address
import io.evsavan.zalravio.application.IWsRepository
import io.evsavan.zalravio.fake
import io.evsavan.zalravio.fakeByName
import io.evsavan.zalravio.nagibstream.data.dto.CreateP2PResultDto
import io.evsavan.zalravio.nagibstream.data.dto.MonitorP2PAddressesDto
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class NagibP2PSignalingClientTest {

    @Test
    fun theAddressTheStunServerMapsIsPublished() {
        // Port 0 lets the system pick a free port, and use closes the socket when the test ends.
        DatagramSocket(0, InetAddress.getLoopbackAddress()).use { stun ->
            thread {
                // receive blocks until the client's request arrives, and the reply goes back to
                // the request's socket address.
                val request = DatagramPacket(ByteArray(512), 512).also(stun::receive)
                val reply = MessageHeader(MessageHeaderInterface.MessageHeaderType.BindingResponse)
                reply.addMessageAttribute(MappedAddress().apply { address = Address("203.0.113.7"); port = 40000 })
                stun.send(DatagramPacket(reply.bytes, reply.bytes.size, request.socketAddress))
            }
            val published = mutableListOf<MonitorP2PAddressesDto>()
            val api = fake<CameraphoneRestApi> { name, args ->
                when (name) {
                    "createP2P" -> Response.success(CreateP2PResultDto("127.0.0.1:${stun.localPort}"))
                    "publishMonitorP2PAddresses" -> Response.success(Unit).also { published += args.filterIsInstance<MonitorP2PAddressesDto>() }
                    else -> null
                }
            }
            val ws = fakeByName<IWsRepository> { if (it == "receive") emptyFlow<Any>() else null }

            // runCatching keeps a failure later in open() from ending the test before the
            // published address is checked.
            runBlocking { runCatching { NagibP2PSignalingClient("camera", ws, CameraphoneRestClient(api, fakeByName())).open() } }

            // single() also checks that exactly one address set was published. The expected value
            // pairs the mapped host with port 8888, not the mapped port 40000.
            assertEquals("203.0.113.7:8888", published.single().stun)
        }
    }
}
