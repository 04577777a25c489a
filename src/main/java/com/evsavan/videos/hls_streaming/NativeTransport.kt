/*
 * Bridges Kotlin to the native sender library, which sends frames and archive segments, and turns
 * events posted from native code into Callback calls on a chosen looper. Each public nativeX
 * method forwards to a private external function. Native events enter through postEventFromNative
 * and become Messages on an EventHandler. handleCallbackEvent then dispatches them to mCallback,
 * which only the EVENT_SET_CALLBACK message writes. setCallback picks the handler, queues the
 * callback change and passes the callback to native code; a private HandlerThread started in init
 * hosts the default handler.
 */
package com.evsavan.videos.hls_streaming

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.Log
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class NativeTransport {
    companion object {
        private val TAG: String = "NativeTransport"

        /**
         * Loads the library once, when the class is first used and before any instance exists, so
         * every external function below can resolve.
         */
        init {
            System.loadLibrary("nagib-sender")
            native_init()
        }

        @JvmStatic
        private external fun native_init()
    }

    /**
     * Receives transport events on the looper of the handler given to setCallback, or on the
     * internal event thread when that handler was null.
     */
    abstract class Callback{
        abstract fun onConnectionState(state: TransportConnectionState)
        abstract fun onSegmentDropped(segmentInfo: DroppedSegmentInfo)
        abstract fun onSegmentSent(segmentInfo: SendedSegmentInfo)
        abstract fun onViewersCountChanged(viewersCount: Int)
        abstract fun onDisconnected()
        abstract fun onICECandidatesGathered(candidatesCount: Int)
    }

    /**
     * No-op implementations, so a subclass overrides only the events it needs.
     */
    open class DefaultCallback : Callback() {
        override fun onConnectionState(state: TransportConnectionState) {}
        override fun onSegmentDropped(segmentInfo: DroppedSegmentInfo) {}
        override fun onSegmentSent(segmentInfo: SendedSegmentInfo) {}
        override fun onViewersCountChanged(viewersCount: Int) {}
        override fun onDisconnected() {}
        override fun onICECandidatesGathered(candidatesCount: Int) {}
    }

    /**
     * This and each public nativeX method below pass their arguments and result unchanged to the
     * matching private external function.
     */
    private external fun native_setup(videoContext: VideoContext, audioContext: AudioContext, isCloudStream: Boolean)
    fun nativeSetup(videoContext: VideoContext, audioContext: AudioContext, isCloudStream: Boolean) = native_setup(videoContext, audioContext, isCloudStream)

    private external fun native_senderDestroy() : Boolean
    fun nativeDestroy() : Boolean = native_senderDestroy()

    private external fun native_senderConnect(streamId: String, host: String, port: Int) : Boolean
    fun nativeConnect(streamId: String, host: String, port: Int) : Boolean = native_senderConnect(streamId, host, port)

    private external fun native_senderDisconnect() : Boolean
    fun nativeDisconnect() : Boolean = native_senderDisconnect()

    private external fun native_senderSendFrame(frameBuffer : ByteArray, pts : Long, flags : Int) : Boolean
    fun nativeSendFrame(frameBuffer : ByteArray, pts : Long, flags : Int) : Boolean = native_senderSendFrame(frameBuffer, pts, flags)

    private external fun native_senderSendArchiveSegment(frameBuffer : ByteArray) : Boolean
    @Deprecated("Switched to sendArchiveSegmentFile(")
    fun nativeSendArchiveSegment(frameBuffer : ByteArray) : Boolean = native_senderSendArchiveSegment(frameBuffer)

    private external fun native_senderSendArchiveSegmentFile(path : String) : Boolean
    fun nativeSendArchiveSegmentFile(path : String) : Boolean = native_senderSendArchiveSegmentFile(path)

    private external fun native_canSendOfflineSegment() : Boolean
    fun nativeCanSendOfflineSegment() : Boolean = native_canSendOfflineSegment()

    private external fun native_senderWaitP2PConnection(streamId: String) : Int
    fun nativeWaitP2PConnection(streamId: String) : Int = native_senderWaitP2PConnection(streamId)

    private external fun native_senderWaitP2PConnectionOnPort(streamId: String, port : Int) : Int
    fun nativeWaitP2PConnectionOnPort(streamId: String, port : Int) : Int = native_senderWaitP2PConnectionOnPort(streamId, port)

    private external fun native_senderIsConnected() : Boolean
    fun nativeIsConnected() : Boolean = native_senderIsConnected()

    private external fun native_senderGetViewersCount() : Int
    fun nativeGetViewersCount() : Int = native_senderGetViewersCount()

    private external fun native_senderSetNeedCompressWithoutMotion(isEnabled : Boolean) : Boolean
    fun nativeSetNeedCompressWithoutMotion(isEnabled : Boolean) : Boolean = native_senderSetNeedCompressWithoutMotion(isEnabled)

    private external fun native_senderGetNeedCompressWithoutMotion() : Boolean
    fun nativeGetNeedCompressWithoutMotion() : Boolean = native_senderGetNeedCompressWithoutMotion()

    private external fun native_senderCreateICESocket(config: ICESocketConfiguration) : Boolean
    fun nativeCreateICESocket(config: ICESocketConfiguration) : Boolean = native_senderCreateICESocket(config)

    private external fun native_senderGetICECandidateAt(index: Int, iceCandidate: ICECandidate) : Boolean
    /**
     * Creates an empty ICECandidate for native code to fill in place; the native Boolean result is
     * not passed on, so the object comes back as constructed if nothing was written into it.
     */
    fun nativeGetICECandidateAt(index: Int): ICECandidate {
        val candidate = ICECandidate()
        native_senderGetICECandidateAt(index, candidate)
        return candidate
    }

    private external fun native_senderSetPermissionForPeer(host: String, port: Int) : Boolean
    fun nativeSetPermissionForPeer(host: String, port: Int) : Boolean = native_senderSetPermissionForPeer(host, port)

    /**
     * Returns while still holding nativeContextLock; each call must be paired with
     * setAndUnlockContext on the same thread, because a ReentrantLock can only be released by its
     * owner.
     */
    private fun lockAndGetContext() : Long {
        nativeContextLock.lock()
        return this.nativeContext
    }

    /**
     * Stores the handle, then releases the lock taken by lockAndGetContext; calling this without
     * holding that lock throws IllegalMonitorStateException.
     */
    private fun setAndUnlockContext(context: Long) {
        this.nativeContext = context
        nativeContextLock.unlock()
    }

//region Callback
    private var mCallback : Callback? = null
    /**
     * Opaque native handle, 0 until something is stored through setAndUnlockContext.
     */
    private var nativeContext : Long = 0

    /**
     * Message.what codes that postEventFromNative and handleMessage compare against:
     * EVENT_CALLBACK carries an event, EVENT_SET_CALLBACK replaces mCallback.
     */
    private val EVENT_CALLBACK                      = 1
    private val EVENT_SET_CALLBACK                  = 2
    /**
     * Message.arg1 codes choosing the Callback method; for example, arg1 4 with arg2 3 becomes
     * onViewersCountChanged(3).
     */
    private val CB_CONNECTION_STATE                 = 1
    private val CB_SEGMENT_DROPPED                  = 2
    private val CB_SEGMENT_SENDED                   = 3
    private val CB_VIEWERS_CHANGED                  = 4
    private val CB_DISCONNECTED                     = 5
    private val CB_ICE_CANDIDATES_GATHERED          = 6

    private var eventHandlerThread : HandlerThread? = null
    private var eventHandler: EventHandler? = null
    private var callbackHandler: EventHandler? = null

    /**
     * Runs after the companion init, so the library is already loaded. callbackHandler starts as
     * the same handler as eventHandler, on a dedicated thread, so native events have a queue
     * before setCallback is ever called.
     */
    init {
        native_init()
        this.eventHandlerThread = HandlerThread("NativeTransport event thread")
        this.eventHandlerThread!!.start()
        val looper = this.eventHandlerThread!!.looper
        this.eventHandler = EventHandler(looper)
        this.callbackHandler = eventHandler
    }

    /**
     * Kotlin initializes these in declaration order, after the init block above, so init must not
     * use them.
     */
    private val nativeContextLock: Lock = ReentrantLock()
    private val listenerLock: Lock = ReentrantLock()

    /**
     * Delivers the callback and callback events
     * on the looper this handler was created with.
     */
    inner class EventHandler(looper: Looper) : Handler(looper) {
        // mCallback is written here, on this handler's thread, so a callback change is queued
        // behind events already posted. A payload that is not a Callback, including null, clears
        // mCallback.
        override fun handleMessage(msg: Message) {
            if (msg.what == EVENT_CALLBACK) {
                this.handleCallbackEvent(msg)
            } else if (msg.what == EVENT_SET_CALLBACK) {
                Log.e(TAG, "Attached callback to ${this.javaClass.simpleName} with clb ${msg.obj}")
                mCallback = msg.obj as? NativeTransport.Callback
            }
        }

        // Reads mCallback once and drops the event when none is set; a payload of the wrong type
        // also drops the event, and an unknown arg1 does nothing.
        private fun handleCallbackEvent(msg: Message) {
            val callback = mCallback
            if (callback != null) {
                if (msg.arg1 == CB_CONNECTION_STATE) {
                    Log.d(TAG, "callback.onConnectionState()")
                    val state = msg.obj as? TransportConnectionState ?: return
                    callback.onConnectionState(state)
                } else if (msg.arg1 == CB_SEGMENT_DROPPED) {
                    Log.d(TAG, "callback.onSegmentDropped()")
                    val segmentInfo = msg.obj as? DroppedSegmentInfo ?: return
                    callback.onSegmentDropped(segmentInfo)
                } else if (msg.arg1 == CB_SEGMENT_SENDED) {
                    Log.d(TAG, "callback.onSegmentSent()")
                    val segmentInfo = msg.obj as? SendedSegmentInfo ?: return
                    callback.onSegmentSent(segmentInfo)
                } else if (msg.arg1 == CB_VIEWERS_CHANGED) {
                    Log.d(TAG, "callback.onViewersCountChanged()")
                    callback.onViewersCountChanged(msg.arg2)
                } else if (msg.arg1 == CB_DISCONNECTED) {
                    Log.d(TAG, "callback.onDisconnected()")
                    callback.onDisconnected()
                } else if (msg.arg1 == CB_ICE_CANDIDATES_GATHERED) {
                    Log.d(TAG, "callback.onICECandidatesGathered()")
                    callback.onICECandidatesGathered(msg.arg2)
                }
            }
        }
    }

    /**
     * To set the mCallback that will be notified of Transport Callback.
     *
     * @see Callback
     */
    fun setCallback(callback: Callback?, handler: Handler?) {
        // Moving to another looper removes pending set and event messages from the old handler, so
        // events queued there reach neither the old nor the new callback.
        if (callback != null) {
            synchronized(listenerLock) {
                val callbackHandler = getEventHandlerOn(handler, this.callbackHandler)
                if (callbackHandler != this.callbackHandler) {
                    this.callbackHandler!!.removeMessages(EVENT_SET_CALLBACK)
                    this.callbackHandler!!.removeMessages(EVENT_CALLBACK)
                    this.callbackHandler = callbackHandler
                }
            }
        } else
        {
            // Only purges messages queued on the current handler; the null callback is queued
            // below, so mCallback becomes null on that thread.
            if (this.callbackHandler != null) {
                this.callbackHandler!!.removeMessages(EVENT_SET_CALLBACK)
                this.callbackHandler!!.removeMessages(EVENT_CALLBACK)
            }
        }

        // Hand the callback over to the handler thread and to native code
        if (this.callbackHandler != null) {
            // mCallback is set through the queue rather than directly, keeping its writes in order
            // with events already queued on the handler.
            val m = callbackHandler!!.obtainMessage(EVENT_SET_CALLBACK, 0, 0, callback)
            callbackHandler!!.sendMessage(m)

            native_setCallback(callback)
        }
    }

    private external fun native_setCallback(callback: Callback?)

    /**
     * With no handler, returns the internal eventHandler. It reuses lastHandler when the given
     * handler shares its looper, and otherwise wraps that looper in a new EventHandler.
     * lastHandler must be non-null whenever a handler is given.
     */
    private fun getEventHandlerOn(handler: Handler?, lastHandler: EventHandler?): EventHandler? {
        val returnedHandler: EventHandler
        if (handler == null) {
            returnedHandler = eventHandler!!
        } else {
            val looper = handler.looper
            returnedHandler =
                if ((lastHandler!!.looper == looper))
                    lastHandler
                else
                    EventHandler(looper)
        }
        return returnedHandler
    }

    /**
     * Called from native code to post an event to the matching handler.
     *
     * @param what      - event code
     * @param arg1      - first event argument
     * @param arg2      - second event argument
     * @param obj       - event payload
     */
    private fun postEventFromNative(what: Int, arg1: Int, arg2: Int, obj: Any?) {
        // Shares the listenerLock monitor with setCallback's handler switch, so a post and a
        // switch do not interleave.
        synchronized(listenerLock) {
            Log.d(TAG, "Incoming event from JNI to postEventFromNative what(${what}), arg1($arg1), arg2($arg2)")
            // EVENT_CALLBACK goes to callbackHandler, which may be on the caller's looper; every
            // other code goes to the internal eventHandler. A null target drops the event.
            val callbackHandler = (if (what == EVENT_CALLBACK) callbackHandler else eventHandler) ?: return

            val msg = callbackHandler.obtainMessage(what, arg1, arg2, obj)
            callbackHandler.sendMessage(msg)
        }
    }
//endregion

}
