/*
 * Contract for reporting a caught throwable to crash reporting.
 */
package io.evsavan.zalravio.application.domain.publisher

interface CrashlyticsPublisher {
  fun recordException(throwable: Throwable)
}
