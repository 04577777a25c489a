/*
 * Width and height pair; createEmpty gives a zero-by-zero placeholder.
 */
package io.evsavan.videos.domain.models

data class Resolution(val width: Int, val height: Int) {
    companion object {
        fun createEmpty(): Resolution {
            return Resolution(0, 0)
        }
    }
}
