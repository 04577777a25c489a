package io.evsavan.zalravio.application.utils.file

import android.app.NotificationChannel

object FileManagerExternalSyntheticApiModelOutline0 {
  @JvmStatic
  fun m(id: String, name: CharSequence, importance: Int): NotificationChannel =
    NotificationChannel(id, name, importance)

  @JvmStatic
  fun m() {}
}
