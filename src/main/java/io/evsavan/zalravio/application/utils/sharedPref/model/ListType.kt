/*
 * Defines a closed set of two list layout choices as an enum.
 */
package io.evsavan.zalravio.application.utils.sharedPref.model

enum class ListType {
    List,
    Grid
}
