/*
 * Starts, binds to and hands out a same-process service instance, turning the callback-based
 * bindService into a suspending call with a timeout. bindAndGetInstance returns a cached holder,
 * or starts a bind whose CompletableDeferred is completed by onServiceConnected. Callers arriving
 * while that bind is pending share the same deferred. The service's onBind must return a
 * ServiceBinder so the instance can be read from it. unbind cancels any pending bind, unbinds the
 * registered connection and clears the cache, so the next call binds afresh.
 */
package io.evsavan.videos.presentation.features.cameraphone.service

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.core.content.ContextCompat
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import timber.log.Timber

class AsyncServiceBinder<T : Service>(
    private val context: Context,
    private val bindingTimeout: Long,
    private val serviceCls: Class<out Service>,
) {

    /**
     * Pending bind shared by callers that wait on it at the same time.
     */
    private var serviceBindingDeferred: Deferred<AsyncServiceHolder>? = null

    /**
     * Cached result of the first onServiceConnected; null before it and after unbind.
     */
    @Volatile
    private var serviceHolder: AsyncServiceHolder? = null

    /**
     * The connection registered by the last successful bindService call, connected or not.
     */
    @Volatile
    private var serviceConnection: ServiceConnection? = null

    companion object {
        /**
         * Milliseconds, passed to withTimeout.
         */
        const val DEFAULT_BINDING_TIMEOUT = 5_000L

        /**
         * The reified type sets both T and the class to bind, so the two cannot differ, which the
         * constructor alone does not enforce.
         */
        inline fun <reified T : Service> create(
            context: Context,
            timeout: Long = DEFAULT_BINDING_TIMEOUT
        ): AsyncServiceBinder<T> = AsyncServiceBinder(
            context = context,
            bindingTimeout = timeout,
            serviceCls = T::class.java
        )
    }


    fun start() {
        context.startService(getServiceIntent())
    }

    /**
     * Calls startForegroundService on API 26 and later, so the service must then enter the
     * foreground itself.
     */
    fun startForeground() {
        ContextCompat.startForegroundService(context, getServiceIntent())
    }

    /**
     * Blocks the calling thread for up to bindingTimeout unless a holder is cached.
     * onServiceConnected arrives on the main thread, so when this is called on the main thread and
     * no holder is cached, the call can only time out.
     */
    fun bindAndGetInstanceBlocking(): T {
        return runBlocking { bindAndGetInstance() }
    }

    /**
     * False before the first connection and after unbind; otherwise asks the cached binder whether
     * it is alive.
     */
    fun isBounded() = serviceHolder?.binder?.pingBinder() ?: false

    /**
     * Throws TimeoutException after bindingTimeout ms, IllegalStateException if bindService
     * refuses, and IllegalArgumentException if the binder is not a ServiceBinder.
     */
    suspend fun bindAndGetInstance(): T {
        Timber.d("Requesting bind (${serviceCls.simpleName}) instance")
        val holder: AsyncServiceHolder = getOrBindServiceHolder()
        val service: T = extractServiceFromHolder(holder)
        Timber.d("Return bind (${serviceCls.simpleName}) instance")
        return service
    }

    /**
     * Never binds: it returns null until a connection has been cached.
     */
    fun getInstance(): T? {
        Timber.d("Requesting (${serviceCls.simpleName}) instance")
        val holder: AsyncServiceHolder = serviceHolder ?: return null
        val service: T = extractServiceFromHolder(holder)
        Timber.d("Return (${serviceCls.simpleName}) instance")
        return service
    }

    fun unbind() {
        Timber.d("Requesting (${serviceCls.simpleName}) unbind")
        // Cancelling makes pending waiters fail with CancellationException. The next step prefers
        // the connected holder's connection and otherwise uses the one registered by bindService,
        // so a bind still waiting for onServiceConnected is also unbound.
        serviceBindingDeferred?.cancel()
        (serviceHolder?.connection ?: serviceConnection)?.let { connection ->
            context.unbindService(connection)
            Timber.d("Successfully unbind (${serviceCls.simpleName})")
        }
        // Clearing both makes the next bindAndGetInstance call bindService again.
        serviceConnection = null
        serviceHolder = null
    }

    /**
     * A caller arriving while a bind is pending reuses its deferred instead of calling bindService
     * again.
     */
    private fun bindAsync(): Deferred<AsyncServiceHolder> {
        serviceBindingDeferred?.let {
            Timber.d("Binding (${serviceCls.simpleName}) already in progress. Skipping")
            return it
        } ?: run {
            val deferred = bindInternalAsync()
            // Clears the shared slot once the bind connects or is cancelled by unbind.
            deferred.invokeOnCompletion { serviceBindingDeferred = null }
            serviceBindingDeferred = deferred
            return deferred
        }
    }

    /**
     * The timeout only limits this caller's wait: the shared deferred is not cancelled, so a later
     * connection still fills serviceHolder for the next call.
     */
    private suspend fun getOrBindServiceHolder(): AsyncServiceHolder {
        serviceHolder?.let { return it } ?: run {
            try {
                return withTimeout(bindingTimeout) {
                    bindAsync().await()
                }
            } catch (e: TimeoutCancellationException) {
                Timber.e(e)
                // Rethrown as a plain exception so callers do not see it as coroutine
                // cancellation.
                throw TimeoutException("Service connection timeout")
            }
        }
    }

    /**
     * Flags 0 omit auto-create, so bindService does not create the service: the connection arrives
     * only once the service is running, for example after start.
     */
    private fun bindInternalAsync(): Deferred<AsyncServiceHolder> {
        val serviceBindingCompletable = CompletableDeferred<AsyncServiceHolder>()
        val connection = object : ServiceConnection {

            override fun onServiceConnected(name: ComponentName, binder: IBinder) {
                val localServiceHolder = AsyncServiceHolder(name = name, binder = binder, connection = this)
                serviceHolder = localServiceHolder
                // complete ignores later calls, so a reconnection updates serviceHolder but not
                // the deferred that has already finished.
                serviceBindingCompletable.complete(localServiceHolder)
            }

            // A disconnection leaves serviceHolder and serviceConnection set, so getInstance keeps
            // returning the old instance until unbind.
            override fun onServiceDisconnected(componentName: ComponentName) {}
        }
        val bindingStarted = context.bindService(
            getServiceIntent(),
            connection, 0
        )
        // Only an accepted connection is kept for unbind; a refused bind fails the deferred at
        // once.
        if (bindingStarted) {
            serviceConnection = connection
        } else {
            serviceBindingCompletable.completeExceptionally(
                IllegalStateException("Can't connect to streaming service")
            )
        }

        return serviceBindingCompletable
    }

    /**
     * The cast to T is unchecked beyond Service, so a service of the wrong subclass fails with
     * ClassCastException where the caller uses it.
     */
    private fun extractServiceFromHolder(holder: AsyncServiceHolder): T {
        val binder: IBinder = holder.binder
        val localStreamingServerBinder: ServiceBinder<*> = if (binder is ServiceBinder<*>) {
            binder
        } else {
            throw IllegalArgumentException("IBinder not inherited from ServiceBinder")
        }
        @Suppress("UNCHECKED_CAST") val streamingServer: T =
            localStreamingServerBinder.service as T
        return streamingServer
    }

    /**
     * Explicit intent naming serviceCls, used alike for start, foreground start and bind.
     */
    private fun getServiceIntent(): Intent {
        return Intent(context, serviceCls)
    }
}
