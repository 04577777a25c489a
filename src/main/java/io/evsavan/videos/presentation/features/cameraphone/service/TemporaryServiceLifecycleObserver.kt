/*
 * Logs each lifecycle callback of its owner under the CameraStreamingService tag, together with
 * the owner's lifecycle state at that moment, for tracing the service's lifecycle.
 */
package io.evsavan.videos.presentation.features.cameraphone.service

import android.util.Log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class TemporaryServiceLifecycleObserver : DefaultLifecycleObserver {

    /**
     * Each method only logs; none changes the state or keeps a reference to the owner.
     */
    override fun onCreate(owner: LifecycleOwner) {
        Log.d("CameraStreamingService", "onCreate state ${owner.lifecycle.currentState}")
    }

    override fun onResume(owner: LifecycleOwner) {
        Log.d("CameraStreamingService", "onResume state ${owner.lifecycle.currentState}")
    }

    /**
     * A LifecycleRegistry updates its state before notifying observers, so this logs STARTED
     * rather than RESUMED.
     */
    override fun onPause(owner: LifecycleOwner) {
        Log.d("CameraStreamingService", "onPause state ${owner.lifecycle.currentState}")
    }

    override fun onStart(owner: LifecycleOwner) {
        Log.d("CameraStreamingService", "onStart state ${owner.lifecycle.currentState}")
    }

    /**
     * For the same reason this logs CREATED, and onDestroy logs DESTROYED.
     */
    override fun onStop(owner: LifecycleOwner) {
        Log.d("CameraStreamingService", "onStop state ${owner.lifecycle.currentState}")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Log.d("CameraStreamingService", "onDestroy state ${owner.lifecycle.currentState}")
    }
}
