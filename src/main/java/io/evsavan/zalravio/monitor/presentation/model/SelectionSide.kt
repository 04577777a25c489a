/*
 * Names the left or right side of a selection.
 */
package io.evsavan.zalravio.monitor.presentation.model

enum class SelectionSide { Left, Right }
