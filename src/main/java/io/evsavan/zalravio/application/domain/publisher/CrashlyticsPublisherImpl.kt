/*
 * Forwards each recorded throwable to Firebase Crashlytics, looking up the shared instance on
 * every call rather than holding it in a field.
 */
package io.evsavan.zalravio.application.domain.publisher

import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject

class CrashlyticsPublisherImpl @Inject constructor(
) : CrashlyticsPublisher {
  override fun recordException(throwable: Throwable) {
    val crashlytics = FirebaseCrashlytics.getInstance()
    crashlytics.recordException(throwable)
  }
}
