/*
 * Each probe round sends one Probe per port from a fresh socket. It then reads answers until a
 * receive times out or the window ends, parsing each datagram into devices keyed by id. The
 * suspend discoverDevices wraps one round on the IO dispatcher and turns any failure into a
 * Result. The flow variant repeats rounds and merges their results into a StateFlow. A Wi-Fi
 * multicast lock is held only for the length of a round.
 */
package io.evsavan.onvifcamera.network

import android.content.Context
import android.net.wifi.WifiManager
import io.evsavan.onvifcamera.DiscoveredOnvifDevice
import java.net.DatagramPacket
import java.net.InetAddress
import java.net.MulticastSocket
import java.net.SocketTimeoutException
import java.util.UUID
import javax.xml.parsers.DocumentBuilderFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.w3c.dom.Element

/**
 * Finds ONVIF devices on the local network with WS-Discovery: a Probe is multicast to
 * 239.255.255.250 on each given port and the ProbeMatches answers are collected.
 */
class OnvifDiscoveryManager(private val context: Context) {

    /** One probe round; the devices that answered within [RECEIVE_WINDOW_MS]. */
    suspend fun discoverDevices(ports: Set<Int>): Result<List<DiscoveredOnvifDevice>> =
        withContext(Dispatchers.IO) { runCatching { probe(ports) } }

    /**
     * Runs [capabilities] probe rounds in [scope]. The flow holds null until the first round ends,
     * then every device seen so far; a failed round leaves it unchanged.
     */
    fun discoverDevices(
        capabilities: Int,
        scope: CoroutineScope,
        ports: Set<Int>,
    ): Flow<List<DiscoveredOnvifDevice>?> {
        // Starts as null so collectors can tell "no round finished yet" apart from "a round found
        // nothing" (an empty list).
        val devices = MutableStateFlow<List<DiscoveredOnvifDevice>?>(null)
        scope.launch(Dispatchers.IO) {
            // Rounds run back to back, each lasting up to RECEIVE_WINDOW_MS, so 3 rounds take
            // about 9 s. A count of 0 or less runs no round, and the flow stays null.
            repeat(capabilities) {
                discoverDevices(ports).onSuccess { found ->
                    val known = devices.value.orEmpty().associateBy { it.id }
                    // Map plus keeps the first-seen order. A device seen again has its entry
                    // replaced with the newer data in the same place, new ids are appended, and
                    // devices that stop answering stay in the list.
                    devices.value = (known + found.associateBy { it.id }).values.toList()
                }
            }
        }
        // The MutableStateFlow itself is returned, typed as a read-only Flow. A StateFlow never
        // completes, so collectors must stop on their own.
        return devices
    }

    private fun probe(ports: Set<Int>): List<DiscoveredOnvifDevice> {
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        // Android filters incoming multicast on Wi-Fi unless a MulticastLock is held. The lock is
        // not reference counted, so the single release in finally frees it. Without a WifiManager,
        // the round goes on without a lock.
        val lock = wifi?.createMulticastLock(TAG)?.apply { setReferenceCounted(false); acquire() }
        try {
            MulticastSocket().use { socket ->
                socket.soTimeout = RECEIVE_WINDOW_MS
                val group = InetAddress.getByName(MULTICAST_ADDRESS)
                // A fresh message id is made per round, and the same bytes go to every port.
                val probe = probeMessage(UUID.randomUUID().toString()).toByteArray()
                ports.forEach { port -> socket.send(DatagramPacket(probe, probe.size, group, port)) }
                // Keyed by id, so a device answering on several ports, or answering twice, keeps
                // only its last answer, at the place of its first.
                val found = LinkedHashMap<String, DiscoveredOnvifDevice>()
                // One 65535-byte buffer is reused for every datagram: any UDP payload fits, and
                // packet.length limits each parse to the current datagram.
                val buffer = ByteArray(BUFFER_SIZE)
                val deadline = System.currentTimeMillis() + RECEIVE_WINDOW_MS
                while (System.currentTimeMillis() < deadline) {
                    val packet = DatagramPacket(buffer, buffer.size)
                    try {
                        socket.receive(packet)
                    } catch (e: SocketTimeoutException) {
                        break
                    }
                    // Decoded with the platform default charset, which is UTF-8 on Android.
                    parseProbeMatches(String(packet.data, 0, packet.length))
                        .forEach { found[it.id] = it }
                }
                // Returning from inside use closes the socket first; finally then releases the
                // lock.
                return found.values.toList()
            }
        } finally {
            lock?.release()
        }
    }

    companion object {
        private const val TAG = "OnvifDiscoveryManager"
        private const val MULTICAST_ADDRESS = "239.255.255.250"
        /**
         * Serves both as the per-receive socket timeout and as the length of a round.
         */
        private const val RECEIVE_WINDOW_MS = 3000
        private const val BUFFER_SIZE = 65535
        private const val DISCOVERY_NS = "http://schemas.xmlsoap.org/ws/2005/04/discovery"
        private const val ADDRESSING_NS = "http://schemas.xmlsoap.org/ws/2004/08/addressing"

        /**
         * The Types element asks only for dn:NetworkVideoTransmitter devices. The given messageId
         * fills MessageID behind a uuid: prefix.
         */
        internal fun probeMessage(messageId: String): String =
            """<?xml version="1.0" encoding="UTF-8"?>
<e:Envelope xmlns:e="http://www.w3.org/2003/05/soap-envelope" xmlns:w="$ADDRESSING_NS" xmlns:d="$DISCOVERY_NS" xmlns:dn="http://www.onvif.org/ver10/network/wsdl">
<e:Header><w:MessageID>uuid:$messageId</w:MessageID><w:To e:mustUnderstand="true">urn:schemas-xmlsoap-org:ws:2005:04:discovery</w:To><w:Action e:mustUnderstand="true">$DISCOVERY_NS/Probe</w:Action></e:Header>
<e:Body><d:Probe><d:Types>dn:NetworkVideoTransmitter</d:Types></d:Probe></e:Body>
</e:Envelope>"""

        /** The ProbeMatch entries of one answer; an answer that does not parse gives none. */
        internal fun parseProbeMatches(xml: String): List<DiscoveredOnvifDevice> = runCatching {
            // Namespace awareness lets getElementsByTagNameNS match by namespace URI, so answers
            // that use any prefix for the discovery namespace are still found.
            val factory = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
            val document = factory.newDocumentBuilder().parse(xml.byteInputStream())
            val matches = document.getElementsByTagNameNS(DISCOVERY_NS, "ProbeMatch")
            (0 until matches.length).mapNotNull { index ->
                val match = matches.item(index) as Element
                // Takes the text of the first matching descendant and splits it on whitespace. For
                // example, " a  b\n" gives [a, b], while a missing or blank element gives an empty
                // list.
                fun words(ns: String, name: String): List<String> =
                    match.getElementsByTagNameNS(ns, name).item(0)?.textContent
                        ?.trim()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() }.orEmpty()
                val addresses = words(DISCOVERY_NS, "XAddrs")
                // The endpoint Address becomes the id, and the first XAddr is used when there is
                // no Address. A match with neither is dropped by mapNotNull.
                val id = words(ADDRESSING_NS, "Address").firstOrNull() ?: addresses.firstOrNull()
                id?.let {
                    DiscoveredOnvifDevice(
                        id = it,
                        types = words(DISCOVERY_NS, "Types"),
                        scopes = words(DISCOVERY_NS, "Scopes"),
                        addresses = addresses,
                    )
                }
            }
        }.getOrDefault(emptyList())
    }
}
