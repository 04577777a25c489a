/*
 * Ignores its string argument and always returns the ScreenModelStore object.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.view

import cafe.adriel.voyager.core.model.ScreenModelStore

private val ContentScreenModelStore: (String) -> ScreenModelStore = { ScreenModelStore }
