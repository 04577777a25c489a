/*
 * Implements the domain DatabaseRepository by forwarding its single operation to the injected
 * AppDatabase, which empties all its tables.
 */
package io.evsavan.zalravio.application.data.localDatabase.repository

import io.evsavan.zalravio.application.data.localDatabase.AppDatabase
import io.evsavan.zalravio.application.domain.repository.DatabaseRepository

import javax.inject.Inject

class DatabaseRepositoryImpl @Inject constructor(
    private val appDatabase: AppDatabase
) : DatabaseRepository {

    override fun clearAllTables() {
        appDatabase.clearAllTables()
    }
}
