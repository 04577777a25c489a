/*
 * Names four corner handles, where isTop and isLeft tell which edges each one sits on.
 */
package io.evsavan.zalravio.timeline.presentation.view

enum class HandleType {
    TopLeft, TopRight, BottomLeft, BottomRight;

    val isTop get() = this == TopLeft || this == TopRight
    val isLeft get() = this == TopLeft || this == BottomLeft
}
