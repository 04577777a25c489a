package io.evsavan.zalravio.application.utils

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ThrottleClickListener(
    private val time: Long,
    private val scope: CoroutineScope,
    destinationFunction: () -> Unit
) : View.OnClickListener {

    /**
     * Uses the time argument as the throttle window.
     */
    val throttle = throttleFirst(time, scope, destinationFunction)

    // Runs destinationFunction at most once per skipMs; clicks during that window are dropped.
    fun throttleFirst(
        skipMs: Long = 300L,
        coroutineScope: CoroutineScope,
        destinationFunction: () -> Unit
    ): () -> Unit {
        var throttleJob: Job? = null
        return {
            // Launches when there was no earlier job or it has finished; a running job means the
            // click is dropped.
            if (throttleJob?.isCompleted != false) {
                throttleJob = coroutineScope.launch {
                    // Job stays active through the delay, so the window is skipMs after this call
                    // starts.
                    destinationFunction()
                    delay(skipMs)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        throttle()
    }
}
