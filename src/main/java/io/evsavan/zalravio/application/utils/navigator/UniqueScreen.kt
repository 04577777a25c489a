/*
 * Base Voyager screen that gives each instance a unique key and derives its hash code and equality
 * from that key.
 */
package io.evsavan.zalravio.application.utils.navigator

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.uniqueScreenKey

abstract class UniqueScreen : Screen {
    override val key = uniqueScreenKey

    override fun equals(other: Any?): Boolean = (other?.hashCode() ?: 0) == hashCode()

    override fun hashCode(): Int = key.hashCode()
}
