// Stand-in for room-paging (androidx.room:room-paging 2.7): pages a Room query with LIMIT/OFFSET, invalidated when its tables change.
package androidx.room.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.util.performSuspending

public abstract class LimitOffsetPagingSource<Value : Any>(
    public val sourceQuery: RoomRawQuery,
    public val db: RoomDatabase,
    vararg tables: String,
) : PagingSource<Int, Value>() {

    private val observer = object : InvalidationTracker.Observer(arrayOf(*tables)) {
        override fun onInvalidated(tables: Set<String>) = invalidate()
    }

    init {
        db.invalidationTracker.addWeakObserver(observer)
        registerInvalidatedCallback { db.invalidationTracker.removeObserver(observer) }
    }

    override val jumpingSupported: Boolean get() = true

    /** Reads the rows of one page; the DAO writes this. */
    protected abstract suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<Value>

    /**
     * Counts on every load, outside any transaction with the page query, and never returns
     * LoadResult.Invalid; room-paging counts inside a transaction on the first load and answers
     * Invalid once the source is invalidated.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> {
        val itemCount = count()
        val key = params.key ?: 0
        val loadSize = params.loadSize
        val limit = if (params is LoadParams.Prepend && key < loadSize) key else loadSize
        val offset = when (params) {
            is LoadParams.Prepend -> if (key < loadSize) 0 else key - loadSize
            is LoadParams.Append -> key
            is LoadParams.Refresh -> if (key >= itemCount) maxOf(0, itemCount - loadSize) else key
        }
        val query = RoomRawQuery("SELECT * FROM ( ${sourceQuery.sql} ) LIMIT $limit OFFSET $offset", sourceQuery.getBindingFunction())
        val data = convertRows(query, itemCount)
        val next = offset + data.size
        return LoadResult.Page(
            data = data,
            prevKey = if (offset <= 0 || data.isEmpty()) null else offset,
            nextKey = if (data.isEmpty() || next >= itemCount) null else next,
            itemsBefore = offset,
            itemsAfter = maxOf(0, itemCount - next),
        )
    }

    private suspend fun count(): Int = performSuspending(db, true, false) { connection ->
        connection.prepare("SELECT COUNT(*) FROM ( ${sourceQuery.sql} )").use { statement ->
            sourceQuery.getBindingFunction().invoke(statement)
            if (statement.step()) statement.getLong(0).toInt() else 0
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Value>): Int? =
        state.anchorPosition?.let { maxOf(0, it - state.config.initialLoadSize / 2) }
}
