/*
 * Camera list layouts, each paired with a string value.
 */
package io.evsavan.videos.presentation.features.dashboard.fragments

enum class DashboardMode(val value: String) {
    LIST("list_view"),
    GRID("grid_view")
}
