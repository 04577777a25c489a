/*
 * Binder that hands a bound client the service instance it was constructed with.
 */
package io.evsavan.videos.presentation.features.cameraphone.service

import android.app.Service
import android.os.Binder

class ServiceBinder<T : Service>(val service: T) : Binder()
