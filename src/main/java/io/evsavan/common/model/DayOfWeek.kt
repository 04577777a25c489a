/*
 * Lists the seven weekdays, Monday first, so ordinals run 0 to 6.
 */
package io.evsavan.common.model

enum class DayOfWeek{
    Monday, Tuesday, Wednesday, Thursday, Friday, Saturday, Sunday
}
