/*
 * Describes a cached events query by hashes of its camera ids and event types, its date range, the
 * hasMore flag and an optional cachedAfter date.
 */
package io.evsavan.zalravio.cameraEvents.data.model

import java.util.Date

data class EventsCacheState(
    val cameraIdsHashcode: Int,
    val queryStartDate: Date,
    val eventTypesHashcode: Int,
    val queryEndDate: Date,
    val hasMore: Boolean,
    val cachedAfter: Date?,
)
