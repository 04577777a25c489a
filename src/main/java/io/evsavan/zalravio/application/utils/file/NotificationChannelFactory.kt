/*
 * Wraps the NotificationChannel constructor, which needs API 26 or later, in static calls for
 * Java.
 */
package io.evsavan.zalravio.application.utils.file

import android.app.NotificationChannel

object NotificationChannelFactory {
  @JvmStatic
  fun create(id: String, name: CharSequence, importance: Int): NotificationChannel =
    NotificationChannel(id, name, importance)

  @JvmStatic
  fun noOp() {}
}
