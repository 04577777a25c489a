/*
 * While the drawer is open, a back press pops the drawer's stack; when pop returns false and
 * hideOnBackPress is true, it closes the drawer instead.
 */
package io.evsavan.zalravio.presentation.tv.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.tv.material3.DrawerState
import androidx.tv.material3.DrawerValue

@Composable
fun DrawerNavigatorBackHandler(
    navigator: DrawerNavigator,
    drawerState: DrawerState,
    hideOnBackPress: Boolean
) {
    BackHandler(drawerState.currentValue == DrawerValue.Open) {
        if (navigator.pop().not() && hideOnBackPress) {
            navigator.close()
        }
    }
}
