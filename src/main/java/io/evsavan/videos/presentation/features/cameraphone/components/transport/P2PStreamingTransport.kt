/*
 * Provides a local (non-cloud) transport that waits for a peer connection on a port and tracks its
 * NSD registration through a listener. waitP2PConnection stores the port that the native delegate
 * returns, and the pool uses that port to identify the transport. The registration callbacks move
 * the listener state between Active, Inactive and Error. isDiscoveryRegistered is true only while
 * the state is Active.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.transport

import android.net.nsd.NsdServiceInfo

import com.evsavan.videos.hls_streaming.TransportDisconnectListener

import io.evsavan.videos.presentation.features.cameraphone.components.transport.nsddiscovery.DiscoveryRegistrationListener
import io.evsavan.videos.presentation.features.cameraphone.components.transport.nsddiscovery.P2PDiscoveryState

import timber.log.Timber

class P2PStreamingTransport private constructor(
  override val streamId: String,
  override var port: Int = 0,
) : BaseTransport(isCloudStream = false), P2PDiscoverableTransport {
  /**
   * Built at construction time; the NSD callbacks below write its state.
   */
  override val discoveryListener: DiscoveryRegistrationListener = createRegistrationListener()

  override fun waitP2PConnection(streamId: String, port: Int): Int {
    // The stored port is the native result, which may differ from the requested one.
    this.port = delegate.nativeWaitP2PConnectionOnPort(streamId, port)
    return this.port
  }

  override val isDiscoveryRegistered: Boolean
    get() = discoveryListener.isActive()

  override fun sendFrame(frameBuffer: ByteArray, pts: Long, flags: Int): Boolean {
    // Returns false without reaching the base class when no peer is connected.
    if (!isConnected())
      return false
    return super.sendFrame(frameBuffer, pts, flags)
  }

  // Waits for a new connection again after a disconnect once a stream id is set
  override var onDisconnectListener: TransportDisconnectListener? = object: TransportDisconnectListener {
    // These fields shadow the transport's own port and streamId, so inside onDisconnected those
    // names refer to the listener's copies.
    var port: Int = 0
    var streamId: String = ""
    override fun onDisconnected() {
      if (streamId.isNotEmpty())
        waitP2PConnection(streamId, port)
    }
  }
  private fun createRegistrationListener(): DiscoveryRegistrationListener =
    object : DiscoveryRegistrationListener() {
      override fun onRegistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
        Timber.d("onRegistrationFailed, $serviceInfo, $errorCode")
        // An Error state counts as neither waiting nor active, so the pool's hasActiveDiscovery
        // check lets another transport be advertised.
        state = P2PDiscoveryState.Error
      }

      override fun onUnregistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
        Timber.d("onUnregistrationFailed, $serviceInfo, $errorCode")
        state = P2PDiscoveryState.Error
      }

      override fun onServiceRegistered(serviceInfo: NsdServiceInfo) {
        Timber.d("onServiceRegistered, $serviceInfo")
        state = P2PDiscoveryState.Active
      }

      override fun onServiceUnregistered(serviceInfo: NsdServiceInfo) {
        Timber.d("onServiceUnregistered, $serviceInfo")
        state = P2PDiscoveryState.Inactive
      }
    }

  companion object {
    /**
     * Every instance starts at port 0 until waitP2PConnection assigns the real one.
     */
    fun create(streamId: String): P2PStreamingTransport = P2PStreamingTransport(streamId, 0)
  }
}
