/*
 * Ignores its string argument and returns the ScreenModelStore object for any key.
 */
package io.evsavan.zalravio.presentation.mobile.locations.room.view

import cafe.adriel.voyager.core.model.ScreenModelStore

private val ListItemScreenModelStore: (String) -> ScreenModelStore = { ScreenModelStore }
