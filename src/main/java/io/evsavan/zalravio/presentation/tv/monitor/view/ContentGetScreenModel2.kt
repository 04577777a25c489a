package io.evsavan.zalravio.presentation.tv.monitor.view

import cafe.adriel.voyager.core.model.ScreenModelStore

/**
 * Ignores the key string and always returns the ScreenModelStore object.
 */
public object ContentGetScreenModel2 : Function1<String, ScreenModelStore> {
  public override fun invoke(`it`: String): ScreenModelStore = ScreenModelStore
}
