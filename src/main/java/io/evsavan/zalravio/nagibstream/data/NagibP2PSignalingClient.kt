/*
 * Sets up a peer-to-peer connection to a remote camera. open() asks the REST client to create a
 * connection under a fresh random id, then finds this device's first non-loopback IPv4 address and
 * its STUN-mapped address. It publishes both with port 8888, waits on the websocket stream for the
 * matching TURN-created response, and turns that response into candidate addresses. The state flow
 * records the step reached, and notifyConnectionOpened and close read their connection id from it.
 * open must start from Closed, and any failure inside it resets the state to Closed and rethrows.
 */
package io.evsavan.zalravio.nagibstream.data

import android.net.Uri
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.javawi.jstun.attribute.ChangeRequest
import de.javawi.jstun.attribute.MappedAddress
import de.javawi.jstun.attribute.MessageAttributeInterface
import de.javawi.jstun.header.MessageHeader
import de.javawi.jstun.header.MessageHeaderInterface
import io.evsavan.zalravio.application.IWsRepository
import io.evsavan.zalravio.application.P2PConnectionTurnCreatedResponse
import io.evsavan.common.log.logE
import io.evsavan.zalravio.nagibstream.data.dto.getStunUri
import io.evsavan.zalravio.nagibstream.domain.models.player.NagibP2PAddress
import io.evsavan.zalravio.nagibstream.domain.models.player.NagibP2PAddressType
import io.evsavan.zalravio.nagibstream.domain.models.player.NagibP2PCreatingResult
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketTimeoutException
import java.util.Enumeration
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

class NagibP2PSignalingClient(
    private val remoteCameraId: String,
    private val wsRepository: IWsRepository,
    private val cameraphoneRestClient: CameraphoneRestClient,
) {

    /**
     * Steps of open in order; every state after CreatingP2PConnection carries the connection id.
     */
    sealed class State {
        object Closed : State()
        data class CreatingP2PConnection(val remoteCameraId: String) : State()
        data class ResolvingAddresses(val remoteCameraId: String, val connectionId: String, val stunServerUri: Uri) :
            State()

        data class ExchangingAddresses(
            val remoteCameraId: String,
            val connectionId: String,
            val localInetAddress: InetAddress?,
            val stunInetAddress: InetAddress?
        ) :
            State()

        data class Opened(val connectionId: String) : State()
    }

    private val state: MutableStateFlow<State> = MutableStateFlow(State.Closed)

    private suspend fun createInternal(): NagibP2PCreatingResult {
        state.value = State.CreatingP2PConnection(remoteCameraId)
        // The random id names the connection on the server and is the key used to pick the
        // matching websocket response.
        val connectionId = UUID.randomUUID().toString()
        val createResult = cameraphoneRestClient.createP2P(remoteCameraId, connectionId)
        val stunServerURI = createResult.getStunUri()
        state.value = State.ResolvingAddresses(remoteCameraId, connectionId, stunServerURI)
        val local = getLocalInetAddress()
        // With no local IPv4 address this is empty, so the published local address becomes just
        // ":8888".
        val localAddress = local?.hostAddress.orEmpty()
        // With a 2000 ms budget and 250 ms per attempt, this sends at most eight binding requests
        // before giving up with null.
        val resolvedStunServerName = getStunInetAddress(stunServerURI, RESOLVING_STUN_TIMEOUT_MS)
        val mappedAddress = resolvedStunServerName?.hostAddress.orEmpty()
        state.value = State.ExchangingAddresses(remoteCameraId, connectionId, local, resolvedStunServerName)
        // Both addresses are published with the fixed port 8888, whatever port the STUN socket
        // actually used.
        cameraphoneRestClient.publishMonitorP2PAddresses(
            "$localAddress:8888",
            "$mappedAddress:8888",
            connectionId,
        )
        // Suspends with no timeout until a response with this connection id arrives, skipping
        // every other message; the predicate already checks the type, so the cast holds.
        val response = wsRepository.receive()
            .first { it is P2PConnectionTurnCreatedResponse && it.id == connectionId } as P2PConnectionTurnCreatedResponse
        state.value = State.Opened(connectionId)
        return NagibP2PCreatingResult(
            connectionId,
            local,
            resolvedStunServerName,
            response.toAddressesList()
        )
    }

    suspend fun open(): NagibP2PCreatingResult {
        // A second open without close fails here with IllegalStateException.
        check(state.value is State.Closed) { "unexpected state ${state.value}" }
        return try {
            createInternal()
        } catch (exception: Exception) {
            // Logging the state shows which step failed; resetting to Closed lets open be called
            // again.
            logE(TAG, "exception on state ${state.value}", exception)
            state.value = State.Closed
            throw exception
        }
    }

    suspend fun notifyConnectionOpened(address: NagibP2PAddress) {
        // Throws unless open has at least reached address resolution.
        val connectionId = getConnectionIdOrThrowException()
        cameraphoneRestClient.notifyP2POpened(
            connectionId, address.type,
        )
    }

    suspend fun close() {
        // Does nothing while Closed or CreatingP2PConnection; if deleteP2P throws, the state is
        // left as it was.
        val connectionId = getConnectionIdOrNull() ?: return
        cameraphoneRestClient.deleteP2P(connectionId)
        state.value = State.Closed
    }

    /**
     * Returns an id from ResolvingAddresses onward and null before that.
     */
    private fun getConnectionIdOrNull(): String? {
        val currentState = state.value
        return when (currentState) {
            is State.ExchangingAddresses -> currentState.connectionId
            is State.ResolvingAddresses -> currentState.connectionId
            is State.Opened -> currentState.connectionId
            else -> null
        }
    }

    /**
     * Same states as getConnectionIdOrNull, but throws IllegalStateException instead of returning
     * null.
     */
    private fun getConnectionIdOrThrowException(): String {
        val currentState = state.value
        return when (currentState) {
            is State.ExchangingAddresses -> currentState.connectionId
            is State.ResolvingAddresses -> currentState.connectionId
            is State.Opened -> currentState.connectionId
            else -> error("unexpected state $currentState")
        }
    }

    private fun P2PConnectionTurnCreatedResponse.toAddressesList(): List<NagibP2PAddress> {
        val addressesList = mutableListOf<NagibP2PAddress>()
        val localUri = Uri.parse("nagib://${this.camera.local}")
        localUri.host?.also {
            addressesList.add(NagibP2PAddress(it, localUri.port, NagibP2PAddressType.Local))
        } ?: logE(TAG, "Invalid camera local uri for p2p ${this.id}")
        val stunUri = Uri.parse("nagib://${this.camera.stun}")
        stunUri.host?.also {
            addressesList.add(NagibP2PAddress(it, stunUri.port, NagibP2PAddressType.Stun))
        } ?: logE(TAG, "Invalid camera stun uri for p2p ${this.id}")
        val turnUri = Uri.parse("nagib://${this.turn}")
        turnUri.host?.also {
            addressesList.add(NagibP2PAddress(it, turnUri.port, NagibP2PAddressType.Turn))
        } ?: logE(TAG, "Invalid camera turn uri for p2p ${this.id}")
        return addressesList
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, without checking
     * whether the interface is up.
     */
    private fun getLocalInetAddress(): InetAddress? {
        try {
            val interfaces: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val addrs: Enumeration<InetAddress> = interfaces.nextElement().getInetAddresses()
                while (addrs.hasMoreElements()) {
                    val address: InetAddress = addrs.nextElement()
                    if (!address.isLoopbackAddress && address is Inet4Address) {
                        return address
                    }
                }
            }
        } catch (ex: Exception) {
            // Enumeration errors are reported and end in null rather than propagating.
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
        return null
    }

    // Sends STUN binding requests every 250 ms until a reply arrives or the timeout runs out.
    private fun getStunInetAddress(
        stunServerUri: Uri,
        timeoutMs: Long
    ): InetAddress? {
        var socket: DatagramSocket? = null
        try {
            // The request carries a ChangeRequest attribute built with its default settings.
            val messageHeader = MessageHeader(MessageHeaderInterface.MessageHeaderType.BindingRequest)
            messageHeader.addMessageAttribute(ChangeRequest())
            val bytes = messageHeader.bytes
            val requestPacket =
                DatagramPacket(bytes, bytes.size, InetAddress.getByName(stunServerUri.host), stunServerUri.port)
            // Room for the reply's attributes, which are parsed for its MAPPED-ADDRESS.
            val buffer = ByteArray(512)
            val responsePacket = DatagramPacket(buffer, buffer.size)
            socket = DatagramSocket()
            // The 250 ms receive timeout matches the elapsed step below, so elapsed counts
            // attempts rather than measuring real time.
            socket.soTimeout = 250
            socket.reuseAddress = true
            var elapsed = 0
            while (elapsed < timeoutMs) {
                socket.send(requestPacket)
                try {
                    socket.receive(responsePacket)
                    // The reply's MAPPED-ADDRESS is this socket's address as the STUN server sees
                    // it, not the address of the server itself.
                    val responseHeader = MessageHeader.parseHeader(responsePacket.data)
                    responseHeader.parseAttributes(responsePacket.data)
                    // If the reply lacks a MAPPED-ADDRESS, the cast throws and the outer catch
                    // turns it into a null result.
                    return (responseHeader.getMessageAttribute(MessageAttributeInterface.MessageAttributeType.MappedAddress) as MappedAddress).address.inetAddress
                } catch (ex: SocketTimeoutException) {
                    // Every timed-out attempt is reported before the request is resent.
                    FirebaseCrashlytics.getInstance().recordException(ex)
                    elapsed += 250
                }
            }
        } catch (e: Exception) {
            // Other failures, such as an unresolvable STUN host, are printed and yield null.
            e.printStackTrace()
        } finally {
            // Closes the socket on every path, including the early return with a result.
            socket?.close()
        }
        return null
    }

    companion object {
        private const val TAG = "NagibP2PSignalingClient"
        /**
         * Total budget for the STUN exchange, spent in 250 ms attempts.
         */
        private const val RESOLVING_STUN_TIMEOUT_MS = 2_000L
    }
}
