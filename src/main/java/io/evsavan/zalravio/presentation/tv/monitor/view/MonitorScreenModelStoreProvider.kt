/*
 * Exposes the screen model store as a plain String-to-store function, so it can be handed wherever
 * that function type is expected.
 */
package io.evsavan.zalravio.presentation.tv.monitor.view

import cafe.adriel.voyager.core.model.ScreenModelStore

/**
 * Always returns the ScreenModelStore object, whatever key string is passed.
 */
public object MonitorScreenModelStoreProvider : Function1<String, ScreenModelStore> {
  public override fun invoke(key: String): ScreenModelStore = ScreenModelStore
}
