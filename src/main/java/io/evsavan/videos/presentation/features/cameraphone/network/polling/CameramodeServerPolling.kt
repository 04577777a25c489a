/*
 * Repeatedly fetches the server's registration info and reports it through two callbacks run on
 * the main thread. startPolling launches a loop in this object's own scope, which is CameraUtil's
 * dispatcher plus a private Job. Each pass reports the premium flag, or reports device removal on
 * an HTTP 404, and then waits. stopPolling cancels only the loop, while shutdown cancels the
 * parent Job.
 */
package io.evsavan.videos.presentation.features.cameraphone.network.polling

import android.content.Context
import io.evsavan.videos.presentation.features.cameraphone.CameraUtil
import io.evsavan.videos.presentation.features.cameraphone.network.ZalravioCameraApi
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Retrofit
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class CameramodeServerPolling @Inject constructor(
    val builder: Retrofit.Builder,
    val context: Context
) : CoroutineScope {
    private val job = Job()
    override val coroutineContext: CoroutineContext = CameraUtil.dispatcher() + job

    private var poolingJob: Job? = null
    private val api: ZalravioCameraApi = builder.build().create(ZalravioCameraApi::class.java)

    /**
     * The default no-op lambdas drop results until a caller assigns these; they are read on each
     * pass, so they can be reassigned while polling runs.
     */
    var onPremiumChanged: (Boolean) -> Unit = {}
    var onDeviceRemoved: () -> Unit = {}

    /**
     * The isActive check and the cancellable delay let cancelling the returned Job end the loop.
     * Other errors are only printed, and the loop carries on to its next pass after the usual
     * wait.
     */
    private fun startPoolingJob(poolingInterval: Long) = launch {
        while (isActive) {
            try {
                api.getRegistrationInfo().apply {
                    emitPremiumChanged(isPremium)
                }
            } catch (ex: HttpException) {
                // 404 means the device registration no longer exists on the server
                if (ex.code() == 404) {
                    emitDeviceUnregistered()
                } else {
                    ex.printStackTrace()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // The wait comes after each request, so the first check runs at once, and each cycle
            // lasts the request time plus the interval (15000 ms by default).
            delay(poolingInterval)
        }
    }

    fun shutdown() = job.cancel()

    fun startPolling(poolInterval: Long = 15000) {
        poolingJob = startPoolingJob(poolInterval)
    }

    fun stopPolling() {
        poolingJob?.cancel()
        poolingJob = null
    }

    private suspend fun emitPremiumChanged(isGranted: Boolean) {
        Timber.d("Sending ACTION_PREMIUM_STATUS_CHANGED intent with isGranted value: $isGranted")
        // Dispatchers.Main lets the callbacks touch UI state; the loop stays suspended until the
        // callback returns.
        withContext(Dispatchers.Main) {
            onPremiumChanged(isGranted)
        }
    }

    private suspend fun emitDeviceUnregistered() {
        Timber.d("Sending ACTION_DEVICE_REMOVED intent")
        withContext(Dispatchers.Main) {
            onDeviceRemoved()
        }
    }

}
