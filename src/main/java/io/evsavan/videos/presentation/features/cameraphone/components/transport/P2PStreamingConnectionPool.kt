/*
 * Keeps a pool of local P2P transports so that at least one is always waiting for a peer, and
 * sends each encoded frame to every connected one. A coroutine loop, started from init, runs every
 * second: it turns off NSD discovery for connected transports, creates a new transport when none
 * is idle, and advertises the first ready transport when none is waiting or active. Native
 * disconnect callbacks run on a private HandlerThread and remove the matching transport by port.
 * The loop, senders and that thread all share the copy-on-write pool, and release must be the last
 * call because it cancels the scope and quits the thread.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.transport

import android.content.Context
import android.os.Handler
import android.os.HandlerThread

import com.evsavan.videos.hls_streaming.NativeTransport
import com.evsavan.videos.hls_streaming.TransportConfiguration
import com.evsavan.videos.hls_streaming.TransportConnectionState

import io.evsavan.videos.presentation.features.cameraphone.components.transport.nsddiscovery.NsdDiscoveryConnector

import java.util.concurrent.CopyOnWriteArraySet

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import timber.log.Timber

class P2PStreamingConnectionPool(
  context: Context,
  private val streamId: String,
  private var streamContext: TransportConfiguration.Context,
) : CoroutineScope {

  private val job: CompletableJob = SupervisorJob()
  override val coroutineContext: CoroutineContext = Dispatchers.Default + job

  /**
   * Copy-on-write iteration works on a snapshot, so sendFrame and the loop can iterate while the
   * handler thread removes a transport.
   */
  private val connectionPool: MutableSet<P2PDiscoverableTransport> = CopyOnWriteArraySet()
  private val nsdDiscoveryConnector = NsdDiscoveryConnector(context)

  private val thread = HandlerThread("P2P Event thread").apply { start() }
  /**
   * Native callbacks are only registered while this is non-null.
   */
  private var eventHandler: Handler? = Handler(thread.looper)

  init {
    enableAutomaticConnectionManagement()
  }

  fun sendFrame(frameBuffer: ByteArray, pts: Long, flags: Int) {
    // With no connected transport the frame is silently dropped.
    connectionPool
      .filter { transport -> transport.isConnected() }
      .forEach { transport -> transport.sendFrame(frameBuffer, pts, flags) }
  }

  fun enableAutomaticConnectionManagement() {
    // Each call starts another loop, so calling it twice without disabling in between runs two
    // loops against the same pool.
    launch {
      while (isActive) {
        processLocalConnectionStatusChanges()
        delay(AUTOMATIC_CHECKING_INTERVAL)
      }
    }
  }

  fun disableAutomaticConnectionManagement() {
    // Only the children are cancelled; the job stays active, so
    // enableAutomaticConnectionManagement can start the loop again.
    job.cancelChildren()
  }

  fun release() {
    disableAutomaticConnectionManagement()
    // Joining waits for the loop to stop, so it cannot create a transport during teardown; after
    // this the scope's job is finished and launch starts nothing.
    runBlocking { job.cancelAndJoin() }
    stopLocalStreaming()
    thread.quitSafely()
  }

  fun stopLocalStreaming() {
    disableDiscoveryForConnectedTransports()
    // Connected transports already had discovery turned off on the line above, so here only
    // unconnected ones are unregistered; connected ones are disconnected, every one is destroyed
    // and the pool is emptied.
    connectionPool
      .onEach { transport ->
        if (!transport.isConnected())
          nsdDiscoveryConnector.disableDiscovery(transport)
        if (transport.isConnected())
          transport.disconnect()
        transport.destroy()
      }
      .clear()
  }

  /**
   * Make sure:
   * - Pool has at least 1 stream instance available for connection
   * - Any streaming instance with awaiting connection state is registered in discovery
   * - Disable discovery for any connected stream
   */
  private fun processLocalConnectionStatusChanges() {
    val totalConnections = connectionPool.size
    val activeConnections = connectionPool.count { it.isConnected() }
    Timber.d("Status checking: total ($totalConnections), active ($activeConnections)")

    disableDiscoveryForConnectedTransports()
    // Example: two transports, both connected, means none is idle, so a third is created and left
    // waiting.
    if (!hasIdleTransport()) startNewStreamingInstance(streamId)
    // At most one transport is advertised at a time; the rest wait until the current one stops
    // being waiting or active.
    if (!hasActiveDiscovery()) connectionPool
      .firstOrNull { transport -> transport.discoveryListener.isReady() }
      ?.also { transport -> nsdDiscoveryConnector.enableTransportDiscovery(transport) }
  }

  private fun disableDiscoveryForConnectedTransports() =
    connectionPool.filter { it.isConnected() && it.isDiscoveryRegistered }
      .forEach {
        Timber.d("Disable discovery for ${it.streamId}:${it.port}")
        nsdDiscoveryConnector.disableDiscovery(it)
      }

  private fun hasIdleTransport(): Boolean = connectionPool.any { !it.isConnected() }

  private fun hasActiveDiscovery(): Boolean = connectionPool
    .any { it.discoveryListener.isWaiting() || it.discoveryListener.isActive() }

  private fun startNewStreamingInstance(streamId: String): P2PDiscoverableTransport {
    Timber.d("Create new streaming connection")
    val transport = P2PStreamingTransport.create(streamId)
      .apply { bindContext(streamContext) }
    // Port 0 is passed in; the returned port becomes the transport's identity for
    // destroyTransport.
    val port = transport.waitP2PConnection(streamId, 0)

    val callback = object : NativeTransport.DefaultCallback() {
      override fun onConnectionState(state: TransportConnectionState) {
        Timber.d("onConnectionState event. Port (${transport.port})")
      }

      override fun onDisconnected() {
        Timber.d("Disconnect event. Port (${transport.port})")
        // Uses the port captured at creation, not a later value of transport.port.
        destroyTransport(port)
      }
    }
    eventHandler?.let { transport.setCallback(callback, it) }
    connectionPool.add(transport)
    return transport
  }

  private fun destroyTransport(port: Int) {
    // When the pool was already cleared by stopLocalStreaming, nothing matches and the call does
    // nothing.
    connectionPool.firstOrNull { it.port == port }
      ?.also {
        Timber.d("Removed streamer instance with port ($port) from pool")
        nsdDiscoveryConnector.disableDiscovery(it)
        it.disconnect()
        it.destroy()
        connectionPool.remove(it)
      }
  }

  companion object {
    private const val AUTOMATIC_CHECKING_INTERVAL = 1000L
  }
}
