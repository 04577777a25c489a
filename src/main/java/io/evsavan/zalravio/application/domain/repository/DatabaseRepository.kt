/*
 * Contract for wiping every local database table in one non-suspending call.
 */
package io.evsavan.zalravio.application.domain.repository

interface DatabaseRepository {
  fun clearAllTables()
}
