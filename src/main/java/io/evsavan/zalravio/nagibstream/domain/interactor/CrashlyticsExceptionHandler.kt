/*
 * Coroutine exception handler that reports each exception it receives to Firebase Crashlytics as a
 * non-fatal record.
 */
package io.evsavan.zalravio.nagibstream.domain.interactor

import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The parameter type has a single value, the CoroutineExceptionHandler companion key, so
 * coroutines find this element as their handler.
 */
class CrashlyticsExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key = key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
