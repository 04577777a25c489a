// Stand-in for navigation-ui (androidx.navigation:navigation-ui 2.7): which destinations are top level, and the Up fallback.
package androidx.navigation.ui

/**
 * Carries no openable layout, unlike navigation-ui, whose configuration also holds a drawer layout
 * for the Up button.
 */
public class AppBarConfiguration private constructor(
    public val topLevelDestinations: Set<Int>,
    public val fallbackOnNavigateUpListener: OnNavigateUpListener?,
) {
    public fun interface OnNavigateUpListener {
        public fun onNavigateUp(): Boolean
    }

    public class Builder(topLevelDestinationIds: Set<Int>) {
        private val topLevelDestinations = topLevelDestinationIds.toMutableSet()
        private var fallbackOnNavigateUpListener: OnNavigateUpListener? = null

        public constructor(vararg topLevelDestinationIds: Int) : this(topLevelDestinationIds.toSet())

        public fun setFallbackOnNavigateUpListener(listener: OnNavigateUpListener?): Builder = apply {
            fallbackOnNavigateUpListener = listener
        }

        public fun build(): AppBarConfiguration = AppBarConfiguration(topLevelDestinations, fallbackOnNavigateUpListener)
    }
}
