/*
 * Maps any key string to the shared ScreenModelStore object and ignores the key.
 */
package io.evsavan.zalravio.presentation.mobile.locations.camera.view

import cafe.adriel.voyager.core.model.ScreenModelStore

object DefaultCameraListScreenContentGetScreenModel : Function1<String, ScreenModelStore> {
  public override fun invoke(it: String): ScreenModelStore {
    return ScreenModelStore
  }
}
