// Stand-in for navigation-ui (androidx.navigation:navigation-ui 2.7): ties a Toolbar to a NavController.
package androidx.navigation.ui

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController

public object NavigationUI {
    /** Navigates Up (or calls the fallback when the stack can't go up). */
    @JvmStatic
    public fun navigateUp(navController: NavController, configuration: AppBarConfiguration): Boolean {
        val current = navController.currentDestination
        // At a top-level destination this goes straight to the fallback; navigation-ui still tries
        // navController.navigateUp() there unless an openable layout is set.
        if (current != null && current.id in configuration.topLevelDestinations) {
            return configuration.fallbackOnNavigateUpListener?.onNavigateUp() ?: false
        }
        return navController.navigateUp() || (configuration.fallbackOnNavigateUpListener?.onNavigateUp() ?: false)
    }

    /** Shows the destination's label as title and an Up arrow outside top-level destinations. */
    @JvmStatic
    public fun setupWithNavController(toolbar: Toolbar, navController: NavController, configuration: AppBarConfiguration) {
        navController.addOnDestinationChangedListener { _, destination, _ ->
            destination.label?.let { toolbar.title = it }
            toolbar.navigationIcon = if (destination.id in configuration.topLevelDestinations) {
                null
            } else {
                DrawerArrowDrawable(toolbar.context).apply { progress = 1f }
            }
        }
        toolbar.setNavigationOnClickListener { navigateUp(navController, configuration) }
    }
}
