/*
 * Names four corner handles and derives which side each sits on.
 */
package io.evsavan.zalravio.timeline.presentation.models

enum class HandleType {
    TopLeft,
    TopRight,
    BottomLeft,
    BottomRight;

    val isTop get() = this == TopLeft || this == TopRight
    val isLeft get() = this == TopLeft || this == BottomLeft
}
