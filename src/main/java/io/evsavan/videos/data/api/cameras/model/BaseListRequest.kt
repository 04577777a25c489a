/*
 * Holds skip and take paging counts plus a favorites-only filter, defaulting to zero and false.
 */
package io.evsavan.videos.data.api.cameras.model

data class BaseListRequest(
    val onlyFavorite: Boolean = false,
    val skip: Int = 0,
    val take: Int = 0
)
