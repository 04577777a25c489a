/*
 * Subclasses Throwable rather than Exception, so Exception handlers skip it.
 */
package io.evsavan.videos.domain.exceptions.notification

class NotificationNonHandledException : Throwable()
