/*
 * Names the two steps the web hint can be in.
 */
package io.evsavan.videos.presentation.features.webhint.viewmodel

enum class State {
    START,
    SELECTION
}
