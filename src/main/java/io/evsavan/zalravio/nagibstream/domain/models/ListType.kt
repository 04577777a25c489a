/*
 * The two list layouts, a plain list or a grid.
 */
package io.evsavan.zalravio.nagibstream.domain.models

enum class ListType {
    List,
    Grid
}
