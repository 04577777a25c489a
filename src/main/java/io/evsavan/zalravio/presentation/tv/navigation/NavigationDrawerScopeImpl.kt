/*
 * Implements NavigationDrawerScope with hasFocus fixed to the value passed at construction.
 */
package io.evsavan.zalravio.presentation.tv.navigation

import androidx.tv.material3.NavigationDrawerScope

class NavigationDrawerScopeImpl(
    override val hasFocus: Boolean,
) : NavigationDrawerScope
