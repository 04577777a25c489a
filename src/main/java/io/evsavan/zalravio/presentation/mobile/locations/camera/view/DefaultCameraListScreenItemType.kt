package io.evsavan.zalravio.presentation.mobile.locations.camera.view

import io.evsavan.zalravio.dashboard.presentation.models.CameraUi

class DefaultCameraListScreenItemType(
  items: List<CameraUi>
) : Function1<Int, Any?> {
  private val items: List<CameraUi>

  init {
    this.items = items
  }

  // All items share the same (null) content type; the lookup only checks the index.
  public override fun invoke(index: Int): Any? {
    // Called only for its bounds check; an out-of-range index throws instead of returning null.
    items.get(index)
    return null
  }
}
