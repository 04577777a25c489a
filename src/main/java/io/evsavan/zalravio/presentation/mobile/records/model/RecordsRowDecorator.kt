/*
 * Position of a row within its hour group, or single.
 */
package io.evsavan.zalravio.presentation.mobile.records.model

enum class RecordsRowDecorator {
    top,
    middle,
    bottom,
    single
}
