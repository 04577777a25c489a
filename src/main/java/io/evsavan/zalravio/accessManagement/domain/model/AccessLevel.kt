/*
 * Enumerates three access levels; ordinal order follows declaration, with Owner first.
 */
package io.evsavan.zalravio.accessManagement.domain.model

enum class AccessLevel {
    Owner,
    FullAccess,
    ViewAccess
}
