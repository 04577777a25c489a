/*
 * Maps any string to the ScreenModelStore object and ignores its argument.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.view

import cafe.adriel.voyager.core.model.ScreenModelStore

internal object ScreenModelStoreLambda : Function1<String, ScreenModelStore> {
  override operator fun invoke(it: String): ScreenModelStore = ScreenModelStore
}
