/*
 * Controls a native P2P session through an opaque long handle. The two secondary constructors
 * obtain that handle from sender, and every control method passes it back. The primary constructor
 * only builds an adapter. The adapter maps native integer codes for connection state and close
 * reason to enums, stores the latest state, logs, and relays each event to the caller's
 * P2PListener. Native failures during creation, open, wait and surface setting are raised as plain
 * Exceptions.
 */
package io.evsavan.videos.avprocessing

import android.graphics.SurfaceTexture
import android.util.Log
import android.view.Surface

class NagibP2P {
    enum class ConnectionState {
        Closed,
        Opening,
        Opened,
    }
    enum class ConnectionCloseReason {
        LocalPeer,
        RemotePeer,
        Timeout,
    }
    interface P2PListener {
        fun onConnectionStateChanged(state: ConnectionState, closeReason: ConnectionCloseReason?)
        fun onPlaybackVideoSizeChanged(width: Int, height: Int)
        fun onIceCandidatesGathered(
            localHost: String,
            localPort: Int,
            stunHost: String,
            stunPort: Int,
            turnHost: String,
            turnPort: Int
        )
    }

    private val logTag = "NagibP2P"

    /**
     * Zero means no native object. It stays zero when only the primary constructor is used.
     */
    private var p2pPointer: Long = 0
    private val sender: NagibNativeProcessing
    var connectionState: ConnectionState = ConnectionState.Closed
        private set
    /**
     * Kept as a field so the secondary constructors can pass the same adapter to createP2P after
     * the primary constructor has built it.
     */
    private val listener: NagibNativeProcessing.P2PListener

    /**
     * Runs before the body of either secondary constructor, so listener and sender are set by the
     * time createP2P is called.
     */
    constructor(p2pListener: P2PListener, sender: NagibNativeProcessing) {
        listener = object : NagibNativeProcessing.P2PListener {
            override fun onConnectionStateChanged(stateInt: Int, closeReasonInt: Int) {
                // The else branch returns before the assignment, so an unsupported code leaves
                // connectionState unchanged and calls no app listener.
                connectionState = when (stateInt) {
                    0 -> ConnectionState.Closed
                    1 -> ConnectionState.Opening
                    2 -> ConnectionState.Opened
                    else -> {
                        Log.e(logTag, "Unsupported P2P connection state $stateInt")
                        return
                    }
                }
                // A close reason is only reported for the Closed state
                val closeReason = if (connectionState == ConnectionState.Closed) {
                    // These codes do not follow the enum order: 0 maps to Timeout, which is the
                    // last enum entry, and 1 maps to LocalPeer. If the close code is unsupported,
                    // connectionState has already been set to Closed, but the app listener is not
                    // called.
                    when (closeReasonInt) {
                        0 -> ConnectionCloseReason.Timeout
                        1 -> ConnectionCloseReason.LocalPeer
                        2 -> ConnectionCloseReason.RemotePeer
                        else -> {
                            Log.e(logTag, "Unsupported P2P connection close reason $closeReasonInt")
                            return
                        }
                    }
                } else {
                    null
                }
                Log.i(logTag, "P2P new state=$connectionState closeReason=$closeReason")
                p2pListener.onConnectionStateChanged(connectionState, closeReason)
            }

            override fun onPlaybackVideoSizeChanged(width: Int, height: Int) {
                Log.i(logTag, "P2P new video playback size=$width x $height")
                p2pListener.onPlaybackVideoSizeChanged(width, height)
            }

            override fun onIceCandidatesGathered(
                localHost: String,
                localPort: Int,
                stunHost: String,
                stunPort: Int,
                turnHost: String,
                turnPort: Int
            ) {
                Log.i(logTag, "Ice candidates gathered: local $localHost:$localPort, stun $stunHost:$stunPort, turn $turnHost:$turnPort")
                p2pListener.onIceCandidatesGathered(
                    localHost,
                    localPort,
                    stunHost,
                    stunPort,
                    turnHost,
                    turnPort,
                )
            }
        }

        this.sender = sender
    }

    constructor(stunHost: String,
                stunPort: Int,
                turnHost: String,
                turnPort: Int,
                turnUser: String,
                turnPassword: String,
                peerHost: String,
                peerPort: Int,
                p2pListener: P2PListener,
                sender: NagibNativeProcessing) : this(p2pListener, sender) {
        // The handle is obtained with the server, credential and peer settings. A zero handle
        // makes the constructor throw, so no instance is returned.
        p2pPointer = sender.createP2P(
            stunHost,
            stunPort,
            turnHost,
            turnPort,
            turnUser,
            turnPassword,
            peerHost,
            peerPort,
            listener,
        )
        if (p2pPointer == 0L) {
            throw Exception("Couldn't create p2p: native error")
        }
    }

    constructor(p2pListener: P2PListener, sender: NagibNativeProcessing, stub: Any) : this(p2pListener, sender) {
        // Creates the native object with only the listener, then applies the same zero check as
        // the other native-creating constructor.
        p2pPointer = sender.createP2P(listener)
        if (p2pPointer == 0L) {
            throw Exception("Couldn't create p2p: native error")
        }
    }

    /**
     * These toggles pass the flag and handle straight to native code. Unlike open, wait and the
     * surface setter, they never throw.
     */
    fun setPlaybackAudioEnabled(enabled: Boolean) {
        sender.p2pSetPlaybackAudioEnabled(enabled, p2pPointer)
    }

    fun setSetSendAudioEnabled(enabled: Boolean) {
        sender.p2pSetSendAudioEnabled(enabled, p2pPointer)
    }

    fun setSetSendVideoEnabled(enabled: Boolean) {
        sender.p2pSetSendVideoEnabled(enabled, p2pPointer)
    }

    @Throws(Exception::class)
    fun setPlaybackSurfaceTexture(surfaceTexture: SurfaceTexture?) {
        // A new Surface wraps the texture on each call; null is passed through as is.
        val surface = if (surfaceTexture != null) Surface(surfaceTexture) else null
        if (!sender.p2pSetPlaybackSurface(surface, p2pPointer)) {
            throw Exception("Couldn't p2pSetPlaybackSurface: native error")
        }
        // Updated only after native success, so after a failure playbackSurfaceTexture still
        // returns the previous texture.
        mSurface = surfaceTexture
    }
    private var mSurface: SurfaceTexture? = null
    val playbackSurfaceTexture: SurfaceTexture?
        get() = mSurface

    @Throws(Exception::class)
    fun open(connectionId: String, host: String, port: Int, timeoutSec: Int) {
        // A false return from the native call becomes an Exception. State changes are reported
        // separately through the listener callbacks.
        if (!sender.openP2P(
                        connectionId,
                        host,
                        port,
                        timeoutSec,
                        p2pPointer
                )) {
            throw Exception("Couldn't open p2p: native error")
        }
    }

    fun wait(connectionId: String, host: String, port: Int, timeoutSec: Int) {
        // Same contract as open but through waitP2P. It throws the same way, even without the
        // @Throws annotation.
        if (!sender.waitP2P(
                        connectionId,
                        host,
                        port,
                        timeoutSec,
                        p2pPointer
                )) {
            throw Exception("Couldn't wait p2p: native error")
        }
    }

    fun close() {
        sender.closeP2P(p2pPointer)
    }

    fun release() {
        // Deletes the native object behind p2pPointer, whereas close only calls closeP2P with the
        // same handle.
        sender.deleteP2P(p2pPointer)
    }
}
