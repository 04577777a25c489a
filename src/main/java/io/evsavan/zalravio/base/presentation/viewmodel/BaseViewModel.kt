/*
 * Supplies view models with two coroutine exception handler factories: one logs and, for an
 * unresolved host, emits on a shared flow observers collect; the other also reports to
 * Crashlytics.
 */
package io.evsavan.zalravio.base.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.common.log.logE
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {

    /**
     * Default settings keep no replay or buffer, so a signal emitted while nothing collects is
     * dropped.
     */
    private val connectionExceptionMutableFlow = MutableSharedFlow<Unit>()

    val connectionExceptionFlow: SharedFlow<Unit>
        get() = connectionExceptionMutableFlow.asSharedFlow()

    // Logs the failure and signals a lost connection when the host cannot be resolved.
    protected fun showConnectionExceptionHandler(tag: String): CoroutineExceptionHandler {
        return CoroutineExceptionHandler { _, throwable ->
            logE(tag, throwable.localizedMessage, throwable)
            if (throwable is UnknownHostException) {
                // The handler lambda cannot suspend, so emitting goes through a new viewModelScope
                // coroutine.
                viewModelScope.launch { connectionExceptionMutableFlow.emit(Unit) }
            }
        }
    }

    protected fun onlyLoggingExceptionHandler(tag: String): CoroutineExceptionHandler {
        // Reports every exception it receives to Crashlytics and never touches the connection
        // flow.
        return CoroutineExceptionHandler { _, throwable ->
            FirebaseCrashlytics.getInstance().recordException(throwable)
            logE(tag, throwable.localizedMessage, throwable)
        }
    }
}
