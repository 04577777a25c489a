/*
 * Result of one service connection: the component, its binder, and the connection that unbind
 * passes back.
 */
package io.evsavan.videos.presentation.features.cameraphone.service

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

class AsyncServiceHolder(
    val name: ComponentName,
    val binder: IBinder,
    val connection: ServiceConnection,
)
