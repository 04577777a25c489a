/*
 * Turns a key function of index and camera into an index-only key lookup over the captured list.
 */
package io.evsavan.zalravio.presentation.mobile.locations.camera.view

import io.evsavan.zalravio.dashboard.presentation.models.CameraUi

class DefaultCameraListScreenItemKey(
  key: Function2<Int, CameraUi, Any>,
  items: List<CameraUi>
) : Function1<Int, Any> {
  private val key: Function2<Int, CameraUi, Any>

  private val items: List<CameraUi>

  init {
    this.key = key
    this.items = items
  }

  /**
   * Throws IndexOutOfBoundsException when index falls outside items.
   */
  public override fun invoke(index: Int): Any = key.invoke(index, items.get(index))
}
