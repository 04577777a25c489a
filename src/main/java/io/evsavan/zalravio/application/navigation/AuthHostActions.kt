/*
 * Lets a caller ask its host to open server selection.
 */
package io.evsavan.zalravio.application.navigation

interface AuthHostActions {
    fun openServersSelection()
}
