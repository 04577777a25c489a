package io.evsavan.zalravio.presentation.mobile.main.view

/**
 * Duration in milliseconds of the navigation bar slide animation.
 */
private const val NAV_BAR_SLIDE_DURATION_MS = 300
