/*
 * Acts as the Paging remote mediator that fills the local event table from the events API for one
 * query of camera ids, start date and event types. Each load reads a cache state row for that
 * query. The row holds the covered end date, the oldest cached start time as a cursor, and whether
 * the server has more. From it the load decides whether the database already holds enough rows. If
 * not, it fetches one descending page through the throttler, inserts it and rewrites the state so
 * the next append continues below the new cursor.
 */
package io.evsavan.zalravio.cameraEvents.data

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import io.evsavan.zalravio.application.data.localDatabase.AppDatabase
import io.evsavan.zalravio.application.data.network.model.request.SortOrder
import io.evsavan.zalravio.cameraEvents.data.model.EventEntity
import io.evsavan.zalravio.cameraEvents.data.model.EventsCacheState
import io.evsavan.zalravio.cameraEvents.data.model.toEntity
import io.evsavan.zalravio.cameraEvents.domain.model.EventsQuery
import java.util.Date

/**
 * Keeps no mutable state of its own; all progress lives in the cache state table, so a new
 * instance for the same query resumes from the stored cursor.
 */
@OptIn(ExperimentalPagingApi::class)
class EventsRemoteMediator(
    private val eventsQuery: EventsQuery,
    private val eventsApiThrottler: EventsApiThrottler,
    database: AppDatabase,
) : RemoteMediator<Int, EventEntity>() {

    private val eventDao = database.eventDao()
    private val eventsCacheStateDao = database.eventsCacheStateDao()

    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, EventEntity>
    ): MediatorResult {
        return try {
            // currentDate separates a closed range, whose end is already past, from an open one
            // that still receives events; startDate and cursorDate bound the request and may be
            // narrowed below.
            val currentDate = Date()
            var startDate = eventsQuery.startDate
            var cursorDate = eventsQuery.endDate
            var forceCursorExtension = false // Флаг для принудительной загрузки новых данных

            // --- Шаг 1: Проверка кеша ---
            val cacheState = when (loadType) {
                LoadType.REFRESH -> {
                    val queryCacheState = eventsCacheStateDao.getState(
                        cameraIds = eventsQuery.cameraIds, startDate = eventsQuery.startDate, eventTypes = eventsQuery.eventTypes
                    )
                    // --- ЛОГИКА ПРОВЕРКИ НОВЫХ ДАННЫХ ---
                    if (queryCacheState != null && eventsQuery.endDate.before(currentDate)) {
                        // Example: cached end 12:00 and requested end 14:00 give a request for
                        // 12:00 to 14:00 only; a cached end of 14:00 or later means the range is
                        // covered and nothing is fetched.
                        if (!queryCacheState.queryEndDate.before(eventsQuery.endDate)) {
                            // Если кеш уже совпадает с нужным диапазоном, не о чем беспокоиться.
                            return MediatorResult.Success(endOfPaginationReached = false)
                        } else {
                            // в бд еще не пришел конец диапазона
                            // загружаем новую часть диапазона
                            startDate = queryCacheState.queryEndDate

                            if (startDate.before(eventsQuery.endDate)) {
                                cursorDate = eventsQuery.endDate
                                // The flag skips the cursor check below, so the tail is fetched
                                // even when older pages are still cached.
                                forceCursorExtension = true
                            } else {
                                return MediatorResult.Success(endOfPaginationReached = false)
                            }
                        }
                    }
                    queryCacheState
                }

                // Pages only grow toward older events, so loading before the first item is never
                // needed.
                LoadType.PREPEND -> return MediatorResult.Success(endOfPaginationReached = true)
                LoadType.APPEND -> eventsCacheStateDao.getState(
                    cameraIds = eventsQuery.cameraIds,
                    startDate = eventsQuery.startDate,
                    eventTypes = eventsQuery.eventTypes
                )
            }

            if (!forceCursorExtension) {
                // Определяем, нужно ли идти в сеть
                val lastProvidedItem = state.lastItemOrNull() // Последний ОТОБРАЖЕННЫЙ пользователю элемент

                // A non-null result means the cache answers this load, either with older cached
                // rows or with the end of data.
                calculateMediatorResult(cacheState, lastProvidedItem)?.let { return it }

                // Without a stored cursor the request starts at the top of the range.
                cursorDate = cacheState?.cachedAfter ?: eventsQuery.endDate
            }

            // --- Шаг 2: Сетевая загрузка ---
            val response = eventsApiThrottler.getEvents(
                cameraIds = eventsQuery.cameraIds,
                startDate = startDate,
                endDate = cursorDate,
                eventTypes = eventsQuery.eventTypes,
                sortOrder = SortOrder.Desc
            )

            // Items whose conversion yields null are dropped, and a missing item list counts as an
            // empty page.
            val eventEntities = response.items?.mapNotNull { it.toEntity() } ?: emptyList()
            eventDao.insertAll(eventEntities)

            // The stored row supplies the previous cursor, hasMore and end date that this page is
            // merged with.
            val currentState = eventsCacheStateDao.getState(
                cameraIds = eventsQuery.cameraIds,
                startDate = eventsQuery.startDate,
                eventTypes = eventsQuery.eventTypes
            )

            // Example: an open range ending 18:00, with now at 15:00 and no stored row, records
            // 15:00; a closed range always records its requested end.
            val updatedEndDate = if(eventsQuery.endDate.before(currentDate)) {
                eventsQuery.endDate
            } else {
                currentState?.queryEndDate ?: currentDate
            }

            // After a gap fill that returned the whole gap the old cursor and flag stay, because the
            // new rows lie above it; otherwise the cursor is the oldest start time in this
            // descending page, and null if the page was empty.
            val keepOldCursor = forceCursorExtension && response.hasMore != true &&
                currentState?.cachedAfter != null
            val updatedHasMore = if (keepOldCursor) currentState?.hasMore == true else response.hasMore == true
            val updatedCursorDate = if(keepOldCursor && currentState?.cachedAfter != null) {
                currentState.cachedAfter
            } else {
                eventEntities.lastOrNull()?.startTime
            }


            // Written after every fetched page with the same camera ids, start date and event
            // types as the reads above, so later loads read it back.
            eventsCacheStateDao.insert(
                cameraIds = eventsQuery.cameraIds,
                startDate = eventsQuery.startDate,
                endDate = updatedEndDate,
                cachedAfter = updatedCursorDate,
                hasMore = updatedHasMore,
                eventTypes = eventsQuery.eventTypes
            )

            // With the old cursor kept, paging ends when the stored hasMore is false; otherwise
            // only an explicit false from the server ends it, and a null hasMore does not.
            MediatorResult.Success(endOfPaginationReached = if (keepOldCursor) !updatedHasMore else response.hasMore == false)
        } catch (e: Exception) {
            // Any exception from the database or the network reaches Paging as an error result
            // instead of being thrown.
            MediatorResult.Error(e)
        }
    }

    /**
     * Decides from the cache state alone whether a network page is needed; null means fetch.
     */
    private fun calculateMediatorResult(
        cacheState: EventsCacheState?,
        lastProvidedItem: EventEntity?
    ): MediatorResult? {
        // Example: cursor 10:00 with the last shown item at 10:30 means older cached rows exist,
        // so Room pages them; a cursor at 10:30 or later falls through to the hasMore check. With
        // no shown item yet the cache is also taken as enough.
        if (cacheState != null) {
            // Если в кеше не хватает данных для отображения следующей страницы
            return if (lastProvidedItem == null || cacheState.cachedAfter?.before(
                    lastProvidedItem.startTime
                ) == true
            ) {
                MediatorResult.Success(endOfPaginationReached = false)
            } else if (!cacheState.hasMore) {
                MediatorResult.Success(endOfPaginationReached = true)
            } else null
        } else {
            // Without a state row nothing is known about this query, so the caller fetches from
            // the top of the range.
            return null
        }
    }
}
