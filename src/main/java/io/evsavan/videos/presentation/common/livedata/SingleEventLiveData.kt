/*
 * Wraps each observer so that a value reaches it only while a pending flag is set, and clears the
 * flag on first delivery.
 */
package io.evsavan.videos.presentation.common.livedata

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData that hands each value set to it to one observer once: a value is not delivered again
 * on re-subscription (e.g. after a configuration change).
 */
class SingleEventLiveData<T> : MutableLiveData<T>() {

    /**
     * Shared by all observers: with several attached, only the first to win compareAndSet gets
     * each value.
     */
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        // Set before super.setValue, which dispatches at once, so the wrappers see it as true.
        pending.set(true)
        super.setValue(value)
    }

    /** Fires the event without a value. */
    @MainThread
    fun call() {
        value = null
    }
}
