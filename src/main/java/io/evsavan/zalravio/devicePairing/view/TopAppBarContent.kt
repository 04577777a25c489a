/*
 * Top bar for the screen: back pops the current screen off the navigator, and the action slot
 * hands the menu items, the navigator, the context and the shared showSelectedItemsMenu state to
 * TopAppBarMenu.
 */
package io.evsavan.zalravio.devicePairing.view

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.MenuItem
import kotlinx.collections.immutable.PersistentList

@Composable
private fun TopAppBarContent(
	navigator: Navigator,
	menuButtons: PersistentList<MenuItem>,
	showSelectedItemsMenu: MutableState<Boolean>,
	context: Context
) {
	FTopAppBar(
		onBackClick = navigator::pop,
		actions = {
			TopAppBarMenu(
				menuButtons = menuButtons,
				showSelectedItemsMenu = showSelectedItemsMenu,
				navigator = navigator,
				context = context
			)
		}
	)
}
