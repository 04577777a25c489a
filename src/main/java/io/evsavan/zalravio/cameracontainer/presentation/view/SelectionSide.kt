/*
 * Names the two sides of a selection, Left and Right.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

enum class SelectionSide {
    Left, Right
}
