/*
 * Three-way alignment choice along one axis: leading, center or trailing.
 */
package io.zalravio.kmpdomain.models.sharedtypes

enum class SharedAlignment { LEADING, CENTER, TRAILING }
