/*
 * Maps every key string to Voyager's single shared ScreenModelStore object, ignoring the key
 * itself.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.view

import cafe.adriel.voyager.core.model.ScreenModelStore

internal object DefaultCameraListScreenContentScreenModelStore : (String) -> ScreenModelStore {
  override fun invoke(key: String): ScreenModelStore {
    return ScreenModelStore
  }
}
