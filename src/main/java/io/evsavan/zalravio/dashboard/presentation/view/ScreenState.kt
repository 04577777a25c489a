/*
 * Three screen states: loading, empty and content.
 */
package io.evsavan.zalravio.dashboard.presentation.view

private enum class ScreenState {
    LOADING, EMPTY, CONTENT
}
