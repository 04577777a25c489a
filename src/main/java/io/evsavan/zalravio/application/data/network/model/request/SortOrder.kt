/*
 * Lists three sort directions: ascending, descending, or no ordering.
 */
package io.evsavan.zalravio.application.data.network.model.request

enum class SortOrder {
    Asc, Desc, None
}
