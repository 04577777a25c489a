/*
 * Exception with a fixed message for an attempt to scroll over a divider.
 */
package io.evsavan.zalravio.timeline.data

class ScrollOverDividerException : Exception("Can't scroll over divider")
