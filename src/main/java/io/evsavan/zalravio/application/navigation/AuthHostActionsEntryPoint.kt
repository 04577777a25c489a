/*
 * Single accessor that supplies an AuthHostActions implementation to callers.
 */
package io.evsavan.zalravio.application.navigation

interface AuthHostActionsEntryPoint {
    fun authHostActions(): AuthHostActions
}
